/*
 * Small Context helpers for manifest meta-data and runtime permission checks.
 */
package com.pelnenia.net.net.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PublicUtil {
    /** A meta-data value of the app's manifest, or null. */
    public static String metadata(Context context, String key) {
        try {
            // GET_META_DATA is needed, or metaData comes back null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getString gives null when the key is missing or holds a non-string value, such as a
            // number in the manifest.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** True when every one of the permissions is granted. */
    public static boolean isGranted(Context context, String[] permissions) {
        // Stops at the first denied permission; an empty array gives true.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
