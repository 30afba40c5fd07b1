/*
 * Exercises the article detail and the plain web page screens under Robolectric, with ServerRule
 * serving the detail data. The detail screen is opened with an ItemBao whose page and share URLs
 * point at the server; the tests check the title shown first, the URL handed to the WebView, the
 * title that replaces it after the fetch, and the text of the share intent. A second case stops
 * the server first to reach the error toast, and the web page screen is driven only by string
 * extras.
 */
package com.ixtetix.insurance.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtetix.insurance.R;
import com.ixtetix.insurance.ServerRule;
import com.ixtetix.insurance.constant.AppConstants;
import com.ixtetix.insurance.model.bean.ItemBao;
import com.ixtetix.insurance.ui.activity.bao.BaoDetailActivity;
import com.ixtetix.insurance.ui.activity.webView.WebViewLoadActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ixtetix.insurance.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
/**
 * The two page screens: the article detail and the web page opened from Home.
 */
public class PageScreensTest {
    /**
     * Starts a fresh server before each test and stops it afterwards, so stopping it inside a test
     * affects only that test.
     */
    @Rule
    public ServerRule api = new ServerRule();

    /**
     * The ItemBao goes in as the argId extra and the literal title "文章" as argTitle; setup() runs
     * the activity up to resumed, so its detail request is already under way when this returns.
     */
    private BaoDetailActivity open() {
        ItemBao item = new ItemBao();
        item.setId("102");
        item.setUrl(api.server.baseUrl() + "article/102.html");
        item.setShare(api.server.baseUrl() + "share/102");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoDetailActivity.class)
                .putExtra(AppConstants.argId, item).putExtra(AppConstants.argTitle, "文章");
        return Robolectric.buildActivity(BaoDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTitleLoadsPageAndShowsFetchedDetail() throws Exception {
        BaoDetailActivity detail = open();
        final TextView title = detail.findViewById(R.id.tv_detail_title);
        assertEquals("文章", title.getText().toString());
        // ShadowWebView records the last loadUrl call without fetching anything, so this checks
        // only the URL the screen asked for.
        assertEquals(api.server.baseUrl() + "article/102.html", shadowOf((WebView) detail.findViewById(R.id.nswv_detail_content)).getLastLoadedUrl());
        // The intent's title is replaced once the fetched detail arrives on another thread, hence
        // the wait; the detail served for id 102 is titled "先买哪种保险".
        await(() -> title.getText().toString().equals("先买哪种保险"));

        detail.findViewById(R.id.share_img_btn).performClick();
        // The share button starts a chooser whose real share intent sits under EXTRA_INTENT.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The text joins the title from the intent, not the fetched one, a space and the share
        // URL: "文章 " + baseUrl + "share/102".
        assertEquals("文章 " + api.server.baseUrl() + "share/102", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void failedFetchShowsNetworkError() throws Exception {
        // With the server stopped before the screen opens, the detail request fails and the screen
        // shows a network error toast, which arrives asynchronously.
        api.server.stop();
        open();
        await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void webPageScreenShowsTitleLoadsUrlAndHidesShare() {
        // No request is made for this URL, since the shadow WebView only records it.
        String url = "https://m.insurance-site.example/baoxian/product.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewLoadActivity.class)
                .putExtra("arg_key_web_view_load_title", "产品详情").putExtra("arg_key_web_view_load_url", url);
        WebViewLoadActivity page = Robolectric.buildActivity(WebViewLoadActivity.class, intent).setup().get();
        assertEquals("产品详情", ((TextView) page.findViewById(R.id.tv_detail_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.nswv_detail_content)).getLastLoadedUrl());
        // This screen hides the share button that the article detail screen shows.
        assertEquals(View.GONE, page.findViewById(R.id.share_img_btn).getVisibility());
    }
}
