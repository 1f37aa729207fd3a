// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.plugin.annotation.generated;

import java.util.ArrayList;
import java.util.List;

/**
 * Only records annotations and listeners: nothing is drawn and listeners never fire, whereas the
 * SDK draws annotations and calls listeners on taps.
 */
public class PointAnnotationManager {
    private final List<PointAnnotation> annotations = new ArrayList<>();
    private final List<OnPointAnnotationClickListener> clickListeners = new ArrayList<>();
    public void setIconAllowOverlap(Boolean allow) { } // icons never hide each other here

    public void addClickListener(OnPointAnnotationClickListener listener) { clickListeners.add(listener); }

    public List<OnPointAnnotationClickListener> getClickListeners() { return clickListeners; }

    public PointAnnotation create(PointAnnotationOptions options) {
        PointAnnotation annotation = new PointAnnotation(options);
        annotations.add(annotation);
        return annotation;
    }

    public List<PointAnnotation> create(List<PointAnnotationOptions> options) {
        List<PointAnnotation> created = new ArrayList<>();
        for (PointAnnotationOptions o : options) created.add(create(o));
        return created;
    }

    public List<PointAnnotation> getAnnotations() { return new ArrayList<>(annotations); }

    public void deleteAll() { annotations.clear(); }

    public void onDestroy() { deleteAll(); clickListeners.clear(); }
}
