// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.plugin.animation;

public interface Cancelable {
    void cancel();
}
