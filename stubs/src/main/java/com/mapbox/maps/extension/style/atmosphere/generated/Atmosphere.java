// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.extension.style.atmosphere.generated;

public class Atmosphere {
}
