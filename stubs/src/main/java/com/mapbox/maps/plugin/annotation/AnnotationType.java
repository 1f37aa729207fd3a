// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.plugin.annotation;

public enum AnnotationType {
    PointAnnotation
}
