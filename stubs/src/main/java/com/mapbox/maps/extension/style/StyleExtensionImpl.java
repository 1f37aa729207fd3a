// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.extension.style;

import com.mapbox.maps.extension.style.atmosphere.generated.Atmosphere;
import com.mapbox.maps.extension.style.layers.generated.LineLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.ProjectionName;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Only records the style URI, sources, line layers, projection and atmosphere; nothing is fetched
 * or drawn from them.
 */
public class StyleExtensionImpl {
    public final String styleUri;
    public final List<GeoJsonSource> sources = new ArrayList<>();
    public final List<LineLayer> layers = new ArrayList<>();
    public ProjectionName projection;
    public Atmosphere atmosphere;

    StyleExtensionImpl(String styleUri) { this.styleUri = styleUri; }

    public static class Builder {
        final StyleExtensionImpl style;

        Builder(String styleUri) { style = new StyleExtensionImpl(styleUri); }

        public void setAtmosphere(Atmosphere atmosphere) { style.atmosphere = atmosphere; }

        public void setProjection(ProjectionName projection) { style.projection = projection; }

        public void addSource(GeoJsonSource source) { style.sources.add(source); }

        public void addLayer(LineLayer layer) { style.layers.add(layer); }
    }
}
