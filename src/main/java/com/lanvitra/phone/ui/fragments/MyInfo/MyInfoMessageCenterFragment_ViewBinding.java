/*
 * Connects views from the message center layout to MyInfoMessageCenterFragment. The constructor
 * looks up the pager and the tab strip and stores them in the fragment's fields. It also attaches
 * debounced click listeners that forward to back() and clear(). unbind reverses all of this and
 * may run only once.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.view.MainViewPager;

import hk.lanvitra.androidapp.R;

public class MyInfoMessageCenterFragment_ViewBinding implements Unbinder {
  private MyInfoMessageCenterFragment target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View view7f08045c;

  private View view7f08045d;

  @UiThread
  public MyInfoMessageCenterFragment_ViewBinding(final MyInfoMessageCenterFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has another type, with the quoted
    // field name in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.select_viewpage, "field 'viewPager'", MainViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.select_tab, "field 'mTabLayout'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.my_info_buy_point_back, "method 'back'");
    view7f08045c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_buy_point_clear, "method 'clear'");
    view7f08045d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoMessageCenterFragment target = this.target;
    // A second unbind fails fast, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mTabLayout = null;

    // Removing the listeners drops the anonymous classes that still hold the fragment as target.
    view7f08045c.setOnClickListener(null);
    view7f08045c = null;
    view7f08045d.setOnClickListener(null);
    view7f08045d = null;
  }
}
