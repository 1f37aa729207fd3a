// Stand-in for the Baidu map SDK (a renderer): an icon (not drawn here).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
