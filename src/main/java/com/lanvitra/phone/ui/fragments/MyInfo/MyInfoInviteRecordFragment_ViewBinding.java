/*
 * Connects the three views of the invite record layout to the fragment's fields by id and clears
 * them later. The constructor looks up each id in the given root view and casts the view, throwing
 * if an id is missing or the view has the wrong type. unbind sets those fields to null and works
 * only once.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoInviteRecordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a repeated unbind is detected.
   */
  private MyInfoInviteRecordFragment target;

  @UiThread
  public MyInfoInviteRecordFragment_ViewBinding(MyInfoInviteRecordFragment target, View source) {
    this.target = target;

    target.myInfoInviteRecordRv = Utils.findRequiredViewAsType(source, R.id.my_info_invite_record_rv, "field 'myInfoInviteRecordRv'", RecyclerView.class);
    target.myInfoInviteRecordEmpty = Utils.findRequiredViewAsType(source, R.id.my_info_invite_record_empty, "field 'myInfoInviteRecordEmpty'", LinearLayout.class);
    target.myInfoInviteRecordSrf = Utils.findRequiredViewAsType(source, R.id.my_info_invite_record_srf, "field 'myInfoInviteRecordSrf'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoInviteRecordFragment target = this.target;
    // A second unbind throws here instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myInfoInviteRecordRv = null;
    target.myInfoInviteRecordEmpty = null;
    target.myInfoInviteRecordSrf = null;
  }
}
