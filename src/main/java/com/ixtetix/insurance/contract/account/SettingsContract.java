/*
 * Declares the settings submit contract: a model whose request returns an Observable, a view with
 * loading and submit-result callbacks, and an abstract presenter typed on both through
 * BasePresenter.
 */
package com.ixtetix.insurance.contract.account;

import com.ixtetix.sdk.base.BaseModel;
import com.ixtetix.sdk.base.BasePresenter;
import com.ixtetix.sdk.base.BaseView;
import com.ixtetix.sdk.helper.base.APIResult;

import io.reactivex.Observable;

import java.util.Map;

public interface SettingsContract {
    interface SettingsModel extends BaseModel {
        /**
         * The APIResult is raw, so callers get no typed body from this request.
         */
        Observable<APIResult> requestSubmit(Map<String, String> params);
    }


    interface SettingsView extends BaseView {
        void showLoading();
        void hideLoading();
        void onSubmitSuccess();
        void onSubmitFailed();
    }


    abstract class SettingsPresenter extends BasePresenter<SettingsModel, SettingsView> {
        public abstract void submit(Map<String, String> params);
    }
}
