/*
 * Opens MainActivity, whose Home tab is present right after setup, and drives its HomeFragment's
 * WebView by calling the WebViewClient and WebChromeClient callbacks straight through
 * ShadowWebView, since no page is really loaded. The tests cover the loading dialog and call
 * button, the call confirmation with its permission paths, link interception, the error view that
 * takes the WebView's place, pictures saved through the JavaScript bridge, and long presses.
 */
package com.ixtetix.insurance.ui.fragment.home.child;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtetix.insurance.AppStartTest;
import com.ixtetix.insurance.R;
import com.ixtetix.insurance.ServerRule;
import com.ixtetix.insurance.ui.activity.MainActivity;
import com.ixtetix.insurance.ui.activity.webView.WebViewLoadActivity;
import com.ixtetix.insurance.ui.fragment.home.HomeRootFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Proxy;

import static com.ixtetix.insurance.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Home tab: page, call button and dialog, links, error view and saved pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    @Rule
    public ServerRule api = new ServerRule();
    private MainActivity main;
    private HomeFragment home;
    private WebView web;

    @Before
    public void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = main.findFragment(HomeRootFragment.class).findChildFragment(HomeFragment.class);
        web = home.nswvDetailContent;
    }

    @Test
    public void pageLoadsWithDialogUntilDoneThenCallButtonShows() {
        // The Home page URL is fixed and does not use the test server's address.
        assertEquals("https://m.insurance-site.example/baoxian/index.html", shadowOf(web).getLastLoadedUrl());
        Dialog loading = ShadowDialog.getLatestDialog();
        // Progress 60 keeps the loading dialog up and the call button hidden; 100 dismisses the
        // dialog and shows the button.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertTrue(loading.isShowing());
        assertEquals(View.GONE, home.telImg.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(loading.isShowing());
        assertEquals(View.VISIBLE, home.telImg.getVisibility());
    }

    @Test
    public void callButtonAsksThenCallsOrRecordsRefusal() throws Exception {
        // The click shows the confirm dialog with the number and records "code=03" before any
        // choice is made.
        home.telImg.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("立即拨打电话，咨询保险顾问", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("4000-123-4567", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("code=03", AppStartTest.lastCode());

        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppStartTest.idle();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The permission result is handed to the activity by hand with PERMISSION_DENIED; the
        // refusal records "code=07".
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("code=07", AppStartTest.lastCode());

        // With CALL_PHONE granted, confirming starts an ACTION_CALL intent for the tel: URI and
        // records "code=08".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.telImg.performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppStartTest.idle();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000-123-4567", call.getDataString());
        assertEquals("code=08", AppStartTest.lastCode());
    }

    @Test
    public void linksOpenWebPageScreenOnlyAfterFirstPage() {
        String link = "https://m.insurance-site.example/baoxian/product.html";
        // Before the first page has finished, a link is swallowed, returning true but starting
        // nothing; after onPageFinished the same link opens WebViewLoadActivity with the title
        // "产品详情".
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://m.insurance-site.example/baoxian/index.html");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewLoadActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(link, page.getStringExtra("arg_key_web_view_load_url"));
        assertEquals("产品详情", page.getStringExtra("arg_key_web_view_load_title"));
    }

    @Test
    public void loadErrorOr404TitlePutsErrorViewInPlaceOfPage() {
        ViewGroup container = (ViewGroup) web.getParent();
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "首页");
        // Every method of the proxy answers false, so isForMainFrame() reads false and the error
        // counts as one for a sub-resource.
        WebResourceRequest picture = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false); // not the main frame
        shadowOf(web).getWebViewClient().onReceivedError(web, picture, null);
        // An error that is not for the main frame leaves the WebView in place.
        assertEquals(web, container.getChildAt(0));
        // A title of "404 Not Found" replaces the WebView with the error text as the container's
        // only child.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "404 Not Found");
        assertEquals(1, container.getChildCount());
        assertEquals("网络异常，页面加载失败", ((TextView) container.getChildAt(0)).getText().toString());

        // A fresh activity is used because the first container already shows the error view; here
        // the older onReceivedError overload with an error code and message replaces the page as
        // well.
        home = Robolectric.buildActivity(MainActivity.class).setup().get().findFragment(HomeRootFragment.class).findChildFragment(HomeFragment.class);
        container = (ViewGroup) home.nswvDetailContent.getParent();
        shadowOf(home.nswvDetailContent).getWebViewClient().onReceivedError(home.nswvDetailContent, -2, "net::ERR_NAME_NOT_RESOLVED", "https://m.insurance-site.example/");
        assertFalse(container.getChildAt(0) instanceof WebView);
    }

    @Test
    public void tappedImageIsDownloadedAndSavedToGallery() throws Exception {
        // The bridge is fetched under the name it was registered with; openImage downloads from
        // the server and saves under the public Pictures folder, reporting by toast on another
        // thread.
        HomeFragment.ImageInterface bridge = (HomeFragment.ImageInterface) shadowOf(web).getJavascriptInterface("imagelistner");
        bridge.openImage(api.server.baseUrl() + "img/placeholder.png");
        await(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // A folder where the picture would go makes the next save of it fail.
        File saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()[0];
        // delete() must succeed before mkdir() runs, since && stops at the first false.
        assertTrue(saved.delete() && saved.mkdir());
        bridge.openImage(api.server.baseUrl() + "img/placeholder.png");
        await(() -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void longPressOnImageHandsHitResultToPresenter() {
        Dialog loading = ShadowDialog.getLatestDialog();
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://m.insurance-site.example/a.png"));
        // The long press on an image hit is consumed, and the loading dialog shown when the page
        // started is no longer showing.
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        assertFalse(loading.isShowing());
    }
}
