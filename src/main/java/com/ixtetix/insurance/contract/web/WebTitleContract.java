/*
 * A web page contract whose view can also show a page title and whose presenter, built on
 * ImagePresenter, loads that title from a URL.
 */
package com.ixtetix.insurance.contract.web;

import com.ixtetix.insurance.presenter.image.ImagePresenter;

public interface WebTitleContract {
    interface WebTitleModel extends WebContract.WebPageModel{

    }
    interface WebTitleView  extends WebContract.WebPageView{
        void showPageTitle(String title);

    }
    abstract class WebTitlePresenter extends ImagePresenter<WebTitleModel,WebTitleView> {
        public abstract void loadTitle(String url);
    }
}
