/*
 * Supplies the SMS contract's model: requestCode sends the given parameter map to ContentApi's
 * code-request endpoint on the app server and returns the call as an Observable with RxHelper's
 * shared scheduler transformer applied.
 */
package com.ixtetix.insurance.model.account;

import com.ixtetix.insurance.contract.account.SmsContract;
import com.ixtetix.sdk.base.BaseModel;
import com.ixtetix.sdk.helper.RetrofitHelper;
import com.ixtetix.sdk.helper.RxHelper;
import com.ixtetix.sdk.helper.base.APIResult;
import com.ixtetix.insurance.api.ContentApi;

import io.reactivex.Observable;

import java.util.Map;

public class AccountActionModel implements SmsContract.SmsModel {

    /**
     * Static factory returning a new instance; the class keeps no fields.
     */
    public static AccountActionModel newInstance() {
        return new AccountActionModel();
    }

    @Override
    public Observable<APIResult> requestCode(Map<String, String> params) {
        return RetrofitHelper.createApi(ContentApi.class, "https://www.app-host.example/app/dab/")
                .requestCode(params)
                .compose(RxHelper.applySchedulers());
    }
}
