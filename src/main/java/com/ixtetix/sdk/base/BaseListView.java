package com.ixtetix.sdk.base;

import android.os.Bundle;

/**
 * A list screen: it tells whether it is showing, shows messages and opens other screens.
 */
public interface BaseListView {
    boolean isActive();

    void showMessage(String message);

    void startActivity(Class<?> cls, Bundle bundle);
}
