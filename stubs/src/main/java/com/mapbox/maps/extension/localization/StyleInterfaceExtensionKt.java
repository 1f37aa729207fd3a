// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.extension.localization;

import com.mapbox.maps.Style;

import java.util.Locale;

public final class StyleInterfaceExtensionKt {
    public static void localizeLabels(Style style, Locale locale) {
        style.labelLocale = locale;
    }
}
