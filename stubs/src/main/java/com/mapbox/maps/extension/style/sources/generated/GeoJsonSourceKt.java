// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.extension.style.sources.generated;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GeoJsonSourceKt {
    public static GeoJsonSource geoJsonSource(String id, Function1<GeoJsonSource.Builder, Unit> block) {
        GeoJsonSource.Builder builder = new GeoJsonSource.Builder(id);
        block.invoke(builder);
        return new GeoJsonSource(builder);
    }
}
