package com.ixtetix.insurance;

import android.app.Application;
import android.util.Log;
import com.ixtetix.sdk.utils.AnalyticsUtils;
import com.ixtetix.sdk.utils.EventIdUtils;
import com.ixtetix.sdk.utils.analytics.UmengAnalytics;
import com.ixtetix.sdk.utils.analytics.UserEventTracker;
import com.umeng.commonsdk.UMConfigure;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import java.io.File;
import java.nio.file.*;

@RunWith(RobolectricTestRunner.class)
public class PushAnalyticsTest {
    static void dump(String tag) throws Exception {
        ShadowLooper.idleMainLooper();
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        System.out.println("=== " + tag + " init=" + UMConfigure.getInitStatus() + " debug=" + UMConfigure.isDebugLog());
        for (ShadowLog.LogItem i : ShadowLog.getLogs()) System.out.println("LOG " + i.type + " " + i.tag + ": " + i.msg + (i.throwable != null ? " T=" + i.throwable : ""));
        ShadowLog.clear();
        File root = RuntimeEnvironment.getApplication().getDataDir();
        Files.walk(root.toPath()).filter(Files::isRegularFile).forEach(p -> {
            try { System.out.println("FILE " + p + " " + Files.size(p)); if (p.toString().endsWith(".xml")) System.out.println(new String(Files.readAllBytes(p))); } catch (Exception e) {}
        });
        for (Thread t : Thread.getAllStackTraces().keySet()) System.out.println("THREAD " + t.getName());
    }

    @Test
    public void explore() throws Exception {
        ShadowLog.stream = null;
        Application app = RuntimeEnvironment.getApplication();
        try { UmengAnalytics.init(app); } catch (Throwable t) { t.printStackTrace(System.out); }
        dump("init");
        try { UmengAnalytics.onResume(app); } catch (Throwable t) { t.printStackTrace(System.out); }
        dump("resume");
        try { UmengAnalytics.onPause(app); } catch (Throwable t) { t.printStackTrace(System.out); }
        dump("pause");
        try { AnalyticsUtils.onEvent(app, EventIdUtils.getEventId("33")); } catch (Throwable t) { t.printStackTrace(System.out); }
        dump("event");
        try { UserEventTracker.reportLogin(app, "u1", "13800000000"); } catch (Throwable t) { t.printStackTrace(System.out); }
        dump("login");
    }
}
