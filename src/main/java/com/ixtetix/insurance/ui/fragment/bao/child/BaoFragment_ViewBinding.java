/*
 * Connects BaoFragment's six view fields to views in an inflated layout and clears them again. The
 * constructor looks each one up by id in the source view, checking its type where a class is
 * given; unbind then nulls the same fields and may run only once per binding.
 */
package com.ixtetix.insurance.ui.fragment.bao.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtetix.insurance.R;

public class BaoFragment_ViewBinding implements Unbinder {
  private BaoFragment target;

  @UiThread
  public BaoFragment_ViewBinding(BaoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, naming the
    // field in the message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.bao_tabs, "field 'tlTabs'", TabLayout.class);
    target.vpFragment = Utils.findRequiredViewAsType(source, R.id.bao_viewpager, "field 'vpFragment'", ViewPager.class);
    target.rvBaoMain = Utils.findRequiredViewAsType(source, R.id.rv_bao_main, "field 'rvBaoMain'", RecyclerView.class);
    target.vNetworkError = Utils.findRequiredView(source, R.id.v_network_error, "field 'vNetworkError'");
    target.loadingView = Utils.findRequiredView(source, R.id.v_loading, "field 'loadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.tlTabs = null;
    target.vpFragment = null;
    target.rvBaoMain = null;
    target.vNetworkError = null;
    target.loadingView = null;
  }
}
