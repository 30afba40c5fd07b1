/*
 * Supplies the recommend contract's model: getTags returns two fixed tab labels, and
 * fetchRecommend requests ContentApi's item list with the given parameters, returning the
 * BaoItemBean result as an Observable with RxHelper's scheduler transformer applied.
 */
package com.ixtetix.insurance.model.item;

import com.ixtetix.insurance.api.ContentApi;
import com.ixtetix.insurance.contract.bao.RecommendContract;
import com.ixtetix.insurance.model.bean.BaoItemBean;
import com.ixtetix.sdk.base.BaseModel;
import com.ixtetix.sdk.helper.RetrofitHelper;
import com.ixtetix.sdk.helper.RxHelper;
import com.ixtetix.sdk.helper.base.APIResult;

import io.reactivex.Observable;

import java.util.Map;

public class BaoItemTabModel implements RecommendContract.RecommendModel {

    public static BaoItemTabModel newInstance() {
        return new BaoItemTabModel();
    }
    @Override
    public String[] getTags() {
        // A new array is built on each call, so a caller may change its copy without affecting
        // later calls.
        return new String[]{"小白助手", "产品测评"};
    }

    @Override
    public Observable<APIResult<BaoItemBean>> fetchRecommend(Map<String, String> params) {
        return RetrofitHelper.createApi(ContentApi.class, "https://www.app-host.example/app/dab/")
                .getItemList(params)
                .compose(RxHelper.applySchedulers());
    }
}
