package com.ixtetix.sdk.base;

import com.ixtetix.sdk.rxbus.RxManager;

/**
 * Holds a presenter's model and view between attach and detach, and the subscriptions it starts,
 * which detach disposes of.
 */
public abstract class BasePresenter<M, V> {
    protected M mModel;
    protected V mView;
    protected RxManager mRxManager = new RxManager();

    public abstract M getModel();

    public abstract void onDestroy();

    public void attachMV(V view) {
        // A new model comes from getModel on each attach.
        mModel = getModel();
        mView = view;
    }

    public void detachMV() {
        // onDestroy runs while the view and model are still set. Subscriptions are disposed next,
        // and the references cleared last.
        onDestroy();
        mRxManager.unSubscribe();
        // After detach the view is null; a late callback must not reach it.
        mView = null;
        mModel = null;
    }
}
