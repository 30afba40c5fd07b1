/*
 * Sends a logout request through the model and reports the outcome to the view. On a result code
 * of "0" it stores the access token carried in the response and sets the login flag in SPUtils to
 * "no", then calls onLogoutSuccess; any other code toasts the server message and calls
 * onLogoutFailed. The subscription is handed to mRxManager, and each callback checks mView again
 * because the view may have detached by the time the response arrives.
 */
package com.ixtetix.insurance.presenter.account;

import com.blankj.utilcode.util.SPUtils;
import com.ixtetix.insurance.constant.ParamKeys;
import com.ixtetix.insurance.contract.account.LogoutContract;
import com.ixtetix.insurance.model.bean.login.LogoutBean;
import com.ixtetix.insurance.model.account.LogoutModel;
import com.ixtetix.sdk.helper.DataResultException;
import com.ixtetix.sdk.helper.base.APIResult;
import com.ixtetix.sdk.utils.LogUtils;
import com.ixtetix.sdk.utils.ToastUtils2;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class LogoutPresenter extends LogoutContract.LogoutPresenter{

    @Override
    public LogoutContract.LogoutModel getModel() {
        return LogoutModel.newInstance();
    }

    public static LogoutPresenter newInstance(){
        return new LogoutPresenter();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void logout(Map<String, String> params) {
        // Nothing is requested when either the model or the view is missing, so in that case the
        // view gets no callback at all.
        if (mModel != null && mView != null) {
            mRxManager.register(mModel.requestLogout(params).subscribe(new Consumer<APIResult<LogoutBean>>() {
                @Override
                public void accept(APIResult<LogoutBean> value) throws Exception {

                    if (mView == null) {
                        return;
                    }
                    // equals is called on the code itself, so a null result_code would throw
                    // inside this consumer.
                    if (value.getResult_code().equals("0")) {
                        // The stored token is overwritten with whatever the logout response
                        // carries rather than being removed.
                        SPUtils.getInstance().put(ParamKeys.accessTokenKey, value.getData().getAccess_token());
                        SPUtils.getInstance().put(ParamKeys.loginKey, "no");
                        mView.onLogoutSuccess();
                    } else {
                        ToastUtils2.showToast(value.getResult_msg());
                        mView.onLogoutFailed();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                    // A server-side error also toasts and logs; the view is told logout failed
                    // either way.
                    if (throwable instanceof DataResultException) {
                        DataResultException e = (DataResultException) throwable;
                        ToastUtils2.showToast(e.getMsg());
                        LogUtils.debug("Code: " + e.getCode() + "Message:" + e.getMsg());
                    }
                    if (mView != null) {
                        mView.onLogoutFailed();
                    }
                }

            }));
        }
    }

}
