/*
 * Connects MarketStockindexDetailFragment to its inflated layout: the constructor looks up each
 * annotated view by id, casts it to the field's type and assigns it, and wires four click targets
 * to fun, nextButtonClick, prevButtonClick and offFullScreen. Every lookup is required, so a
 * layout lacking one of these ids fails at bind time with an exception naming the field or method.
 * unbind undoes this once, nulling the fragment's view fields and detaching the click listeners so
 * the views no longer reach the fragment.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitra.view.chartview.MobileChartView;

import hk.lanvitra.androidapp.R;

public class MarketStockindexDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null value to detect a second call.
   */
  private MarketStockindexDetailFragment target;

  /**
   * Kept only so that unbind can detach the listener; the fragment's own button field is nulled
   * separately.
   */
  private View viewFullSreenButton;

  private View viewNextButton;

  private View viewPrevButton;

  /**
   * The close control has no fragment field, so this reference is unbind's only handle on it.
   */
  private View viewFullScreenOff;

  /**
   * Expects the root view inflated from the fragment's layout; ButterKnife.bind in onCreateView
   * supplies it before any bound field is read.
   */
  public MarketStockindexDetailFragment_ViewBinding(final MarketStockindexDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has a different type, so
    // each assignment below either succeeds or aborts binding.
    target.stock_index_price = Utils.findRequiredViewAsType(source, R.id.stock_index_price, "field 'stock_index_price'", TextView.class);
    target.stock_index_change = Utils.findRequiredViewAsType(source, R.id.stock_index_change, "field 'stock_index_change'", TextView.class);
    target.stock_index_changeRatio = Utils.findRequiredViewAsType(source, R.id.stock_index_changeRatio, "field 'stock_index_changeRatio'", TextView.class);
    target.stock_index_high = Utils.findRequiredViewAsType(source, R.id.stock_index_high, "field 'stock_index_high'", TextView.class);
    target.stock_index_open = Utils.findRequiredViewAsType(source, R.id.stock_index_open, "field 'stock_index_open'", TextView.class);
    target.stock_index_turnover = Utils.findRequiredViewAsType(source, R.id.stock_index_turnover, "field 'stock_index_turnover'", TextView.class);
    target.stock_index_low = Utils.findRequiredViewAsType(source, R.id.stock_index_low, "field 'stock_index_low'", TextView.class);
    target.stock_index_volumeToAvgVol50 = Utils.findRequiredViewAsType(source, R.id.stock_index_volumeToAvgVol50, "field 'stock_index_volumeToAvgVol50'", TextView.class);
    target.stock_index_volume = Utils.findRequiredViewAsType(source, R.id.stock_index_volume, "field 'stock_index_volume'", TextView.class);
    target.chartContainer = Utils.findRequiredViewAsType(source, R.id.chart_index, "field 'chartContainer'", MobileChartView.class);
    target.chartLoading = Utils.findRequiredViewAsType(source, R.id.chart_loading, "field 'chartLoading'", ProgressBar.class);
    target.fragment_tip = Utils.findRequiredViewAsType(source, R.id.fragment_index_tip, "field 'fragment_tip'", FrameLayout.class);
    // A view that carries both a field and a click method is looked up once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.index_full_sreen_button, "field 'full_sreen_button' and method 'fun'");
    target.full_sreen_button = Utils.castView(view, R.id.index_full_sreen_button, "field 'full_sreen_button'", Button.class);
    viewFullSreenButton = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not request two
    // orientation flips.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fun();
      }
    });
    // The fragment field is literally named LinearLayout and is assigned like any other view
    // field.
    target.LinearLayout = Utils.findRequiredViewAsType(source, R.id.index_item_land_head_head, "field 'LinearLayout'", LinearLayout.class);
    target.index_title_layout = Utils.findRequiredViewAsType(source, R.id.index_title_layout, "field 'index_title_layout'", LinearLayout.class);
    target.index_item_land_head_Name = Utils.findRequiredViewAsType(source, R.id.index_item_land_head_Name, "field 'index_item_land_head_Name'", TextView.class);
    target.index_item_land_head_Symbol = Utils.findRequiredViewAsType(source, R.id.index_item_land_head_Symbol, "field 'index_item_land_head_Symbol'", TextView.class);
    target.stock_index_detail_land_price = Utils.findRequiredViewAsType(source, R.id.stock_index_detail_land_price, "field 'stock_index_detail_land_price'", TextView.class);
    target.stock_index_detail_land_change = Utils.findRequiredViewAsType(source, R.id.stock_index_detail_land_change, "field 'stock_index_detail_land_change'", TextView.class);
    target.stock_index_detail_land_changeRatio = Utils.findRequiredViewAsType(source, R.id.stock_index_detail_land_changeRatio, "field 'stock_index_detail_land_changeRatio'", TextView.class);
    target.stock_index_detail_land_high = Utils.findRequiredViewAsType(source, R.id.stock_index_detail_land_high, "field 'stock_index_detail_land_high'", TextView.class);
    target.stock_index_detail_land_open = Utils.findRequiredViewAsType(source, R.id.stock_index_detail_land_open, "field 'stock_index_detail_land_open'", TextView.class);
    target.stock_index_detail_land_turnover = Utils.findRequiredViewAsType(source, R.id.stock_index_detail_land_turnover, "field 'stock_index_detail_land_turnover'", TextView.class);
    target.stock_index_detail_land_low = Utils.findRequiredViewAsType(source, R.id.stock_index_detail_land_low, "field 'stock_index_detail_land_low'", TextView.class);
    target.stock_index_detail_land_volumeToAvgVol50 = Utils.findRequiredViewAsType(source, R.id.stock_index_detail_land_volumeToAvgVol50, "field 'stock_index_detail_land_volumeToAvgVol50'", TextView.class);
    target.stock_index_detail_land_volume = Utils.findRequiredViewAsType(source, R.id.stock_index_detail_land_volume, "field 'stock_index_detail_land_volume'", TextView.class);
    target.stockTime = Utils.findRequiredViewAsType(source, R.id.stock_time, "field 'stockTime'", TextView.class);
    target.stockStatus = Utils.findRequiredViewAsType(source, R.id.stock_status, "field 'stockStatus'", TextView.class);
    target.full_screen_linearlayout = Utils.findRequiredViewAsType(source, R.id.full_screen_linearlayout, "field 'full_screen_linearlayout'", LinearLayout.class);
    // Next and prev follow the same pattern; both are bound even when indexSize hides them, since
    // visibility does not affect the lookup.
    view = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'nextButtonClick'");
    target.nextButton = Utils.castView(view, R.id.next_button, "field 'nextButton'", Button.class);
    viewNextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.prev_button, "field 'preButton' and method 'prevButtonClick'");
    target.preButton = Utils.castView(view, R.id.prev_button, "field 'preButton'", Button.class);
    viewPrevButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.prevButtonClick();
      }
    });
    // Only a listener is attached here; offFullScreen routes into the fragment's back handling.
    view = Utils.findRequiredView(source, R.id.fullscreenoff, "method 'offFullScreen'");
    viewFullScreenOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.offFullScreen();
      }
    });
  }

  /**
   * Called when the fragment's view goes away; after the first call target is null, and any
   * further call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    MarketStockindexDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any repeated call.
    this.target = null;

    // Nulling the fields lets the destroyed views be garbage-collected; fragment code that touches
    // them afterwards finds null.
    target.stock_index_price = null;
    target.stock_index_change = null;
    target.stock_index_changeRatio = null;
    target.stock_index_high = null;
    target.stock_index_open = null;
    target.stock_index_turnover = null;
    target.stock_index_low = null;
    target.stock_index_volumeToAvgVol50 = null;
    target.stock_index_volume = null;
    target.chartContainer = null;
    target.chartLoading = null;
    target.fragment_tip = null;
    target.full_sreen_button = null;
    target.LinearLayout = null;
    target.index_title_layout = null;
    target.index_item_land_head_Name = null;
    target.index_item_land_head_Symbol = null;
    target.stock_index_detail_land_price = null;
    target.stock_index_detail_land_change = null;
    target.stock_index_detail_land_changeRatio = null;
    target.stock_index_detail_land_high = null;
    target.stock_index_detail_land_open = null;
    target.stock_index_detail_land_turnover = null;
    target.stock_index_detail_land_low = null;
    target.stock_index_detail_land_volumeToAvgVol50 = null;
    target.stock_index_detail_land_volume = null;
    target.stockTime = null;
    target.stockStatus = null;
    target.full_screen_linearlayout = null;
    target.nextButton = null;
    target.preButton = null;

    // Listeners are removed before the references are dropped, so no click reaches the fragment
    // after unbind.
    viewFullSreenButton.setOnClickListener(null);
    viewFullSreenButton = null;
    viewNextButton.setOnClickListener(null);
    viewNextButton = null;
    viewPrevButton.setOnClickListener(null);
    viewPrevButton = null;
    viewFullScreenOff.setOnClickListener(null);
    viewFullScreenOff = null;
  }
}
