/*
 * Runs a code login. Send-code and login both build a fresh sorted map that starts with the typed
 * phone; login also adds the typed code and a stored sign value. The presenter reports back
 * through the view callbacks. A successful login records the event and closes the screen.
 */
package com.ixtetix.insurance.ui.activity.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.ixtetix.insurance.R;
import com.ixtetix.insurance.constant.ParamKeys;
import com.ixtetix.insurance.contract.login.LoginContract;
import com.ixtetix.insurance.presenter.login.LoginPresenter;
import com.ixtetix.sdk.base.BasePresenter;
import com.ixtetix.sdk.base.activity.BaseMVPCompatActivity;
import com.ixtetix.sdk.utils.analytics.UserEventTracker;

import java.util.Map;
import java.util.TreeMap;

/**
 * 验证码登录: sends a code to the phone, then logs in with it and closes.
 */
public class LoginActivity extends BaseMVPCompatActivity<LoginContract.LoginPresenter, LoginContract.LoginModel>
        implements LoginContract.LoginView, View.OnClickListener {

    /**
     * Read on each click; nothing here checks its format or emptiness before sending.
     */
    private EditText editPhone;
    /**
     * Cleared on a failed login and focused once a code is sent.
     */
    private EditText editCode;

    @NonNull
    @Override
    public BasePresenter initPresenter() {
        return LoginPresenter.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        editPhone = findViewById(R.id.edit_login_phone);
        editCode = findViewById(R.id.edit_login_code);
        findViewById(R.id.btn_send_code).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Built fresh on every click, so values from an earlier click never carry over.
        Map<String, String> params = new TreeMap<>();
        // Sent with both requests: send-code needs only the phone, and login adds more below.
        params.put(ParamKeys.mobileKey, editPhone.getText().toString());
        switch (view.getId()) {
            case R.id.btn_send_code:
                presenter.sendVerifyCode(params);
                break;
            case R.id.btn_login:
                // The code is sent as typed, even if empty.
                params.put("code", editCode.getText().toString());
                // The sign value is read from SPUtils storage when login is tapped, not taken from
                // this screen.
                params.put(ParamKeys.signKey, SPUtils.getInstance().getString(ParamKeys.signKey));
                presenter.login(params);
                break;
            default:
                break;
        }
    }

    @Override
    public void showCodeSent() {
        // Focus moves to the code field so the user can type the code they received.
        editCode.requestFocus();
    }

    @Override
    public void showLoginSuccess() {
        // Reports the login with the user id and mobile read back from storage, so those must be
        // stored before this runs.
        UserEventTracker.reportLogin(context, SPUtils.getInstance().getString(ParamKeys.userIdKey),
                SPUtils.getInstance().getString(ParamKeys.mobileKey));
        // Closing returns to the screen that opened login, which can then reread the stored state.
        finish();
    }

    @Override
    public void onLoginFinished() {
        // Called whatever the result code, so the stored login state decides.
        if ("yes".equals(SPUtils.getInstance().getString(ParamKeys.loginKey))) {
            // Reuses the success path, so logging and closing happen in one place.
            showLoginSuccess();
        }
    }

    @Override
    public void onLoginFailed() {
        // Only the code is cleared, so the phone stays for another try.
        editCode.setText("");
    }
}
