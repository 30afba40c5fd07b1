/*
 * Thin wrappers over android.util.Log that write debug, info and error messages under one shared
 * tag.
 */
package com.ixtetix.sdk.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "ixtetix";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
