// Stand-in for the Baidu panorama SDK (a service): answers from a few panorama points at sights.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;

import com.baidu.lbsapi.model.BaiduPanoData;

public class PanoramaRequest {
    /** pid, place, latitude, longitude. */
    static final String[][] POINTS = {
            {"stub-gugong", "故宫", "39.9163", "116.3972"},
            {"stub-tiananmen", "天安门广场", "39.9055", "116.3976"},
            {"stub-waitan", "上海外滩", "31.2400", "121.4900"},
            {"stub-xihu", "杭州西湖断桥", "30.2590", "120.1510"},
            {"stub-bingmayong", "秦始皇兵马俑", "34.3841", "109.2785"},
            {"stub-xiongmao", "成都大熊猫繁育研究基地", "30.7330", "104.1460"},
    };

    public static PanoramaRequest getInstance(Context context) {
        return new PanoramaRequest();
    }

    /** The nearest point within 500 m, else no panorama. */
    public BaiduPanoData getPanoramaInfoByLatLon(double lng, double lat) {
        String pid = null;
        double best = 500;
        for (String[] p : POINTS) {
            double d = 111195 * Math.hypot(lat - Double.parseDouble(p[2]),
                    (lng - Double.parseDouble(p[3])) * Math.cos(Math.toRadians(lat)));
            if (d <= best) {
                best = d;
                pid = p[0];
            }
        }
        return new BaiduPanoData(pid);
    }
}
