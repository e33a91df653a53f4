/*
 * Connects MyInfoSettingAverageFragment to its inflated view. The constructor assigns the four
 * @BindView EditText fields and attaches a click listener for each of the six @OnClick methods.
 * Each listener is a DebouncingOnClickListener that forwards to one fragment method, so rapid
 * repeated taps are filtered before they reach it. unbind reverses the constructor by clearing the
 * fragment's fields and detaching every listener, and it may run only once per binding.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoSettingAverageFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, whose null check uses it to detect a second call.
   */
  private MyInfoSettingAverageFragment target;

  /**
   * Views whose listeners are set in the constructor, stored so unbind can detach them.
   */
  private View toSaveView;

  private View tobackView;

  private View toAverageDateilView;

  private View resetDayView;

  private View resetWeeklyView;

  private View resetMonthView;

  public MyInfoSettingAverageFragment_ViewBinding(final MyInfoSettingAverageFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error message.
    target.ed_first_average_line = Utils.findRequiredViewAsType(source, R.id.ed_first_average_line, "field 'ed_first_average_line'", EditText.class);
    target.ed_second_average_line = Utils.findRequiredViewAsType(source, R.id.ed_second_average_line, "field 'ed_second_average_line'", EditText.class);
    target.ed_third_average_line = Utils.findRequiredViewAsType(source, R.id.ed_third_average_line, "field 'ed_third_average_line'", EditText.class);
    target.ed_fourth_average_line = Utils.findRequiredViewAsType(source, R.id.ed_fourth_average_line, "field 'ed_fourth_average_line'", EditText.class);
    // Each click view is stored before its listener is set so that unbind can remove the listener
    // later.
    view = Utils.findRequiredView(source, R.id.my_info_average_ok, "method 'toSave'");
    toSaveView = view;
    // The listener captures target, which is why unbind must detach it to release the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_average_back, "method 'toback'");
    tobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toback();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_average_detail, "method 'toAverageDateil'");
    toAverageDateilView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAverageDateil();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_day, "method 'resetDay'");
    resetDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_week, "method 'resetWeekly'");
    resetWeeklyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetWeekly();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_month, "method 'resetMonth'");
    resetMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetMonth();
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoSettingAverageFragment target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_first_average_line = null;
    target.ed_second_average_line = null;
    target.ed_third_average_line = null;
    target.ed_fourth_average_line = null;

    // Detaching the listeners drops the views' references to the fragment captured by the click
    // handlers.
    toSaveView.setOnClickListener(null);
    toSaveView = null;
    tobackView.setOnClickListener(null);
    tobackView = null;
    toAverageDateilView.setOnClickListener(null);
    toAverageDateilView = null;
    resetDayView.setOnClickListener(null);
    resetDayView = null;
    resetWeeklyView.setOnClickListener(null);
    resetWeeklyView = null;
    resetMonthView.setOnClickListener(null);
    resetMonthView = null;
  }
}
