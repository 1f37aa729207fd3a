// Stand-in for the Baidu panorama SDK (a service): start-up; there is no key to check.
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {
    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        return true;
    }
}
