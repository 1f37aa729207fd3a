/*
 * Reads and writes one private preferences file, opened by init. init must run before get or put,
 * and MyApplication calls it in onCreate.
 */
package com.pelnenia.net.net.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Typed access to the app's shared preferences; the default value's type picks the type. */
public class SharePreferenceUtils {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Any default that is not Boolean, Long, Integer or Float is cast to String, so a Double
     * default, for example, throws ClassCastException; a null default reads a string.
     */
    public static Object get(String key, Object defaultValue) {
        // The default's type must match how the key was stored, or SharedPreferences throws
        // ClassCastException, e.g. an int read with a Long default.
        if (defaultValue instanceof Boolean) return preferences.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Long) return preferences.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Integer) return preferences.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Float) return preferences.getFloat(key, (Float) defaultValue);
        return preferences.getString(key, (String) defaultValue);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Values of other types are stored as text, e.g. a Double 1.5 as "1.5" and null as "null".
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, String.valueOf(value));
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }
}
