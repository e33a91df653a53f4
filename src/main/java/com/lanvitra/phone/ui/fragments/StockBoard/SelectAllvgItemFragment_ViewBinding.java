/*
 * Sets SelectAllvgItemFragment's select_all_fg_ry field to its RecyclerView by id when
 * ButterKnife.bind runs, and nulls it on unbind.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class SelectAllvgItemFragment_ViewBinding implements Unbinder {
  private SelectAllvgItemFragment target;

  public SelectAllvgItemFragment_ViewBinding(SelectAllvgItemFragment target, View source) {
    this.target = target;

    target.select_all_fg_ry = Utils.findRequiredViewAsType(source, R.id.select_all_fg_ry, "field 'select_all_fg_ry'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectAllvgItemFragment target = this.target;
    // unbind may run only once; the nulled target makes a repeat call throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select_all_fg_ry = null;
  }
}
