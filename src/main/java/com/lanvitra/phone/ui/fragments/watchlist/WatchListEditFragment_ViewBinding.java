/*
 * Connects WatchListEditFragment to its layout: the constructor looks up the four view fields by
 * id and gives the back, select-all and delete views debounced click listeners that call com,
 * selectAll and delete. unbind clears those fields and listeners so the views are no longer held,
 * and it can run only once per binding.
 */
package com.lanvitra.phone.ui.fragments.watchlist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class WatchListEditFragment_ViewBinding implements Unbinder {
  private WatchListEditFragment target;

  private View comView;

  private View selectAllView;

  private View deleteView;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing from source, naming
   * the field or method in the error.
   */
  public WatchListEditFragment_ViewBinding(final WatchListEditFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mWatcheditRv = Utils.findRequiredViewAsType(source, R.id.watch_edit_rv, "field 'mWatcheditRv'", RecyclerView.class);
    target.cb_select = Utils.findRequiredViewAsType(source, R.id.checkbox_select, "field 'cb_select'", CheckBox.class);
    target.editSelectDelete = Utils.findRequiredViewAsType(source, R.id.edit_select_delect, "field 'editSelectDelete'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.watch_edit_com, "method 'com'");
    comView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap calls the fragment method
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.com();
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_edit_item_selectall, "method 'selectAll'");
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.watch_edit_item_delete, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind() {
    WatchListEditFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mWatcheditRv = null;
    target.cb_select = null;
    target.editSelectDelete = null;

    comView.setOnClickListener(null);
    comView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
