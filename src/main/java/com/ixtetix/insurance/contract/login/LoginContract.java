/*
 * Declares the code-based login contract with two requests: requestVerifyCode yields a
 * SendVerifyCodeBean and requestLogin a LoginBean, each wrapped in APIResult. The view covers
 * loading, code-sent, success, finished and failed states, and the abstract presenter has one
 * method per request, both taking a parameter map.
 */
package com.ixtetix.insurance.contract.login;

import com.ixtetix.insurance.model.bean.login.LoginBean;
import com.ixtetix.insurance.model.bean.login.SendVerifyCodeBean;
import com.ixtetix.sdk.base.BaseModel;
import com.ixtetix.sdk.base.BasePresenter;
import com.ixtetix.sdk.base.BaseView;
import com.ixtetix.sdk.helper.base.APIResult;

import io.reactivex.Observable;

import java.util.Map;

public interface LoginContract {

    interface LoginModel extends BaseModel {
        Observable<APIResult<SendVerifyCodeBean>> requestVerifyCode(Map<String, String> params);
        Observable<APIResult<LoginBean>> requestLogin(Map<String, String> params);
    }

    interface LoginView extends BaseView {
        void showLoading();
        void hideLoading();
        void showCodeSent();

        void showLoginSuccess();
        void onLoginFinished();
        void onLoginFailed();

    }

    abstract class LoginPresenter extends BasePresenter<LoginModel, LoginView> {
        public abstract void sendVerifyCode(Map<String, String> params);
        public abstract void login(Map<String, String> params);
    }


}
