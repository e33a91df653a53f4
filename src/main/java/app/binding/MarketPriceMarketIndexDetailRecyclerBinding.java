/*
 * Binds market_price_market_index_detail_recycler: a LinearLayout root with four TextViews, named
 * for an index's name, price, change and change percentage, and an inner wrapper LinearLayout.
 * Only the three-argument inflate exists. bind resolves all five descendants and throws on the
 * first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class MarketPriceMarketIndexDetailRecyclerBinding {
  private final LinearLayout rootView;

  public final TextView marketIndexChg;

  public final TextView marketIndexChgPct;

  public final TextView marketIndexName;

  public final TextView marketIndexPrice;

  /**
   * Found among the root's descendants rather than being the root itself, so it is a distinct
   * LinearLayout from the one returned by getRoot.
   */
  public final LinearLayout marketOverviewWrapper;

  private MarketPriceMarketIndexDetailRecyclerBinding(LinearLayout rootView,
      TextView marketIndexChg, TextView marketIndexChgPct,
      TextView marketIndexName, TextView marketIndexPrice,
      LinearLayout marketOverviewWrapper) {
    this.rootView = rootView;
    this.marketIndexChg = marketIndexChg;
    this.marketIndexChgPct = marketIndexChgPct;
    this.marketIndexName = marketIndexName;
    this.marketIndexPrice = marketIndexPrice;
    this.marketOverviewWrapper = marketOverviewWrapper;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MarketPriceMarketIndexDetailRecyclerBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is created with parent-derived layout params but left detached. It is added to
    // parent only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.market_price_market_index_detail_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MarketPriceMarketIndexDetailRecyclerBinding bind(View rootView) {
    int id;
    // Example: if market_index_price is missing, the change, change-percentage and name lookups
    // pass, and id becomes R.id.market_index_price. The break then skips market_overview_wrapper,
    // and the exception names market_index_price.
    missingId: {
      id = R.id.market_index_chg;
      TextView marketIndexChg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (marketIndexChg == null) {
        break missingId;
      }

      id = R.id.market_index_chg_pct;
      TextView marketIndexChgPct = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (marketIndexChgPct == null) {
        break missingId;
      }

      id = R.id.market_index_name;
      TextView marketIndexName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (marketIndexName == null) {
        break missingId;
      }

      id = R.id.market_index_price;
      TextView marketIndexPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (marketIndexPrice == null) {
        break missingId;
      }

      id = R.id.market_overview_wrapper;
      LinearLayout marketOverviewWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (marketOverviewWrapper == null) {
        break missingId;
      }

      return new MarketPriceMarketIndexDetailRecyclerBinding((LinearLayout) rootView,
          marketIndexChg, marketIndexChgPct, marketIndexName, marketIndexPrice,
          marketOverviewWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
