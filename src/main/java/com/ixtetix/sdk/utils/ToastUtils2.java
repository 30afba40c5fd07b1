/*
 * Shows short toasts from text or a string resource id through the application context, so callers
 * need no activity.
 */
package com.ixtetix.sdk.utils;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class ToastUtils2 {

    public static void showToast(String message) {
        Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastResource(int resId) {
        Toast.makeText(Utils.getApp(), resId, Toast.LENGTH_SHORT).show();
    }
}
