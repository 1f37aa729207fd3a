// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.plugin.annotation;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager;

import java.util.ArrayList;
import java.util.List;

public class AnnotationPlugin {
    private final List<PointAnnotationManager> managers = new ArrayList<>();

    /**
     * Type and config are ignored and every call gives a new point manager, whereas Mapbox builds
     * the manager that the type names and applies the config.
     */
    public PointAnnotationManager createAnnotationManager(AnnotationType type, Object config) {
        PointAnnotationManager m = new PointAnnotationManager();
        managers.add(m);
        return m;
    }

    // Icons are centred on their point; the nearest icon covering (x, y) is tapped.
    public void click(MapboxMap map, float x, float y) {
        PointAnnotation hit = null;
        PointAnnotationManager owner = null;
        double best = Double.MAX_VALUE;
        for (PointAnnotationManager m : managers) {
            for (PointAnnotation a : m.getAnnotations()) {
                Bitmap icon = a.getIconImageBitmap();
                PointF p = map.pixelForCoordinate(a.getPoint());
                double d = Math.hypot(x - p.x, y - p.y);
                if (icon != null && Math.abs(x - p.x) * 2 <= icon.getWidth() && Math.abs(y - p.y) * 2 <= icon.getHeight() && d < best) {
                    best = d;
                    hit = a;
                    owner = m;
                }
            }
        }
        if (hit == null) return;
        for (OnPointAnnotationClickListener l : new ArrayList<>(owner.getClickListeners())) {
            if (l.onAnnotationClick(hit)) return;
        }
    }
}
