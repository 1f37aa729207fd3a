// Stand-in for the ad SDK's banner helper: no ad network here, so the ad container stays hidden.
package com.yingyongduoduo.ad.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ImageHelper {
    public void apply(ViewGroup container, Activity activity) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }
}
