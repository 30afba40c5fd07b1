/*
 * Supplies the item contract's model: fetchItems sends the parameter map to ContentApi's item-list
 * endpoint on the app server and returns the result, wrapping a BaoItemBean, as an Observable with
 * RxHelper's scheduler transformer applied.
 */
package com.ixtetix.insurance.model.item;

import com.ixtetix.insurance.api.ContentApi;
import com.ixtetix.insurance.contract.bao.ItemContract;
import com.ixtetix.insurance.model.bean.BaoItemBean;
import com.ixtetix.sdk.base.BaseModel;
import com.ixtetix.sdk.helper.RetrofitHelper;
import com.ixtetix.sdk.helper.RxHelper;
import com.ixtetix.sdk.helper.base.APIResult;

import io.reactivex.Observable;

import java.util.Map;

public class BaoItemModel implements ItemContract.ItemModel {

    public static BaoItemModel newInstance() {
        return new BaoItemModel();
    }

    @Override
    public Observable<APIResult<BaoItemBean>> fetchItems(Map<String, String> params) {
        // The feed and recommend models call this same endpoint; only the params tell the requests
        // apart.
        return RetrofitHelper.createApi(ContentApi.class, "https://www.app-host.example/app/dab/")
                .getItemList(params)
                .compose(RxHelper.applySchedulers());
    }
}
