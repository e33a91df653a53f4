/*
 * Binds the single RecyclerView of SelectAllfgItemFragment to its field, throwing if the layout
 * has no select_all_fg_ry, and clears that field on unbind; a second call to unbind throws
 * IllegalStateException.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class SelectAllfgItemFragment_ViewBinding implements Unbinder {
  private SelectAllfgItemFragment target;

  public SelectAllfgItemFragment_ViewBinding(SelectAllfgItemFragment target, View source) {
    this.target = target;

    target.select_all_fg_ry = Utils.findRequiredViewAsType(source, R.id.select_all_fg_ry, "field 'select_all_fg_ry'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectAllfgItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select_all_fg_ry = null;
  }
}
