package com.ixtetix.sdk.base.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ixtetix.sdk.base.BaseModel;
import com.ixtetix.sdk.base.BasePresenter;
import com.ixtetix.sdk.utils.ToastUtils2;

/**
 * An activity driven by a presenter: reads its arguments, creates and attaches the presenter
 * before the views are set up, and detaches it on destroy.
 */
public abstract class BaseMVPCompatActivity<P extends BasePresenter, M extends BaseModel> extends BaseCompatActivity {
    protected P presenter;
    private ProgressDialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so only the intent is there yet, no views.
        readArguments();
        presenter = (P) initPresenter();
        // The presenter is attached before the layout exists, so initData and initView can call
        // it, but it must not touch views yet.
        presenter.attachMV(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // super unbinds the views first, so the presenter's onDestroy runs with the views already
        // cleared.
        super.onDestroy();
        presenter.detachMV();
    }

    @NonNull
    public abstract BasePresenter initPresenter();

    /**
     * Runs first in onCreate, so the presenter and the views can use what it reads.
     */
    protected void readArguments() {
    }

    public void showLoading() {
        // Created on first use, then reused.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Hiding before any show does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showMessage(String message) {
        ToastUtils2.showToast(message);
    }

    public void showNetworkError() {
        ToastUtils2.showToast("网络连接错误");
    }
}
