/*
 * Connects EvaluationFiltrateFragment's annotated fields and click handlers to the views of an
 * inflated layout. The constructor finds three views by id and stores them in the fragment, then
 * gives four views a click listener that calls one fragment method each. unbind undoes this and
 * may be called only once.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class EvaluationFiltrateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is caught.
   */
  private EvaluationFiltrateFragment target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View view2131232593;

  private View view2131232257;

  private View view2131230908;

  private View view2131231299;

  public EvaluationFiltrateFragment_ViewBinding(final EvaluationFiltrateFragment target,
      View source) {
    this.target = target;

    View view;
    // These helpers throw if a view is missing or has the wrong type; the string names the field
    // or method in that error.
    target.evaluation_query_ry = Utils.findRequiredViewAsType(source, R.id.evaluation_query_ry, "field 'evaluation_query_ry'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.custom_scroll, "field 'scroll'", ScrollView.class);
    // The clear button is both a bound field and a click source, so it is looked up once and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.filfter_stock_dele, "field 'delBt' and method 'toDefault'");
    target.delBt = Utils.castView(view, R.id.filfter_stock_dele, "field 'delBt'", Button.class);
    view2131231299 = view;
    // The debouncing listener ignores taps that follow another one in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDefault();
      }
    });
    view = Utils.findRequiredView(source, R.id.stock_rank_back, "method 'toback'");
    view2131232593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toback();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_portfolio, "method 'toBackStock'");
    view2131230908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBackStock();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_portfolio, "method 'savePortfolio'");
    view2131232257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePortfolio();
      }
    });
  }

  @Override
  public void unbind() {
    EvaluationFiltrateFragment target = this.target;
    // Throws on a repeat call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluation_query_ry = null;
    target.scroll = null;
    target.delBt = null;

    // Removing the listeners stops the views from keeping the fragment reachable.
    view2131231299.setOnClickListener(null);
    view2131231299 = null;
    view2131232593.setOnClickListener(null);
    view2131232593 = null;
    view2131230908.setOnClickListener(null);
    view2131230908 = null;
    view2131232257.setOnClickListener(null);
    view2131232257 = null;
  }
}
