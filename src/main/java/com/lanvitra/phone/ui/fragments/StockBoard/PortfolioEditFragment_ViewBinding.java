/*
 * Connects PortfolioEditFragment to its inflated layout. The constructor looks up each bound id in
 * the source view, casts the view and stores it in the matching fragment field, then attaches
 * click handlers to four of those views. The back view calls back(), both picker containers call
 * onViewClicked(View), which branches on the clicked id, and the save view calls the parameterless
 * onViewClicked(). unbind undoes all of this, so no view is held after the fragment calls it in
 * onDestroyView.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class PortfolioEditFragment_ViewBinding implements Unbinder {
  private PortfolioEditFragment target;

  /**
   * The four clickable views are kept so that unbind can remove their listeners after the fragment
   * fields are cleared.
   */
  private View viewPortfolioBack;

  private View viewPortfolioContainer;

  private View viewPortfolioDateContainer;

  private View viewStockEvaluationSave;

  public PortfolioEditFragment_ViewBinding(final PortfolioEditFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // missing from the layout, so a layout mismatch fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.portfolio_back, "field 'portfolioBack' and method 'back'");
    target.portfolioBack = Utils.castView(view, R.id.portfolio_back, "field 'portfolioBack'", RelativeLayout.class);
    viewPortfolioBack = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has finished
    // handling the previous one, so a quick double tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.portfolioToolbar = Utils.findRequiredViewAsType(source, R.id.portfolio_toolbar, "field 'portfolioToolbar'", Toolbar.class);
    target.portfolioArrow = Utils.findRequiredViewAsType(source, R.id.portfolio_arrow, "field 'portfolioArrow'", ImageView.class);
    // Both containers pass the clicked view, so the single shared handler can tell them apart by
    // id.
    view = Utils.findRequiredView(source, R.id.portfolio_container, "field 'portfolioContainer' and method 'onViewClicked'");
    target.portfolioContainer = Utils.castView(view, R.id.portfolio_container, "field 'portfolioContainer'", RelativeLayout.class);
    viewPortfolioContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.portfolioDateArrow = Utils.findRequiredViewAsType(source, R.id.portfolio_date_arrow, "field 'portfolioDateArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.portfolio_date_container, "field 'portfolioDateContainer' and method 'onViewClicked'");
    target.portfolioDateContainer = Utils.castView(view, R.id.portfolio_date_container, "field 'portfolioDateContainer'", RelativeLayout.class);
    viewPortfolioDateContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.protfolioPriceContainer = Utils.findRequiredViewAsType(source, R.id.protfolio_price_container, "field 'protfolioPriceContainer'", RelativeLayout.class);
    target.portfolioDesc = Utils.findRequiredViewAsType(source, R.id.portfolio_desc, "field 'portfolioDesc'", TextView.class);
    target.portfolioTitleName = Utils.findRequiredViewAsType(source, R.id.portfolio_title_name, "field 'portfolioTitleName'", TextView.class);
    target.portfolioDate = Utils.findRequiredViewAsType(source, R.id.portfolio_date, "field 'portfolioDate'", TextView.class);
    target.portfolioSelectName = Utils.findRequiredViewAsType(source, R.id.portfolio_select_name, "field 'portfolioSelectName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stock_evaluation_save, "field 'stockEvaluationSave' and method 'onViewClicked'");
    target.stockEvaluationSave = Utils.castView(view, R.id.stock_evaluation_save, "field 'stockEvaluationSave'", TextView.class);
    viewStockEvaluationSave = view;
    // Save calls the parameterless overload, which is why the fragment can define two methods
    // named onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.protfolioPriceEdit = Utils.findRequiredViewAsType(source, R.id.protfolio_price_edit, "field 'protfolioPriceEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    PortfolioEditFragment target = this.target;
    // A second call to unbind throws, which exposes a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used up before the fields are set to null.
    this.target = null;

    target.portfolioBack = null;
    target.portfolioToolbar = null;
    target.portfolioArrow = null;
    target.portfolioContainer = null;
    target.portfolioDateArrow = null;
    target.portfolioDateContainer = null;
    target.protfolioPriceContainer = null;
    target.portfolioDesc = null;
    target.portfolioTitleName = null;
    target.portfolioDate = null;
    target.portfolioSelectName = null;
    target.stockEvaluationSave = null;
    target.protfolioPriceEdit = null;

    // Removing the listeners stops the views from calling back into the fragment.
    viewPortfolioBack.setOnClickListener(null);
    viewPortfolioBack = null;
    viewPortfolioContainer.setOnClickListener(null);
    viewPortfolioContainer = null;
    viewPortfolioDateContainer.setOnClickListener(null);
    viewPortfolioDateContainer = null;
    viewStockEvaluationSave.setOnClickListener(null);
    viewStockEvaluationSave = null;
  }
}
