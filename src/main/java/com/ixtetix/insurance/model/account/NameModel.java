/*
 * Supplies the settings contract's model: requestSubmit sends the given parameter map to UserApi's
 * submit endpoint on the app server and returns the untyped APIResult as an Observable with
 * RxHelper's scheduler transformer applied.
 */
package com.ixtetix.insurance.model.account;

import com.ixtetix.insurance.api.UserApi;
import com.ixtetix.insurance.contract.account.SettingsContract;
import com.ixtetix.sdk.base.BaseModel;
import com.ixtetix.sdk.helper.RetrofitHelper;
import com.ixtetix.sdk.helper.RxHelper;
import com.ixtetix.sdk.helper.base.APIResult;

import io.reactivex.Observable;

import java.util.Map;

public class NameModel implements SettingsContract.SettingsModel {

    /**
     * Static factory returning a new instance.
     */
    public static NameModel newInstance() {
        return new NameModel();
    }

    @Override
    public Observable<APIResult> requestSubmit(Map<String, String> params) {
        return RetrofitHelper.createApi(UserApi.class, "https://www.app-host.example/app/dab/")
                .submit(params)
                .compose(RxHelper.applySchedulers());
    }
}
