// Stand-in for the Baidu panorama SDK (a service): a lookup result; a null pid means no panorama.
package com.baidu.lbsapi.model;

public class BaiduPanoData {
    private final String pid;

    public BaiduPanoData(String pid) {
        this.pid = pid;
    }

    public boolean hasStreetPano() {
        return pid != null;
    }

    public String getPid() {
        return pid;
    }
}
