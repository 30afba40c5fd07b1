/*
 * Binds BaoCustomFragment's RecyclerView and SwipeRefreshLayout fields to the views found by id
 * under the given root view, and clears them again on unbind.
 */
package com.ixtetix.insurance.ui.fragment.bao.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtetix.insurance.R;

public class BaoCustomFragment_ViewBinding implements Unbinder {
  private BaoCustomFragment target;

  @UiThread
  public BaoCustomFragment_ViewBinding(BaoCustomFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the view by id and casts it; the string names the field in error messages.
    target.rvBaoCustom = Utils.findRequiredViewAsType(source, R.id.rv_bao_custom, "field 'rvBaoCustom'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoCustomFragment target = this.target;
    // Because target is cleared right after this check, a second unbind throws instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the bound views.
    target.rvBaoCustom = null;
    target.mSwipeRefreshLayout = null;
  }
}
