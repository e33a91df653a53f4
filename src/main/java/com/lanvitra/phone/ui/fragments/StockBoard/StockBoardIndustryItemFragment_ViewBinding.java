/*
 * Connects StockBoardIndustryItemFragment's fields to views in its layout. These are two
 * RecyclerViews, a set of quote TextViews (price, high, low, change, change ratio, volume, volume
 * against the 50-day average, turnover, market capital, PE and PB), a price layout, and time and
 * status labels. It also routes clicks from three controls to addSelect, toMasterAll and
 * toRelativeAll. The constructor runs on the UI thread against the inflated root, and each lookup
 * fails if its view is missing or has another type. unbind clears every bound field, detaches the
 * three click views and may be called only once.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class StockBoardIndustryItemFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private StockBoardIndustryItemFragment target;

  /**
   * The three click views are stored only so that unbind can remove their listeners.
   */
  private View viewStockMyselect;

  private View viewTopMasterScoreAll;

  private View viewTopRelativeStrengthAll;

  @UiThread
  public StockBoardIndustryItemFragment_ViewBinding(final StockBoardIndustryItemFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view in turn, and copied into its own field right after each
    // lookup.
    View view;
    target.stockboard_industry_ry1 = Utils.findRequiredViewAsType(source, R.id.stockboard_industry_ry1, "field 'stockboard_industry_ry1'", RecyclerView.class);
    target.stockboard_industry_ry2 = Utils.findRequiredViewAsType(source, R.id.stockboard_industry_ry2, "field 'stockboard_industry_ry2'", RecyclerView.class);
    // The field names differ from the view ids: the quote fields map to stock_evaluation_detail_*
    // and stock_evaluation_* ids. Renaming a layout id means editing the matching lookup here.
    target.volumeTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_volume, "field 'volumeTV'", TextView.class);
    target.highTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_high, "field 'highTV'", TextView.class);
    target.changeRatioTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_changeRatio, "field 'changeRatioTV'", TextView.class);
    target.volumeToAvgVol50TV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_volumeToAvgVol50, "field 'volumeToAvgVol50TV'", TextView.class);
    target.priceTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_price, "field 'priceTV'", TextView.class);
    target.lowTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_low, "field 'lowTV'", TextView.class);
    target.changeTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_change, "field 'changeTV'", TextView.class);
    target.turnoverTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_turnover, "field 'turnoverTV'", TextView.class);
    target.marketCapital = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_marketCapital, "field 'marketCapital'", TextView.class);
    target.stockpe = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_pe, "field 'stockpe'", TextView.class);
    target.stockpb = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_pb, "field 'stockpb'", TextView.class);
    target.price_layout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'price_layout'", LinearLayout.class);
    target.stockTime = Utils.findRequiredViewAsType(source, R.id.stock_time, "field 'stockTime'", TextView.class);
    target.stockStatus = Utils.findRequiredViewAsType(source, R.id.stock_status, "field 'stockStatus'", TextView.class);
    // The description string names the bound method and appears only in the error raised when the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.stock_myselect, "method 'addSelect'");
    viewStockMyselect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addSelect();
      }
    });
    // Same pattern for the master-score "all" control. Each click control gets its own debouncing
    // listener, so their repeat suppression is independent.
    view = Utils.findRequiredView(source, R.id.Top_Master_Score_in_Industry_Group_all, "method 'toMasterAll'");
    viewTopMasterScoreAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toMasterAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.Top_Relative_Strength_in_Industry_Group_all, "method 'toRelativeAll'");
    viewTopRelativeStrengthAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toRelativeAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockBoardIndustryItemFragment target = this.target;
    // Guards against a second unbind, because this.target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stockboard_industry_ry1 = null;
    target.stockboard_industry_ry2 = null;
    target.volumeTV = null;
    target.highTV = null;
    target.changeRatioTV = null;
    target.volumeToAvgVol50TV = null;
    target.priceTV = null;
    target.lowTV = null;
    target.changeTV = null;
    target.turnoverTV = null;
    target.marketCapital = null;
    target.stockpe = null;
    target.stockpb = null;
    target.price_layout = null;
    target.stockTime = null;
    target.stockStatus = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the released fragment.
    viewStockMyselect.setOnClickListener(null);
    viewStockMyselect = null;
    viewTopMasterScoreAll.setOnClickListener(null);
    viewTopMasterScoreAll = null;
    viewTopRelativeStrengthAll.setOnClickListener(null);
    viewTopRelativeStrengthAll = null;
  }
}
