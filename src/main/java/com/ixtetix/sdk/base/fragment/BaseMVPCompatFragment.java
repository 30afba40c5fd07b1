/*
 * Base fragment whose presenter follows its lifecycle: onCreate gets one from the subclass through
 * createPresenter and attaches this fragment as its view, and onDestroy calls onRelease, which
 * dismisses any loading dialog and detaches the presenter before the superclass finishes.
 * Subclasses and their presenters also get a reusable progress dialog, activity starts with extras
 * and short toasts.
 */
package com.ixtetix.sdk.base.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixtetix.sdk.base.BaseModel;
import com.ixtetix.sdk.base.BasePresenter;
import com.ixtetix.sdk.utils.ToastUtils2;

/**
 * A fragment driven by a presenter, created and attached in onCreate and released in onDestroy.
 */
public abstract class BaseMVPCompatFragment<P extends BasePresenter, M extends BaseModel> extends BaseCompatFragment {
    protected P presenter;
    private ProgressDialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast to P is unchecked and erased, so a presenter of the wrong type fails only where
        // a subclass uses it as P.
        presenter = (P) createPresenter();
        presenter.attachMV(this);
    }

    @Override
    public void onDestroy() {
        onRelease();
        super.onDestroy();
    }

    @NonNull
    public abstract BasePresenter createPresenter();

    /**
     * Lets go of the loading dialog and the presenter.
     */
    public void onRelease() {
        hideLoadingDialog();
        presenter.detachMV();
    }

    public void showLoadingDialog(String message) {
        // One dialog per fragment, created on first use; later calls only change its message.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(mActivity);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(mActivity, cls).putExtras(bundle));
    }

    public void showMessage(String message) {
        ToastUtils2.showToast(message);
    }
}
