// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.plugin.locationcomponent;

public class LocationComponentSettings {
    boolean enabled;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void setPulsingEnabled(boolean pulsingEnabled) { } // no puck is drawn
}
