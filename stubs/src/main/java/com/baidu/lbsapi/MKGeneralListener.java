// Stand-in for the Baidu panorama SDK (a service): hears the key check.
package com.baidu.lbsapi;

public interface MKGeneralListener {
    void onGetPermissionState(int error);
}
