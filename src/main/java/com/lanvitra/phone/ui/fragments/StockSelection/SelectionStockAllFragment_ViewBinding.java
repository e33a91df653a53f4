/*
 * Copies views from a layout into fields of a SelectionStockAllFragment and sends clicks on four
 * views to its methods. The constructor does all lookups and listener wiring in one pass, and
 * unbind() undoes it. Views that have click handlers are also kept in this object's own fields so
 * that unbind() can remove their listeners later. Each instance binds once and can be unbound
 * once.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.view.MainViewPager;

import hk.lanvitra.androidapp.R;

public class SelectionStockAllFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind(); null afterwards marks these bindings as cleared.
   */
  private SelectionStockAllFragment target;

  /**
   * Clickable views are kept here, separately from the target's fields, so unbind() can detach
   * listeners even from views the target has no field for.
   */
  private View viewSelectionStockBack;

  private View viewStockProFilterButton;

  private View viewStockProSortButton;

  private View viewPortfolioNameLayout;

  /**
   * Every lookup is a required one. The quoted text names the field or method involved, for the
   * error raised when an id is absent from source.
   */
  public SelectionStockAllFragment_ViewBinding(final SelectionStockAllFragment target,
      View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.select_viewpage, "field 'viewPager'", MainViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.select_tab, "field 'mTabLayout'", SlidingTabLayout.class);
    target.stock_pro_filter = Utils.findRequiredViewAsType(source, R.id.stock_pro_filter, "field 'stock_pro_filter'", ImageView.class);
    target.stock_pro_sort = Utils.findRequiredViewAsType(source, R.id.stock_pro_sort, "field 'stock_pro_sort'", ImageView.class);
    target.portfolio_detail = Utils.findRequiredViewAsType(source, R.id.portfolio_detail, "field 'portfolio_detail'", ImageView.class);
    // This view is both a field and a click target, so it is found once, cast for the field,
    // stored for unbinding, and then given its listener.
    view = Utils.findRequiredView(source, R.id.stock_pro_filter_button, "field 'stock_pro_filter_button' and method 'toFilter'");
    target.stock_pro_filter_button = Utils.castView(view, R.id.stock_pro_filter_button, "field 'stock_pro_filter_button'", RelativeLayout.class);
    viewStockProFilterButton = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls toFilter() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.stock_pro_sort_button, "field 'stock_pro_sort_button' and method 'toSort'");
    target.stock_pro_sort_button = Utils.castView(view, R.id.stock_pro_sort_button, "field 'stock_pro_sort_button'", RelativeLayout.class);
    viewStockProSortButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSort();
      }
    });
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.selection_all_sw, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.portfolio_more_detail_title, "field 'title'", TextView.class);
    // The back view and the name layout get click handlers only and no target field, so the
    // reference in this object is the only one kept.
    view = Utils.findRequiredView(source, R.id.selection_stock_back, "method 'toBack'");
    viewSelectionStockBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.portfolio_name_layout, "method 'ProNameDetail'");
    viewPortfolioNameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ProNameDetail();
      }
    });
  }

  @Override
  public void unbind() {
    SelectionStockAllFragment target = this.target;
    // A second unbind() call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the fragment stops holding views from a layout that is being
    // discarded.
    target.viewPager = null;
    target.mTabLayout = null;
    target.stock_pro_filter = null;
    target.stock_pro_sort = null;
    target.portfolio_detail = null;
    target.stock_pro_filter_button = null;
    target.stock_pro_sort_button = null;
    target.mSwipeRefresh = null;
    target.title = null;

    // Each listener captures target, so clearing it stops a view that outlives this binding from
    // keeping the fragment reachable.
    viewStockProFilterButton.setOnClickListener(null);
    viewStockProFilterButton = null;
    viewStockProSortButton.setOnClickListener(null);
    viewStockProSortButton = null;
    viewSelectionStockBack.setOnClickListener(null);
    viewSelectionStockBack = null;
    viewPortfolioNameLayout.setOnClickListener(null);
    viewPortfolioNameLayout = null;
  }
}
