// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.extension.style.layers.properties.generated;

public enum ProjectionName {
    GLOBE
}
