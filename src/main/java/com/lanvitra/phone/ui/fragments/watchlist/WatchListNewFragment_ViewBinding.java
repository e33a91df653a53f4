/*
 * Connects a watch-list fragment to the views in its inflated layout and routes clicks on several
 * of them to the fragment's handler methods. The constructor looks up every view by resource id
 * under the given root and stores it in a fragment field. Clickable views get a debouncing
 * listener that calls the matching fragment method, and each one is also kept in a private field
 * here. unbind() must run once, after the layout is no longer used; it clears the fragment's
 * fields and detaches every listener the constructor attached.
 */
package com.lanvitra.phone.ui.fragments.watchlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitra.view.LayoutSwitchHeaderView;
import com.lanvitra.view.VerticalViewPager;

import hk.lanvitra.androidapp.R;

public class WatchListNewFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind(); null means the bindings have already been cleared.
   */
  private WatchListNewFragment target;

  /**
   * The click targets are kept here, not read back from the fragment, so unbind() can detach
   * listeners even from views the fragment has no field for.
   */
  private View viewWatchlistStockEdit;

  private View viewWatchlistCancelFilter;

  private View viewWatchlistCancelSort;

  private View viewWatchlistNewDown;

  private View viewWatchlistSearch;

  private View viewWatchlistShowAll;

  private View viewAddWatchlistStock;

  /**
   * Every lookup throws if the id is missing under source or the view has the wrong type, so the
   * layout must contain all of these ids; the quoted string only names the field or method in that
   * error.
   */
  public WatchListNewFragment_ViewBinding(final WatchListNewFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View, then the same reference is
    // cast for the field, stored for unbind() and given the listener.
    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.watchlist_market_scroll, "field 'mViewPager'", VerticalViewPager.class);
    target.mWatchListShowRy = Utils.findRequiredViewAsType(source, R.id.watchlist_marketshow_ry, "field 'mWatchListShowRy'", RecyclerView.class);
    target.mWatchlistShowly = Utils.findRequiredViewAsType(source, R.id.watchlist_market_showly, "field 'mWatchlistShowly'", LinearLayout.class);
    target.mWatchListStcokRy = Utils.findRequiredViewAsType(source, R.id.watchlist_market_stockry, "field 'mWatchListStcokRy'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.watchlist_stock_sw, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.watch_manage_tx = Utils.findRequiredViewAsType(source, R.id.watchlist_manage_tx, "field 'watch_manage_tx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.watchlist_stock_edit, "field 'watchlist_stock_edit' and method 'toWatchListEdit'");
    target.watchlist_stock_edit = Utils.castView(view, R.id.watchlist_stock_edit, "field 'watchlist_stock_edit'", RelativeLayout.class);
    viewWatchlistStockEdit = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap runs
    // toWatchListEdit() only once; the same holds for the other handlers below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toWatchListEdit();
      }
    });
    target.watchlist_scroll_market = Utils.findRequiredViewAsType(source, R.id.watchlist_scroll_market, "field 'watchlist_scroll_market'", RelativeLayout.class);
    target.watchlist_open_filter = Utils.findRequiredViewAsType(source, R.id.watchlist_open_filter, "field 'watchlist_open_filter'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.watchlist_cancel_filter, "field 'watchlist_cancel_filter' and method 'cancelFilter'");
    target.watchlist_cancel_filter = Utils.castView(view, R.id.watchlist_cancel_filter, "field 'watchlist_cancel_filter'", TextView.class);
    viewWatchlistCancelFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.watchlist_cancel_sort, "field 'watchlist_cancel_sort' and method 'cancelSort'");
    target.watchlist_cancel_sort = Utils.castView(view, R.id.watchlist_cancel_sort, "field 'watchlist_cancel_sort'", TextView.class);
    viewWatchlistCancelSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelSort();
      }
    });
    target.watchllist_edit_iv = Utils.findRequiredViewAsType(source, R.id.watchllist_edit_iv, "field 'watchllist_edit_iv'", ImageView.class);
    target.mTvPageNumber = Utils.findRequiredViewAsType(source, R.id.tv_page_number, "field 'mTvPageNumber'", TextView.class);
    target.watch_null = Utils.findRequiredViewAsType(source, R.id.watch_null, "field 'watch_null'", LinearLayout.class);
    // The field is bound by this id, whatever the field's name suggests.
    view = Utils.findRequiredView(source, R.id.watchlist_new_down, "field 'watch_manage_down' and method 'toStockManage'");
    target.watch_manage_down = Utils.castView(view, R.id.watchlist_new_down, "field 'watch_manage_down'", LinearLayout.class);
    viewWatchlistNewDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toStockManage();
      }
    });
    target.layoutSwitchHeaderView = Utils.findRequiredViewAsType(source, R.id.layout_switch_header, "field 'layoutSwitchHeaderView'", LayoutSwitchHeaderView.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.rvTabRight = Utils.findRequiredViewAsType(source, R.id.rv_tab_right, "field 'rvTabRight'", RecyclerView.class);
    target.listContainer = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'listContainer'", LinearLayout.class);
    target.listTopTitle = Utils.findRequiredViewAsType(source, R.id.list_top_title, "field 'listTopTitle'", LinearLayout.class);
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    target.listViewSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.list_view_swipe_refresh, "field 'listViewSwipeRefresh'", SwipeRefreshLayout.class);
    // Search, show-all and add-stock are bound only for clicks; the fragment gets no field for
    // them, so this binding holds the only reference used to unhook them.
    view = Utils.findRequiredView(source, R.id.watchlist_search, "method 'toSearch'");
    viewWatchlistSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.watchlist_showall, "method 'ShowAllMarket'");
    viewWatchlistShowAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ShowAllMarket();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_watchlist_stock, "method 'toAddStock'");
    viewAddWatchlistStock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAddStock();
      }
    });
  }

  @Override
  public void unbind() {
    WatchListNewFragment target = this.target;
    // Reading and clearing target first makes a second unbind() fail here, before any field or
    // listener is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the view tree be collected while the fragment object
    // lives on.
    target.mViewPager = null;
    target.mWatchListShowRy = null;
    target.mWatchlistShowly = null;
    target.mWatchListStcokRy = null;
    target.mSwipeRefresh = null;
    target.watch_manage_tx = null;
    target.watchlist_stock_edit = null;
    target.watchlist_scroll_market = null;
    target.watchlist_open_filter = null;
    target.watchlist_cancel_filter = null;
    target.watchlist_cancel_sort = null;
    target.watchllist_edit_iv = null;
    target.mTvPageNumber = null;
    target.watch_null = null;
    target.watch_manage_down = null;
    target.layoutSwitchHeaderView = null;
    target.tvLeftTitle = null;
    target.rvTabRight = null;
    target.listContainer = null;
    target.listTopTitle = null;
    target.recyclerContent = null;
    target.listViewSwipeRefresh = null;

    // Each anonymous listener captures target, so a view that kept its listener would keep the
    // fragment reachable; removing them breaks that link.
    viewWatchlistStockEdit.setOnClickListener(null);
    viewWatchlistStockEdit = null;
    viewWatchlistCancelFilter.setOnClickListener(null);
    viewWatchlistCancelFilter = null;
    viewWatchlistCancelSort.setOnClickListener(null);
    viewWatchlistCancelSort = null;
    viewWatchlistNewDown.setOnClickListener(null);
    viewWatchlistNewDown = null;
    viewWatchlistSearch.setOnClickListener(null);
    viewWatchlistSearch = null;
    viewWatchlistShowAll.setOnClickListener(null);
    viewWatchlistShowAll = null;
    viewAddWatchlistStock.setOnClickListener(null);
    viewAddWatchlistStock = null;
  }
}
