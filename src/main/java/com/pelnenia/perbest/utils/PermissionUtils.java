package com.pelnenia.perbest.utils;

import android.content.Context;

import com.pelnenia.net.net.util.PublicUtil;

public class PermissionUtils {
    /** True when every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        return PublicUtil.isGranted(context, permissions);
    }
}
