/*
 * Binds MyDataActivity's view fields to the views with matching ids in a source view, and routes
 * save-button clicks to onViewClicked. unbind clears those fields and the listener, and calling
 * unbind a second time throws.
 */
package com.ixtetix.insurance.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtetix.insurance.R;

public class MyDataActivity_ViewBinding implements Unbinder {
  private MyDataActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's button field has been cleared.
   */
  private View saveButtonView;

  @UiThread
  public MyDataActivity_ViewBinding(MyDataActivity target) {
    // Without an explicit source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDataActivity_ViewBinding(final MyDataActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", TextInputEditText.class);
    target.editCity = Utils.findRequiredViewAsType(source, R.id.edit_city, "field 'editCity'", TextInputEditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", TextInputEditText.class);
    // The save button is found once and used both for the typed field and for the listener;
    // DebouncingOnClickListener passes each click to onViewClicked with the clicked view.
    view = Utils.findRequiredView(source, R.id.btn_my_data_save, "field 'btnMyDataSave' and method 'onViewClicked'");
    target.btnMyDataSave = Utils.castView(view, R.id.btn_my_data_save, "field 'btnMyDataSave'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDataActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBar = null;
    target.editName = null;
    target.editCity = null;
    target.editPhone = null;
    target.btnMyDataSave = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
