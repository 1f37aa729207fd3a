// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.extension.style.layers.generated;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LineLayerKt {
    public static LineLayer lineLayer(String id, String sourceId, Function1<LineLayer, Unit> block) {
        LineLayer layer = new LineLayer(id, sourceId);
        block.invoke(layer);
        return layer;
    }
}
