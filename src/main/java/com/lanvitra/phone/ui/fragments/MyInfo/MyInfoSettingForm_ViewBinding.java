/*
 * Connects MyInfoSettingForm to its view by assigning the three SwitchCompat fields and attaching
 * a debounced click listener on the back button that calls back. unbind clears the switches,
 * detaches the listener and throws if called a second time.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoSettingForm_ViewBinding implements Unbinder {
  private MyInfoSettingForm target;

  private View backView;

  public MyInfoSettingForm_ViewBinding(final MyInfoSettingForm target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a SwitchCompat.
    target.setting_form_switch1 = Utils.findRequiredViewAsType(source, R.id.setting_form_switch1, "field 'setting_form_switch1'", SwitchCompat.class);
    target.setting_form_switch2 = Utils.findRequiredViewAsType(source, R.id.setting_form_switch2, "field 'setting_form_switch2'", SwitchCompat.class);
    target.setting_form_switch3 = Utils.findRequiredViewAsType(source, R.id.setting_form_switch3, "field 'setting_form_switch3'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.my_info_setting_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoSettingForm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setting_form_switch1 = null;
    target.setting_form_switch2 = null;
    target.setting_form_switch3 = null;

    // Removing the listener releases the fragment that it captured.
    backView.setOnClickListener(null);
    backView = null;
  }
}
