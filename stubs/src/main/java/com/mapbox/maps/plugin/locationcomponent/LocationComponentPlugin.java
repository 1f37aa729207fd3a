// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.plugin.locationcomponent;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * Draws no puck: it hands raw LocationManager fixes from the GPS, network and passive providers,
 * asked for every 1000 ms, straight to the listeners, where Mapbox uses its own location provider.
 */
public class LocationComponentPlugin implements LocationListener {
    private final LocationComponentSettings settings = new LocationComponentSettings();
    private final List<OnIndicatorPositionChangedListener> listeners = new ArrayList<>();
    private final Context context;
    private final LocationManager lm;

    public LocationComponentPlugin(Context context) {
        this.context = context;
        lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void updateSettings(Function1<LocationComponentSettings, Unit> block) {
        block.invoke(settings);
        if (settings.enabled) start();
        else stop();
    }

    public void addOnIndicatorPositionChangedListener(OnIndicatorPositionChangedListener listener) { listeners.add(listener); }

    // While enabled and permitted: the newest last known fix at once, then each update.
    public void start() {
        if (!settings.enabled || context.checkSelfPermission(ACCESS_FINE_LOCATION) != PERMISSION_GRANTED
                && context.checkSelfPermission(ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) return;
        Location last = null;
        for (String p : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            try {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
                lm.requestLocationUpdates(p, 1000, 0, this, Looper.getMainLooper());
            } catch (IllegalArgumentException | SecurityException e) {
                // no such provider, or coarse permission only
            }
        }
        if (last != null) onLocationChanged(last);
    }

    public void stop() { lm.removeUpdates(this); }

    @Override
    public void onLocationChanged(Location location) {
        Point point = Point.fromLngLat(location.getLongitude(), location.getLatitude());
        for (OnIndicatorPositionChangedListener l : listeners) l.onIndicatorPositionChanged(point);
    }
}
