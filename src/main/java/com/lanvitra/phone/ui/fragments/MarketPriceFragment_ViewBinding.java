package com.lanvitra.phone.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanvitra.view.CustomViewPager;

import hk.lanvitra.androidapp.R;

public class MarketPriceFragment_ViewBinding implements Unbinder {
  private MarketPriceFragment target;

  public MarketPriceFragment_ViewBinding(MarketPriceFragment target, View source) {
    this.target = target;

    // Both views are required. A layout missing R.id.tab or R.id.viewpager throws here, during
    // bind.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    MarketPriceFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.viewpager = null;
  }
}
