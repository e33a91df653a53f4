/*
 * Connects a StockNewSelectionFragment to its layout. The constructor fetches each required view
 * by id into the fragment's fields and attaches debounced click listeners to five of them that
 * call toMarket, toScreen, toSearch, toPortfolio and toAgencyPortfolio. Those five views are also
 * held here so that unbind can detach their listeners after clearing the fragment's fields, and
 * unbind may run only once.
 */
package com.lanvitra.phone.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitra.view.ObservableScrollView;
import com.youth.banner.Banner;

import hk.lanvitra.androidapp.R;

public class StockNewSelectionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there rejects a second call.
   */
  private StockNewSelectionFragment target;

  private View viewMarketSelect;

  private View viewStockScreen;

  private View viewNewSearch;

  private View viewStockPortfolio;

  private View viewAgencyPortfolio;

  public StockNewSelectionFragment_ViewBinding(final StockNewSelectionFragment target,
      View source) {
    this.target = target;

    View view;
    // An id absent from source, or a view that does not match the requested class, makes the Utils
    // call throw with a message naming the member from its description string.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.selection_ry, "field 'recyclerView'", RecyclerView.class);
    // selection_scroll is cast to the app's ObservableScrollView, so the layout must use that
    // class under this id.
    target.selection_scroll = Utils.findRequiredViewAsType(source, R.id.selection_scroll, "field 'selection_scroll'", ObservableScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.market_select, "field 'market_select' and method 'toMarket'");
    target.market_select = Utils.castView(view, R.id.market_select, "field 'market_select'", LinearLayout.class);
    viewMarketSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMarket();
      }
    });
    target.market_tv = Utils.findRequiredViewAsType(source, R.id.market_tv, "field 'market_tv'", TextView.class);
    target.market_portfolio_tv = Utils.findRequiredViewAsType(source, R.id.market_portfolio_tv, "field 'market_portfolio_tv'", TextView.class);
    target.market_portfolio_iv = Utils.findRequiredViewAsType(source, R.id.market_portfolio_iv, "field 'market_portfolio_iv'", ImageView.class);
    target.select_new_layout = Utils.findRequiredViewAsType(source, R.id.select_new_layout, "field 'select_new_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.stock_screen, "field 'stock_screen' and method 'toScreen'");
    target.stock_screen = Utils.castView(view, R.id.stock_screen, "field 'stock_screen'", LinearLayout.class);
    viewStockScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toScreen();
      }
    });
    // new_search is an EditText but is also bound for clicks, so a tap on it runs toSearch through
    // the debounced listener.
    view = Utils.findRequiredView(source, R.id.new_search, "field 'new_search' and method 'toSearch'");
    target.new_search = Utils.castView(view, R.id.new_search, "field 'new_search'", EditText.class);
    viewNewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearch();
      }
    });
    target.new_search_contianer = Utils.findRequiredViewAsType(source, R.id.new_search_contianer, "field 'new_search_contianer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.stock_portfolio, "field 'stock_portfolio' and method 'toPortfolio'");
    target.stock_portfolio = Utils.castView(view, R.id.stock_portfolio, "field 'stock_portfolio'", LinearLayout.class);
    viewStockPortfolio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPortfolio();
      }
    });
    view = Utils.findRequiredView(source, R.id.agency_portfolio, "field 'agencyPortfolio' and method 'toAgencyPortfolio'");
    target.agencyPortfolio = Utils.castView(view, R.id.agency_portfolio, "field 'agencyPortfolio'", LinearLayout.class);
    viewAgencyPortfolio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAgencyPortfolio();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local and the field is cleared first, so a repeated call fails at once
    // with IllegalStateException instead of clearing twice.
    StockNewSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen fragment view fields are cleared, including the five that also have listeners;
    // those listeners are detached separately below through this object's own holder fields.
    target.banner = null;
    target.recyclerView = null;
    target.selection_scroll = null;
    target.toolbar = null;
    target.market_select = null;
    target.market_tv = null;
    target.market_portfolio_tv = null;
    target.market_portfolio_iv = null;
    target.select_new_layout = null;
    target.stock_screen = null;
    target.new_search = null;
    target.new_search_contianer = null;
    target.stock_portfolio = null;
    target.agencyPortfolio = null;

    // Removing each listener breaks the reference from the view to the fragment that the anonymous
    // listener holds by capturing target.
    viewMarketSelect.setOnClickListener(null);
    viewMarketSelect = null;
    viewStockScreen.setOnClickListener(null);
    viewStockScreen = null;
    viewNewSearch.setOnClickListener(null);
    viewNewSearch = null;
    viewStockPortfolio.setOnClickListener(null);
    viewStockPortfolio = null;
    viewAgencyPortfolio.setOnClickListener(null);
    viewAgencyPortfolio = null;
  }
}
