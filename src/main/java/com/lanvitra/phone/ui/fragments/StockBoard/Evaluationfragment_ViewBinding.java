/*
 * Connects Evaluationfragment's annotated fields and click handlers to views in its inflated
 * layout. The constructor finds the pager, title, symbol, toolbar and page-number views by ID and
 * sets debouncing click listeners on the back and search views. unbind reverses this by nulling
 * the fragment's fields and removing both listeners, and a second call throws.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitra.view.MainViewPager;

import hk.lanvitra.androidapp.R;

public class Evaluationfragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private Evaluationfragment target;

  private View stockEvaluationBackView;

  private View stockEvaluationSearchView;

  public Evaluationfragment_ViewBinding(final Evaluationfragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is missing from the layout or the view has another type, so the
    // layout must contain all five views.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_vp_11, "field 'viewPager'", MainViewPager.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_title, "field 'titleTV'", TextView.class);
    target.symbolTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_symbol, "field 'symbolTV'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTvPageNumber = Utils.findRequiredViewAsType(source, R.id.tv_page_number, "field 'mTvPageNumber'", TextView.class);
    // Kept in a field so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.stock_evaluation, "method 'onBackPressed'");
    stockEvaluationBackView = view;
    // The debouncing listener drops a repeat click arriving in the same main-thread pass, so a
    // quick double tap does not pop twice or open the search twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.stock_evaluation_search, "method 'toSearchFragment'");
    stockEvaluationSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSearchFragment();
      }
    });
  }

  @Override
  public void unbind() {
    Evaluationfragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.viewPager = null;
    target.titleTV = null;
    target.symbolTV = null;
    target.toolbar = null;
    target.mTvPageNumber = null;

    // Listeners are removed before the references are dropped so the views no longer call into the
    // fragment.
    stockEvaluationBackView.setOnClickListener(null);
    stockEvaluationBackView = null;
    stockEvaluationSearchView.setOnClickListener(null);
    stockEvaluationSearchView = null;
  }
}
