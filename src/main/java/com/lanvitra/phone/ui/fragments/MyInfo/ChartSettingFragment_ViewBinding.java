/*
 * Connects a ChartSettingFragment to its inflated layout. The constructor looks up each view by id
 * in the source view and writes it into a field of the fragment. It also attaches a click listener
 * to nine views, and each listener forwards to one method of the fragment. Those nine views are
 * kept in this object's own fields so that unbind() can take their listeners off later. unbind()
 * clears every field it set, on both the fragment and this object. Construct it once the layout
 * exists and before the fragment reads its view fields. Call unbind() exactly once, when the views
 * are discarded.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

/**
 * One instance belongs to one fragment and one view tree. After unbind() it cannot be bound again;
 * a new instance must be constructed for a new view tree.
 */
public class ChartSettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views and handles the clicks. It is non-null from construction
   * until unbind(), and unbind() uses a null value here to detect a second call.
   */
  private ChartSettingFragment target;

  /**
   * Each field from here on holds a view that got a click listener. unbind() needs these
   * references because some of these views, such as the back and save buttons, have no matching
   * field on the fragment.
   */
  private View viewStockChartColorContainer;

  private View viewPatternRecognitionLock;

  private View viewChartSettingBack;

  private View viewChartSettingSave;

  private View viewBarTypeContainer;

  private View viewPatternRecognitionInfo;

  private View viewDisplayTightAreasInfo;

  private View viewPriceRangeInfo;

  private View viewMovingAveragesInfo;

  /**
   * Every lookup is required: if the source has no view with a given id, or the view has the wrong
   * class, the ButterKnife helper throws and names the description string. The source must
   * therefore be the root of the fragment's chart-setting layout. The fragment fields written here
   * must not be private, because this class assigns them directly.
   */
  public ChartSettingFragment_ViewBinding(final ChartSettingFragment target, View source) {
    this.target = target;

    View view;
    // The description mentions both the field and the method, because this one view fills a field
    // and also gets a click handler.
    view = Utils.findRequiredView(source, R.id.stock_chart_color_container, "field 'stockChartColorContainer' and method 'setChartColor'");
    target.stockChartColorContainer = Utils.castView(view, R.id.stock_chart_color_container, "field 'stockChartColorContainer'", RelativeLayout.class);
    // The view is stored before its listener is set, so unbind() can find it again and detach the
    // listener.
    viewStockChartColorContainer = view;
    // ButterKnife's debouncing listener ignores a burst of rapid taps after the first, so a double
    // tap calls setChartColor() once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setChartColor();
      }
    });
    // Plain field bindings with no click handler: each value is looked up and cast to the given
    // class in a single step.
    target.chartColor = Utils.findRequiredViewAsType(source, R.id.chart_color, "field 'chartColor'", TextView.class);
    target.icChartColor = Utils.findRequiredViewAsType(source, R.id.ic_chart_color, "field 'icChartColor'", ImageView.class);
    target.barType = Utils.findRequiredViewAsType(source, R.id.bar_type, "field 'barType'", TextView.class);
    // This view is both a field, cast to ImageView, and the trigger for the pattern-recognition
    // intro. The same two-step pattern is used as for the colour container above.
    view = Utils.findRequiredView(source, R.id.pattern_recognition_lock_view, "field 'patternRecognitionLockView' and method 'showPatternRecognitionIntro'");
    target.patternRecognitionLockView = Utils.castView(view, R.id.pattern_recognition_lock_view, "field 'patternRecognitionLockView'", ImageView.class);
    viewPatternRecognitionLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPatternRecognitionIntro();
      }
    });
    // The three switches for overlay features. Only the views are bound here; their checked state
    // is read and written by the fragment.
    target.switchPatternRecognition = Utils.findRequiredViewAsType(source, R.id.switch_pattern_recognition, "field 'switchPatternRecognition'", SwitchCompat.class);
    target.switchTightAreas = Utils.findRequiredViewAsType(source, R.id.switch_tight_areas, "field 'switchTightAreas'", SwitchCompat.class);
    target.switchPriceRange = Utils.findRequiredViewAsType(source, R.id.switch_price_range, "field 'switchPriceRange'", SwitchCompat.class);
    // The three reset labels, one for each of the daily, weekly and monthly groups below. They are
    // bound as TextViews and have no click listener attached here.
    target.dailyReset = Utils.findRequiredViewAsType(source, R.id.daily_reset, "field 'dailyReset'", TextView.class);
    target.weeklyReset = Utils.findRequiredViewAsType(source, R.id.weekly_reset, "field 'weeklyReset'", TextView.class);
    target.monthReset = Utils.findRequiredViewAsType(source, R.id.month_reset, "field 'monthReset'", TextView.class);
    // Daily group: four rows, each made of a text field, a toggle button and a switch. The weekly
    // and month groups below repeat the same four-row layout.
    target.dailyFirstEt = Utils.findRequiredViewAsType(source, R.id.daily_first_et, "field 'dailyFirstEt'", EditText.class);
    target.dailySecondEt = Utils.findRequiredViewAsType(source, R.id.daily_second_et, "field 'dailySecondEt'", EditText.class);
    target.dailyThirdEt = Utils.findRequiredViewAsType(source, R.id.daily_third_et, "field 'dailyThirdEt'", EditText.class);
    target.dailyFourthEt = Utils.findRequiredViewAsType(source, R.id.daily_fourth_et, "field 'dailyFourthEt'", EditText.class);
    target.dailyFirstTb = Utils.findRequiredViewAsType(source, R.id.daily_first_tb, "field 'dailyFirstTb'", ToggleButton.class);
    // The id suffix switches from _tb to _tg after the first row in each group, while the field
    // names keep Tb. The field name and the layout id must each be changed in their own place.
    target.dailySecondTb = Utils.findRequiredViewAsType(source, R.id.daily_second_tg, "field 'dailySecondTb'", ToggleButton.class);
    target.dailyThirdTb = Utils.findRequiredViewAsType(source, R.id.daily_third_tg, "field 'dailyThirdTb'", ToggleButton.class);
    target.dailyFourthTb = Utils.findRequiredViewAsType(source, R.id.daily_fourth_tg, "field 'dailyFourthTb'", ToggleButton.class);
    target.dailyFirstSwitch = Utils.findRequiredViewAsType(source, R.id.daily_first_switch, "field 'dailyFirstSwitch'", SwitchCompat.class);
    target.dailySecondSwitch = Utils.findRequiredViewAsType(source, R.id.daily_second_switch, "field 'dailySecondSwitch'", SwitchCompat.class);
    target.dailyThirdSwitch = Utils.findRequiredViewAsType(source, R.id.daily_third_switch, "field 'dailyThirdSwitch'", SwitchCompat.class);
    target.dailyFourthSwitch = Utils.findRequiredViewAsType(source, R.id.daily_fourth_switch, "field 'dailyFourthSwitch'", SwitchCompat.class);
    target.weeklyFirstEt = Utils.findRequiredViewAsType(source, R.id.weekly_first_et, "field 'weeklyFirstEt'", EditText.class);
    target.weeklySecondEt = Utils.findRequiredViewAsType(source, R.id.weekly_second_et, "field 'weeklySecondEt'", EditText.class);
    target.weeklyThirdEt = Utils.findRequiredViewAsType(source, R.id.weekly_third_et, "field 'weeklyThirdEt'", EditText.class);
    target.weeklyFourthEt = Utils.findRequiredViewAsType(source, R.id.weekly_fourth_et, "field 'weeklyFourthEt'", EditText.class);
    target.weeklyFirstTb = Utils.findRequiredViewAsType(source, R.id.weekly_first_tb, "field 'weeklyFirstTb'", ToggleButton.class);
    target.weeklySecondTb = Utils.findRequiredViewAsType(source, R.id.weekly_second_tg, "field 'weeklySecondTb'", ToggleButton.class);
    target.weeklyThirdTb = Utils.findRequiredViewAsType(source, R.id.weekly_third_tg, "field 'weeklyThirdTb'", ToggleButton.class);
    target.weeklyFourthTb = Utils.findRequiredViewAsType(source, R.id.weekly_fourth_tg, "field 'weeklyFourthTb'", ToggleButton.class);
    target.weeklyFirstSwitch = Utils.findRequiredViewAsType(source, R.id.weekly_first_switch, "field 'weeklyFirstSwitch'", SwitchCompat.class);
    target.weeklySecondSwitch = Utils.findRequiredViewAsType(source, R.id.weekly_second_switch, "field 'weeklySecondSwitch'", SwitchCompat.class);
    target.weeklyThirdSwitch = Utils.findRequiredViewAsType(source, R.id.weekly_third_switch, "field 'weeklyThirdSwitch'", SwitchCompat.class);
    target.weeklyFourthSwitch = Utils.findRequiredViewAsType(source, R.id.weekly_fourth_switch, "field 'weeklyFourthSwitch'", SwitchCompat.class);
    target.monthFirstEt = Utils.findRequiredViewAsType(source, R.id.month_first_et, "field 'monthFirstEt'", EditText.class);
    target.monthSecondEt = Utils.findRequiredViewAsType(source, R.id.month_second_et, "field 'monthSecondEt'", EditText.class);
    target.monthThirdEt = Utils.findRequiredViewAsType(source, R.id.month_third_et, "field 'monthThirdEt'", EditText.class);
    target.monthFourthEt = Utils.findRequiredViewAsType(source, R.id.month_fourth_et, "field 'monthFourthEt'", EditText.class);
    target.monthFirstTb = Utils.findRequiredViewAsType(source, R.id.month_first_tb, "field 'monthFirstTb'", ToggleButton.class);
    target.monthSecondTb = Utils.findRequiredViewAsType(source, R.id.month_second_tg, "field 'monthSecondTb'", ToggleButton.class);
    target.monthThirdTb = Utils.findRequiredViewAsType(source, R.id.month_third_tg, "field 'monthThirdTb'", ToggleButton.class);
    target.monthFourthTb = Utils.findRequiredViewAsType(source, R.id.month_fourth_tg, "field 'monthFourthTb'", ToggleButton.class);
    target.monthFirstSwitch = Utils.findRequiredViewAsType(source, R.id.month_first_switch, "field 'monthFirstSwitch'", SwitchCompat.class);
    target.monthSecondSwitch = Utils.findRequiredViewAsType(source, R.id.month_second_switch, "field 'monthSecondSwitch'", SwitchCompat.class);
    target.monthThirdSwitch = Utils.findRequiredViewAsType(source, R.id.month_third_switch, "field 'monthThirdSwitch'", SwitchCompat.class);
    target.monthFourthSwitch = Utils.findRequiredViewAsType(source, R.id.month_fourth_switch, "field 'monthFourthSwitch'", SwitchCompat.class);
    // Line views are bound as plain View with no cast, so any view class in the layout satisfies
    // these lookups.
    target.dailyFirstLine = Utils.findRequiredView(source, R.id.daily_first_line, "field 'dailyFirstLine'");
    target.dailySecondLine = Utils.findRequiredView(source, R.id.daily_second_line, "field 'dailySecondLine'");
    target.dailyThirdLine = Utils.findRequiredView(source, R.id.daily_third_line, "field 'dailyThirdLine'");
    target.dailyFourthLine = Utils.findRequiredView(source, R.id.daily_fourth_line, "field 'dailyFourthLine'");
    target.weeklyFirstLine = Utils.findRequiredView(source, R.id.weekly_first_line, "field 'weeklyFirstLine'");
    target.weeklySecondLine = Utils.findRequiredView(source, R.id.weekly_second_line, "field 'weeklySecondLine'");
    target.weeklyThirdLine = Utils.findRequiredView(source, R.id.weekly_third_line, "field 'weeklyThirdLine'");
    target.weeklyFourthLine = Utils.findRequiredView(source, R.id.weekly_fourth_line, "field 'weeklyFourthLine'");
    target.monthFirstLine = Utils.findRequiredView(source, R.id.month_first_line, "field 'monthFirstLine'");
    target.monthSecondLine = Utils.findRequiredView(source, R.id.month_second_line, "field 'monthSecondLine'");
    target.monthThirdLine = Utils.findRequiredView(source, R.id.month_third_line, "field 'monthThirdLine'");
    target.monthFourthLine = Utils.findRequiredView(source, R.id.month_fourth_line, "field 'monthFourthLine'");
    // Four financial-metric rows, each with a line view and a switch, plus one reset label at the
    // end.
    target.epsLine = Utils.findRequiredView(source, R.id.eps_line, "field 'epsLine'");
    target.dpsLine = Utils.findRequiredView(source, R.id.dps_line, "field 'dpsLine'");
    target.bvpsLine = Utils.findRequiredView(source, R.id.bvps_line, "field 'bvpsLine'");
    target.rpsLine = Utils.findRequiredView(source, R.id.rps_line, "field 'rpsLine'");
    target.epsSwitch = Utils.findRequiredViewAsType(source, R.id.eps_switch, "field 'epsSwitch'", SwitchCompat.class);
    target.dpsSwitch = Utils.findRequiredViewAsType(source, R.id.dps_switch, "field 'dpsSwitch'", SwitchCompat.class);
    target.bvpsSwitch = Utils.findRequiredViewAsType(source, R.id.bvps_switch, "field 'bvpsSwitch'", SwitchCompat.class);
    target.rpsSwitch = Utils.findRequiredViewAsType(source, R.id.rps_switch, "field 'rpsSwitch'", SwitchCompat.class);
    target.financialReset = Utils.findRequiredViewAsType(source, R.id.financial_reset, "field 'financialReset'", TextView.class);
    // This view has a click handler only and no fragment field. The stored reference is therefore
    // the only way unbind() can reach it.
    view = Utils.findRequiredView(source, R.id.chart_setting_back, "method 'back'");
    viewChartSettingBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Tapping save calls the fragment's saveSetting(). Reading the entered values is left to that
    // method.
    view = Utils.findRequiredView(source, R.id.chart_setting_save, "method 'saveSetting'");
    viewChartSettingSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveSetting();
      }
    });
    // The bar-type container sets no field of its own; the barType TextView inside it was bound
    // separately above.
    view = Utils.findRequiredView(source, R.id.bar_type_container, "method 'setBarType'");
    viewBarTypeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBarType();
      }
    });
    // The four info views that follow all follow the same pattern: look up the view, keep it for
    // unbind(), and forward each click to one show* method of the fragment.
    view = Utils.findRequiredView(source, R.id.pattern_recognition_info, "method 'showPatternRecognitionInfo'");
    viewPatternRecognitionInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPatternRecognitionInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.display_tight_areas_info, "method 'showDisplayTightAreasInfo'");
    viewDisplayTightAreasInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDisplayTightAreasInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.price_range_info, "method 'showPriceRangeInfo'");
    viewPriceRangeInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPriceRangeInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.moving_averages_info, "method 'showMovingAveragesInfo'");
    viewMovingAveragesInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMovingAveragesInfo();
      }
    });
  }

  /**
   * Releases the fragment's references to its views and removes the click listeners, which keep a
   * reference to the fragment.
   */
  @Override
  public void unbind() {
    // The target is copied to a local variable and the field is cleared before any other work. A
    // second call then fails at the check below instead of clearing the fields again.
    ChartSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each bound field to null lets the old view tree be garbage collected while the
    // fragment object itself lives on.
    target.stockChartColorContainer = null;
    target.chartColor = null;
    target.icChartColor = null;
    target.barType = null;
    target.patternRecognitionLockView = null;
    target.switchPatternRecognition = null;
    target.switchTightAreas = null;
    target.switchPriceRange = null;
    target.dailyReset = null;
    target.weeklyReset = null;
    target.monthReset = null;
    target.dailyFirstEt = null;
    target.dailySecondEt = null;
    target.dailyThirdEt = null;
    target.dailyFourthEt = null;
    target.dailyFirstTb = null;
    target.dailySecondTb = null;
    target.dailyThirdTb = null;
    target.dailyFourthTb = null;
    target.dailyFirstSwitch = null;
    target.dailySecondSwitch = null;
    target.dailyThirdSwitch = null;
    target.dailyFourthSwitch = null;
    target.weeklyFirstEt = null;
    target.weeklySecondEt = null;
    target.weeklyThirdEt = null;
    target.weeklyFourthEt = null;
    target.weeklyFirstTb = null;
    target.weeklySecondTb = null;
    target.weeklyThirdTb = null;
    target.weeklyFourthTb = null;
    target.weeklyFirstSwitch = null;
    target.weeklySecondSwitch = null;
    target.weeklyThirdSwitch = null;
    target.weeklyFourthSwitch = null;
    target.monthFirstEt = null;
    target.monthSecondEt = null;
    target.monthThirdEt = null;
    target.monthFourthEt = null;
    target.monthFirstTb = null;
    target.monthSecondTb = null;
    target.monthThirdTb = null;
    target.monthFourthTb = null;
    target.monthFirstSwitch = null;
    target.monthSecondSwitch = null;
    target.monthThirdSwitch = null;
    target.monthFourthSwitch = null;
    target.dailyFirstLine = null;
    target.dailySecondLine = null;
    target.dailyThirdLine = null;
    target.dailyFourthLine = null;
    target.weeklyFirstLine = null;
    target.weeklySecondLine = null;
    target.weeklyThirdLine = null;
    target.weeklyFourthLine = null;
    target.monthFirstLine = null;
    target.monthSecondLine = null;
    target.monthThirdLine = null;
    target.monthFourthLine = null;
    target.epsLine = null;
    target.dpsLine = null;
    target.bvpsLine = null;
    target.rpsLine = null;
    target.epsSwitch = null;
    target.dpsSwitch = null;
    target.bvpsSwitch = null;
    target.rpsSwitch = null;
    target.financialReset = null;

    // The anonymous listeners capture the target fragment. Removing them stops the views from
    // holding a reference to the fragment, and the view fields are then cleared as well.
    viewStockChartColorContainer.setOnClickListener(null);
    viewStockChartColorContainer = null;
    viewPatternRecognitionLock.setOnClickListener(null);
    viewPatternRecognitionLock = null;
    viewChartSettingBack.setOnClickListener(null);
    viewChartSettingBack = null;
    viewChartSettingSave.setOnClickListener(null);
    viewChartSettingSave = null;
    viewBarTypeContainer.setOnClickListener(null);
    viewBarTypeContainer = null;
    viewPatternRecognitionInfo.setOnClickListener(null);
    viewPatternRecognitionInfo = null;
    viewDisplayTightAreasInfo.setOnClickListener(null);
    viewDisplayTightAreasInfo = null;
    viewPriceRangeInfo.setOnClickListener(null);
    viewPriceRangeInfo = null;
    viewMovingAveragesInfo.setOnClickListener(null);
    viewMovingAveragesInfo = null;
  }
}
