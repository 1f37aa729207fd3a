// Stand-in for the Baidu location SDK (a device): reports the newest last known location of Android's
// LocationManager (all providers) at start() and then every scan span (>= 1000 ms) until stop().
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BDAbstractLocationListener listener;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = this::scan;

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) { this.listener = listener; }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    /** Starts, or when started asks for a fix now. */
    public void start() {
        started = true;
        handler.removeCallbacks(scan);
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    public boolean isStarted() { return started; }

    private void scan() {
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (RuntimeException ignored) { // no permission
            }
        }
        if (best != null && listener != null) {
            listener.onReceiveLocation(new BDLocation(best));
        }
        if (option.getScanSpan() >= 1000) {
            handler.postDelayed(scan, option.getScanSpan());
        }
    }
}
