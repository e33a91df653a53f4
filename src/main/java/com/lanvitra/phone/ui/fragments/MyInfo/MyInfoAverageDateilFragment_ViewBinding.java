/*
 * Connects the view with id my_info_setting_back to MyInfoAverageDateilFragment.back() through
 * ButterKnife, and unbind removes that link. The constructor fails if the view is missing, and a
 * second unbind throws because target is already cleared.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoAverageDateilFragment_ViewBinding implements Unbinder {
  private MyInfoAverageDateilFragment target;

  private View backView;

  public MyInfoAverageDateilFragment_ViewBinding(final MyInfoAverageDateilFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.my_info_setting_back, "method 'back'");
    backView = view;
    // ButterKnife's debouncing listener ignores a rapid second tap, so back() does not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
