/*
 * Looks up the street panorama at a point passed by start. The blocking lookup runs on the network
 * pool and its answer returns to the UI thread, which then adds a PanoramaView for the panorama id
 * or shows the no-panorama text.
 */
package com.pelnenia.perbest.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.ldjz.ldswdqmap.R;
import com.pelnenia.net.net.AppExecutors;

/** The street panorama at a point, or a "no panorama" text. */
public class PoiPanoramaActivity extends Activity {

    public static void start(Context context, double lat, double lng, String name) {
        context.startActivity(new Intent(context, PoiPanoramaActivity.class)
                .putExtra("lat", lat).putExtra("lng", lng).putExtra("name", name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_panorama);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        if (name != null) {
            setTitle(name);
        }
        // Missing extras read as 0.
        double lat = intent.getDoubleExtra("lat", 0);
        double lng = intent.getDoubleExtra("lng", 0);
        AppExecutors.runNetworkIO(() -> {
            // The lookup takes longitude first, then latitude.
            BaiduPanoData data = PanoramaRequest.getInstance(getApplicationContext()).getPanoramaInfoByLatLon(lng, lat);
            // Views may only be touched on the UI thread, so the result is handed back there.
            runOnUiThread(() -> show(data));
        });
    }

    private void show(BaiduPanoData data) {
        // A null answer is treated the same as a point without a street panorama.
        if (data != null && data.hasStreetPano()) {
            PanoramaView view = new PanoramaView(this);
            view.setPanorama(data.getPid());
            ((FrameLayout) findViewById(R.id.frame)).addView(view);
        } else {
            findViewById(R.id.tvNoPanorama).setVisibility(View.VISIBLE);
        }
    }
}
