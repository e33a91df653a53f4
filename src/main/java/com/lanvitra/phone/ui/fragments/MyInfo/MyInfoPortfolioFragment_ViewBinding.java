/*
 * Binds the portfolio fragment's views: the constructor looks up the SwipeRefreshLayout and
 * RecyclerView into the fragment's fields and wires the back view's click to back. unbind clears
 * the fields and the click listener.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoPortfolioFragment_ViewBinding implements Unbinder {
  private MyInfoPortfolioFragment target;

  private View backClickView;

  /**
   * Each lookup throws if its id is missing from source, and the typed lookups also require the
   * view to be of the given class.
   */
  public MyInfoPortfolioFragment_ViewBinding(final MyInfoPortfolioFragment target, View source) {
    this.target = target;

    View view;
    target.my_info_portfolio_more_srl = Utils.findRequiredViewAsType(source, R.id.my_info_portfolio_more_srl, "field 'my_info_portfolio_more_srl'", SwipeRefreshLayout.class);
    target.my_info_portfolio_point_rv = Utils.findRequiredViewAsType(source, R.id.my_info_portfolio_point_rv, "field 'my_info_portfolio_point_rv'", RecyclerView.class);
    // The back view is looked up only to attach the click listener; it is not stored in a fragment
    // field.
    view = Utils.findRequiredView(source, R.id.my_info_setting_back, "method 'back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoPortfolioFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_info_portfolio_more_srl = null;
    target.my_info_portfolio_point_rv = null;

    // Removing the listener drops the view's reference to the fragment through the click callback.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
