/*
 * Connects four view fields of a SelectionHKFragment to views under a source view using
 * ButterKnife's required-view lookups, which throw if an id is missing or has the wrong type.
 * unbind later nulls the same four fields.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class SelectionHKFragment_ViewBinding implements Unbinder {
  private SelectionHKFragment target;

  public SelectionHKFragment_ViewBinding(SelectionHKFragment target, View source) {
    this.target = target;

    // hk_ry is bound to selection_hk_ry, while stock_hk_ry is bound to the view whose id is hk_ry.
    target.hk_ry = Utils.findRequiredViewAsType(source, R.id.selection_hk_ry, "field 'hk_ry'", RecyclerView.class);
    target.stock_hk_ry = Utils.findRequiredViewAsType(source, R.id.hk_ry, "field 'stock_hk_ry'", RecyclerView.class);
    target.view_title_hk = Utils.findRequiredView(source, R.id.view_title_hk, "field 'view_title_hk'");
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.selection_hk_srl, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  /**
   * Can run only once; after it clears target, a repeated call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    SelectionHKFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hk_ry = null;
    target.stock_hk_ry = null;
    target.view_title_hk = null;
    target.mSwipeRefresh = null;
  }
}
