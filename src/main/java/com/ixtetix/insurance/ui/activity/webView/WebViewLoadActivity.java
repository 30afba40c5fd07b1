/*
 * Shows a web page whose address and title arrive in the starting intent's extras. loadWebPage
 * hands the address to the presenter's loadTitle, and the showPageTitle callback hides flNetView
 * and loads the given address into the web view. getPageTitle gives the base class the title.
 */
package com.ixtetix.insurance.ui.activity.webView;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.ixtetix.insurance.constant.AppConstants;
import com.ixtetix.insurance.contract.web.WebTitleContract;
import com.ixtetix.insurance.presenter.image.ImageSavePresenter;
import com.ixtetix.sdk.base.BasePresenter;
import com.ixtetix.sdk.utils.DensityUtils;
import com.ixtetix.sdk.utils.StatusBarUtils;

public class WebViewLoadActivity extends BaseWebViewLoadActivity<WebTitleContract.WebTitlePresenter, WebTitleContract.WebTitleModel> implements WebTitleContract.WebTitleView {

    private String url;
    private String title;


    @Override// MVP
    @NonNull
    public BasePresenter initPresenter() {
        return ImageSavePresenter.newInstance();
    }


    @Override
    protected void readArguments() {
        super.readArguments();
        Bundle extras=getIntent().getExtras();
        // With no extras, url and title stay null and later reach loadTitle and getPageTitle as
        // null.
        if (extras!=null){
            url = extras.getString(AppConstants.argWebViewUrl);
            title = extras.getString(AppConstants.argWebViewTitle);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The base setup runs first, then the app bar's first child gets a fixed height. For
        // example, at 3x density 56dp becomes 168 px, and with a 72 px status bar the height is
        // 240 px.
        super.initView(savedInstanceState);
        // toolbar height: 56dp plus the status bar
        ((AppBarLayout.LayoutParams) appBar.getChildAt(0).getLayoutParams()).height = DensityUtils.dp2px(56.0F) + StatusBarUtils.getStatusBarHeight(context);
        shareBtn.setVisibility(View.GONE);
    }

    @Override
    public void showPageTitle(String url) {
        flNetView.setVisibility(View.GONE);
        nswvDetailContent.loadUrl(url);

    }

    @Override
    protected void loadWebPage() {
        presenter.loadTitle(url);
    }

    @Override
    protected String getPageTitle() {
        return title;
    }


    @Override
    protected void onShareClick() {

    }

}
