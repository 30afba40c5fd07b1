/*
 * Supplies the detail contract's model: fetchDetail sends the parameter map to ContentApi's detail
 * endpoint on the app server and returns the result, wrapping a BaoDetailBean, as an Observable
 * with RxHelper's scheduler transformer applied.
 */
package com.ixtetix.insurance.model.detail;

import com.ixtetix.insurance.contract.bao.DetailContract;
import com.ixtetix.insurance.api.ContentApi;
import com.ixtetix.insurance.model.bean.BaoDetailBean;
import com.ixtetix.sdk.base.BaseModel;
import com.ixtetix.sdk.helper.RetrofitHelper;
import com.ixtetix.sdk.helper.RxHelper;
import com.ixtetix.sdk.helper.base.APIResult;

import io.reactivex.Observable;

import java.util.Map;

public class BaoDetailModel implements DetailContract.DetailModel {

    public static BaoDetailModel newInstance() {
        return new BaoDetailModel();
    }

    @Override
    public Observable<APIResult<BaoDetailBean>> fetchDetail(Map<String, String> params) {
        // Failures of the call reach the subscriber's error path; nothing is caught here.
        return RetrofitHelper.createApi(ContentApi.class, "https://www.app-host.example/app/dab/")
                .getDetail(params)
                .compose(RxHelper.applySchedulers());
    }
}
