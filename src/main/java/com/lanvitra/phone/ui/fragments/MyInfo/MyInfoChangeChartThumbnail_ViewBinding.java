/*
 * Binds MyInfoChangeChartThumbnail's three check images and its confirm label to the fragment's
 * fields. It sets debouncing click listeners on five views: confirm, back and the three period
 * rows. Each listener only forwards to the matching fragment method, so the choose-then-confirm
 * logic lives in the fragment. The five clickable views are kept in view0 to view4 so unbind() can
 * remove their listeners, and unbind() also nulls the four fields.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoChangeChartThumbnail_ViewBinding implements Unbinder {
  private MyInfoChangeChartThumbnail target;

  private View view0;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  public MyInfoChangeChartThumbnail_ViewBinding(final MyInfoChangeChartThumbnail target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if its ID is absent from
    // source.
    target.language_cn = Utils.findRequiredViewAsType(source, R.id.language_cn, "field 'language_cn'", ImageView.class);
    target.language_tw = Utils.findRequiredViewAsType(source, R.id.language_tw, "field 'language_tw'", ImageView.class);
    target.language_en = Utils.findRequiredViewAsType(source, R.id.language_en, "field 'language_en'", ImageView.class);
    // One lookup serves both the my_info_language_ok field and its saveLanguage() listener;
    // castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.my_info_language_ok, "field 'my_info_language_ok' and method 'saveLanguage'");
    target.my_info_language_ok = Utils.castView(view, R.id.my_info_language_ok, "field 'my_info_language_ok'", TextView.class);
    view0 = view;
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
    // view4 holds the Monthly row so its listener can be removed in unbind().
    view = Utils.findRequiredView(source, R.id.setting_change_en, "method 'changeEN'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeEN();
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoChangeChartThumbnail target = this.target;
    // target is nulled right after this check, so a second call throws and each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.language_cn = null;
    target.language_tw = null;
    target.language_en = null;
    target.my_info_language_ok = null;

    // Clearing the listeners means these views no longer reference the fragment through the
    // anonymous classes.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
