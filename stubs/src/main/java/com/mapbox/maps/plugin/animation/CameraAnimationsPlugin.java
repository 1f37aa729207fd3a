// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.plugin.animation;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.CameraState;
import com.mapbox.maps.MapboxMap;

public class CameraAnimationsPlugin {
    private final MapboxMap map;

    public CameraAnimationsPlugin(MapboxMap map) { this.map = map; }

    // Animates the parts the target sets, the short way round in longitude. It starts a frame later, so a
    // chain of animations started from end listeners yields to the looper (Robolectric's idle() ends).
    public Cancelable easeTo(CameraOptions target, MapAnimationOptions options) {
        CameraState from = map.getCameraState();
        Point c0 = from.getCenter();
        Point c1 = target.getCenter();
        Double z1 = target.getZoom();
        double dLng = c1 == null ? 0 : ((c1.longitude() - c0.longitude()) % 360 + 540) % 360 - 180;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(options.duration);
        animator.setInterpolator(options.interpolator);
        if (options.animatorListener != null) animator.addListener(options.animatorListener);
        animator.addUpdateListener(a -> {
            float f = a.getAnimatedFraction();
            map.setCamera(new CameraOptions.Builder()
                    .center(c1 == null ? null : Point.fromLngLat(c0.longitude() + dLng * f,
                            c0.latitude() + (c1.latitude() - c0.latitude()) * f))
                    .zoom(z1 == null ? null : from.getZoom() + (z1 - from.getZoom()) * f)
                    .build());
        });
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable start = animator::start;
        handler.postDelayed(start, 16);
        return () -> {
            handler.removeCallbacks(start);
            animator.cancel();
        };
    }

    public Cancelable flyTo(CameraOptions target, MapAnimationOptions options) { return easeTo(target, options); }
}
