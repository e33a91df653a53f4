/*
 * Binds the purchase success fragment's seven view fields from its layout and routes toolbar
 * clicks to toBack and back-home clicks to toBackHome. The reward button is bound only as a field;
 * the fragment attaches its listener itself when a reward is present. unbind clears the fields and
 * the two listeners added here, and may run once.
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

public class MyPurchaseSuccessFragment_ViewBinding implements Unbinder {
  private MyPurchaseSuccessFragment target;

  /**
   * Held so unbind can detach the toolbar listener after the fragment's fields are cleared.
   */
  private View toolbarView;

  private View paySuccessBackHomeView;

  @UiThread
  public MyPurchaseSuccessFragment_ViewBinding(MyPurchaseSuccessFragment target, View source) {
    this.target = target;

    View view;
    target.myInfoPurchaseBack = Utils.findRequiredViewAsType(source, R.id.my_info_purchase_back, "field 'myInfoPurchaseBack'", RelativeLayout.class);
    // The description names both the field and the method, so a missing id reports both in the
    // thrown message.
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'toBack'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    toolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    target.paySuccessRewardDesc = Utils.findRequiredViewAsType(source, R.id.pay_success_reward_desc, "field 'paySuccessRewardDesc'", TextView.class);
    // No listener is added here, since the fragment sets one only when rewardFee is non-zero.
    target.paySuccessView = Utils.findRequiredViewAsType(source, R.id.pay_success_view, "field 'paySuccessView'", Button.class);
    view = Utils.findRequiredView(source, R.id.pay_success_back_home, "field 'paySuccessBackHome' and method 'toBackHome'");
    target.paySuccessBackHome = Utils.castView(view, R.id.pay_success_back_home, "field 'paySuccessBackHome'", Button.class);
    paySuccessBackHomeView = view;
    // Debounced, so rapid repeat taps are dropped rather than each calling toBackHome.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBackHome();
      }
    });
    target.paySuccessDesc = Utils.findRequiredViewAsType(source, R.id.pay_success_desc, "field 'paySuccessDesc'", TextView.class);
    target.paySuccessRewardDesc2 = Utils.findRequiredViewAsType(source, R.id.pay_success_reward_desc2, "field 'paySuccessRewardDesc2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPurchaseSuccessFragment target = this.target;
    // Throws on a second call, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myInfoPurchaseBack = null;
    target.toolbar = null;
    target.paySuccessRewardDesc = null;
    target.paySuccessView = null;
    target.paySuccessBackHome = null;
    target.paySuccessDesc = null;
    target.paySuccessRewardDesc2 = null;

    toolbarView.setOnClickListener(null);
    toolbarView = null;
    // paySuccessView keeps the listener the fragment set; only the listeners attached in this
    // class are removed.
    paySuccessBackHomeView.setOnClickListener(null);
    paySuccessBackHomeView = null;
  }
}
