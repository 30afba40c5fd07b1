// Stand-in for blankj utilcode (com.blankj.utilcode.util) because no registry serves it.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    /** The Application given to init, else the process's current one (found via ActivityThread). */
    public static Application getApp() {
        if (app != null) return app;
        try {
            Object current = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (current != null) return (Application) current;
        } catch (Exception ignored) {
        }
        throw new IllegalStateException("call Utils.init(Application) first");
    }
}
