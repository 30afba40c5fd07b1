package com.ixtetix.sdk.widgets.bottomNavigation;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

/**
 * The app's bottom navigation bar; BottomNavigationViewHelper sets its item mode.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    /**
     * Both constructors are kept so the bar can be built in code and inflated from layouts.
     */
    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
