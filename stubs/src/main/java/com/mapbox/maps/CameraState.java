// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

/**
 * Holds only center and zoom, unlike Mapbox's CameraState.
 */
public class CameraState {
    private final Point center;
    private final double zoom;

    CameraState(Point center, double zoom) {
        this.center = center;
        this.zoom = zoom;
    }

    public Point getCenter() { return center; }

    public double getZoom() { return zoom; }
}
