/*
 * Connects the news fragment's list and no-data layout to views in its inflated layout, failing if
 * either id is missing or has another type, and clears both fields on unbind. unbind may run only
 * once, because a second call finds target already null and throws.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class StockBoardItemNews_ViewBinding implements Unbinder {
  private StockBoardItemNews target;

  @UiThread
  public StockBoardItemNews_ViewBinding(StockBoardItemNews target, View source) {
    this.target = target;

    target.stockborad_itemm_news = Utils.findRequiredViewAsType(source, R.id.stockborad_itemm_news, "field 'stockborad_itemm_news'", RecyclerView.class);
    target.layout_no_data = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layout_no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockBoardItemNews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stockborad_itemm_news = null;
    target.layout_no_data = null;
  }
}
