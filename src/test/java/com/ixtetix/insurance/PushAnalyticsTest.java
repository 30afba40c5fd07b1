/*
 * Robolectric tests of the GeTui intent service and of the analytics events the app reports, with
 * api.server handing out the login code. push drives the service through create and one start
 * command for a given action and payload; buffered finds a queued custom event by id through
 * reflection; PhoneApp gives the device a phone-state permission and an IMSI before the
 * application starts.
 */
package com.ixtetix.insurance;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.igexin.sdk.GTIntentService;
import com.ixtetix.insurance.constant.ParamKeys;
import com.ixtetix.insurance.service.GeTuiIntentService;
import com.ixtetix.insurance.ui.activity.MainActivity;
import com.ixtetix.insurance.ui.activity.login.LoginActivity;
import com.ixtetix.sdk.widgets.bottomNavigation.BottomNavigationViewEx;
import com.umeng.analytics.pro.q;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.internal.PreferenceWrapper;
import com.umeng.commonsdk.utils.UMUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static com.ixtetix.insurance.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * GeTui push service and the app's Umeng analytics, checked by what the served SDK records.
 * Umeng keeps static state for the whole sandbox, so all its calls share one test.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAnalyticsTest {
    /**
     * JUnit needs a public rule field; its server gives the login code in the second test.
     */
    @Rule
    public ServerRule api = new ServerRule();

    static GeTuiIntentService push(String action, String payload) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeTuiIntentService.class)
                .putExtra(GTIntentService.EXTRA_ACTION, action).putExtra(GTIntentService.EXTRA_PAYLOAD, payload);
        // Start id 1 and flags 0; the returned instance lets the test check whether it stopped
        // itself.
        return Robolectric.buildService(GeTuiIntentService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void pushClientIdIsStoredAndServiceStopsAfterEachEvent() {
        GeTuiIntentService service = push(GTIntentService.ACTION_CLIENT_ID, "cid-42");
        // The client-id payload is saved under client_id in the default SPUtils preferences.
        assertEquals("cid-42", SPUtils.getInstance().getString("client_id"));
        assertTrue(shadowOf(service).isStoppedBySelf());

        service = push(GTIntentService.ACTION_MESSAGE_DATA, null);
        // A message event with no payload leaves the stored id alone and still stops the service.
        assertEquals("cid-42", SPUtils.getInstance().getString("client_id"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Custom events wait in the SDK's in-memory batch (flushed only to SQLite, 10 at a time). */
    static JSONObject buffered(Context context, String eventId) throws Exception {
        // Reads field l of the object from j.a(context) as a JSONArray and returns the first
        // element whose id equals eventId, or null when none does; the reflected names tie this
        // helper to that exact library.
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

    private static final String IMSI = "460001234567890";

    /** The app on a device with an IMSI from the start, so no event map holds a null. */
    public static class PhoneApp extends MyApplication {
        @Override
        public void onCreate() {
            // Both are set before super.onCreate so they are in place when the app's own start-up
            // runs.
            shadowOf(this).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            shadowOf(getSystemService(TelephonyManager.class)).setSubscriberId(IMSI);
            super.onCreate();
        }
    }

    @Test
    @Config(application = PhoneApp.class)
    public void appReportsInstallScreensLoginAndLogout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application initialised Umeng and configured this app key.
        assertTrue(UMConfigure.getInitStatus());
        assertEquals("YOUR_UMENG_APP_KEY", await(() -> UMUtils.getAppkey(app)));
        JSONObject install = await(() -> buffered(app, "install"));
        // The install event carries the IMSI PhoneApp set and the device model, plus deviceid and
        // mac keys whose values aren't checked.
        assertEquals(IMSI, install.getString("imsi"));
        assertEquals(Build.MODEL, install.getString("phone_model"));
        assertTrue(install.has("deviceid") && install.has("mac"));

        // Each screen reports itself under its own class name when it pauses.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // Session id recorded once the login screen is up; the login event must carry it under
        // __i.
        String session = await(() -> PreferenceWrapper.getDefault(app).getString("session_id", null));
        // Static field c of q is read as a JSONArray; the check after the pause expects the login
        // screen at index 0.
        Field list = q.class.getDeclaredField("c");
        list.setAccessible(true);
        JSONArray pages = (JSONArray) list.get(null);

        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText("13800138000");
        login.findViewById(R.id.btn_send_code).performClick();
        // Waits until the send-code tap has stored a non-empty sign key.
        await(() -> !SPUtils.getInstance().getString(ParamKeys.signKey).isEmpty());
        ((EditText) login.findViewById(R.id.edit_login_code)).setText(api.server.codeFor("13800138000"));
        // Logs in with the code the server issued for that number; the screen finishes on success.
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        controller.pause();
        assertEquals(LoginActivity.class.getName(), pages.getJSONObject(0).getString("page_name"));
        JSONObject loginEvent = await(() -> buffered(app, "login"));
        assertEquals(session, loginEvent.getString("__i"));
        String userId = SPUtils.getInstance().getString(ParamKeys.userIdKey);
        // The login event names the user id saved at login and the phone number.
        assertEquals(userId, loginEvent.getString("userid"));
        assertEquals("13800138000", loginEvent.getString("phone"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationViewEx) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_my);
        // Logout from the my tab.
        main.findViewById(R.id.btn_my_logout).performClick();
        JSONObject logout = await(() -> buffered(app, "logout"));
        assertEquals(userId, logout.getString("userid"));
        // The logout event keeps the user id but carries no phone.
        assertFalse(logout.has("phone"));
    }
}
