/*
 * Declares the base contract for pages that load an H5 URL in an Android WebView; the detail and
 * title contracts extend its model and view. The presenter is generic over any WebPageModel and
 * WebPageView, so subclasses can bind narrower types.
 */
package com.ixtetix.insurance.contract.web;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.ixtetix.sdk.base.BaseModel;
import com.ixtetix.sdk.base.BasePresenter;
import com.ixtetix.sdk.base.BaseView;

/**
 * 加载 H5 链接
 */
public interface WebContract {

    /**
     * Declares no methods of its own beyond BaseModel.
     */
    interface WebPageModel extends BaseModel {


    }
    interface WebPageView extends BaseView {
        void showLoading();
        void hideLoading();
        void close();
        boolean canGoBack();
        void showTitle(String title);
    }

    abstract class WebPagePresenter <M extends WebPageModel, V extends WebPageView> extends BasePresenter<M, V> {

        public abstract void loadUrl(String url);
        public abstract void openUrl(FragmentActivity activity, String url);
        public abstract void onLongPress(WebView.HitTestResult hitTestResult);
    }
}
