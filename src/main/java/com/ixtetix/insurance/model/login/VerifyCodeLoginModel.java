/*
 * Backs the login contract with two requests to UserApi on the app server: requestVerifyCode asks
 * for a code to be sent, and requestLogin submits the login parameters. Each returns an Observable
 * of its typed result with RxHelper's scheduler transformer applied, and the model keeps no state
 * between the two calls.
 */
package com.ixtetix.insurance.model.login;

import com.ixtetix.insurance.api.UserApi;
import com.ixtetix.insurance.contract.login.LoginContract;
import com.ixtetix.insurance.model.bean.login.LoginBean;
import com.ixtetix.insurance.model.bean.login.SendVerifyCodeBean;
import com.ixtetix.sdk.base.BaseModel;
import com.ixtetix.sdk.helper.RetrofitHelper;
import com.ixtetix.sdk.helper.RxHelper;
import com.ixtetix.sdk.helper.base.APIResult;

import io.reactivex.Observable;

import java.util.Map;

/**
 * description: 验证码登录
 */
public class VerifyCodeLoginModel implements LoginContract.LoginModel{

    public static VerifyCodeLoginModel newInstance() {
        return new VerifyCodeLoginModel();
    }

    @Override
    public Observable<APIResult<SendVerifyCodeBean>> requestVerifyCode(Map<String, String> params) {
        return RetrofitHelper.createApi(UserApi.class, "https://www.app-host.example/app/dab/")
                .sendVerifyCode(params)
                .compose(RxHelper.applySchedulers());
    }

    @Override
    public Observable<APIResult<LoginBean>> requestLogin(Map<String, String> params) {
        // Login is a separate request; it does not depend on requestVerifyCode having been called
        // on this instance.
        return RetrofitHelper.createApi(UserApi.class, "https://www.app-host.example/app/dab/")
                .login(params)
                .compose(RxHelper.applySchedulers());
    }
}
