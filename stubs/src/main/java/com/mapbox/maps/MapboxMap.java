// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mapbox.geojson.Point;
import com.mapbox.maps.extension.observable.eventdata.CameraChangedEventData;
import com.mapbox.maps.extension.style.StyleExtensionImpl;
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Models a flat camera with no bearing, pitch or padding, unlike Mapbox: setCamera wraps longitude
 * to [-180, 180) and clamps latitude to ±85.05 and zoom to 0–22, and the pixel conversions ignore
 * tilt.
 */
public class MapboxMap {
    private final View view;
    private final List<OnCameraChangeListener> cameraListeners = new ArrayList<>();
    private Point center = Point.fromLngLat(0, 0);
    private double zoom;
    private Style style;

    MapboxMap(View view) { this.view = view; }

    public void setCamera(CameraOptions options) {
        Point c = options.getCenter();
        if (c != null) center = Point.fromLngLat(wrap(c.longitude()), Math.max(-85.05, Math.min(85.05, c.latitude())));
        if (options.getZoom() != null) zoom = Math.max(0, Math.min(22, options.getZoom()));
        for (OnCameraChangeListener l : new ArrayList<>(cameraListeners)) l.onCameraChanged(new CameraChangedEventData());
    }

    public CameraState getCameraState() { return new CameraState(center, zoom); }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) { cameraListeners.add(listener); }

    // Loading finishes on a later main-looper turn, as a real style download would.
    public void loadStyle(StyleExtensionImpl extension, Style.OnStyleLoaded callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            style = new Style(extension);
            callback.onStyleLoaded(style);
        });
    }

    public Style getStyle() { return style; }

    // World is 256 * 2^zoom pixels wide; the view's centre shows the camera centre.
    public PointF pixelForCoordinate(Point point) {
        double size = 256 * Math.pow(2, zoom);
        double x = wrap(point.longitude() - center.longitude()) / 360 * size;
        double y = (mercatorY(point.latitude()) - mercatorY(center.latitude())) * size;
        return new PointF((float) (view.getWidth() / 2.0 + x), (float) (view.getHeight() / 2.0 + y));
    }

    public Point coordinateForPixel(PointF pixel) {
        double size = 256 * Math.pow(2, zoom);
        double lng = center.longitude() + (pixel.x - view.getWidth() / 2.0) / size * 360;
        double y = mercatorY(center.latitude()) + (pixel.y - view.getHeight() / 2.0) / size;
        return Point.fromLngLat(lng, Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))));
    }

    private static double mercatorY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static double wrap(double lng) {
        return ((lng + 180) % 360 + 360) % 360 - 180;
    }
}
