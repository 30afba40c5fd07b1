/*
 * Drives login by SMS code, the My tab, logout and the profile screen against ServerRule, checking
 * what lands in SPUtils, which toasts appear and which UserInfoEvents are posted. sendCode and
 * logIn build a fresh LoginActivity and click through it, waiting only for the code request, so
 * each test waits itself for the login outcome. The test object collects UserInfoEvents through
 * EventBus only while it is registered, which happens just in the profile test.
 */
package com.ixtetix.insurance.ui.fragment.my;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.ixtetix.insurance.R;
import com.ixtetix.insurance.ServerRule;
import com.ixtetix.insurance.constant.ParamKeys;
import com.ixtetix.insurance.model.event.UserInfoEvent;
import com.ixtetix.insurance.ui.activity.MainActivity;
import com.ixtetix.insurance.ui.activity.login.LoginActivity;
import com.ixtetix.insurance.ui.activity.my.MyDataActivity;
import com.ixtetix.sdk.widgets.bottomNavigation.BottomNavigationViewEx;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.ixtetix.insurance.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The My tab against the API stand-in: login by SMS code, profile, logout.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    /**
     * The default nickname is built from the last four digits, "用户8000", as the asserts below
     * expect.
     */
    private static final String PHONE = "13800138000";
    @Rule
    public ServerRule api = new ServerRule();
    /**
     * Filled by onUserInfoEvent only between register and unregister in the profile test.
     */
    private final List<UserInfoEvent> events = new ArrayList<>();

    @Subscribe
    public void onUserInfoEvent(UserInfoEvent event) {
        events.add(event);
    }

    /**
     * SPUtils returns "" for a missing key, which is why the asserts compare with "" after a
     * failed login.
     */
    private static String stored(String key) {
        return SPUtils.getInstance().getString(key);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private LoginActivity sendCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_login_phone)).setText(PHONE);
        login.findViewById(R.id.btn_send_code).performClick();
        // A stored sign key shows that the server has answered the code request.
        await(() -> !stored(ParamKeys.signKey).isEmpty());
        return login;
    }

    private LoginActivity logIn(String code) throws Exception {
        LoginActivity login = sendCode();
        ((EditText) login.findViewById(R.id.edit_login_code)).setText(code == null ? api.server.codeFor(PHONE) : code);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginBySmsCodeStoresTheUserAndCloses() throws Exception {
        final LoginActivity login = logIn(null);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // After the code is sent, focus moves to the code field; the activity finishes once the
        // user has been stored.
        assertTrue(login.findViewById(R.id.edit_login_code).isFocused());
        await(login::isFinishing);
        assertEquals("yes", stored(ParamKeys.loginKey));
        assertEquals(PHONE, stored(ParamKeys.mobileKey));
        assertEquals("用户8000", stored(ParamKeys.nicknameKey));
        assertFalse(stored(ParamKeys.userIdKey).isEmpty());
        assertFalse(stored(ParamKeys.accessTokenKey).isEmpty());
    }

    @Test
    public void wrongCodeOrNoNetworkStoresNothing() throws Exception {
        // A wrong code toasts "验证码错误", leaves the screen open and stores neither login flag nor
        // token.
        LoginActivity login = logIn("000000");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", stored(ParamKeys.loginKey));
        assertEquals("", stored(ParamKeys.accessTokenKey));

        // With the server gone, the same click fails with a network error toast and still stores
        // nothing.
        api.server.stop();
        login.findViewById(R.id.btn_login).performClick();
        await(() -> "网络连接错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", stored(ParamKeys.loginKey));
    }

    @Test
    public void myTabShowsUserUpdatesOnEventAndLogsOut() throws Exception {
        // The controller is kept so the activity can be paused and resumed, which makes the tab
        // read the stored user again.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((BottomNavigationViewEx) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_my);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_my_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_my_logout).getVisibility());
        main.findViewById(R.id.btn_my_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        final LoginActivity login = logIn(null);
        await(login::isFinishing);
        // back from the login screen, the tab reads the stored user again
        controller.pause().resume();
        assertEquals("用户8000", text(main, R.id.tv_my_nickname));
        assertEquals(PHONE, text(main, R.id.tv_my_phone));
        // Checked right after post with no wait, so the tab updates while handling the post.
        EventBus.getDefault().post(new UserInfoEvent("小明", PHONE));
        assertEquals("小明", text(main, R.id.tv_my_nickname));

        main.findViewById(R.id.btn_my_data).performClick();
        assertEquals(MyDataActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Kept to show that logout replaces the stored token as well as setting the login flag to
        // "no".
        final String token = stored(ParamKeys.accessTokenKey);
        main.findViewById(R.id.btn_my_logout).performClick();
        await(() -> "no".equals(stored(ParamKeys.loginKey)));
        assertFalse(token.equals(stored(ParamKeys.accessTokenKey)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_my_login).getVisibility());
        assertEquals("", text(main, R.id.tv_my_nickname));

        // the token just handed back belongs to no one, so a second logout is refused
        SPUtils.getInstance().put(ParamKeys.loginKey, "yes");
        // Resuming makes the tab read the forced "yes" flag and offer logout again.
        controller.pause().resume();
        main.findViewById(R.id.btn_my_logout).performClick();
        await(() -> "退出登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("yes", stored(ParamKeys.loginKey));
    }

    @Test
    public void profileSavesAcceptedNameAndRefusesOthers() throws Exception {
        // Logs in and waits for the login screen to finish before the profile is opened.
        await(logIn(null)::isFinishing);
        // Registered only after login, so events posted during login are not collected.
        EventBus.getDefault().register(this);
        MyDataActivity profile = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        assertEquals("用户8000", text(profile, R.id.edit_name));
        assertEquals(PHONE, text(profile, R.id.edit_phone));
        assertEquals("北京", text(profile, R.id.edit_city));

        ((EditText) profile.findViewById(R.id.edit_name)).setText("abc123");
        // "abc123" contains digits, so the save is refused: nothing is stored, no event is posted
        // and the screen stays open.
        profile.findViewById(R.id.btn_my_data_save).performClick();
        await(() -> "姓名只能包含中英文".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("用户8000", stored(ParamKeys.nicknameKey));
        assertFalse(profile.isFinishing());
        assertTrue(events.isEmpty());

        // Going back posts an event carrying the unchanged name, the first one collected.
        profile.onBackPressed();
        assertEquals("用户8000", events.get(0).getName());

        final MyDataActivity again = Robolectric.buildActivity(MyDataActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.edit_name)).setText("小明");
        // An accepted name is stored, posted as the second event together with the phone, and
        // closes the screen.
        again.findViewById(R.id.btn_my_data_save).performClick();
        await(again::isFinishing);
        assertEquals("小明", stored(ParamKeys.nicknameKey));
        assertEquals("小明", events.get(1).getName());
        assertEquals(PHONE, events.get(1).getPhone());
        EventBus.getDefault().unregister(this);
    }
}
