// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.extension.style.projection.generated;

import com.mapbox.maps.extension.style.layers.properties.generated.ProjectionName;

public final class ProjectionKt {
    public static ProjectionName projection(ProjectionName name) {
        return name;
    }
}
