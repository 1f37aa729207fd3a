// Stand-in for the Baidu map SDK (a renderer): a change to the camera state.
package com.baidu.mapapi.map;

public interface MapStatusUpdate {
    MapStatus apply(MapStatus current);
}
