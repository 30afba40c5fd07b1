/*
 * Loads a detail record through BaoDetailModel and hands its data to the view, or shows an error
 * message passed in by the caller. requestDetail fetches only when the "id" parameter is not "1".
 * A successful fetch sends the result's data to showDetail; a failure shows a fixed message
 * followed by showLoading. loadDetail needs no model: a null message hides the detail loading
 * view, and anything else is shown as an error.
 */
package com.ixtetix.insurance.presenter.bao;

import com.ixtetix.insurance.contract.bao.DetailContract;
import com.ixtetix.insurance.model.detail.BaoDetailModel;
import com.ixtetix.insurance.model.bean.BaoDetailBean;
import com.ixtetix.sdk.helper.base.APIResult;

import io.reactivex.functions.Consumer;

import java.util.Map;

public class BaoDetailPresenter extends DetailContract.DetailPresenter {

    @Override
    public DetailContract.DetailModel getModel() {
        return BaoDetailModel.newInstance();
    }

    public static BaoDetailPresenter newInstance() {
        return new BaoDetailPresenter();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void requestDetail(Map<String, String> params) {
        if (mModel == null) {
            return;
        }
        // An "id" of "1" never reaches the model; it only hides the detail's loading view. A map
        // without "id" throws a NullPointerException here.
        if (params.get("id").equals("1")) {
            mView.hideDetailLoading();
        } else {
            mRxManager.register(mModel.fetchDetail(params).subscribe(new Consumer<APIResult<BaoDetailBean>>() {
                @Override
                public void accept(APIResult<BaoDetailBean> value) throws Exception {

                    if (mView == null) {
                        return;
                    }

                    mView.showDetail(value.getData());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                    if (mView == null) {
                        return;
                    }
                    // On a failed fetch the view shows a fixed message and then its loading state,
                    // not an empty detail.
                    mView.showMessage("网络异常");
                    mView.showLoading();
                }
            }));
        }
    }

    @Override
    public void loadDetail(String msg) {

        if (mView == null) {
            return;
        }
        // A null msg means there is nothing to report, so only the loading view is hidden.
        if (msg == null){
            mView.hideDetailLoading();
        } else {
            // If showError throws, the loading view is shown and the stack trace printed, and the
            // exception does not escape.
            try {
                mView.showError(msg);
            }catch (Exception e){
                mView.showLoading();
                e.printStackTrace();
            }

        }

    }

}
