// Stand-in for the Baidu map SDK (a renderer): a marker with its extra info.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    private final LatLng position;
    private final Bundle extraInfo;

    public Marker(LatLng position, Bundle extraInfo) {
        this.position = position;
        this.extraInfo = extraInfo;
    }

    public LatLng getPosition() { return position; }

    public Bundle getExtraInfo() { return extraInfo; }
}
