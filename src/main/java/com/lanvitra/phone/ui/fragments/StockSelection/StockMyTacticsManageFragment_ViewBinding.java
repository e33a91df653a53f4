/*
 * Connects the views of the fragment's inflated layout to its fields and routes three clicks to
 * addManage, toChangeManage and toEnd. The constructor does all the lookups and keeps the clicked
 * views, and unbind later clears the fields and listeners again. Each click goes through a
 * debouncing listener, so a very fast second tap is dropped.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class StockMyTacticsManageFragment_ViewBinding implements Unbinder {
  private StockMyTacticsManageFragment target;

  private View stockManageAddView;

  private View stockChangeManageButtonView;

  private View stockManageEndView;

  @UiThread
  public StockMyTacticsManageFragment_ViewBinding(final StockMyTacticsManageFragment target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type.
    target.stoc_manage_title = Utils.findRequiredViewAsType(source, R.id.stock_manage_title, "field 'stoc_manage_title'", TextView.class);
    target.stock_manage_ry = Utils.findRequiredViewAsType(source, R.id.stock_manage_ry, "field 'stock_manage_ry'", RecyclerView.class);
    target.stock_change_manage = Utils.findRequiredViewAsType(source, R.id.stock_change_manage, "field 'stock_change_manage'", TextView.class);
    // The add button is both a field and a click target, so it is found once, then cast for the
    // field and kept for unbinding.
    View view = Utils.findRequiredView(source, R.id.stock_manage_add, "field 'stock_manage_add' and method 'addManage'");
    target.stock_manage_add = Utils.castView(view, R.id.stock_manage_add, "field 'stock_manage_add'", RelativeLayout.class);
    stockManageAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addManage();
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlcontent, "field 'rlContent'", LinearLayout.class);
    // The change and end buttons are only click targets, so they are kept here but never assigned
    // to fragment fields.
    view = Utils.findRequiredView(source, R.id.stock_change_manage_button, "method 'toChangeManage'");
    stockChangeManageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChangeManage();
      }
    });
    view = Utils.findRequiredView(source, R.id.stock_manage_end, "method 'toEnd'");
    stockManageEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEnd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockMyTacticsManageFragment target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stoc_manage_title = null;
    target.stock_manage_ry = null;
    target.stock_change_manage = null;
    target.stock_manage_add = null;
    target.rlContent = null;

    // Removing the listeners drops their references to the fragment before the stored views are
    // released.
    stockManageAddView.setOnClickListener(null);
    stockManageAddView = null;
    stockChangeManageButtonView.setOnClickListener(null);
    stockChangeManageButtonView = null;
    stockManageEndView.setOnClickListener(null);
    stockManageEndView = null;
  }
}
