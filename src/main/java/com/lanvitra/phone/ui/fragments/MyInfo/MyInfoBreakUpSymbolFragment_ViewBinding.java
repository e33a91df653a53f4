/*
 * Wires the break-up symbol fragment's views into its fields and routes two clicks to its methods,
 * then undoes all of it in unbind(). The constructor looks up the swipe-refresh layout and the
 * recycler view by ID. It also sets debouncing click listeners on the toolbar back button and the
 * name layout, which call back() and showDetail(). The two clickable views are kept in view0 and
 * view1 so unbind() can detach their listeners.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoBreakUpSymbolFragment_ViewBinding implements Unbinder {
  private MyInfoBreakUpSymbolFragment target;

  private View view0;

  private View view1;

  public MyInfoBreakUpSymbolFragment_ViewBinding(final MyInfoBreakUpSymbolFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing from source or the view is not of the
    // given class, so a layout mismatch surfaces here rather than as a null field later.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_break_up_symbol, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclrView = Utils.findRequiredViewAsType(source, R.id.rl_break_up_symbol, "field 'mRecyclrView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.Break_name_layout, "method 'showDetail'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDetail();
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoBreakUpSymbolFragment target = this.target;
    // target is nulled right after this check, so a second unbind() throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclrView = null;

    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
  }
}
