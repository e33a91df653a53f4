/*
 * Binds the views of SelectionStockAllNewFragment's layout to that fragment's fields and connects
 * four clickable views to its handler methods. The constructor finds each view by id under the
 * given source view, casts it and assigns it to the fragment. For each clickable view it also
 * keeps its own reference, so unbind can detach the listener later. unbind reverses the work: it
 * nulls every bound field on the fragment and removes the four click listeners. The constructor
 * runs once, and unbind may be called only once after it.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.view.MainViewPager;

import hk.lanvitra.androidapp.R;

public class SelectionStockAllNewFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SelectionStockAllNewFragment target;

  /**
   * Kept only so unbind can remove this view's listener; the same view is also held in
   * target.selectionStockBack, but unbind clears that field first.
   */
  private View selectionStockBackView;

  private View portfolioNameLayoutView;

  private View stockProFilterButtonView;

  private View stockProSortButtonView;

  /**
   * source is the inflated root that is searched. Every lookup is required, so a layout missing
   * any of these ids makes construction throw, with the description string naming the missing
   * field.
   */
  public SelectionStockAllNewFragment_ViewBinding(final SelectionStockAllNewFragment target,
      View source) {
    this.target = target;

    View view;
    // Views that also get a listener use findRequiredView followed by castView rather than
    // findRequiredViewAsType, because the untyped View is needed both for setOnClickListener and
    // for the saved reference.
    view = Utils.findRequiredView(source, R.id.selection_stock_back, "field 'selectionStockBack' and method 'onViewClicked'");
    target.selectionStockBack = Utils.castView(view, R.id.selection_stock_back, "field 'selectionStockBack'", RelativeLayout.class);
    selectionStockBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive too close together, so a fast double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.portfolioMoreDetailTitle = Utils.findRequiredViewAsType(source, R.id.portfolio_more_detail_title, "field 'portfolioMoreDetailTitle'", TextView.class);
    target.portfolioDetail = Utils.findRequiredViewAsType(source, R.id.portfolio_detail, "field 'portfolioDetail'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.portfolio_name_layout, "field 'portfolioNameLayout' and method 'ProNameDetail'");
    target.portfolioNameLayout = Utils.castView(view, R.id.portfolio_name_layout, "field 'portfolioNameLayout'", LinearLayout.class);
    portfolioNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ProNameDetail();
      }
    });
    target.stockProFilter = Utils.findRequiredViewAsType(source, R.id.stock_pro_filter, "field 'stockProFilter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.stock_pro_filter_button, "field 'stockProFilterButton' and method 'onStockProFilterButtonClicked'");
    target.stockProFilterButton = Utils.castView(view, R.id.stock_pro_filter_button, "field 'stockProFilterButton'", RelativeLayout.class);
    stockProFilterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStockProFilterButtonClicked();
      }
    });
    target.stockProSort = Utils.findRequiredViewAsType(source, R.id.stock_pro_sort, "field 'stockProSort'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.stock_pro_sort_button, "field 'stockProSortButton' and method 'onStockProSortButtonClicked'");
    target.stockProSortButton = Utils.castView(view, R.id.stock_pro_sort_button, "field 'stockProSortButton'", RelativeLayout.class);
    stockProSortButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStockProSortButtonClicked();
      }
    });
    // These last three views get no listener, so unbind only has to null them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.selectTab = Utils.findRequiredViewAsType(source, R.id.select_tab, "field 'selectTab'", SlidingTabLayout.class);
    target.selectViewpage = Utils.findRequiredViewAsType(source, R.id.select_viewpage, "field 'selectViewpage'", MainViewPager.class);
  }

  @Override
  public void unbind() {
    SelectionStockAllNewFragment target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its hold on the fragment before the fields are cleared; the local copy is
    // still used for the clearing below.
    this.target = null;

    target.selectionStockBack = null;
    target.portfolioMoreDetailTitle = null;
    target.portfolioDetail = null;
    target.portfolioNameLayout = null;
    target.stockProFilter = null;
    target.stockProFilterButton = null;
    target.stockProSort = null;
    target.stockProSortButton = null;
    target.toolbar = null;
    target.selectTab = null;
    target.selectViewpage = null;

    // Each anonymous listener holds the fragment as target, so the listeners are removed to stop
    // these views from keeping the fragment reachable.
    selectionStockBackView.setOnClickListener(null);
    selectionStockBackView = null;
    portfolioNameLayoutView.setOnClickListener(null);
    portfolioNameLayoutView = null;
    stockProFilterButtonView.setOnClickListener(null);
    stockProFilterButtonView = null;
    stockProSortButtonView.setOnClickListener(null);
    stockProSortButtonView = null;
  }
}
