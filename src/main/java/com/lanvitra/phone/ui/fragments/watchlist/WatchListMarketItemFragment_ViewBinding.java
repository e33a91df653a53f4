/*
 * Connects WatchListMarketItemFragment's five bound fields to views found under a root view,
 * casting each one to its declared type. The constructor throws if an ID is absent or has the
 * wrong type. unbind nulls the fields so the views can be released, and a second call throws
 * because the target has already been cleared.
 */
package com.lanvitra.phone.ui.fragments.watchlist;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class WatchListMarketItemFragment_ViewBinding implements Unbinder {
  private WatchListMarketItemFragment target;

  public WatchListMarketItemFragment_ViewBinding(WatchListMarketItemFragment target, View source) {
    this.target = target;

    // The container is the view that the fragment later gives its click listener; the other four
    // receive text and colour.
    target.watchlist_market_container = Utils.findRequiredViewAsType(source, R.id.watchlist_market_container, "field 'watchlist_market_container'", RelativeLayout.class);
    target.watchlist_market_name = Utils.findRequiredViewAsType(source, R.id.watchlist_market_name, "field 'watchlist_market_name'", TextView.class);
    target.watchlist_market_price = Utils.findRequiredViewAsType(source, R.id.watchlist_market_price, "field 'watchlist_market_price'", TextView.class);
    target.watchlist_market_change = Utils.findRequiredViewAsType(source, R.id.watchlist_market_change, "field 'watchlist_market_change'", TextView.class);
    target.watchlist_market_ChangeRatio = Utils.findRequiredViewAsType(source, R.id.watchlist_market_ChangeRatio, "field 'watchlist_market_ChangeRatio'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying the target and then nulling the field is what lets a repeated call be detected and
    // rejected.
    WatchListMarketItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.watchlist_market_container = null;
    target.watchlist_market_name = null;
    target.watchlist_market_price = null;
    target.watchlist_market_change = null;
    target.watchlist_market_ChangeRatio = null;
  }
}
