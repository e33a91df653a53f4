/*
 * Binds the views of StockboradItemFragment's layout to that fragment's fields through
 * ButterKnife, and clears them again. The constructor looks up each view by id under the given
 * root, casts it and stores it on the target, and hooks the stock_myselect view to
 * target.addSelect. unbind undoes this exactly once: it drops the target, nulls every field it set
 * and detaches the click listener. After that the views no longer refer to the fragment.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitra.view.MyScrollView;

import hk.lanvitra.androidapp.R;

public class StockboradItemFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private StockboradItemFragment target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View addSelectView;

  /**
   * source is the inflated root view; every id looked up below must be present under it.
   */
  public StockboradItemFragment_ViewBinding(final StockboradItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the field text, when the id is
    // missing or the view is of another class, so a mismatched layout fails here at bind time.
    target.my_LinearLayout = Utils.findRequiredViewAsType(source, R.id.my_LinearLayout, "field 'my_LinearLayout'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.my_scrollview, "field 'mScrollView'", MyScrollView.class);
    target.stockborad_detail_rg = Utils.findRequiredViewAsType(source, R.id.stockborad_detail_rg, "field 'stockborad_detail_rg'", RadioGroup.class);
    target.stock_layout = Utils.findRequiredViewAsType(source, R.id.stock_layout, "field 'stock_layout'", LinearLayout.class);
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
    target.overviewButton = Utils.findRequiredViewAsType(source, R.id.stockborad_detail_rt0, "field 'overviewButton'", RadioButton.class);
    target.newsButton = Utils.findRequiredViewAsType(source, R.id.stockborad_detail_rt1, "field 'newsButton'", RadioButton.class);
    target.informButton = Utils.findRequiredViewAsType(source, R.id.stockborad_detail_rt2, "field 'informButton'", RadioButton.class);
    target.financeButton = Utils.findRequiredViewAsType(source, R.id.stockborad_detail_rt3, "field 'financeButton'", RadioButton.class);
    target.holderButton = Utils.findRequiredViewAsType(source, R.id.stockborad_detail_rt4, "field 'holderButton'", RadioButton.class);
    target.dividendButton = Utils.findRequiredViewAsType(source, R.id.stockborad_detail_rt5, "field 'dividendButton'", RadioButton.class);
    target.stockTime = Utils.findRequiredViewAsType(source, R.id.stock_time, "field 'stockTime'", TextView.class);
    target.stockStatus = Utils.findRequiredViewAsType(source, R.id.stock_status, "field 'stockStatus'", TextView.class);
    // The description names the target method, so a missing view is reported against addSelect.
    View view = Utils.findRequiredView(source, R.id.stock_myselect, "method 'addSelect'");
    addSelectView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap does not call addSelect twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addSelect();
      }
    });
  }

  @Override
  public void unbind() {
    StockboradItemFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected once destroyed, while the fragment object
    // lives on.
    target.my_LinearLayout = null;
    target.mScrollView = null;
    target.stockborad_detail_rg = null;
    target.stock_layout = null;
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
    target.overviewButton = null;
    target.newsButton = null;
    target.informButton = null;
    target.financeButton = null;
    target.holderButton = null;
    target.dividendButton = null;
    target.stockTime = null;
    target.stockStatus = null;

    // Removing the listener breaks the view's reference to the anonymous listener, which holds
    // target.
    addSelectView.setOnClickListener(null);
    addSelectView = null;
  }
}
