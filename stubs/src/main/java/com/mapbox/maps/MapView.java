// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin;
import com.mapbox.maps.plugin.annotation.AnnotationPlugin;
import com.mapbox.maps.plugin.attribution.AttributionPlugin;
import com.mapbox.maps.plugin.compass.CompassPlugin;
import com.mapbox.maps.plugin.gestures.GesturesPlugin;
import com.mapbox.maps.plugin.locationcomponent.LocationComponentPlugin;
import com.mapbox.maps.plugin.logo.LogoPlugin;
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin;

import java.util.HashMap;
import java.util.Map;

public class MapView extends FrameLayout {
    private final MapboxMap map = new MapboxMap(this);
    private final Map<String, Object> plugins = new HashMap<>();
    private final GesturesPlugin gestures = new GesturesPlugin(this);
    private final LocationComponentPlugin location = new LocationComponentPlugin(getContext());
    private final AnnotationPlugin annotations = new AnnotationPlugin();
    private float downX, downY;
    private boolean tap;

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        plugins.put("MAPBOX_CAMERA_PLUGIN_ID", new CameraAnimationsPlugin(map));
        plugins.put("MAPBOX_LOGO_PLUGIN_ID", new LogoPlugin());
        plugins.put("MAPBOX_ATTRIBUTION_PLUGIN_ID", new AttributionPlugin());
        plugins.put("MAPBOX_SCALEBAR_PLUGIN_ID", new ScaleBarPlugin());
        plugins.put("MAPBOX_COMPASS_PLUGIN_ID", new CompassPlugin());
        plugins.put("MAPBOX_LOCATION_COMPONENT_PLUGIN_ID", location);
        plugins.put("MAPBOX_GESTURES_PLUGIN_ID", gestures);
        plugins.put("MAPBOX_ANNOTATION_PLUGIN_ID", annotations);
    }

    public MapboxMap getMapboxMap() { return map; }

    @SuppressWarnings("unchecked")
    public <T> T getPlugin(String id) {
        return (T) plugins.get(id);
    }

    /**
     * Starts only the location plugin here; Mapbox's onStart also starts map rendering.
     */
    public void onStart() { location.start(); }

    public void onStop() { location.stop(); }

    /**
     * Only stops location here; Mapbox's onDestroy also releases the map renderer.
     */
    public void onDestroy() { location.stop(); }

    /**
     * Empty here; Mapbox's onLowMemory frees map memory.
     */
    public void onLowMemory() { }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            tap = true;
        } else {
            tap &= event.getPointerCount() == 1 && Math.hypot(event.getX() - downX, event.getY() - downY)
                    <= ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (tap && event.getActionMasked() == MotionEvent.ACTION_UP) annotations.click(map, event.getX(), event.getY());
        }
        return true;
    }
}
