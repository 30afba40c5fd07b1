/*
 * Attaches BaoCustomTestFragment's RecyclerView and SwipeRefreshLayout fields to the views with
 * matching ids under source, and detaches them on unbind.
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

public class BaoCustomTestFragment_ViewBinding implements Unbinder {
  private BaoCustomTestFragment target;

  @UiThread
  public BaoCustomTestFragment_ViewBinding(BaoCustomTestFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the class given; the string names the field for
    // error messages.
    target.rvBaoCustom = Utils.findRequiredViewAsType(source, R.id.rv_bao_custom, "field 'rvBaoCustom'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaoCustomTestFragment target = this.target;
    // target is cleared right after this check, so unbind can run only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references leaves the fragment without its bound views until a new binding is
    // made.
    target.rvBaoCustom = null;
    target.mSwipeRefreshLayout = null;
  }
}
