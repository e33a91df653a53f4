/*
 * Binds ChartFragment's chart view and its three LastTrackPrice views from the inflated layout by
 * id, then clears them on unbind. The constructor uses findRequiredViewAsType, which throws if a
 * view with that id is missing or has another type. unbind works once per binding.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvitra.view.chartview.ChartView;
import com.lanvitra.view.chartview.LastTrackPrice;

import hk.lanvitra.androidapp.R;

public class ChartFragment_ViewBinding implements Unbinder {
  private ChartFragment target;

  public ChartFragment_ViewBinding(ChartFragment target, View source) {
    this.target = target;

    target.mChartView = Utils.findRequiredViewAsType(source, R.id.chart_view1, "field 'mChartView'", ChartView.class);
    target.mLastPriceTrackPriceUp = Utils.findRequiredViewAsType(source, R.id.last_price_track_price_up, "field 'mLastPriceTrackPriceUp'", LastTrackPrice.class);
    target.mLastPriceTrackPriceDown = Utils.findRequiredViewAsType(source, R.id.last_price_track_price_down, "field 'mLastPriceTrackPriceDown'", LastTrackPrice.class);
    target.mLastVolumeTrackPrice = Utils.findRequiredViewAsType(source, R.id.last_volume_track_price, "field 'mLastVolumeTrackPrice'", LastTrackPrice.class);
  }

  @Override
  public void unbind() {
    ChartFragment target = this.target;
    // Clearing target before the fields makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChartView = null;
    target.mLastPriceTrackPriceUp = null;
    target.mLastPriceTrackPriceDown = null;
    target.mLastVolumeTrackPrice = null;
  }
}
