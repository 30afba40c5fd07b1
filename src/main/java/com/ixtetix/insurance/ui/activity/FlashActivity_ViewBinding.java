/*
 * Binds FlashActivity's annotated view fields by looking up each id under a root view, and
 * forwards clicks on the fl_la view to the activity's onClick. unbind reverses the work, nulling
 * the fields and detaching the listener, and may run only once.
 */
package com.ixtetix.insurance.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtetix.insurance.R;

import pl.droidsonroids.gif.GifImageView;

public class FlashActivity_ViewBinding implements Unbinder {
    private FlashActivity target;

    private View flAdView;

    @UiThread
    public FlashActivity_ViewBinding(FlashActivity target) {
        // Without an explicit root, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FlashActivity_ViewBinding(final FlashActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, with the
        // quoted text naming the field in the message.
        target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'gifImageView'", GifImageView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", RelativeLayout.class);
        target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_la, "field 'flAd' and method 'onClick'");
        target.flAd = Utils.castView(view, R.id.fl_la, "field 'flAd'", LinearLayout.class);
        // Kept so unbind can remove the click listener later.
        flAdView = view;
        // The debouncing listener filters rapid repeat clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FlashActivity target = this.target;
        // A second unbind fails here because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAd = null;
        target.gifImageView = null;
        target.llBottom = null;
        target.tvSkip = null;
        target.flAd = null;
        target.tvCountDown = null;

        flAdView.setOnClickListener(null);
        flAdView = null;

    }
}
