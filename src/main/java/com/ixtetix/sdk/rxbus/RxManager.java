package com.ixtetix.sdk.rxbus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Collects a presenter's subscriptions so they can be disposed of together.
 */
public class RxManager {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void register(Disposable disposable) {
        disposables.add(disposable);
    }

    public void unSubscribe() {
        // clear disposes every subscription but leaves the composite open, so register still works
        // afterwards.
        disposables.clear();
    }
}
