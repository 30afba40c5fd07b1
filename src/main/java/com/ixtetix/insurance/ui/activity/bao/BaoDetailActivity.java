/*
 * Shows one article from a list row. BaseMVPCompatActivity runs readArguments before the presenter
 * and views exist, so the row and title are in place when the base's initView calls getPageTitle
 * and loadWebPage. The page loads in the web view while the presenter fetches the detail; a
 * successful fetch replaces the title.
 */
package com.ixtetix.insurance.ui.activity.bao;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.ixtetix.insurance.constant.AppConstants;
import com.ixtetix.insurance.contract.bao.DetailContract;
import com.ixtetix.insurance.model.bean.BaoDetailBean;
import com.ixtetix.insurance.model.bean.ItemBao;
import com.ixtetix.insurance.presenter.bao.BaoDetailPresenter;
import com.ixtetix.insurance.ui.activity.webView.BaseWebViewLoadActivity;
import com.ixtetix.sdk.base.BasePresenter;

import java.util.Map;
import java.util.TreeMap;

/**
 * 保险文章详情: loads the article's page and fetches its detail from the server.
 */
public class BaoDetailActivity extends BaseWebViewLoadActivity<DetailContract.DetailPresenter, DetailContract.DetailModel> implements DetailContract.DetailView {

    /**
     * Filled from the Intent before initView, which uses it; a missing extra leaves it null and
     * loadWebPage then fails.
     */
    private ItemBao item;
    private String title;

    @NonNull
    @Override
    public BasePresenter initPresenter() {
        // Called once per onCreate by the base class, which attaches the presenter to this view.
        return BaoDetailPresenter.newInstance();
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // The row is passed under argId as a Serializable ItemBao, not as a bare id.
        item = (ItemBao) getIntent().getSerializableExtra(AppConstants.argId);
        title = getIntent().getStringExtra(AppConstants.argTitle);
    }

    @Override
    protected void loadWebPage() {
        // Hidden first so that a retry from the error view clears the overlay before reloading.
        flNetView.setVisibility(View.GONE);
        // The page itself comes from the row's url, not from the detail response.
        nswvDetailContent.loadUrl(item.getUrl());
        Map<String, String> params = new TreeMap<>();
        params.put("id", item.getId());
        // Each call, including each retry, sends a new detail request.
        presenter.requestDetail(params);
    }

    @Override
    protected String getPageTitle() {
        return title;
    }

    @Override
    protected void onShareClick() {
        // The shared text is the title, one space, then the row's share field, e.g. "Title" and
        // "abc" give "Title abc".
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, title + " " + item.getShare());
        startActivity(Intent.createChooser(intent, "分享"));
    }

    @Override
    public void showDetail(BaoDetailBean bean) {
        // Only the title from the detail is used; the content and url are not shown here.
        showTitle(bean.getTitle());
    }

    @Override
    public void showError(String message) {
        // A failed detail request shows the network overlay over the page, and tapping it retries
        // through loadWebPage.
        flNetView.setVisibility(View.VISIBLE);
        showMessage(message);
    }

    @Override
    public void hideDetailLoading() {
        hideLoading();
    }
}
