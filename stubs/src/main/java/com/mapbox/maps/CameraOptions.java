// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

/**
 * Only center and zoom; Mapbox's adds bearing and pitch.
 */
public class CameraOptions {
    private Point center;
    private Double zoom;

    public Point getCenter() { return center; }

    public Double getZoom() { return zoom; }

    public static class Builder {
        private final CameraOptions o = new CameraOptions();

        public Builder center(Point center) { o.center = center; return this; }

        public Builder zoom(Double zoom) { o.zoom = zoom; return this; }

        public CameraOptions build() { return o; }
    }
}
