// Stand-in for the Mapbox Maps SDK.
package com.mapbox.maps.plugin.gestures;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.mapbox.android.gestures.AndroidGesturesManager;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.android.gestures.RotateGestureDetector;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapView;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles only drag and rotate: an unhandled drag pans the camera, rotation only reaches the
 * listeners and never turns the map, and pinch, double-tap zoom and fling do nothing here, unlike
 * the Mapbox plugin.
 */
public class GesturesPlugin implements MoveGestureDetector.OnMoveGestureListener, RotateGestureDetector.OnRotateGestureListener {
    private final List<OnMoveListener> moveListeners = new ArrayList<>();
    private final List<OnRotateListener> rotateListeners = new ArrayList<>();
    private final MapView view;
    private final AndroidGesturesManager manager;

    public GesturesPlugin(MapView view) {
        this.view = view;
        manager = new AndroidGesturesManager(view.getContext());
        manager.setMoveGestureListener(this);
        manager.setRotateGestureListener(this);
    }

    public void onTouchEvent(MotionEvent event) { manager.onTouchEvent(event); }

    public void addOnMoveListener(OnMoveListener listener) { moveListeners.add(listener); }

    public void removeOnMoveListener(OnMoveListener listener) { moveListeners.remove(listener); }

    public void addOnRotateListener(OnRotateListener listener) { rotateListeners.add(listener); }

    @Override
    public boolean onMoveBegin(MoveGestureDetector d) {
        for (OnMoveListener l : moveListeners) l.onMoveBegin(d);
        return true;
    }

    // dx, dy = previous - current finger position; an unhandled drag moves the centre by them
    @Override
    public boolean onMove(MoveGestureDetector d, float dx, float dy) {
        boolean handled = false;
        for (OnMoveListener l : moveListeners) handled |= l.onMove(d);
        if (!handled) {
            PointF c = new PointF(view.getWidth() / 2f + dx, view.getHeight() / 2f + dy);
            view.getMapboxMap().setCamera(new CameraOptions.Builder().center(view.getMapboxMap().coordinateForPixel(c)).build());
        }
        return true;
    }

    @Override
    public void onMoveEnd(MoveGestureDetector d, float vx, float vy) {
        for (OnMoveListener l : moveListeners) l.onMoveEnd(d);
    }

    @Override
    public boolean onRotateBegin(RotateGestureDetector d) {
        for (OnRotateListener l : rotateListeners) l.onRotateBegin(d);
        return true;
    }

    @Override
    public boolean onRotate(RotateGestureDetector d, float sinceLast, float sinceFirst) {
        for (OnRotateListener l : rotateListeners) l.onRotate(d);
        return true;
    }

    @Override
    public void onRotateEnd(RotateGestureDetector d, float vx, float vy, float angularVelocity) {
        for (OnRotateListener l : rotateListeners) l.onRotateEnd(d);
    }
}
