/*
 * Binds MyInfoChangeChartColor's RecyclerView field and attaches debouncing click listeners on the
 * back and confirm buttons, which call back() and saveLanguage(). unbind() clears the field and
 * detaches both listeners. It throws IllegalStateException if called a second time.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoChangeChartColor_ViewBinding implements Unbinder {
  private MyInfoChangeChartColor target;

  private View view0;

  private View view1;

  public MyInfoChangeChartColor_ViewBinding(final MyInfoChangeChartColor target, View source) {
    this.target = target;

    View view;
    // Throws if my_info_stock_color_review is missing from source or is not a RecyclerView, so
    // initView() can rely on the field being set.
    target.my_info_stock_color_review = Utils.findRequiredViewAsType(source, R.id.my_info_stock_color_review, "field 'my_info_stock_color_review'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.my_info_setting_back, "method 'back'");
    view0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_stock_color_ok, "method 'saveLanguage'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveLanguage();
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoChangeChartColor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_info_stock_color_review = null;

    // view0 and view1 are kept only so these listeners can be removed here.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
  }
}
