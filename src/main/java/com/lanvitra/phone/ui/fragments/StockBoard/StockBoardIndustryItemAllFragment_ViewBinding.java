/*
 * Connects the industry list fragment's three view fields to views in its inflated layout and
 * sends clicks on the back control to toback. The constructor looks up each view by id and fails
 * if a required view is missing or has the wrong type. unbind reverses this by nulling the fields
 * and detaching the stored click view.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class StockBoardIndustryItemAllFragment_ViewBinding implements Unbinder {
  private StockBoardIndustryItemAllFragment target;

  /**
   * Kept only so that unbind can remove the listener from the same view.
   */
  private View viewMarketItemListBack;

  @UiThread
  public StockBoardIndustryItemAllFragment_ViewBinding(
      final StockBoardIndustryItemAllFragment target, View source) {
    this.target = target;

    View view;
    target.stock_board_industry_all_rv = Utils.findRequiredViewAsType(source, R.id.stock_board_industry_all_rv, "field 'stock_board_industry_all_rv'", RecyclerView.class);
    target.stock_board_industry_all_title = Utils.findRequiredViewAsType(source, R.id.stock_board_industry_all_title, "field 'stock_board_industry_all_title'", TextView.class);
    target.stock_board_industry_all_head = Utils.findRequiredViewAsType(source, R.id.stock_board_industry_all_head, "field 'stock_board_industry_all_head'", TextView.class);
    view = Utils.findRequiredView(source, R.id.market_item_list_back, "method 'toback'");
    viewMarketItemListBack = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // rapid double tap does not call toback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockBoardIndustryItemAllFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stock_board_industry_all_rv = null;
    target.stock_board_industry_all_title = null;
    target.stock_board_industry_all_head = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the released fragment.
    viewMarketItemListBack.setOnClickListener(null);
    viewMarketItemListBack = null;
  }
}
