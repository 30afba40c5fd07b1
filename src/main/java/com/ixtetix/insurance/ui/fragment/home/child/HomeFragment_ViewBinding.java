/*
 * Connects HomeFragment's five view fields to views found by id in an inflated layout, checking
 * the type of the four that have a class given. unbind nulls the same fields and may run only
 * once; a second call throws because the target was already cleared.
 */
package com.ixtetix.insurance.ui.fragment.home.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtetix.insurance.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.nswvDetailContent = Utils.findRequiredViewAsType(source, R.id.nswv_webView, "field 'nswvDetailContent'", WebView.class);
    target.fabButton = Utils.findRequiredViewAsType(source, R.id.fab_call, "field 'fabButton'", FloatingActionButton.class);
    target.telImg = Utils.findRequiredViewAsType(source, R.id.tel_img, "field 'telImg'", CircleImageView.class);
    target.flNetView = Utils.findRequiredViewAsType(source, R.id.fl_net_view, "field 'flNetView'", FrameLayout.class);
    target.vNetworkError = Utils.findRequiredView(source, R.id.v_network_error, "field 'vNetworkError'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // The null check lets unbind succeed only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nswvDetailContent = null;
    target.fabButton = null;
    target.telImg = null;
    target.flNetView = null;
    target.vNetworkError = null;
  }
}
