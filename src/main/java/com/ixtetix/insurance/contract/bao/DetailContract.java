/*
 * Declares the article detail contract on top of the web page contract, so a detail model and view
 * also satisfy WebPageModel and WebPageView. The presenter builds on ImagePresenter and offers two
 * entry points, one taking a URL and one taking request parameters, while fetchDetail returns a
 * BaoDetailBean inside APIResult.
 */
package com.ixtetix.insurance.contract.bao;

import com.ixtetix.insurance.contract.web.WebContract;
import com.ixtetix.insurance.model.bean.BaoDetailBean;
import com.ixtetix.insurance.presenter.image.ImagePresenter;
import com.ixtetix.sdk.helper.base.APIResult;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 保险文章详情
 */
public interface DetailContract {
    interface DetailModel extends WebContract.WebPageModel {
        Observable<APIResult<BaoDetailBean>> fetchDetail(Map<String, String> params);
    }

    interface DetailView extends WebContract.WebPageView {
        void showDetail(BaoDetailBean bean);
        void showError(String message);
        void hideDetailLoading();
    }

    abstract class DetailPresenter extends ImagePresenter<DetailModel, DetailView> {

        public abstract void loadDetail(String url);
        public abstract void requestDetail(Map<String,String> map);
    }
}
