/*
 * Attaches the market screen's views and click handlers to a MyinfoChangeMarketActivity through
 * ButterKnife, and detaches them in unbind. The constructor fills six fields on the activity,
 * including the US row and its divider that onCreate shows or hides. It routes clicks on five
 * views to changeUS, saveLanguage, back, changeCN and changeTW. Clickable views are also kept here
 * so unbind can remove their listeners after clearing the activity's fields.
 */
package com.lanvitra.phone.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyinfoChangeMarketActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a repeated unbind throw.
   */
  private MyinfoChangeMarketActivity target;

  private View viewMyInfoLanguageOk;

  private View viewMyInfoSettingBack;

  private View viewSettingChangeCn;

  private View viewSettingChangeTw;

  /**
   * The US row is stored here as well as in the activity's layout field, so its listener can still
   * be removed once that field is cleared.
   */
  private View viewSettingChangeUs;

  @UiThread
  public MyinfoChangeMarketActivity_ViewBinding(MyinfoChangeMarketActivity target) {
    // The decor view covers the whole window, so setContentView must come before binding or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyinfoChangeMarketActivity_ViewBinding(final MyinfoChangeMarketActivity target,
      View source) {
    this.target = target;

    View view;
    // The market check marks go into fields named language_*, matching the activity's field names
    // rather than the ids.
    target.language_cn = Utils.findRequiredViewAsType(source, R.id.market_ashare, "field 'language_cn'", ImageView.class);
    target.language_tw = Utils.findRequiredViewAsType(source, R.id.market_hk, "field 'language_tw'", ImageView.class);
    target.language_us = Utils.findRequiredViewAsType(source, R.id.market_us, "field 'language_us'", ImageView.class);
    // The US row is both the layout field and the changeUS trigger, so it is found once and cast
    // to RelativeLayout for the field.
    view = Utils.findRequiredView(source, R.id.setting_change_us, "field 'layout' and method 'changeUS'");
    target.layout = Utils.castView(view, R.id.setting_change_us, "field 'layout'", RelativeLayout.class);
    viewSettingChangeUs = view;
    // Debouncing drops repeat clicks until the main thread has handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeUS();
      }
    });
    // Bound as a plain View with no cast, since the activity only toggles its visibility.
    target.dividingLine = Utils.findRequiredView(source, R.id.us_dividing_line, "field 'dividingLine'");
    view = Utils.findRequiredView(source, R.id.my_info_language_ok, "field 'my_info_language_ok' and method 'saveLanguage'");
    target.my_info_language_ok = Utils.castView(view,R.id.my_info_language_ok, "field 'my_info_language_ok'", TextView.class);
    viewMyInfoLanguageOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_setting_back, "method 'back'");
    viewMyInfoSettingBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_change_cn, "method 'changeCN'");
    viewSettingChangeCn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCN();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_change_tw, "method 'changeTW'");
    viewSettingChangeTw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTW();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyinfoChangeMarketActivity target = this.target;
    // Guards against a second unbind; target is nulled before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.language_cn = null;
    target.language_tw = null;
    target.language_us = null;
    target.layout = null;
    target.dividingLine = null;
    target.my_info_language_ok = null;

    // Removing the listeners drops their hold on the activity, which each anonymous listener keeps
    // through target.
    viewSettingChangeUs.setOnClickListener(null);
    viewSettingChangeUs = null;
    viewMyInfoLanguageOk.setOnClickListener(null);
    viewMyInfoLanguageOk = null;
    viewMyInfoSettingBack.setOnClickListener(null);
    viewMyInfoSettingBack = null;
    viewSettingChangeCn.setOnClickListener(null);
    viewSettingChangeCn = null;
    viewSettingChangeTw.setOnClickListener(null);
    viewSettingChangeTw = null;
  }
}
