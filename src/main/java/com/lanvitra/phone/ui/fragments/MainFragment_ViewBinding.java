package com.lanvitra.phone.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // Throws if the inflated layout has no R.id.bottomBar.
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", PageBottomTabLayout.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // Unbind is single use, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBar = null;
  }
}
