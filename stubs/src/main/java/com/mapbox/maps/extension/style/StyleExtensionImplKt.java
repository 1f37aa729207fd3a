// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.extension.style;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StyleExtensionImplKt {
    public static StyleExtensionImpl style(String styleUri, Function1<StyleExtensionImpl.Builder, Unit> block) {
        StyleExtensionImpl.Builder builder = new StyleExtensionImpl.Builder(styleUri);
        block.invoke(builder);
        return builder.style;
    }
}
