// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps;

import com.mapbox.maps.extension.style.StyleExtensionImpl;

import java.util.Locale;

public class Style {
    public final StyleExtensionImpl extension;
    /**
     * Records localizeLabels' locale; Mapbox rewrites the label layers instead.
     */
    public Locale labelLocale;

    Style(StyleExtensionImpl extension) { this.extension = extension; }

    public String getStyleURI() { return extension.styleUri; }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
