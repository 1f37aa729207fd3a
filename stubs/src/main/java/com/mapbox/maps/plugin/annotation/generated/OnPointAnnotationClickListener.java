// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.plugin.annotation.generated;

public interface OnPointAnnotationClickListener {
    boolean onAnnotationClick(PointAnnotation annotation);
}
