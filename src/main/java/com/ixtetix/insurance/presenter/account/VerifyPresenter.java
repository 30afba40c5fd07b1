/*
 * Requests an SMS verification code through AccountActionModel and tells the view whether sending
 * worked. The server's result_msg is toasted on both branches of the response. A result code of
 * "0" then leads to onSendSuccess, and any other code leads to onSendFailed. The subscription is
 * registered with mRxManager so it is tracked with the presenter's other requests.
 */
package com.ixtetix.insurance.presenter.account;

import com.ixtetix.insurance.contract.account.SmsContract;
import com.ixtetix.insurance.model.account.AccountActionModel;
import com.ixtetix.sdk.helper.DataResultException;
import com.ixtetix.sdk.helper.base.APIResult;
import com.ixtetix.sdk.utils.LogUtils;
import com.ixtetix.sdk.utils.ToastUtils2;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class VerifyPresenter extends SmsContract.SmsPresenter{

    @Override
    public SmsContract.SmsModel getModel() {
        return AccountActionModel.newInstance();
    }

    public static VerifyPresenter newInstance(){
        return new VerifyPresenter();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void sendCode(Map<String, String> params) {
        // With no model or no view, no request is made and the view hears nothing back.
        if (mModel != null && mView != null) {
            mRxManager.register(mModel.requestCode(params).subscribe(new Consumer<APIResult>() {
                @Override
                public void accept(APIResult value) throws Exception {

                    // Guards against a view that detached while the request was in flight.
                    if (mView == null) {
                        return;
                    }
                    if (value.getResult_code().equals("0")) {
                        ToastUtils2.showToast(value.getResult_msg());
                        mView.onSendSuccess();
                    }else{
                        ToastUtils2.showToast(value.getResult_msg());
                        mView.onSendFailed();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                    // A DataResultException also toasts and logs; the view gets onSendFailed
                    // either way.
                    if (throwable instanceof DataResultException) {
                        DataResultException e = (DataResultException) throwable;
                        ToastUtils2.showToast(e.getMsg());
                        LogUtils.debug("Code: " + e.getCode() + "Message:" + e.getMsg());
                    }
                    if (mView != null) {
                        // Throwables other than DataResultException reach here silently, with no
                        // toast or log.
                        mView.onSendFailed();
                    }

                }

            }));
        }
    }

}
