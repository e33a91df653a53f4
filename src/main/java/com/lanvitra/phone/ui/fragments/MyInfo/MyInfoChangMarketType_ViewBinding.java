/*
 * Binds MyInfoChangMarketType's two check images and its confirm label to the fragment's fields.
 * It attaches click listeners for the confirm, back, A-share and HK rows. The four clickable views
 * are kept in view0 to view3 so unbind() can detach them, and unbind() also nulls the three view
 * fields. A lookup fails with an exception naming the field or method when an ID is missing.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoChangMarketType_ViewBinding implements Unbinder {
  private MyInfoChangMarketType target;

  private View view0;

  private View view1;

  private View view2;

  private View view3;

  public MyInfoChangMarketType_ViewBinding(final MyInfoChangMarketType target, View source) {
    this.target = target;

    View view;
    target.language_cn = Utils.findRequiredViewAsType(source, R.id.market_ashare, "field 'language_cn'", ImageView.class);
    target.language_tw = Utils.findRequiredViewAsType(source, R.id.market_hk, "field 'language_tw'", ImageView.class);
    // my_info_language_ok is both a field and a click target, so it is found once as a plain View.
    // It is then cast to TextView for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.my_info_language_ok, "field 'my_info_language_ok' and method 'saveLanguage'");
    target.my_info_language_ok = Utils.castView(view, R.id.my_info_language_ok, "field 'my_info_language_ok'", TextView.class);
    view0 = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // by posting to the main thread. A second click on any bound view that arrives before that
    // post runs is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_setting_back, "method 'back'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_change_cn, "method 'changeCN'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeCN();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_change_tw, "method 'changeTW'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTW();
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoChangMarketType target = this.target;
    // Nulling target just after this check makes unbind() single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.language_cn = null;
    target.language_tw = null;
    target.my_info_language_ok = null;

    // Removing the listeners means these views no longer reach the fragment through the anonymous
    // classes.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
