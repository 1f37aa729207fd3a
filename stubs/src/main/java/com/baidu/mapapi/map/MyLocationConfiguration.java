// Stand-in for the Baidu map SDK (a renderer): how the my-location layer is drawn (not drawn here).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker, int fillColor, int strokeColor) {
    }

    public enum LocationMode { NORMAL }
}
