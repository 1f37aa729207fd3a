// Stand-in for the Baidu location SDK (a device): a fix; no geocoding, so city and address are null.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final Location location;

    BDLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() { return location.getLatitude(); }

    public double getLongitude() { return location.getLongitude(); }

    public float getRadius() { return location.getAccuracy(); }

    public String getCity() { return null; }

    public String getAddrStr() { return null; }
}
