/*
 * Supplies the logout contract's model: requestLogout passes the parameter map to UserApi's logout
 * endpoint on the app server and returns an Observable of the result, wrapping a LogoutBean, with
 * RxHelper's scheduler transformer applied.
 */
package com.ixtetix.insurance.model.account;

import com.ixtetix.insurance.api.UserApi;
import com.ixtetix.insurance.contract.account.LogoutContract;
import com.ixtetix.insurance.model.bean.login.LogoutBean;
import com.ixtetix.sdk.base.BaseModel;
import com.ixtetix.sdk.helper.RetrofitHelper;
import com.ixtetix.sdk.helper.RxHelper;
import com.ixtetix.sdk.helper.base.APIResult;

import io.reactivex.Observable;

import java.util.Map;

public class LogoutModel implements LogoutContract.LogoutModel{

    public static LogoutModel newInstance() {
        return new LogoutModel();
    }

    @Override
    public Observable<APIResult<LogoutBean>> requestLogout(Map<String, String> params) {
        // Failures of the call reach the subscriber's error path; nothing is caught here.
        return RetrofitHelper.createApi(UserApi.class, "https://www.app-host.example/app/dab/")
                .logout(params)
                .compose(RxHelper.applySchedulers());
    }
}
