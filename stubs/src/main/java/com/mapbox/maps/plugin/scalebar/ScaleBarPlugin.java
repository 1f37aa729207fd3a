// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.plugin.scalebar;

public class ScaleBarPlugin {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }
}
