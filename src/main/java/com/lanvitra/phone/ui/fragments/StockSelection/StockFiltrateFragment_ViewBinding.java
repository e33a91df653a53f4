/*
 * Wires StockFiltrateFragment's annotated fields and its three click methods to views in the
 * inflated layout, and detaches them in unbind. Each required lookup throws if the id is missing
 * from the layout or the view has the wrong type.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class StockFiltrateFragment_ViewBinding implements Unbinder {
  private StockFiltrateFragment target;

  /**
   * Kept so unbind can remove the click listeners it set.
   */
  private View delBtView;

  private View backPortfolioView;

  private View savePortfolioView;

  /**
   * Clicks go through DebouncingOnClickListener, which drops a second click posted before the
   * first has been handled. This blocks double save or clear actions.
   */
  public StockFiltrateFragment_ViewBinding(StockFiltrateFragment target, View source) {
    this.target = target;

    target.stock_fiflt = Utils.findRequiredViewAsType(source, R.id.stock_fiflt, "field 'stock_fiflt'", SwitchCompat.class);
    target.stock_query_ry = Utils.findRequiredViewAsType(source, R.id.stock_query_ry, "field 'stock_query_ry'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.stock_scroll, "field 'scroll'", ScrollView.class);
    View view;
    // One view serves both as the delBt field and as the toDefault click target.
    view = Utils.findRequiredView(source, R.id.filfter_stock_dele, "field 'delBt' and method 'toDefault'");
    target.delBt = Utils.castView(view, R.id.filfter_stock_dele, "field 'delBt'", Button.class);
    delBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toDefault();
      }
    });
    target.current_pro_stock = Utils.findRequiredViewAsType(source, R.id.current_pro_stock, "field 'current_pro_stock'", TextView.class);
    target.all_pro_stock = Utils.findRequiredViewAsType(source, R.id.all_pro_stock, "field 'all_pro_stock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_portfolio, "method 'toBackStock'");
    backPortfolioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBackStock();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_portfolio, "method 'savePortfolio'");
    savePortfolioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.savePortfolio();
      }
    });
  }

  @Override
  public void unbind() {
    StockFiltrateFragment target = this.target;
    // A second call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields and listeners so the fragment and the destroyed views no longer reference
    // each other.
    target.stock_fiflt = null;
    target.stock_query_ry = null;
    target.scroll = null;
    target.delBt = null;
    target.current_pro_stock = null;
    target.all_pro_stock = null;

    delBtView.setOnClickListener(null);
    delBtView = null;
    backPortfolioView.setOnClickListener(null);
    backPortfolioView = null;
    savePortfolioView.setOnClickListener(null);
    savePortfolioView = null;
  }
}
