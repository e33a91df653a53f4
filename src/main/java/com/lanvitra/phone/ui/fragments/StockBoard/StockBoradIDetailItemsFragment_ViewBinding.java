/*
 * Butter Knife binding for StockBoradIDetailItemsFragment. The constructor assigns the web view
 * and the three text views to the fragment's fields and routes clicks on the back view to
 * toBack(). unbind() clears those fields and detaches the click listener.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class StockBoradIDetailItemsFragment_ViewBinding implements Unbinder {
  private StockBoradIDetailItemsFragment target;

  /**
   * Kept in a field only so unbind() can remove the listener set on it.
   */
  private View backView;

  public StockBoradIDetailItemsFragment_ViewBinding(
      final StockBoradIDetailItemsFragment target, View source) {
    this.target = target;

    target.stock_details_wv = Utils.findRequiredViewAsType(source, R.id.stock_details_wv, "field 'stock_details_wv'", WebView.class);
    target.stock_item_name = Utils.findRequiredViewAsType(source, R.id.stock_item_name, "field 'stock_item_name'", TextView.class);
    target.stock_item_data = Utils.findRequiredViewAsType(source, R.id.stock_item_data, "field 'stock_item_data'", TextView.class);
    target.stock_item_weekstock_title = Utils.findRequiredViewAsType(source, R.id.stock_item_weekstock_title, "field 'stock_item_weekstock_title'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.stock_item_detail_back, "method 'toBack'");
    // The debouncing listener collapses rapid repeated taps, so toBack() is not run twice for one
    // quick double tap.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
  }

  @Override
  public void unbind() {
    StockBoradIDetailItemsFragment target = this.target;
    // A second unbind() call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stock_details_wv = null;
    target.stock_item_name = null;
    target.stock_item_data = null;
    target.stock_item_weekstock_title = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the back
    // view.
    backView.setOnClickListener(null);
    backView = null;
  }
}
