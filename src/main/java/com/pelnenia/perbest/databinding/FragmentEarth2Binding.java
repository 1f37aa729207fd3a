/*
 * Looks up each view of the globe screen layout by id once, in the constructor. An id missing from
 * the inflated layout leaves its field null. A view whose class does not fit the field's type
 * throws ClassCastException when the binding is built.
 */
package com.pelnenia.perbest.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ldjz.ldswdqmap.R;
import com.mapbox.maps.MapView;

/** Binding of fragment_earth2, written by hand (the build has no databinding generator). */
public class FragmentEarth2Binding extends ViewDataBinding {
    /**
     * The Mapbox MapView, not the Baidu one used in FragmentBaiduMapBinding.
     */
    public final MapView mapView;
    public final View statusBarView;
    public final View searchCard;
    public final View flSearch;
    /**
     * Typed as EditText so that its text can be read and changed; the other controls need only
     * View, TextView or ImageView.
     */
    public final EditText editSearch;
    public final TextView ivSearch;
    public final ImageView ivClear;
    public final TextView tvSearch;
    public final View llVip;
    public final ImageView ivPoster;
    public final View layoutTools;
    public final TextView ivDrawer;
    public final TextView ivReset;
    public final TextView ivLocation;
    public final TextView tvLocation;
    public final TextView tvZoomIn;
    public final TextView tvZoomOut;
    public final TextView bottomCard4;

    public FragmentEarth2Binding(View root) {
        super(root);
        mapView = root.findViewById(R.id.mapView);
        statusBarView = root.findViewById(R.id.statusBarView);
        searchCard = root.findViewById(R.id.searchCard);
        flSearch = root.findViewById(R.id.flSearch);
        editSearch = root.findViewById(R.id.editSearch);
        ivSearch = root.findViewById(R.id.ivSearch);
        ivClear = root.findViewById(R.id.ivClear);
        tvSearch = root.findViewById(R.id.tvSearch);
        llVip = root.findViewById(R.id.llVip);
        ivPoster = root.findViewById(R.id.ivPoster);
        layoutTools = root.findViewById(R.id.layoutTools);
        ivDrawer = root.findViewById(R.id.ivDrawer);
        ivReset = root.findViewById(R.id.ivReset);
        ivLocation = root.findViewById(R.id.ivLocation);
        tvLocation = root.findViewById(R.id.tvLocation);
        tvZoomIn = root.findViewById(R.id.tvZoomIn);
        tvZoomOut = root.findViewById(R.id.tvZoomOut);
        bottomCard4 = root.findViewById(R.id.bottomCard4);
    }
}
