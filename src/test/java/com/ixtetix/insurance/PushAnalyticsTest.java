package com.ixtetix.insurance;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.SPUtils;
import com.igexin.sdk.GTIntentService;
import com.ixtetix.insurance.service.GeTuiIntentService;
import com.ixtetix.sdk.utils.AnalyticsUtils;
import com.ixtetix.sdk.utils.EventIdUtils;
import com.ixtetix.sdk.utils.analytics.UmengAnalytics;
import com.ixtetix.sdk.utils.analytics.UserEventTracker;
import com.umeng.analytics.pro.q;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.internal.PreferenceWrapper;
import com.umeng.commonsdk.utils.UMUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * GeTui push service and the Umeng analytics wrappers, checked by what the served SDK records.
 * Umeng keeps static state for the whole sandbox, so all its calls share one test.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAnalyticsTest {

    static GeTuiIntentService push(String action, String payload) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeTuiIntentService.class)
                .putExtra(GTIntentService.EXTRA_ACTION, action).putExtra(GTIntentService.EXTRA_PAYLOAD, payload);
        return Robolectric.buildService(GeTuiIntentService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void pushClientIdIsStoredAndServiceStopsAfterEachEvent() {
        GeTuiIntentService service = push(GTIntentService.ACTION_CLIENT_ID, "cid-42");
        assertEquals("cid-42", SPUtils.getInstance().getString("client_id"));
        assertTrue(shadowOf(service).isStoppedBySelf());

        service = push(GTIntentService.ACTION_MESSAGE_DATA, null);
        assertEquals("cid-42", SPUtils.getInstance().getString("client_id"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Umeng works on its own threads: idle the main looper and poll, 5 s at most. */
    static <T> T await(Callable<T> probe) throws Exception {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            T value = probe.call();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(20);
        }
        throw new AssertionError("Umeng never recorded it");
    }

    static String log(String tag, String... parts) {
        outer:
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            for (String part : parts) if (!item.msg.contains(part)) continue outer;
            return item.msg;
        }
        return null;
    }

    /** Custom events wait in the SDK's in-memory batch (flushed only to SQLite, 10 at a time). */
    static JSONObject buffered(Context context, String eventId) throws Exception {
        Object store = com.umeng.analytics.pro.j.a(context);
        Field batch = store.getClass().getDeclaredField("l");
        batch.setAccessible(true);
        JSONArray events = (JSONArray) batch.get(store);
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            if (event != null && eventId.equals(event.optString("id"))) return event;
        }
        return null;
    }

    @Test
    public void umengReceivesInitSessionPagesAndEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UmengAnalytics.init(app);
        assertTrue(UMConfigure.getInitStatus());
        assertTrue(UMConfigure.isDebugLog());
        assertEquals("YOUR_UMENG_APP_KEY", await(() -> UMUtils.getAppkey(app)));
        assertEquals("Umeng", UMUtils.getChannel(app));
        SharedPreferences general = PreferenceWrapper.getDefault(app);

        // Manual pages: onPageEnd adds {page_name, duration} to pro.q.c, a list onPause's flush
        // replaces on Umeng's thread, so hold the list itself.
        String page = app.getClass().getName();
        UmengAnalytics.onResume(app);
        String session = await(() -> general.getString("session_id", null));
        assertTrue(await(() -> log("MobclickAgent", "Start new session: " + session) != null));
        Field list = q.class.getDeclaredField("c");
        list.setAccessible(true);
        JSONArray pages = (JSONArray) list.get(null);
        UmengAnalytics.endPage(app);
        UmengAnalytics.onPause(app);
        assertEquals(2, pages.length()); // endPage, onPause: both end onResume's page
        assertEquals(page, pages.getJSONObject(0).getString("page_name"));
        assertEquals(page, pages.getJSONObject(1).getString("page_name"));
        assertTrue(await(() -> general.getLong("session_end_time", 0) > 0));
        assertNull(log("UMLog", page)); // no page warning

        AnalyticsUtils.onEvent(app, EventIdUtils.getEventId("33"));
        JSONObject event = await(() -> buffered(app, "event_33"));
        assertEquals(2049, event.getInt("__t"));
        assertEquals(session, event.getString("__i"));

        // With an IMSI the login map holds no null, so the SDK takes it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
        UserEventTracker.reportLogin(app, "u1", "13800000000");
        JSONObject login = await(() -> buffered(app, "login"));
        assertEquals("u1", login.getString("userid"));
        assertEquals("13800000000", login.getString("phone"));
        assertEquals("460001234567890", login.getString("imsi"));
        assertEquals(Build.MODEL, login.getString("phone_model"));
        assertTrue(login.has("deviceid") && login.has("mac"));
    }
}
