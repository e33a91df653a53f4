/*
 * Generated ButterKnife binder for MyInfoChangePwd. The constructor looks up each required view in
 * the inflated layout, assigns it to the fragment's fields, and attaches debouncing click
 * listeners that call postChangePossword, toForge and back. It keeps the clicked views in its own
 * fields so unbind can detach their listeners. Unbind must be called at most once, after which the
 * fragment's view fields are null.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoChangePwd_ViewBinding implements Unbinder {
  private MyInfoChangePwd target;

  /**
   * Holds the submit button so unbind can remove its click listener.
   */
  private View view7f080467;

  private View view7f08011e;

  private View view7f0804d9;

  @UiThread
  public MyInfoChangePwd_ViewBinding(MyInfoChangePwd target, View source) {
    this.target = target;

    View view;
    target.my_info_change_password_old = Utils.findRequiredViewAsType(source, R.id.my_info_change_password_old, "field 'my_info_change_password_old'", EditText.class);
    target.my_info_change_password_new = Utils.findRequiredViewAsType(source, R.id.my_info_change_password_new, "field 'my_info_change_password_new'", EditText.class);
    target.toast_pwd = Utils.findRequiredViewAsType(source, R.id.toast_pwd, "field 'toast_pwd'", TextView.class);
    // The submit button is both a field and a click target, so it is found once as a plain View,
    // then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.my_info_change_password_post, "field 'my_info_change_password_post' and method 'postChangePossword'");
    target.my_info_change_password_post = Utils.castView(view, R.id.my_info_change_password_post, "field 'my_info_change_password_post'", Button.class);
    view7f080467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postChangePossword();
      }
    });
    target.change_show_pwd = Utils.findRequiredViewAsType(source, R.id.change_show_pwd, "field 'change_show_pwd'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.change_forge, "method 'toForge'");
    view7f08011e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toForge();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_setting_back, "method 'back'");
    view7f0804d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoChangePwd target = this.target;
    // Clearing target before the rest means a second unbind call throws instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_info_change_password_old = null;
    target.my_info_change_password_new = null;
    target.toast_pwd = null;
    target.my_info_change_password_post = null;
    target.change_show_pwd = null;

    // Listeners are removed so the views no longer call back into the fragment after unbinding.
    view7f080467.setOnClickListener(null);
    view7f080467 = null;
    view7f08011e.setOnClickListener(null);
    view7f08011e = null;
    view7f0804d9.setOnClickListener(null);
    view7f0804d9 = null;
  }
}
