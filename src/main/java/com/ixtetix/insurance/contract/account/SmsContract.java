/*
 * Declares the verification-code contract: the model's requestCode returns an Observable of a raw,
 * untyped APIResult, the view offers loading and send-result callbacks, and an abstract presenter
 * with sendCode binds the two through BasePresenter.
 */
package com.ixtetix.insurance.contract.account;

import com.ixtetix.sdk.base.BaseModel;
import com.ixtetix.sdk.base.BasePresenter;
import com.ixtetix.sdk.base.BaseView;
import com.ixtetix.sdk.helper.base.APIResult;

import io.reactivex.Observable;

import java.util.Map;

public interface SmsContract {
    interface SmsModel extends BaseModel {
        Observable<APIResult> requestCode(Map<String, String> params);
    }

    interface SmsView extends BaseView {
        void showLoading();
        void hideLoading();
        void onSendSuccess();
        void onSendFailed();
    }

    abstract class SmsPresenter extends BasePresenter<SmsModel, SmsView> {
        public abstract void sendCode(Map<String, String> params);
    }
}
