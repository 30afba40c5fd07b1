/*
 * The "My" tab. It reads the login flag, nickname and phone from SPUtils storage on each resume
 * and also takes updates from UserInfoEvent on the EventBus. Both routes go through showUserInfo,
 * which shows names and the profile and logout buttons only while the stored flag is "yes". Logout
 * posts the stored token through the presenter and reports back to onLogoutSuccess or
 * onLogoutFailed.
 */
package com.ixtetix.insurance.ui.fragment.my;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.ixtetix.insurance.R;
import com.ixtetix.insurance.constant.ParamKeys;
import com.ixtetix.insurance.contract.account.LogoutContract;
import com.ixtetix.insurance.model.event.UserInfoEvent;
import com.ixtetix.insurance.presenter.account.LogoutPresenter;
import com.ixtetix.insurance.ui.activity.login.LoginActivity;
import com.ixtetix.insurance.ui.activity.my.MyDataActivity;
import com.ixtetix.sdk.base.BasePresenter;
import com.ixtetix.sdk.base.fragment.BaseMVPCompatFragment;
import com.ixtetix.sdk.utils.analytics.UserEventTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;
import java.util.TreeMap;

/**
 * 我的: the stored nickname and phone with profile and logout while logged in, the login entry
 * while logged out.
 */
public class MyRootFragment extends BaseMVPCompatFragment<LogoutContract.LogoutPresenter, LogoutContract.LogoutModel>
        implements LogoutContract.LogoutView, View.OnClickListener {

    /**
     * Set in initView from the inflated layout; before that they are null.
     */
    private TextView tvNickname;
    private TextView tvPhone;
    private View btnLogin;
    private View btnMyData;
    private View btnLogout;

    /**
     * An empty arguments bundle is attached so later reads of getArguments are not null.
     */
    public static MyRootFragment newInstance() {
        Bundle args = new Bundle();
        MyRootFragment fragment = new MyRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        // Supplies the presenter that runs the logout request.
        return LogoutPresenter.newInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * Finds the views, sets this fragment as the click listener for the three buttons and
     * registers on the EventBus.
     */
    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        tvNickname = view.findViewById(R.id.tv_my_nickname);
        tvPhone = view.findViewById(R.id.tv_my_phone);
        btnLogin = view.findViewById(R.id.btn_my_login);
        btnMyData = view.findViewById(R.id.btn_my_data);
        btnLogout = view.findViewById(R.id.btn_my_logout);
        btnLogin.setOnClickListener(this);
        btnMyData.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        // Registered once per created view and unregistered in onDestroyView; registering twice
        // without unregistering makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Done before super, which unbinds the views, so no event arrives after that.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to this tab, e.g. after LoginActivity closes, so stored changes show
        // without an event.
        showUserInfo(SPUtils.getInstance().getString(ParamKeys.nicknameKey), SPUtils.getInstance().getString(ParamKeys.mobileKey));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent event) {
        showUserInfo(event.getName(), event.getPhone());
    }

    private void showUserInfo(String name, String phone) {
        // Only the exact string "yes" counts as logged in; a missing or other value shows the
        // logged-out state.
        boolean loggedIn = "yes".equals(SPUtils.getInstance().getString(ParamKeys.loginKey));
        // Logged out, the passed name and phone are ignored and both texts are cleared.
        tvNickname.setText(loggedIn ? name : "");
        tvPhone.setText(loggedIn ? phone : "");
        btnLogin.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        btnMyData.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        btnLogout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_my_login:
                // Login opens as its own activity, and onResume redraws this tab when it closes.
                startActivity(LoginActivity.class, new Bundle());
                break;
            case R.id.btn_my_data:
                startActivity(MyDataActivity.class, new Bundle());
                break;
            case R.id.btn_my_logout:
                Map<String, String> params = new TreeMap<>();
                // The token is read from storage at tap time and sent under the same key.
                params.put(ParamKeys.accessTokenKey, SPUtils.getInstance().getString(ParamKeys.accessTokenKey));
                presenter.logout(params);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLogoutSuccess() {
        // Reports the logout with the user id still held in storage.
        UserEventTracker.reportLogout(mActivity, SPUtils.getInstance().getString(ParamKeys.userIdKey));
        // The texts are cleared, but the buttons still follow the stored flag, so they switch to
        // the logged-out layout only if the flag no longer reads "yes".
        showUserInfo("", "");
    }

    @Override
    public void onLogoutFailed() {
        // On failure the screen stays as it was and only a message is shown.
        showMessage("退出登录失败");
    }
}
