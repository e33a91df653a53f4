/*
 * Wires the fragment's views and click handlers for ButterKnife. The constructor finds each view
 * by id, stores it in the fragment's fields and sets debounced listeners that call addManage,
 * toEnd and toChangeManage; unbind undoes this, and can run only once.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class StockQuanManagefragment_ViewBinding implements Unbinder {
  private StockQuanManagefragment target;

  private View stockManageAddView;

  private View stockManageEndView;

  private View stockChangeManageButtonView;

  /**
   * Each required lookup throws an error naming the field or method when its id is missing from
   * source, so the layout must contain every id looked up here.
   */
  public StockQuanManagefragment_ViewBinding(final StockQuanManagefragment target, View source) {
    this.target = target;

    View view;
    target.stoc_manage_title = Utils.findRequiredViewAsType(source, R.id.stock_manage_title, "field 'stoc_manage_title'", TextView.class);
    target.stock_manage_ry = Utils.findRequiredViewAsType(source, R.id.stock_manage_ry, "field 'stock_manage_ry'", RecyclerView.class);
    target.stock_change_manage = Utils.findRequiredViewAsType(source, R.id.stock_change_manage, "field 'stock_change_manage'", TextView.class);
    // The add view is both a field and a click target, so it is fetched once and then cast.
    view = Utils.findRequiredView(source, R.id.stock_manage_add, "field 'stock_manage_add' and method 'addManage'");
    target.stock_manage_add = Utils.castView(view, R.id.stock_manage_add, "field 'stock_manage_add'", RelativeLayout.class);
    // Kept so unbind can remove the listener.
    stockManageAddView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addManage();
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlcontent, "field 'rlContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.stock_manage_end, "method 'toEnd'");
    stockManageEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.stock_change_manage_button, "method 'toChangeManage'");
    stockChangeManageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toChangeManage();
      }
    });
  }

  @Override
  public void unbind() {
    StockQuanManagefragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stoc_manage_title = null;
    target.stock_manage_ry = null;
    target.stock_change_manage = null;
    target.stock_manage_add = null;
    target.rlContent = null;

    // Removing the listeners drops their captured reference to the fragment.
    stockManageAddView.setOnClickListener(null);
    stockManageAddView = null;
    stockManageEndView.setOnClickListener(null);
    stockManageEndView = null;
    stockChangeManageButtonView.setOnClickListener(null);
    stockChangeManageButtonView = null;
  }
}
