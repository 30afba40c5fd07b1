// Stand-in for blankj utilcode (com.blankj.utilcode.util) because no registry serves it.
package com.blankj.utilcode.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

public final class DeviceUtils {

    /** Build.MODEL trimmed, with runs of whitespace collapsed to one space; "" if null. */
    public static String getModel() {
        String model = Build.MODEL;
        // Whitespace runs become one space here, but blankj's getModel removes all whitespace.
        return model == null ? "" : model.trim().replaceAll("\\s+", " ");
    }

    public static String getAndroidID() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The Wi-Fi MAC, or "" when unavailable (including Android's 02:00:00:00:00:00 placeholder). */
    public static String getMacAddress() {
        try {
            WifiManager wm = (WifiManager) Utils.getApp().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null || "02:00:00:00:00:00".equals(mac) ? "" : mac;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
