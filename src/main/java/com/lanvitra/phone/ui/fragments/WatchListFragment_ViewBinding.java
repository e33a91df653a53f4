/*
 * Binds WatchListFragment's fields and six click targets to views under a root view, and unbind
 * releases them. The constructor looks up sixteen fields by id with a required type: the table,
 * the header texts, a three-by-three grid of top texts, the empty-state layout and the swipe
 * layout. One view, watch_manage_down, is both a field and a click target. Each of the six
 * clickable views gets a debouncing listener that calls one fragment method: toStockManage,
 * toIndex, toShengIndex, tohengIndex, toEdit or toSearch. unbind nulls all seventeen fields,
 * detaches the six listeners and can run only once, so the fragment must stop using these views
 * after it.
 */
package com.lanvitra.phone.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitra.phone.adapter.tablefixheards.TableFixHeaders;

import hk.lanvitra.androidapp.R;

public class WatchListFragment_ViewBinding implements Unbinder {
  private WatchListFragment target;

  private View watchManageDownView;

  private View shangzhengstockView;

  private View shenzhengstockView;

  private View hengshengstockView;

  private View watchEditView;

  private View watchSearchView;

  /**
   * Every lookup is required, so a layout missing any of these ids, or holding one with another
   * type, fails during binding rather than later.
   */
  public WatchListFragment_ViewBinding(final WatchListFragment target, View source) {
    this.target = target;

    View view;
    target.tableFixHeaders = Utils.findRequiredViewAsType(source, R.id.watchlist_table, "field 'tableFixHeaders'", TableFixHeaders.class);
    target.watch_manage_tx = Utils.findRequiredViewAsType(source, R.id.watch_manage_tx, "field 'watch_manage_tx'", TextView.class);
    target.watch_list_top1 = Utils.findRequiredViewAsType(source, R.id.watch_list_top1, "field 'watch_list_top1'", TextView.class);
    target.watch_list_top2 = Utils.findRequiredViewAsType(source, R.id.watch_list_top2, "field 'watch_list_top2'", TextView.class);
    target.watch_list_top3 = Utils.findRequiredViewAsType(source, R.id.watch_list_top3, "field 'watch_list_top3'", TextView.class);
    target.watch_top1_tx1 = Utils.findRequiredViewAsType(source, R.id.watch_top1_tx1, "field 'watch_top1_tx1'", TextView.class);
    target.watch_top1_tx2 = Utils.findRequiredViewAsType(source, R.id.watch_top1_tx2, "field 'watch_top1_tx2'", TextView.class);
    target.watch_top1_tx3 = Utils.findRequiredViewAsType(source, R.id.watch_top1_tx3, "field 'watch_top1_tx3'", TextView.class);
    target.watch_top2_tx1 = Utils.findRequiredViewAsType(source, R.id.watch_top2_tx1, "field 'watch_top2_tx1'", TextView.class);
    target.watch_top2_tx2 = Utils.findRequiredViewAsType(source, R.id.watch_top2_tx2, "field 'watch_top2_tx2'", TextView.class);
    target.watch_top2_tx3 = Utils.findRequiredViewAsType(source, R.id.watch_top2_tx3, "field 'watch_top2_tx3'", TextView.class);
    target.watch_top3_tx1 = Utils.findRequiredViewAsType(source, R.id.watch_top3_tx1, "field 'watch_top3_tx1'", TextView.class);
    target.watch_top3_tx2 = Utils.findRequiredViewAsType(source, R.id.watch_top3_tx2, "field 'watch_top3_tx2'", TextView.class);
    target.watch_top3_tx3 = Utils.findRequiredViewAsType(source, R.id.watch_top3_tx3, "field 'watch_top3_tx3'", TextView.class);
    target.watch_null = Utils.findRequiredViewAsType(source, R.id.watch_null, "field 'watch_null'", LinearLayout.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.watch_sw, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    // The description names both the field and the method, because this one view serves both
    // purposes.
    view = Utils.findRequiredView(source, R.id.watch_manage_down, "field 'watch_manage_down' and method 'toStockManage'");
    // The view found once is cast to LinearLayout for the field and also used below for the click
    // listener, so both refer to the same view.
    target.watch_manage_down = Utils.castView(view, R.id.watch_manage_down, "field 'watch_manage_down'", LinearLayout.class);
    watchManageDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toStockManage();
      }
    });
    // The next four click targets are bound by id only; the fragment holds no fields for them, and
    // the references kept here exist only for unbind.
    view = Utils.findRequiredView(source, R.id.shangzhengstock, "method 'toIndex'");
    shangzhengstockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toIndex();
      }
    });
    view = Utils.findRequiredView(source, R.id.shenzhengstock, "method 'toShengIndex'");
    shenzhengstockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toShengIndex();
      }
    });
    view = Utils.findRequiredView(source, R.id.hengshengstock, "method 'tohengIndex'");
    hengshengstockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tohengIndex();
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_edit, "method 'toEdit'");
    watchEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_search, "method 'toSearch'");
    watchSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSearch();
      }
    });
  }

  @Override
  public void unbind() {
    WatchListFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the released view tree; code that runs
    // after unbind would see null.
    target.tableFixHeaders = null;
    target.watch_manage_tx = null;
    target.watch_list_top1 = null;
    target.watch_list_top2 = null;
    target.watch_list_top3 = null;
    target.watch_top1_tx1 = null;
    target.watch_top1_tx2 = null;
    target.watch_top1_tx3 = null;
    target.watch_top2_tx1 = null;
    target.watch_top2_tx2 = null;
    target.watch_top2_tx3 = null;
    target.watch_top3_tx1 = null;
    target.watch_top3_tx2 = null;
    target.watch_top3_tx3 = null;
    target.watch_null = null;
    target.mSwipeRefresh = null;
    target.watch_manage_down = null;

    // Each listener is detached before its reference is dropped, so a stray click after unbind no
    // longer reaches the fragment.
    watchManageDownView.setOnClickListener(null);
    watchManageDownView = null;
    shangzhengstockView.setOnClickListener(null);
    shangzhengstockView = null;
    shenzhengstockView.setOnClickListener(null);
    shenzhengstockView = null;
    hengshengstockView.setOnClickListener(null);
    hengshengstockView = null;
    watchEditView.setOnClickListener(null);
    watchEditView = null;
    watchSearchView.setOnClickListener(null);
    watchSearchView = null;
  }
}
