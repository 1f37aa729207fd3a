// Stand-in for the Baidu panorama SDK (a renderer): shows the panorama's place name and pid as text.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PanoramaView extends FrameLayout {
    public PanoramaView(Context context) {
        super(context);
    }

    public void setPanorama(String pid) {
        TextView text = new TextView(getContext());
        text.setText(pid);
        for (String[] p : PanoramaRequest.POINTS) {
            if (p[0].equals(pid)) {
                text.setText(p[1] + "\n" + pid);
            }
        }
        removeAllViews();
        addView(text);
    }
}
