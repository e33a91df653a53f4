/*
 * Binds the list fragment by hand. The constructor fills the title TextView, RecyclerView, badge
 * TextView, AutofitTextView and SwipeRefreshLayout fields from source. It also attaches debounced
 * click listeners that call back and toDetail. Each lookup fails at once if the id is missing or
 * has the wrong type, naming the field or method in the message. unbind clears the five fields and
 * both listeners, and may run only once per binding.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

import me.grantland.widget.AutofitTextView;

public class MarketPriceItem1HKstockMoreFragment_ViewBinding implements Unbinder {
  private MarketPriceItem1HKstockMoreFragment target;

  private View viewBack;

  private View viewDetail;

  @UiThread
  public MarketPriceItem1HKstockMoreFragment_ViewBinding(
      final MarketPriceItem1HKstockMoreFragment target, View source) {
    // target is kept so unbind can clear it, and it doubles as the flag that the bindings are
    // live.
    this.target = target;

    View view;
    target.mTextView =
        Utils.findRequiredViewAsType(
            source, R.id.market_item1_weekstock_title, "field 'mTextView'", TextView.class);
    target.mRecycelRv =
        Utils.findRequiredViewAsType(source, R.id.market_item1_rv, "field 'mRecycelRv'", RecyclerView.class);
    target.mMarketPriceMoreIv =
        Utils.findRequiredViewAsType(source, R.id.market_price_more_iv, "field 'mMarketPriceMoreIv'", TextView.class);
    target.mMarketPriceMoreTv =
        Utils.findRequiredViewAsType(source, R.id.market_price_more_tv, "field 'mMarketPriceMoreTv'", AutofitTextView.class);
    target.mSwipeRefresh =
        Utils.findRequiredViewAsType(source, R.id.market_item1_sl, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    // The debounced listener ignores a second tap that arrives before the first one is handled, so
    // back is not called twice in a row.
    view = Utils.findRequiredView(source, R.id.market_item1_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.back();
          }
        });
    view = Utils.findRequiredView(source, R.id.market_item1_detail, "method 'toDetail'");
    viewDetail = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.toDetail();
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketPriceItem1HKstockMoreFragment target = this.target;
    // A second unbind finds target already null and throws, rather than touching views it no
    // longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mRecycelRv = null;
    target.mMarketPriceMoreIv = null;
    target.mMarketPriceMoreTv = null;
    target.mSwipeRefresh = null;

    // Removing the listeners stops the views from holding the fragment after unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDetail.setOnClickListener(null);
    viewDetail = null;
  }
}
