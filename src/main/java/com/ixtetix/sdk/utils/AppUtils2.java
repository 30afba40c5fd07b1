/*
 * Queues a runnable on the main looper, to run later on the UI thread.
 */
package com.ixtetix.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public class AppUtils2 {

    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
