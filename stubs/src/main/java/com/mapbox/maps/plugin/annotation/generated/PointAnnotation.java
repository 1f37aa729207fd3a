// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.plugin.annotation.generated;

import android.graphics.Bitmap;

import com.google.gson.JsonElement;
import com.mapbox.geojson.Point;

/**
 * Reads its options live, so later option edits show here, while the SDK copies them.
 */
public class PointAnnotation {
    private final PointAnnotationOptions o;

    PointAnnotation(PointAnnotationOptions options) { o = options; }

    public Point getPoint() { return o.point; }

    public Bitmap getIconImageBitmap() { return o.icon; }

    public JsonElement getData() { return o.data; }
}
