/*
 * Looks up each view of the map screen layout by id once, in the constructor, so the screen can
 * reach them as fields. findViewById searches the whole tree under root, so the ids must be unique
 * there. An id missing from the inflated layout leaves its field null. A view whose class does not
 * fit the field's type throws ClassCastException when the binding is built.
 */
package com.pelnenia.perbest.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ldjz.ldswdqmap.R;

/** Binding of fragment_baidu_map, written by hand (the build has no databinding generator). */
public class FragmentBaiduMapBinding extends ViewDataBinding {
    /**
     * A Baidu MapView, a different class from the Mapbox MapView of FragmentEarth2Binding.
     */
    public final MapView mapView;
    public final View searchCard;
    public final TextView ivSearch;
    public final View llEntry;
    public final TextView payBadge;
    public final TextView tvTip;
    public final TextView ivMapType;
    public final TextView ivTraffic;
    public final TextView ivLocation;
    public final TextView ivScaleIn;
    public final TextView ivScaleOut;
    public final View llPanorama;
    public final View llLive;
    /**
     * The first of two players; each has its own title, full-screen and more views below it.
     */
    public final PlayerView videoView1;
    public final TextView tvTitle1;
    public final TextView ivFullScreen1;
    public final TextView tvMore;
    public final PlayerView videoView2;
    public final TextView tvTitle2;
    public final TextView ivFullScreen2;
    public final TextView tvMore2;
    /**
     * Declared as ViewGroup so that views can be added to it, which means the layout's view must
     * be a ViewGroup.
     */
    public final ViewGroup adContainer;

    public FragmentBaiduMapBinding(View root) {
        super(root);
        mapView = root.findViewById(R.id.mapView);
        searchCard = root.findViewById(R.id.searchCard);
        ivSearch = root.findViewById(R.id.ivSearch);
        llEntry = root.findViewById(R.id.llEntry);
        payBadge = root.findViewById(R.id.payBadge);
        tvTip = root.findViewById(R.id.tvTip);
        ivMapType = root.findViewById(R.id.ivMapType);
        ivTraffic = root.findViewById(R.id.ivTraffic);
        ivLocation = root.findViewById(R.id.ivLocation);
        ivScaleIn = root.findViewById(R.id.ivScaleIn);
        ivScaleOut = root.findViewById(R.id.ivScaleOut);
        llPanorama = root.findViewById(R.id.llPanorama);
        llLive = root.findViewById(R.id.llLive);
        videoView1 = root.findViewById(R.id.videoView1);
        tvTitle1 = root.findViewById(R.id.tvTitle1);
        ivFullScreen1 = root.findViewById(R.id.ivFullScreen1);
        tvMore = root.findViewById(R.id.tvMore);
        videoView2 = root.findViewById(R.id.videoView2);
        tvTitle2 = root.findViewById(R.id.tvTitle2);
        ivFullScreen2 = root.findViewById(R.id.ivFullScreen2);
        tvMore2 = root.findViewById(R.id.tvMore2);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
