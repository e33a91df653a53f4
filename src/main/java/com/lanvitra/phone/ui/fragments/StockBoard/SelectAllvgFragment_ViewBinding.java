/*
 * Sets SelectAllvgFragment's viewPager field to the stock_evaluation_vp_11 view when
 * ButterKnife.bind runs, and clears it again in unbind.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class SelectAllvgFragment_ViewBinding implements Unbinder {
  private SelectAllvgFragment target;

  public SelectAllvgFragment_ViewBinding(SelectAllvgFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_vp_11, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SelectAllvgFragment target = this.target;
    // Unbinding works only once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
