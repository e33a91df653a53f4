/*
 * Binds the payment failure fragment's five view fields from its layout and routes toolbar clicks
 * to toBack. Only the toolbar gets a listener here; the two buttons get theirs in the fragment's
 * onCreateView, so unbind has just one listener to remove.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyPurchaseFailFragment_ViewBinding implements Unbinder {
  private MyPurchaseFailFragment target;

  private View toolbarView;

  @UiThread
  public MyPurchaseFailFragment_ViewBinding(MyPurchaseFailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, naming the
    // field in the message.
    target.myInfoPurchaseBack = Utils.findRequiredViewAsType(source, R.id.my_info_purchase_back, "field 'myInfoPurchaseBack'", RelativeLayout.class);
    target.payInfoTitle = Utils.findRequiredViewAsType(source, R.id.pay_info_title, "field 'payInfoTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'toBack'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    toolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    target.payFailRepay = Utils.findRequiredViewAsType(source, R.id.pay_fail_repay, "field 'payFailRepay'", Button.class);
    target.payFailBackHome = Utils.findRequiredViewAsType(source, R.id.pay_fail_back_home, "field 'payFailBackHome'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPurchaseFailFragment target = this.target;
    // Clearing target first makes any later unbind call fail at the check above instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myInfoPurchaseBack = null;
    target.payInfoTitle = null;
    target.toolbar = null;
    target.payFailRepay = null;
    target.payFailBackHome = null;

    // Only the toolbar listener is cleared; listeners the fragment set on its own buttons stay in
    // place.
    toolbarView.setOnClickListener(null);
    toolbarView = null;
  }
}
