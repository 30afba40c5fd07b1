package com.ixtetix.sdk.base;

/**
 * What every screen a presenter drives can show besides its own contract's callbacks.
 */
public interface BaseView {
    void showMessage(String message);

    void showNetworkError();
}
