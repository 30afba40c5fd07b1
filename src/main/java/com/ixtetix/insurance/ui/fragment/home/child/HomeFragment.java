/*
 * Shows a remote page in a WebView, with a call button, taps on page images sent to the presenter,
 * and an error view that replaces the page on failure. initView prepares the error view, shows a
 * loading dialog, applies settings, installs the WebView callbacks and then loads the page, an
 * order the error handling relies on. Until the first page finishes, every link tap is dropped;
 * afterwards each one opens WebViewLoadActivity instead of navigating here. Reaching full progress
 * hides the dialog and shows the phone image, and call dialog results arrive through
 * onPermissionResult.
 */
package com.ixtetix.insurance.ui.fragment.home.child;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.blankj.utilcode.util.PhoneUtils;
import com.ixtetix.insurance.R;
import com.ixtetix.insurance.constant.AppConstants;
import com.ixtetix.insurance.contract.web.WebTitleContract;
import com.ixtetix.insurance.presenter.image.ImageSavePresenter;
import com.ixtetix.insurance.ui.activity.webView.WebViewLoadActivity;
import com.ixtetix.sdk.base.BasePresenter;
import com.ixtetix.sdk.base.fragment.BaseMVPCompatFragment;
import com.ixtetix.sdk.utils.AppUtils2;
import com.ixtetix.sdk.utils.CommonUtils;
import com.ixtetix.sdk.utils.FileUtils;
import com.ixtetix.sdk.utils.LogUtils;
import com.ixtetix.sdk.utils.NetworkUtils;
import com.ixtetix.sdk.widgets.dialog.CallDialog;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment extends BaseMVPCompatFragment<WebTitleContract.WebTitlePresenter, WebTitleContract.WebTitleModel> implements CallDialog.OnResultListener, WebTitleContract.WebTitleView {



    Unbinder unbinder;
    @BindView(R.id.nswv_webView)WebView nswvDetailContent;
    @BindView(R.id.fab_call)FloatingActionButton fabButton;
    @BindView(R.id.tel_img)CircleImageView telImg;
    @BindView(R.id.fl_net_view)FrameLayout flNetView;
    @BindView(R.id.v_network_error)View vNetworkError;
    CallDialog callDialog;
    /**
     * Set by onPageFinished and never cleared; it decides whether intercepted links open a new
     * screen.
     */
    private boolean pageLoaded = false;
    /**
     * Request code handed to CallDialog and matched in onPermissionResult.
     */
    private static final int REQUEST_CALL_PERMISSION = 1;
    /**
     * The WebView's parent, captured in setupWebView; showErrorView swaps its content, so it must
     * run after setupWebView.
     */
    private FrameLayout netViewContainer;
    /**
     * Inflated once by ensureErrorView and reused each time the page fails.
     */
    private View errorView;
    private int touchX, touchY;//存放触摸点坐标(相对于webView)

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public BasePresenter createPresenter() {
        return ImageSavePresenter.newInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public void onRelease() {
        super.onRelease();
    }

    /**
     * ensureErrorView runs first so the error callbacks have a view to show, and settings are
     * applied before loadUrl so the first request uses them.
     */
    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {

        ensureErrorView();

        showLoadingDialog("加载中...");
        configWebSettings(nswvDetailContent.getSettings());
        setupWebView();
        nswvDetailContent.loadUrl("https://m.insurance-site.example/baoxian/index.html");

        // The dialog gets this fragment as its result listener along with REQUEST_CALL_PERMISSION,
        // so its outcome comes back through onPermissionResult.
        callDialog = new CallDialog(getContext(), "立即拨打电话，咨询保险顾问", "4000-123-4567", REQUEST_CALL_PERMISSION, this);

        telImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDialog.show();
                // Code "03" is written every time the dialog opens, whether or not a call follows.
                FileUtils.writeCache(mActivity, CommonUtils.buildRequestBody("03"));
            }
        });

        vNetworkError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    @Override
    public void onPermissionResult(int requestCode, boolean isOk) {

        // Granted places the call and writes "08", denied writes "07"; other request codes are
        // ignored.
        if (requestCode == REQUEST_CALL_PERMISSION && isOk) {
            PhoneUtils.call("4000-123-4567");
            FileUtils.writeCache(mActivity, CommonUtils.buildRequestBody("08"));
        } else if (requestCode == REQUEST_CALL_PERMISSION && !isOk) {
            FileUtils.writeCache(mActivity, CommonUtils.buildRequestBody("07"));
        }

    }

    protected void setupWebView() {
        // The name "imagelistner" must match the window object the injected script calls.
        nswvDetailContent.addJavascriptInterface(new ImageInterface(getContext()), "imagelistner");
        nswvDetailContent.setWebViewClient(new WebViewClient() {
            // Always returns true, so the WebView never follows a link itself; after the first
            // page has finished the URL opens in WebViewLoadActivity with a fixed title, and
            // before that it is dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (pageLoaded) {
                    Bundle bundle = new Bundle();
                    bundle.putString(AppConstants.argWebViewTitle, "产品详情");
                    bundle.putString(AppConstants.argWebViewUrl, url);
                    startActivity(WebViewLoadActivity.class, bundle);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only the page itself failing replaces it; a failed image, script or style does not.
                if (request.isForMainFrame()) showErrorView();
            }

            // Older-API error callback: logs the code and description, then shows the error view
            // for every error it reports.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.info("onReceivedError: ------->errorCode" + errorCode + ":" + description);
                showErrorView();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // JavaScript is enabled again at each page start and finish; the injected image
                // script needs it on.
                webView.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(webView, s);
                pageLoaded = true;
                // Injected after every finished page because each load brings a fresh DOM without
                // the onclick handlers.
                addImageClickListener(webView);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                view.getSettings().setJavaScriptEnabled(true);

                super.onPageStarted(view, url, favicon);
            }

            // Run on each finished page, so a tap on an image hands its address to openImage.
            protected void addImageClickListener(WebView view) {
                view.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "    objs[i].onclick=function()  " +
                        "    {  " +
                        "        window.imagelistner.openImage(this.src);  " +
                        "    }  " +
                        "}" +
                        "})()");
            }
        });

        nswvDetailContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any progress below 100 hides the phone image, so it shows only once a page has
                // fully loaded, when the loading dialog also closes.
                if (newProgress == 100) {
                    hideLoadingDialog();
                    telImg.setVisibility(View.VISIBLE);
                } else {
                    telImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                LogUtils.info("onReceivedTitle:title ------>" + title);

                // A page title containing "404" counts as a failed load, for example a server page
                // titled "404 Not Found".
                if (title.contains("404")) {
                    showErrorView();
                }
            }
        });

        nswvDetailContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit test describes what was under the long press, such as an image, and the
                // presenter decides what to do with it; returning true consumes the press whenever
                // a result exists.
                final WebView.HitTestResult htr = ((WebView) v).getHitTestResult();
                presenter.onLongPress(htr);
                return htr != null;
            }
        });

        // The cast requires the layout to place the WebView directly inside a FrameLayout.
        netViewContainer = (FrameLayout) nswvDetailContent.getParent();
        nswvDetailContent.setOnTouchListener(touchListener);
    }

    /**
     * Records each touch point and returns false so the WebView still handles the event.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            touchX = (int) event.getX();
            touchY = (int) event.getY();
            return false;
        }
    };

    protected void configWebSettings(WebSettings webSettings) {
        //重新文本的布局
        webSettings.setLoadWithOverviewMode(true);
        //是否保存表单数据
        webSettings.setSaveFormData(true);
        //是否支持缩放控制
        webSettings.setSupportZoom(true);
        webSettings.setAppCacheEnabled(true);
        //页面缩放算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //阻塞图片加载
        webSettings.setBlockNetworkImage(false);//图片加载问题请尝试该方法
        //支持DOM存储
        webSettings.setDomStorageEnabled(true);
        //支持数据库存储
        webSettings.setDatabaseEnabled(true);
        //支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //支持javaScript对window interface
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Online, pages load normally; offline, they come only from the cache, and the mode is
        // chosen once, when settings are applied.
        if (NetworkUtils.isConnected(mActivity)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
    }

    /**
     * Bridge object exposed to page scripts under the name given in setupWebView.
     */
    public class ImageInterface {
        private Context context;
        public ImageInterface(Context context) {
            this.context = context;
        }
        @JavascriptInterface//sdk17版本以上加上注解
        public void openImage(final String img) {
            // Page scripts call openImage on a WebView background thread, so the work is posted to
            // the UI thread before the presenter opens the image address.
            AppUtils2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.openUrl(mActivity, img);
                }
            });
        }
    }

    /**
     * Clearing the container also removes the WebView and any earlier copy of errorView, so
     * repeated calls re-add the same view without it having two parents; it goes in at index 0,
     * filling the container.
     */
    protected void showErrorView() {
        netViewContainer.removeAllViews();
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        netViewContainer.addView(errorView, 0, mLayoutParams);
    }

    @Override
    public void showLoading() {
        showLoadingDialog("加载中...");
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void close() {
        // Called through the view contract; steps the WebView back one page in its history.
        nswvDetailContent.goBack();
    }

    @Override
    public boolean canGoBack() {
        return nswvDetailContent.canGoBack();
    }

    @Override
    public void showTitle(String title) {
        mActivity.setTitle(title);
    }

    @Override
    public void showPageTitle(String url) {
        // Loads the given URL into the WebView.
        nswvDetailContent.loadUrl(url);
    }

    @Override
    public void showNetworkError() {
        showErrorView();
    }

    /**
     * Inflates the error layout only on the first call, without a parent.
     */
    private void ensureErrorView() {
        if (errorView == null) {
            errorView = View.inflate(mActivity, R.layout.webview_net_error, null);
        }
    }
}
