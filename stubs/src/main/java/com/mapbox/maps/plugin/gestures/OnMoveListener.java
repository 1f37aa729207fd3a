// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.plugin.gestures;

import com.mapbox.android.gestures.MoveGestureDetector;

public interface OnMoveListener {
    void onMoveBegin(MoveGestureDetector detector);

    boolean onMove(MoveGestureDetector detector);

    void onMoveEnd(MoveGestureDetector detector);
}
