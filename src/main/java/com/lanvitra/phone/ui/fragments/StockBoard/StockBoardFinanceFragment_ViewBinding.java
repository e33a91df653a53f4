/*
 * Binds the finance fragment to its layout. The constructor stores the four RecyclerViews on the
 * fragment and attaches click listeners to the four select-all views, each forwarding to the
 * matching handler on the fragment. unbind reverses this by nulling the fragment's list fields and
 * detaching the listeners; it must follow the constructor and may run only once.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class StockBoardFinanceFragment_ViewBinding implements Unbinder {
  private StockBoardFinanceFragment target;

  /**
   * The click views are kept here rather than on the fragment so that unbind can detach their
   * listeners.
   */
  private View ratioSelectAllView;

  private View incomeSelectAllView;

  private View balanceSelectAllView;

  private View cashflowSelectAllView;

  public StockBoardFinanceFragment_ViewBinding(final StockBoardFinanceFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not a RecyclerView.
    target.stockboard_finance_ry1 = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_ry1, "field 'stockboard_finance_ry1'", RecyclerView.class);
    target.stockboard_finance_ry2 = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_ry2, "field 'stockboard_finance_ry2'", RecyclerView.class);
    target.stockboard_finance_ry3 = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_ry3, "field 'stockboard_finance_ry3'", RecyclerView.class);
    target.stockboard_finance_ry4 = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_ry4, "field 'stockboard_finance_ry4'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.stockboard_finance_ratio_selectall, "method 'ratioSelectAll'");
    ratioSelectAllView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the task it
    // posts to re-enable clicking, so a quick double tap reaches ratioSelectAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ratioSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.stockboard_finance_income_selectall, "method 'incomeSelectAll'");
    incomeSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.incomeSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.stockboard_finance_balance_selectall, "method 'balanceSelectAll'");
    balanceSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.balanceSelectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.stockboard_finance_cashflow_selectall, "method 'cashflowSelectAll'");
    cashflowSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cashflowSelectAll();
      }
    });
  }

  @Override
  public void unbind() {
    StockBoardFinanceFragment target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stockboard_finance_ry1 = null;
    target.stockboard_finance_ry2 = null;
    target.stockboard_finance_ry3 = null;
    target.stockboard_finance_ry4 = null;

    // The listeners are removed before the view references are dropped, so a late click cannot
    // reach the released fragment.
    ratioSelectAllView.setOnClickListener(null);
    ratioSelectAllView = null;
    incomeSelectAllView.setOnClickListener(null);
    incomeSelectAllView = null;
    balanceSelectAllView.setOnClickListener(null);
    balanceSelectAllView = null;
    cashflowSelectAllView.setOnClickListener(null);
    cashflowSelectAllView = null;
  }
}
