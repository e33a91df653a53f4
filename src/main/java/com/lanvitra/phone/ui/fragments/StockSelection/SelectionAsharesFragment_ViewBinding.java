/*
 * Connects the view fields of a SelectionAsharesFragment to views found by id under a source view,
 * and clears them again in unbind. Each lookup uses ButterKnife's required-view helpers, which
 * throw if the id is absent or the view has the wrong type. The string argument names the field in
 * that error message.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class SelectionAsharesFragment_ViewBinding implements Unbinder {
  private SelectionAsharesFragment target;

  public SelectionAsharesFragment_ViewBinding(SelectionAsharesFragment target, View source) {
    this.target = target;

    // The field names do not follow the ids: ashare_ry is bound to selection_ashare_ry, while
    // ashare_title_ry is bound to ashare_ry.
    target.ashare_ry = Utils.findRequiredViewAsType(source, R.id.selection_ashare_ry, "field 'ashare_ry'", RecyclerView.class);
    target.ashare_title_ry = Utils.findRequiredViewAsType(source, R.id.ashare_ry, "field 'ashare_title_ry'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.selection_ashare_srl, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.view_title = Utils.findRequiredView(source, R.id.view_title, "field 'view_title'");
    target.ashare_rela = Utils.findRequiredViewAsType(source, R.id.ashare_rela, "field 'ashare_rela'", RelativeLayout.class);
  }

  /**
   * Nulls every bound field and drops the target. A second call throws, because target is already
   * null.
   */
  @Override
  public void unbind() {
    SelectionAsharesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ashare_ry = null;
    target.ashare_title_ry = null;
    target.mSwipeRefresh = null;
    target.view_title = null;
    target.ashare_rela = null;
  }
}
