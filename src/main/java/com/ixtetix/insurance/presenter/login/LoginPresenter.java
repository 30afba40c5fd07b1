/*
 * Handles verification-code login. sendVerifyCode asks the model to send a code and stores the
 * returned signature under ParamKeys.signKey. login submits the credentials, and on a result code
 * of "0" saves the access token, mobile, nickname, user id and a login flag of "yes" in SPUtils;
 * other codes toast the server message. onLoginFinished follows either branch, so the view gets
 * the same callback whether or not the login succeeded. Failures split two ways: a
 * DataResultException toasts and logs the server message, and any other throwable shows the view's
 * network error.
 */
package com.ixtetix.insurance.presenter.login;

import com.blankj.utilcode.util.SPUtils;
import com.ixtetix.insurance.constant.ParamKeys;
import com.ixtetix.insurance.contract.login.LoginContract;
import com.ixtetix.insurance.model.bean.login.LoginBean;
import com.ixtetix.insurance.model.bean.login.SendVerifyCodeBean;
import com.ixtetix.insurance.model.login.VerifyCodeLoginModel;
import com.ixtetix.sdk.helper.DataResultException;
import com.ixtetix.sdk.helper.base.APIResult;
import com.ixtetix.sdk.utils.LogUtils;
import com.ixtetix.sdk.utils.ToastUtils2;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class LoginPresenter extends LoginContract.LoginPresenter{

    @Override
    public LoginContract.LoginModel getModel() {
        return VerifyCodeLoginModel.newInstance();
    }

    public static LoginPresenter newInstance(){
        return new LoginPresenter();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void sendVerifyCode(Map<String, String> params) {
        // No request is sent unless both the model and the view exist.
        if (mModel != null && mView != null) {
            mRxManager.register(mModel.requestVerifyCode(params).subscribe(new Consumer<APIResult<SendVerifyCodeBean>>() {
                @Override
                public void accept(APIResult<SendVerifyCodeBean> value) throws Exception {
                    if (mView == null) {
                        return;
                    }
                    // Unlike login, this consumer does not check result_code: the message is
                    // toasted and the signature stored for every response delivered here, so a
                    // null data field would throw.
                    ToastUtils2.showToast(value.getResult_msg());
                    SPUtils.getInstance().put(ParamKeys.signKey,value.getData().getSig());
                    mView.showCodeSent();
                    }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                    if (throwable instanceof DataResultException) {
                        DataResultException e = (DataResultException) throwable;
                        ToastUtils2.showToast(e.getMsg());
                        LogUtils.debug("Code: "+e.getCode()+"Message:" + e.getMsg());
                    } else if (mView != null) {
                        mView.showNetworkError();
                    }
                }

            }));
        }
    }

    @Override
    public void login(Map<String, String> params) {
        if (mModel != null && mView != null) {
            mRxManager.register(mModel.requestLogin(params).subscribe(new Consumer<APIResult<LoginBean>>() {
                @Override
                public void accept(APIResult<LoginBean> value) throws Exception {

                    if (mView == null) {
                        return;
                    }

                    // Session fields go to SPUtils only on code "0"; a refused login leaves
                    // previously stored values untouched.
                    if (value.getResult_code().equals("0")) {
                        SPUtils.getInstance().put(ParamKeys.accessTokenKey, value.getData().getAccess_token());
                        SPUtils.getInstance().put(ParamKeys.mobileKey, value.getData().getUser_info().getMobile());
                        SPUtils.getInstance().put(ParamKeys.nicknameKey, value.getData().getUser_info().getNickname());
                        SPUtils.getInstance().put(ParamKeys.userIdKey, value.getData().getUser_info().getUser_id());
                        SPUtils.getInstance().put(ParamKeys.loginKey, "yes");
                    } else {
                        ToastUtils2.showToast(value.getResult_msg());
                    }

                    // Reached on both branches, so the view is told the attempt finished whether
                    // or not it succeeded.
                    mView.onLoginFinished();

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                    // A DataResultException calls onLoginFailed after the toast, while other
                    // throwables only call showNetworkError.
                    if (throwable instanceof DataResultException) {
                        DataResultException e = (DataResultException) throwable;
                        ToastUtils2.showToast(e.getMsg());
                        mView.onLoginFailed();
                        LogUtils.debug("Code: "+e.getCode()+"Message:" + e.getMsg());
                    } else if (mView != null) {
                        mView.showNetworkError();
                    }
                }

            }));
        }
    }
}
