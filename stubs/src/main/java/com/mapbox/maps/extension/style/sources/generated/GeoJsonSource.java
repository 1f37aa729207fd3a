// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.extension.style.sources.generated;

public class GeoJsonSource {
    public final String id;
    public final String url;

    GeoJsonSource(Builder builder) {
        id = builder.id;
        url = builder.url;
    }

    public static class Builder {
        final String id;
        String url;

        Builder(String id) { this.id = id; }

        /**
         * Returns void here; Mapbox's url returns the builder.
         */
        public void url(String url) { this.url = url; }
    }
}
