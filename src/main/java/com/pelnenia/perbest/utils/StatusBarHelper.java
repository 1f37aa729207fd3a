/*
 * Gives a view the system status bar's height, so that content laid out below it clears the bar.
 */
package com.pelnenia.perbest.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarHelper {
    /** Sizes a placeholder view to the status bar's height. */
    public void fitStatusBar(View view, Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // getIdentifier returns 0 when the platform has no such dimension, and the height then
        // falls back to 0.
        params.height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setLayoutParams(params);
    }
}
