/*
 * Submits a settings change through NameModel and relays the result to the view. The server's
 * result_msg is toasted on both branches. A result code of "0" then leads to onSubmitSuccess, and
 * any other code leads to onSubmitFailed. Errors that reach the error consumer also end in
 * onSubmitFailed while the view still exists. Only a DataResultException adds a toast and a debug
 * log.
 */
package com.ixtetix.insurance.presenter.account;

import com.ixtetix.insurance.contract.account.SettingsContract;
import com.ixtetix.insurance.model.account.NameModel;
import com.ixtetix.sdk.helper.DataResultException;
import com.ixtetix.sdk.helper.base.APIResult;
import com.ixtetix.sdk.utils.LogUtils;
import com.ixtetix.sdk.utils.ToastUtils2;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class NamePresenter extends SettingsContract.SettingsPresenter {

    @Override
    public SettingsContract.SettingsModel getModel() {
        return NameModel.newInstance();
    }

    public static NamePresenter newInstance(){
        return new NamePresenter();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void submit(Map<String, String> params) {
        // Without both a model and a view the call does nothing, and no callback reaches the view.
        if (mModel != null && mView != null) {
            mRxManager.register(mModel.requestSubmit(params).subscribe(new Consumer<APIResult>() {
                @Override
                public void accept(APIResult value) throws Exception {

                    // The response may arrive after the view has detached; returning here keeps
                    // the consumer from calling into a null view.
                    if (mView == null) {
                        return;
                    }
                    if (value.getResult_code().equals("0")) {
                        ToastUtils2.showToast(value.getResult_msg());
                        mView.onSubmitSuccess();
                    } else {
                        ToastUtils2.showToast(value.getResult_msg());
                        mView.onSubmitFailed();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                    if (throwable instanceof DataResultException) {
                        DataResultException e = (DataResultException) throwable;
                        // The server's text says why, e.g. 姓名只能包含中英文 for a refused name.
                        ToastUtils2.showToast(e.getMsg());
                        LogUtils.debug("Code: " + e.getCode() + "Message:" + e.getMsg());
                    }
                    // Other throwables show no toast but still end in onSubmitFailed.
                    if (mView != null) {
                        mView.onSubmitFailed();
                    }
                }

            }));
        }
    }

}
