/*
 * Connects SelectStockItemFragment's two @BindView fields to views in its inflated layout, and
 * clears them again. Each lookup throws if the id is absent or the view has another type. unbind
 * nulls both fields and throws if called a second time.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class SelectStockItemFragment_ViewBinding implements Unbinder {
  private SelectStockItemFragment target;

  public SelectStockItemFragment_ViewBinding(SelectStockItemFragment target, View source) {
    this.target = target;

    target.select_all_ry = Utils.findRequiredViewAsType(source, R.id.select_all_ry, "field 'select_all_ry'", RecyclerView.class);
    target.mTvPageNumber = Utils.findRequiredViewAsType(source, R.id.tv_page_number, "field 'mTvPageNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectStockItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select_all_ry = null;
    target.mTvPageNumber = null;
  }
}
