/*
 * Binds the sort fragment's views through ButterKnife. The constructor finds each required view by
 * id, stores it in the fragment's fields, and wires four clickable views to toDefault, toSortDesc,
 * toBack and saveSort through debouncing listeners. Those views are also kept in fields so that
 * unbind can detach their listeners and null the fragment's references, which unbind allows only
 * once.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class StockSortFragment_ViewBinding implements Unbinder {
  private StockSortFragment target;

  private View view7f08068b;

  private View view7f080687;

  private View view7f0806ab;

  private View view7f080768;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing or has the wrong type;
   * the quoted text names the field or method in that error.
   */
  public StockSortFragment_ViewBinding(final StockSortFragment target, View source) {
    this.target = target;

    View view;
    target.sortinRV = Utils.findRequiredViewAsType(source, R.id.sortIn, "field 'sortinRV'", RecyclerView.class);
    target.stock_rank_ry = Utils.findRequiredViewAsType(source, R.id.stock_rank_ry, "field 'stock_rank_ry'", RecyclerView.class);
    target.stock_rank_tx1 = Utils.findRequiredViewAsType(source, R.id.stock_rank_tx1, "field 'stock_rank_tx1'", TextView.class);
    target.stock_rank_tx2 = Utils.findRequiredViewAsType(source, R.id.stock_rank_tx2, "field 'stock_rank_tx2'", TextView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.sort_scroll, "field 'scroll'", ScrollView.class);
    // This view is both the delBt field and the toDefault click target, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.sort_stock_dele, "field 'delBt' and method 'toDefault'");
    target.delBt = Utils.castView(view, R.id.sort_stock_dele, "field 'delBt'", Button.class);
    view7f08068b = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous debounced click is
    // still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDefault();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_desc, "method 'toSortDesc'");
    view7f080687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSortDesc();
      }
    });
    view = Utils.findRequiredView(source, R.id.stock_back, "method 'toBack'");
    view7f0806ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.stock_sort_save, "method 'saveSort'");
    view7f080768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveSort();
      }
    });
  }

  @Override
  public void unbind() {
    StockSortFragment target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortinRV = null;
    target.stock_rank_ry = null;
    target.stock_rank_tx1 = null;
    target.stock_rank_tx2 = null;
    target.scroll = null;
    target.delBt = null;

    // Removing the listeners stops the views from holding the fragment through their anonymous
    // listener classes.
    view7f08068b.setOnClickListener(null);
    view7f08068b = null;
    view7f080687.setOnClickListener(null);
    view7f080687 = null;
    view7f0806ab.setOnClickListener(null);
    view7f0806ab = null;
    view7f080768.setOnClickListener(null);
    view7f080768 = null;
  }
}
