// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.extension.style.layers.generated;

public class LineLayer {
    public final String id;
    public final String sourceId;
    public int lineColor;
    public double lineWidth;
    public double maxZoom;

    LineLayer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    /**
     * Setters return void here; Mapbox's return the layer.
     */
    public void lineColor(int color) { lineColor = color; }

    public void lineWidth(double width) { lineWidth = width; }

    public void maxZoom(double zoom) { maxZoom = zoom; }
}
