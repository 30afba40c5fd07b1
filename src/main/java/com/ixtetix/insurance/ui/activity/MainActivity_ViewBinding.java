/*
 * Binds MainActivity's view fields through ButterKnife. The constructor looks up each view by id
 * under a root view and stores it into the activity. unbind clears those fields so the activity no
 * longer holds its views after destroy.
 */
package com.ixtetix.insurance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtetix.insurance.R;
import com.ixtetix.sdk.widgets.bottomNavigation.BottomNavigationViewEx;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // With no root given, the window's decor view is used, so ids anywhere in the activity's
        // layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Throws if no view has this id or if it is not of the given class; the quoted field name
        // goes into that error.
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationViewEx.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws instead of running again silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind hit the check above.
        this.target = null;

        target.navigation = null;
        target.container = null;
        target.flContainer = null;
    }
}
