// Stand-in for the ad SDK's app config: entry row and live video shown, a fixed tip.
package com.yingyongduoduo.ad.config;

import android.content.Context;

public class AppConfig {
    public static boolean isShowEntry() {
        return true;
    }

    public static String getTipText(Context context) {
        return "地图数据仅供参考";
    }

    public static boolean isShowLiveVideo() {
        return true;
    }
}
