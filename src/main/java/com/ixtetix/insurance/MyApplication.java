package com.ixtetix.insurance;

import android.app.Application;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.ixtetix.insurance.constant.AppConstants;
import com.ixtetix.sdk.utils.analytics.UmengAnalytics;
import com.ixtetix.sdk.utils.analytics.UserEventTracker;

public class MyApplication extends Application {
    /**
     * The display's density, read at start; BaoFragment turns dp margins into pixels with it.
     */
    public static float screenDensity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before SPUtils.getInstance() below, which works from the application set here.
        Utils.init(this);
        // Set once at start, before any fragment can read it.
        screenDensity = getResources().getDisplayMetrics().density;
        // The splash opens the guide while "first" is "1"; once it has, it clears "isfer" in
        // the "is" preferences, so later starts go to the main screen.
        boolean firstRun = getSharedPreferences("is", MODE_PRIVATE).getBoolean("isfer", true);
        SPUtils.getInstance().put(AppConstants.firstKey, firstRun ? "1" : "0");
        UmengAnalytics.init(this);
        // Only the first run reports an install, because "isfer" stays true until the splash
        // clears it.
        if (firstRun) {
            UserEventTracker.reportInstall(this);
        }
    }
}
