/*
 * Binds DailyReviewMoreFragment's annotated fields and click handlers to views under the given
 * root. Each lookup requires the id to be present and of the expected type. The back and detail
 * views are wired to back() and toDetail(), and unbind undoes all of this once. Unbinding clears
 * the fields and click listeners, so the fragment must not touch those views afterwards.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

import me.grantland.widget.AutofitTextView;

public class DailyReviewMoreFragment_ViewBinding implements Unbinder {
  private DailyReviewMoreFragment target;

  /**
   * These click views are kept only so that unbind can detach their listeners.
   */
  private View backView;

  private View detailView;

  public DailyReviewMoreFragment_ViewBinding(final DailyReviewMoreFragment target, View source) {
    this.target = target;

    View view;
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.market_item1_weekstock_title, "field 'mTextView'", TextView.class);
    target.mRecycelRv = Utils.findRequiredViewAsType(source, R.id.market_item1_rv, "field 'mRecycelRv'", RecyclerView.class);
    target.mMarketPriceMoreIv = Utils.findRequiredViewAsType(source, R.id.market_price_more_iv, "field 'mMarketPriceMoreIv'", TextView.class);
    target.mMarketPriceMoreTv = Utils.findRequiredViewAsType(source, R.id.market_price_more_tv, "field 'mMarketPriceMoreTv'", AutofitTextView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.market_item1_sl, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.market_item1_back, "method 'back'");
    backView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding the click to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.market_item1_detail, "method 'toDetail'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDetail();
      }
    });
  }

  @Override
  public void unbind() {
    DailyReviewMoreFragment target = this.target;
    // Unbinding is allowed once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mRecycelRv = null;
    target.mMarketPriceMoreIv = null;
    target.mMarketPriceMoreTv = null;
    target.mSwipeRefresh = null;
    target.name = null;

    backView.setOnClickListener(null);
    backView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
