/*
 * Connects the notification list and its swipe-refresh container to MyInfoMessageItemFragment's
 * fields. unbind nulls those fields and may run only once.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoMessageItemFragment_ViewBinding implements Unbinder {
  private MyInfoMessageItemFragment target;

  @UiThread
  public MyInfoMessageItemFragment_ViewBinding(MyInfoMessageItemFragment target, View source) {
    this.target = target;

    // Throws with the quoted field name if the layout lacks this id or the view has another type.
    target.my_info_buy_point_rv = Utils.findRequiredViewAsType(source, R.id.my_info_message_rv, "field 'my_info_buy_point_rv'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.my_info_message_more_srl, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoMessageItemFragment target = this.target;
    // Fails on a repeated unbind, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_info_buy_point_rv = null;
    target.mSwipeRefresh = null;
  }
}
