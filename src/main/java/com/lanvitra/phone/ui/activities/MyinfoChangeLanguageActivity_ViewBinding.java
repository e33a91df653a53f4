/*
 * Attaches the language screen's views and click handlers to a MyinfoChangeLanguageActivity
 * through ButterKnife, and detaches them in unbind. The constructor fills the activity's three
 * ImageView fields and its confirm TextView from the source view. It then routes clicks on five
 * views to saveLanguage, back, changeCN, changeTW and changeEN. Each clickable view is also kept
 * in a field of this binder, so unbind can remove its listener after the activity's own fields are
 * cleared.
 */
package com.lanvitra.phone.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyinfoChangeLanguageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private MyinfoChangeLanguageActivity target;

  private View viewMyInfoLanguageOk;

  private View viewMyInfoSettingBack;

  private View viewSettingChangeCn;

  private View viewSettingChangeTw;

  private View viewSettingChangeEn;

  @UiThread
  public MyinfoChangeLanguageActivity_ViewBinding(MyinfoChangeLanguageActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before binding or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyinfoChangeLanguageActivity_ViewBinding(final MyinfoChangeLanguageActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field or method when the id is missing
    // or the view has another type.
    target.language_cn = Utils.findRequiredViewAsType(source, R.id.language_cn, "field 'language_cn'", ImageView.class);
    target.language_tw = Utils.findRequiredViewAsType(source, R.id.language_tw, "field 'language_tw'", ImageView.class);
    target.language_en = Utils.findRequiredViewAsType(source, R.id.language_en, "field 'language_en'", ImageView.class);
    // One view backs both a field and the saveLanguage handler, so it is found once, cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.my_info_language_ok, "field 'my_info_language_ok' and method 'saveLanguage'");
    target.my_info_language_ok = Utils.castView(view,R.id.my_info_language_ok, "field 'my_info_language_ok'", TextView.class);
    viewMyInfoLanguageOk = view;
    // The debouncing listener ignores repeat clicks until the main thread has handled the current
    // one, so a double tap calls saveLanguage once.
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
    view = Utils.findRequiredView(source, R.id.setting_change_en, "method 'changeEN'");
    viewSettingChangeEn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeEN();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyinfoChangeLanguageActivity target = this.target;
    // Because target is nulled first, a second unbind throws here instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.language_cn = null;
    target.language_tw = null;
    target.language_en = null;
    target.my_info_language_ok = null;

    // Each anonymous listener holds the activity through target, so removing them lets the
    // activity be released even if a view outlives it.
    viewMyInfoLanguageOk.setOnClickListener(null);
    viewMyInfoLanguageOk = null;
    viewMyInfoSettingBack.setOnClickListener(null);
    viewMyInfoSettingBack = null;
    viewSettingChangeCn.setOnClickListener(null);
    viewSettingChangeCn = null;
    viewSettingChangeTw.setOnClickListener(null);
    viewSettingChangeTw = null;
    viewSettingChangeEn.setOnClickListener(null);
    viewSettingChangeEn = null;
  }
}
