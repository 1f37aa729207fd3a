// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.extension.observable.eventdata;

public class CameraChangedEventData {
}
