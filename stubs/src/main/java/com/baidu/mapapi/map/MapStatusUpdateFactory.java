// Stand-in for the Baidu map SDK (a renderer): camera changes.
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate zoomIn() {
        return s -> new MapStatus(s.target, s.zoom + 1);
    }

    public static MapStatusUpdate zoomOut() {
        return s -> new MapStatus(s.target, s.zoom - 1);
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return s -> new MapStatus(s.target, zoom);
    }

    /** Unset parts of the given status keep their current value. */
    public static MapStatusUpdate newMapStatus(MapStatus m) {
        return s -> new MapStatus(m.target != null ? m.target : s.target, Float.isNaN(m.zoom) ? s.zoom : m.zoom);
    }
}
