/*
 * Fills BaseWebViewLoadActivity's view fields from the views with matching ids in a source view,
 * with no click handlers attached; unbind sets all eleven fields back to null. Each lookup is
 * required, so a layout that lacks any of these ids fails during binding instead of leaving a
 * field null. The binding keeps its target until unbind, which clears that reference first, so a
 * second call throws.
 */
package com.ixtetix.insurance.ui.activity.webView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtetix.insurance.R;
import com.ixtetix.sdk.widgets.NestedScrollWebView;

public class BaseWebViewLoadActivity_ViewBinding implements Unbinder {
  private BaseWebViewLoadActivity target;

  @UiThread
  public BaseWebViewLoadActivity_ViewBinding(BaseWebViewLoadActivity target) {
    // The one-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebViewLoadActivity_ViewBinding(BaseWebViewLoadActivity target, View source) {
    this.target = target;

    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
    target.ivDetail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.tvDetailcopyright = Utils.findRequiredViewAsType(source, R.id.tv_detail_copyright, "field 'tvDetailcopyright'", TextView.class);
    target.nswvDetailContent = Utils.findRequiredViewAsType(source, R.id.nswv_detail_content, "field 'nswvDetailContent'", NestedScrollWebView.class);
    target.flNetView = Utils.findRequiredViewAsType(source, R.id.fl_net_view, "field 'flNetView'", FrameLayout.class);
    // This view is kept as a plain View, so no type cast is made for it.
    target.vNetworkError = Utils.findRequiredView(source, R.id.v_network_error, "field 'vNetworkError'");
    // The field named pvWeb is bound to the pb_web id.
    target.pvWeb = Utils.findRequiredViewAsType(source, R.id.pb_web, "field 'pvWeb'", ProgressBar.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_img_btn, "field 'shareBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebViewLoadActivity target = this.target;
    // Throws if the bindings were already cleared, since target is set to null on the first
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to these fields in the activity gets null.
    target.tvDetailTitle = null;
    target.ivDetail = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appBar = null;
    target.tvDetailcopyright = null;
    target.nswvDetailContent = null;
    target.flNetView = null;
    target.vNetworkError = null;
    target.pvWeb = null;
    target.shareBtn = null;
  }
}
