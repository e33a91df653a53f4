/*
 * Connects WatchListSortFragment to its layout. It looks up seven views by id and stores them in
 * the fragment's fields. It wires four clickable views to the fragment's back, save, reset and
 * description handlers. unbind reverses all of this exactly once.
 */
package com.lanvitra.phone.ui.fragments.watchlist;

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

public class WatchListSortFragment_ViewBinding implements Unbinder {
  private WatchListSortFragment target;

  /**
   * These four fields keep the clickable views so that unbind can detach their listeners.
   */
  private View view7f080751;

  private View view7f08068b;

  private View view7f080902;

  private View view7f080753;

  /**
   * Each lookup is required: the description string names the field or method in the error raised
   * when a view is missing or has the wrong type.
   */
  public WatchListSortFragment_ViewBinding(final WatchListSortFragment target, View source) {
    this.target = target;

    View view;
    target.sortinRV = Utils.findRequiredViewAsType(source, R.id.sortIn, "field 'sortinRV'", RecyclerView.class);
    target.stock_rank_ry = Utils.findRequiredViewAsType(source, R.id.stock_rank_ry, "field 'stock_rank_ry'", RecyclerView.class);
    target.stock_rank_tx1 = Utils.findRequiredViewAsType(source, R.id.stock_rank_tx1, "field 'stock_rank_tx1'", TextView.class);
    target.stock_rank_tx2 = Utils.findRequiredViewAsType(source, R.id.stock_rank_tx2, "field 'stock_rank_tx2'", TextView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.pro_scroll, "field 'scroll'", ScrollView.class);
    // One view serves both as the delBt field and as the trigger for toDefault, so it is looked up
    // once and then cast.
    view = Utils.findRequiredView(source, R.id.sort_stock_dele, "field 'delBt' and method 'toDefault'");
    target.delBt = Utils.castView(view, R.id.sort_stock_dele, "field 'delBt'", Button.class);
    view7f08068b = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // handled, so rapid taps do not run toDefault twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDefault();
      }
    });
    target.watch_sort = Utils.findRequiredViewAsType(source, R.id.watch_sort, "field 'watch_sort'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.stock_rank_back, "method 'toSortBack'");
    view7f080751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSortBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.stock_rank_save, "method 'toSortSava'");
    view7f080753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSortSava();
      }
    });
    view = Utils.findRequiredView(source, R.id.watchlist_sort_desc, "method 'toSortDesc'");
    view7f080902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSortDesc();
      }
    });
  }

  @Override
  public void unbind() {
    WatchListSortFragment target = this.target;
    // A second unbind call throws. Clearing target first marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortinRV = null;
    target.stock_rank_ry = null;
    target.stock_rank_tx1 = null;
    target.stock_rank_tx2 = null;
    target.scroll = null;
    target.delBt = null;
    target.watch_sort = null;

    // Removing the listeners stops the views from keeping the fragment reachable after its view is
    // destroyed.
    view7f08068b.setOnClickListener(null);
    view7f08068b = null;
    view7f080751.setOnClickListener(null);
    view7f080751 = null;
    view7f080902.setOnClickListener(null);
    view7f080902 = null;
    view7f080753.setOnClickListener(null);
    view7f080753 = null;
  }
}
