/*
 * Binds the dividend fragment to its inflated layout. The constructor looks up the list, three
 * column-header text views and the no-data layout by id and stores them on the fragment's fields;
 * unbind later sets those fields back to null.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class StockBoardDividendFragment_ViewBinding implements Unbinder {
  private StockBoardDividendFragment target;

  /**
   * Each lookup throws if the id is absent from source or the view found has another type, so the
   * layout must contain all five views.
   */
  public StockBoardDividendFragment_ViewBinding(StockBoardDividendFragment target, View source) {
    this.target = target;

    target.stockboard_dividend_ry = Utils.findRequiredViewAsType(source, R.id.stockboard_dividend_ry, "field 'stockboard_dividend_ry'", RecyclerView.class);
    target.FiscalPeriod_head = Utils.findRequiredViewAsType(source, R.id.FiscalPeriod_head, "field 'FiscalPeriod_head'", TextView.class);
    target.Desc_head = Utils.findRequiredViewAsType(source, R.id.Desc_head, "field 'Desc_head'", TextView.class);
    target.exregister_head = Utils.findRequiredViewAsType(source, R.id.exregister_head, "field 'exregister_head'", TextView.class);
    target.layout_no_data = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layout_no_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StockBoardDividendFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stockboard_dividend_ry = null;
    target.FiscalPeriod_head = null;
    target.Desc_head = null;
    target.exregister_head = null;
    target.layout_no_data = null;
  }
}
