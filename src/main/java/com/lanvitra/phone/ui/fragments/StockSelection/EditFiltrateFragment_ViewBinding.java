/*
 * Connects EditFiltrateFragment's annotated fields to views in its inflated layout and wires the
 * back, clear and save clicks, implementing ButterKnife's Unbinder. The constructor looks up each
 * required view by id and keeps the clickable ones, so unbind can detach their listeners and null
 * the fragment's fields.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class EditFiltrateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks these bindings as cleared.
   */
  private EditFiltrateFragment target;

  /**
   * Clicked views are kept only so unbind can remove their listeners.
   */
  private View view7f080243;

  private View view7f0800bd;

  private View view7f0805fe;

  @UiThread
  public EditFiltrateFragment_ViewBinding(final EditFiltrateFragment target, View source) {
    this.target = target;

    View view;
    target.filter_rg = Utils.findRequiredViewAsType(source, R.id.radio_rg, "field 'filter_rg'", RadioGroup.class);
    target.filter_rb1 = Utils.findRequiredViewAsType(source, R.id.radio_bt1, "field 'filter_rb1'", RadioButton.class);
    target.filter_rb2 = Utils.findRequiredViewAsType(source, R.id.radio_bt2, "field 'filter_rb2'", RadioButton.class);
    target.stock_rv = Utils.findRequiredViewAsType(source, R.id.stock_rv, "field 'stock_rv'", RecyclerView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    // The clear button is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.filfter_stock_dele, "field 'delBt' and method 'toDefault'");
    target.delBt = Utils.castView(view, R.id.filfter_stock_dele, "field 'delBt'", Button.class);
    view7f080243 = view;
    // The debouncing listener drops rapid repeated clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDefault();
      }
    });
    target.current_stock = Utils.findRequiredViewAsType(source, R.id.current_stock, "field 'current_stock'", TextView.class);
    target.all_stock = Utils.findRequiredViewAsType(source, R.id.all_stock, "field 'all_stock'", TextView.class);
    target.layout_market = Utils.findRequiredViewAsType(source, R.id.layout_market, "field 'layout_market'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_stock, "method 'toBack'");
    view7f0800bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_filter, "method 'saveFilter'");
    view7f0805fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditFiltrateFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filter_rg = null;
    target.filter_rb1 = null;
    target.filter_rb2 = null;
    target.stock_rv = null;
    target.scroll = null;
    target.delBt = null;
    target.current_stock = null;
    target.all_stock = null;
    target.layout_market = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    view7f080243.setOnClickListener(null);
    view7f080243 = null;
    view7f0800bd.setOnClickListener(null);
    view7f0800bd = null;
    view7f0805fe.setOnClickListener(null);
    view7f0805fe = null;
  }
}
