// Stand-in for blankj utilcode (com.blankj.utilcode.util) because no registry serves it.
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils {

    public static void showLong(int resId) {
        Toast.makeText(Utils.getApp(), resId, Toast.LENGTH_LONG).show();
    }
}
