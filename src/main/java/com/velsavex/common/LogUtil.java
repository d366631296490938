/*
 * Debug logging through Log.d; the three-argument form appends the string form of value to msg.
 */
package com.velsavex.common;

import android.util.Log;

public class LogUtil {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Object value) {
        Log.d(tag, msg + value);
    }
}
