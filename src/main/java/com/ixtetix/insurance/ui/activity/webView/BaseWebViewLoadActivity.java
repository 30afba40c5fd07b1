/*
 * Base screen for showing one web page. initView sets up the title bar, the web view and its
 * clients, wires the share and retry clicks, and then calls loadWebPage once. Subclasses supply
 * the page title, how to load the page and what share does. showLoading and hideLoading drive the
 * page progress bar instead of the base dialog.
 */
package com.ixtetix.insurance.ui.activity.webView;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtetix.insurance.R;
import com.ixtetix.sdk.base.BaseModel;
import com.ixtetix.sdk.base.BasePresenter;
import com.ixtetix.sdk.base.activity.BaseMVPCompatActivity;
import com.ixtetix.sdk.widgets.NestedScrollWebView;

/**
 * A page screen: a collapsing title bar over a web view with a progress bar and a network error
 * view. Subclasses say what to load, the title and what share does.
 */
public abstract class BaseWebViewLoadActivity<P extends BasePresenter, M extends BaseModel> extends BaseMVPCompatActivity<P, M> {
    /**
     * initView uses all these views without null checks, so each must be assigned before it runs.
     */
    protected TextView tvDetailTitle;
    protected ImageView ivDetail;
    protected Toolbar toolbar;
    protected CollapsingToolbarLayout collapsingToolbar;
    protected AppBarLayout appBar;
    protected TextView tvDetailcopyright;
    protected NestedScrollWebView nswvDetailContent;
    /**
     * Overlay shown on load errors; loadWebPage is expected to hide it again.
     */
    protected FrameLayout flNetView;
    /**
     * Tapping this view runs loadWebPage again.
     */
    protected View vNetworkError;
    protected ProgressBar pvWeb;
    protected ImageButton shareBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view_load;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The toolbar title is left empty; the visible title is the text view set below.
        initTitleBar(toolbar, "");
        tvDetailTitle.setText(getPageTitle());
        // Pages that need JavaScript do not work without this.
        nswvDetailContent.getSettings().setJavaScriptEnabled(true);
        nswvDetailContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload also fires for failed sub-resources, so one failed image can bring
                // up the error overlay over a page that loaded.
                super.onReceivedError(view, request, error);
                flNetView.setVisibility(View.VISIBLE);
            }
        });
        nswvDetailContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pvWeb.setProgress(newProgress);
                // The bar shows while below 100, e.g. at 40 it is visible at 40%, and it hides at
                // 100.
                pvWeb.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        // One listener serves both views: the share button runs onShareClick, and any other view,
        // here the error view, reloads.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == shareBtn) {
                    onShareClick();
                } else {
                    loadWebPage();
                }
            }
        };
        shareBtn.setOnClickListener(listener);
        vNetworkError.setOnClickListener(listener);
        // The first load runs during onCreate, after all the setup above.
        loadWebPage();
    }

    /**
     * Called at start and on every tap of the error view, so an implementation must be safe to
     * repeat.
     */
    protected abstract void loadWebPage();

    protected abstract String getPageTitle();

    protected abstract void onShareClick();

    /**
     * Uses the page progress bar in place of the base class's dialog.
     */
    @Override
    public void showLoading() {
        pvWeb.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        pvWeb.setVisibility(View.GONE);
    }

    public void close() {
        finish();
    }

    /**
     * Tells whether the web view has history to go back through.
     */
    public boolean canGoBack() {
        return nswvDetailContent.canGoBack();
    }

    /**
     * Replaces the title text set from getPageTitle at start.
     */
    public void showTitle(String title) {
        tvDetailTitle.setText(title);
    }
}
