// Stand-in for the Baidu map SDK (a renderer): map state and its listeners.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled, myLocationEnabled;
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfiguration;
    private OnMapStatusChangeListener statusListener;
    private OnMapLoadedCallback loadedCallback;
    private OnMarkerClickListener markerListener;

    public MapStatus getMapStatus() { return status; }

    public float getMaxZoomLevel() { return 21; }

    public float getMinZoomLevel() { return 4; }

    /** Applies at once (zoom clamped); the listener hears of it on the main looper. */
    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus old = status;
        MapStatus s = update.apply(old);
        status = new MapStatus(s.target, Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), s.zoom)));
        MapStatus now = status;
        handler.post(() -> {
            if (statusListener != null) {
                statusListener.onMapStatusChangeStart(old);
                statusListener.onMapStatusChange(now);
                statusListener.onMapStatusChangeFinish(now);
            }
        });
    }

    public int getMapType() { return mapType; }

    /**
     * The map type, traffic and my-location setters here only store the value for the getters;
     * unlike the Baidu SDK, whose map view redraws with the chosen layer, nothing is drawn.
     */
    public void setMapType(int mapType) { this.mapType = mapType; }

    public boolean isTrafficEnabled() { return trafficEnabled; }

    public void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public MyLocationData getLocationData() { return locationData; }

    public void setMyLocationData(MyLocationData data) { locationData = data; }

    public MyLocationConfiguration getLocationConfiguration() { return locationConfiguration; }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) { locationConfiguration = configuration; }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) { statusListener = listener; }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) { loadedCallback = callback; }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerListener = listener; }

    /** A tap on the marker (tests call it). */
    public boolean performMarkerClick(Marker marker) { return markerListener != null && markerListener.onMarkerClick(marker); }

    void onLoaded() {
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
