/*
 * Stores long and string values by key in the app's "local_data" shared preferences, reached
 * through the context that JNIHelper saved; mode 0 is MODE_PRIVATE.
 */
package com.velsavex.Local;

import android.content.SharedPreferences;

import com.velsavex.jni.JNIHelper;

public class LocalTools {
    private static SharedPreferences getPreferences() {
        return JNIHelper.getContext().getSharedPreferences("local_data", 0);
    }

    public static void setLocalDataLong(String key, long value) {
        // commit writes at once and returns a success flag, which is dropped here.
        getPreferences().edit().putLong(key, value).commit();
    }

    public static long getLocalDataLong(String key) {
        // A key that was never set reads as 0.
        return getPreferences().getLong(key, 0);
    }

    public static void setLocalDataStr(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }
}
