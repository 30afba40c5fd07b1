/*
 * Declares the logout contract: a model whose requestLogout returns an Observable of an APIResult
 * carrying a LogoutBean, a view with success and failure callbacks, and an abstract presenter
 * bound to both through BasePresenter's type parameters.
 */
package com.ixtetix.insurance.contract.account;

import com.ixtetix.insurance.model.bean.login.LogoutBean;
import com.ixtetix.sdk.base.BaseModel;
import com.ixtetix.sdk.base.BasePresenter;
import com.ixtetix.sdk.base.BaseSimpleView;
import com.ixtetix.sdk.helper.base.APIResult;

import io.reactivex.Observable;

import java.util.Map;

public interface LogoutContract {
    interface LogoutModel extends BaseModel {
        Observable<APIResult<LogoutBean>> requestLogout(Map<String, String> params);
    }

    interface LogoutView extends BaseSimpleView {
        void onLogoutSuccess();
        void onLogoutFailed();
    }

    abstract class LogoutPresenter extends BasePresenter<LogoutModel, LogoutView> {
        public abstract void logout(Map<String, String> params);
    }
}
