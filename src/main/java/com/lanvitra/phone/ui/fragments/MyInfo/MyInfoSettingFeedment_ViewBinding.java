/*
 * Connects MyInfoSettingFeedment to its view by assigning the two EditText fields and attaching
 * debounced click listeners that call back and submit. unbind clears both fields, detaches both
 * listeners and throws if the binding was already cleared.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoSettingFeedment_ViewBinding implements Unbinder {
  private MyInfoSettingFeedment target;

  private View submitView;

  private View backView;

  public MyInfoSettingFeedment_ViewBinding(final MyInfoSettingFeedment target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the layout lacks the id or the view is not an EditText.
    target.feedback_content = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'feedback_content'", EditText.class);
    target.adress_email = Utils.findRequiredViewAsType(source, R.id.adress_email, "field 'adress_email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.my_info_setting_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoSettingFeedment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedback_content = null;
    target.adress_email = null;

    // Removing the listeners releases the fragment that they captured.
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
