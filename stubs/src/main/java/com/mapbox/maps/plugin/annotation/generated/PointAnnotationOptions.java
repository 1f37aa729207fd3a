// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.plugin.annotation.generated;

import android.graphics.Bitmap;

import com.google.gson.JsonElement;
import com.mapbox.geojson.Point;

/**
 * Creating an annotation without a point works here, while the SDK's create throws.
 */
public class PointAnnotationOptions {
    Point point;
    Bitmap icon;
    JsonElement data;

    public PointAnnotationOptions withPoint(Point point) { this.point = point; return this; }

    public PointAnnotationOptions withIconImage(Bitmap icon) { this.icon = icon; return this; }

    public PointAnnotationOptions withData(JsonElement data) { this.data = data; return this; }
}
