/*
 * Connects the help fragment's layout to its field and click methods. The constructor looks up
 * four views, stores canslim_soft in the fragment, and sends each view's clicks to back, toSoft,
 * toChat or toCanslim. It keeps its own reference to each view so unbind can detach the listeners
 * later. unbind is meant to be called once, after the constructor.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoSettingHelpFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private MyInfoSettingHelpFragment target;

  private View canslimSoftView;

  private View myInfoSettingBackView;

  private View chatIntroduceView;

  private View canslimIntroduceView;

  @UiThread
  public MyInfoSettingHelpFragment_ViewBinding(MyInfoSettingHelpFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message naming this field and method, if the layout lacks
    // the id, so every id looked up here must exist in module_setting_help.
    view = Utils.findRequiredView(source, R.id.canslim_soft, "field 'canslim_soft' and method 'toSoft'");
    target.canslim_soft = Utils.castView(view, R.id.canslim_soft, "field 'canslim_soft'", RelativeLayout.class);
    canslimSoftView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs toSoft once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSoft();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_setting_back, "method 'back'");
    myInfoSettingBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_introduce, "method 'toChat'");
    chatIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.canslim_introduce, "method 'toCanslim'");
    canslimIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCanslim();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoSettingHelpFragment target = this.target;
    // A second call throws here, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canslim_soft = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // fragment.
    canslimSoftView.setOnClickListener(null);
    canslimSoftView = null;
    myInfoSettingBackView.setOnClickListener(null);
    myInfoSettingBackView = null;
    chatIntroduceView.setOnClickListener(null);
    chatIntroduceView = null;
    canslimIntroduceView.setOnClickListener(null);
    canslimIntroduceView = null;
  }
}
