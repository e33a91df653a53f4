/*
 * Connects WatchListManagePfFragment's bound fields and click handlers to views found under a root
 * view. The constructor looks up the toolbar, RecyclerView and checkbox by ID and casts them. It
 * also attaches click listeners that call com, add, selectAll and delete. Each clicked view is
 * kept in a field so that unbind can detach its listener later.
 */
package com.lanvitra.phone.ui.fragments.watchlist;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class WatchListManagePfFragment_ViewBinding implements Unbinder {
  private WatchListManagePfFragment target;

  /**
   * Holds the watch_manage_com view, kept so unbind can clear its listener.
   */
  private View view7f0808d0;

  private View view7f0808cb;

  private View view7f0808c6;

  private View view7f0808c3;

  public WatchListManagePfFragment_ViewBinding(final WatchListManagePfFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the ID is absent or has a different type, so a
    // mismatched layout fails when the binding is created.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mWatcheManRv = Utils.findRequiredViewAsType(source, R.id.watch_manage_rv, "field 'mWatcheManRv'", RecyclerView.class);
    target.cb_select = Utils.findRequiredViewAsType(source, R.id.checkbox_select, "field 'cb_select'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.watch_manage_com, "method 'com'");
    view7f0808d0 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a double tap does not run a
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.com();
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_list_manage_add_iv, "method 'add'");
    view7f0808cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_edit_item_selectall, "method 'selectAll'");
    view7f0808c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_edit_item_delete, "method 'delete'");
    view7f0808c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and the field nulled first, so a second unbind call throws. The views
    // are then released, and the listeners are removed so they no longer hold the fragment.
    WatchListManagePfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mWatcheManRv = null;
    target.cb_select = null;

    view7f0808d0.setOnClickListener(null);
    view7f0808d0 = null;
    view7f0808cb.setOnClickListener(null);
    view7f0808cb = null;
    view7f0808c6.setOnClickListener(null);
    view7f0808c6 = null;
    view7f0808c3.setOnClickListener(null);
    view7f0808c3 = null;
  }
}
