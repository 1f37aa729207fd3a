// Stand-in for the Baidu map SDK (a renderer): the map view (a logo and zoom controls; draws no tiles).
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ZoomControls;

/**
 * Lays out an image and zoom controls only; onResume, onPause, onDestroy and onSaveInstanceState
 * are empty here, where the Baidu view pauses, resumes and frees its rendering.
 */
public class MapView extends ViewGroup {
    private final BaiduMap map = new BaiduMap();
    private final ZoomControls zoomControls;
    private boolean loaded;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ImageView(context));
        zoomControls = new ZoomControls(context);
        addView(zoomControls);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    public void onSaveInstanceState(Bundle outState) {}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Logo bottom left, zoom controls bottom right; the map loads after the first layout. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View logo = getChildAt(0);
        logo.layout(0, b - t - logo.getMeasuredHeight(), logo.getMeasuredWidth(), b - t);
        zoomControls.layout(r - l - zoomControls.getMeasuredWidth(), b - t - zoomControls.getMeasuredHeight(), r - l, b - t);
        if (!loaded) {
            loaded = true;
            post(map::onLoaded);
        }
    }
}
