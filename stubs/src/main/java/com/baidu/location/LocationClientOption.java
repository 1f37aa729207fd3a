// Stand-in for the Baidu location SDK (a device): options; only the scan span is used.
package com.baidu.location;

public class LocationClientOption {
    private int scanSpan;

    public int getScanSpan() { return scanSpan; }

    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }

    public void setLocationMode(LocationMode mode) {}

    public void setCoorType(String coorType) {}

    public void setOpenGps(boolean open) {}

    public void setIsNeedAltitude(boolean need) {}

    public void setIsNeedAddress(boolean need) {}

    public void setIsNeedLocationDescribe(boolean need) {}

    public void setLocationNotify(boolean notify) {}

    public void setNeedDeviceDirect(boolean need) {}

    public enum LocationMode { Hight_Accuracy }
}
