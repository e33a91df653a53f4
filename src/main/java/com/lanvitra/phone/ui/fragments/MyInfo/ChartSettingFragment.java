/*
 * Lets the user edit chart display settings for a market and an optional security passed as
 * fragment arguments. The settings cover bar type, up/down colour scheme, pattern-recognition
 * switches, twelve moving-average slots (four each for daily, weekly and monthly) and four
 * financial indicator lines. onCreateView binds the views and installs filters and listeners;
 * onViewCreated then asks ChartPreferenceUtils for the stored ChartSettingsModel, which arrives
 * through onGetPreferenceSuccess and is copied into the widgets. From then on the change listeners
 * write straight into that one shared model instance, and before it arrives they leave it
 * untouched. Saving hands the model back to ChartPreferenceUtils, leaves the screen and posts a
 * sticky ChartSettingChangeEvent.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvitra.models.ChartSettingsModel;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.ChartSettingChangeEvent;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.utils.InputFilterMinMax;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.view.PatternRecognitionIntroduceView;
import com.lanvitra.view.chartview.ChartPreferenceUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnPreferenceCallback so ChartPreferenceUtils.getPreference can deliver either the
 * loaded settings or an error message back to this fragment.
 */
public class ChartSettingFragment extends BaseFragment implements ChartPreferenceUtils.OnPreferenceCallback{
    /**
     * ButterKnife fills these fields from R.layout.fragment_chart_setting during onCreateView and
     * clears them again in onDestroyView, so they are only usable between those two calls.
     */
    @BindView(R.id.switch_pattern_recognition)
    SwitchCompat switchPatternRecognition;
    /**
     * Period-length inputs for the daily slots; the First to Fourth order used here and in the
     * weekly and monthly rows maps to list indices 0 to 3 in the model.
     */
    @BindView(R.id.daily_first_et)
    EditText dailyFirstEt;
    @BindView(R.id.daily_second_et)
    EditText dailySecondEt;
    @BindView(R.id.daily_third_et)
    EditText dailyThirdEt;
    @BindView(R.id.daily_fourth_et)
    EditText dailyFourthEt;
    @BindView(R.id.weekly_first_et)
    EditText weeklyFirstEt;
    @BindView(R.id.weekly_second_et)
    EditText weeklySecondEt;
    @BindView(R.id.weekly_third_et)
    EditText weeklyThirdEt;
    @BindView(R.id.weekly_fourth_et)
    EditText weeklyFourthEt;
    @BindView(R.id.month_first_et)
    EditText monthFirstEt;
    @BindView(R.id.month_second_et)
    EditText monthSecondEt;
    @BindView(R.id.month_third_et)
    EditText monthThirdEt;
    @BindView(R.id.month_fourth_et)
    EditText monthFourthEt;
    /**
     * Small swatch views whose background shows each slot's line colour, painted either from the
     * model or from a MaLineColor palette by setMaLineColor.
     */
    @BindView(R.id.daily_first_line)
    View dailyFirstLine;
    @BindView(R.id.daily_second_line)
    View dailySecondLine;
    @BindView(R.id.daily_third_line)
    View dailyThirdLine;
    @BindView(R.id.daily_fourth_line)
    View dailyFourthLine;
    @BindView(R.id.weekly_first_line)
    View weeklyFirstLine;
    @BindView(R.id.weekly_second_line)
    View weeklySecondLine;
    @BindView(R.id.weekly_third_line)
    View weeklyThirdLine;
    @BindView(R.id.weekly_fourth_line)
    View weeklyFourthLine;
    @BindView(R.id.month_first_line)
    View monthFirstLine;
    @BindView(R.id.month_second_line)
    View monthSecondLine;
    @BindView(R.id.month_third_line)
    View monthThirdLine;
    @BindView(R.id.month_fourth_line)
    View monthFourthLine;
    /**
     * Type toggles per slot; their checked state is translated to and from the model's type string
     * by setMaToggleValue and listenerMaType.
     */
    @BindView(R.id.daily_first_tb)
    ToggleButton dailyFirstTb;
    @BindView(R.id.daily_second_tg)
    ToggleButton dailySecondTb;
    @BindView(R.id.daily_third_tg)
    ToggleButton dailyThirdTb;
    @BindView(R.id.daily_fourth_tg)
    ToggleButton dailyFourthTb;
    @BindView(R.id.weekly_first_tb)
    ToggleButton weeklyFirstTb;
    @BindView(R.id.weekly_second_tg)
    ToggleButton weeklySecondTb;
    @BindView(R.id.weekly_third_tg)
    ToggleButton weeklyThirdTb;
    @BindView(R.id.weekly_fourth_tg)
    ToggleButton weeklyFourthTb;
    @BindView(R.id.month_first_tb)
    ToggleButton monthFirstTb;
    @BindView(R.id.month_second_tg)
    ToggleButton monthSecondTb;
    @BindView(R.id.month_third_tg)
    ToggleButton monthThirdTb;
    @BindView(R.id.month_fourth_tg)
    ToggleButton monthFourthTb;
    /**
     * Enable switches per slot, mirrored into each Ma entry's enable flag by listenerMaSwitch.
     */
    @BindView(R.id.daily_first_switch)
    SwitchCompat dailyFirstSwitch;
    @BindView(R.id.daily_second_switch)
    SwitchCompat dailySecondSwitch;
    @BindView(R.id.daily_third_switch)
    SwitchCompat dailyThirdSwitch;
    @BindView(R.id.daily_fourth_switch)
    SwitchCompat dailyFourthSwitch;
    @BindView(R.id.weekly_first_switch)
    SwitchCompat weeklyFirstSwitch;
    @BindView(R.id.weekly_second_switch)
    SwitchCompat weeklySecondSwitch;
    @BindView(R.id.weekly_third_switch)
    SwitchCompat weeklyThirdSwitch;
    @BindView(R.id.weekly_fourth_switch)
    SwitchCompat weeklyFourthSwitch;
    @BindView(R.id.month_first_switch)
    SwitchCompat monthFirstSwitch;
    @BindView(R.id.month_second_switch)
    SwitchCompat monthSecondSwitch;
    @BindView(R.id.month_third_switch)
    SwitchCompat monthThirdSwitch;
    @BindView(R.id.month_fourth_switch)
    SwitchCompat monthFourthSwitch;
    /**
     * Swatches and switches for the four financial indicator lines, matched to model entries by
     * symbol through FinancialType rather than by list position.
     */
    @BindView(R.id.eps_line)
    View epsLine;
    @BindView(R.id.dps_line)
    View dpsLine;
    @BindView(R.id.bvps_line)
    View bvpsLine;
    @BindView(R.id.rps_line)
    View rpsLine;
    @BindView(R.id.eps_switch)
    SwitchCompat epsSwitch;
    @BindView(R.id.dps_switch)
    SwitchCompat dpsSwitch;
    @BindView(R.id.bvps_switch)
    SwitchCompat bvpsSwitch;
    @BindView(R.id.rps_switch)
    SwitchCompat rpsSwitch;
    /**
     * Icon and label for the current colour scheme, refreshed both when settings load and when a
     * scheme is picked in the dialog.
     */
    @BindView(R.id.ic_chart_color)
    ImageView icChartColor;
    @BindView(R.id.chart_color)
    TextView chartColor;
    @BindView(R.id.bar_type)
    TextView barType;
    /**
     * Shown over the pattern-recognition row when initView finds no subscription that unlocks it.
     */
    @BindView(R.id.pattern_recognition_lock_view)
    ImageView patternRecognitionLockView;
    /**
     * Pattern sub-options; their listeners only keep a checked state while the model's pattern
     * flag is on.
     */
    @BindView(R.id.switch_tight_areas)
    SwitchCompat switchTightAreas;
    @BindView(R.id.switch_price_range)
    SwitchCompat switchPriceRange;
    @BindView(R.id.stock_chart_color_container)
    RelativeLayout stockChartColorContainer;
    /**
     * Reset links; the three MA ones restore one period each and the financial one restores the
     * indicator list.
     */
    @BindView(R.id.daily_reset)
    TextView dailyReset;
    @BindView(R.id.weekly_reset)
    TextView weeklyReset;
    @BindView(R.id.month_reset)
    TextView monthReset;
    @BindView(R.id.financial_reset)
    TextView financialReset;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder unbinder;
    private static final String TAG = ChartSettingFragment.class.getSimpleName();
    /**
     * Up and down candle colours written into the model for each scheme; the green-up and red-up
     * schemes use the same two values with their roles swapped.
     */
    private static final String COLOR_GREEN = "#00af5d";
    private static final String COLOR_RED = "#ff4b33";
    private static final String COLOR_ONEIL_UP = "#2736E9";
    private static final String COLOR_ONEIL_DOWN = "#FF33CC";


    /**
     * Values stored in the model's chart type field; setupChartData maps them back to labels, and
     * any other stored value leaves the label as the layout had it.
     */
    private static final int BAR_TYPE_HLC = 1;
    private static final int BAR_TYPE_OHLC = 2;
    private static final int BAR_TYPE_CANDLESTICK = 3;

    /**
     * Colour scheme ids stored in the model; 0 and 2 use the OTHER MA palette and 1 uses the ONEIL
     * palette.
     */
    private static final int COLOR_SCHEME_GREEN_UP = 0;
    private static final int COLOR_SCHEME_ONEIL = 1;
    private static final int COLOR_SCHEME_RED_UP = 2;


    /**
     * The single settings instance shared by every listener and dialog; null until
     * onGetPreferenceSuccess, and only persisted when saveSetting runs.
     */
    private ChartSettingsModel chartSettingsModel;
    private List<ChartSettingsModel.ChartSetting.Ma.Daily> maDailies = new ArrayList<>();
    private List<ChartSettingsModel.ChartSetting.Ma.Weekly> maWeeklies = new ArrayList<>();
    private List<ChartSettingsModel.ChartSetting.Ma.Monthly> maMonthlies = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binding has to happen before initView and setupListener because both dereference the bound
     * fields. Listeners are in place before any model data arrives, so the later population in
     * onGetPreferenceSuccess passes through them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart_setting, container, false);
        unbinder = ButterKnife.bind(this, view);

        initView();
        setupListener();

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Installs the period filters on all twelve inputs and decides whether the pattern-recognition
     * lock overlay is shown, based on subscription state from PurchaseUtil.
     */
    private void initView() {
        setMaEditFilter(dailyFirstEt);
        setMaEditFilter(dailySecondEt);
        setMaEditFilter(dailyThirdEt);
        setMaEditFilter(dailyFourthEt);
        setMaEditFilter(weeklyFirstEt);
        setMaEditFilter(weeklySecondEt);
        setMaEditFilter(weeklyThirdEt);
        setMaEditFilter(weeklyFourthEt);
        setMaEditFilter(monthFirstEt);
        setMaEditFilter(monthSecondEt);
        setMaEditFilter(monthThirdEt);
        setMaEditFilter(monthFourthEt);

        // Arguments are expected to come from newInstance, which always sets a bundle; the market
        // key itself may still hold null.
        String market = getArguments().getString("market");
        if(market!=null && !market.isEmpty()) {
            // Java's && binds tighter than ||, so this reads as three pairs, each being subscribed
            // to a market while that same market is shown. For example market "HKSHARES" with only
            // an ASHARES subscription matches no pair and the lock stays visible.
            if (PurchaseUtil.getInstance().getIsSubscriber("ASHARES") && "ASHARES".equals(market) ||
                    PurchaseUtil.getInstance().getIsSubscriber("HKSHARES") && "HKSHARES".equals(market) ||
                    PurchaseUtil.getInstance().getIsSubscriber("USSHARES") && "USSHARES".equals(market)) {
                patternRecognitionLockView.setVisibility(View.GONE);
            }else {
                patternRecognitionLockView.setVisibility(View.VISIBLE);
            }
        }else {
            // With no market given, a subscription to either ASHARES or HKSHARES is enough to hide
            // the lock; USSHARES is not consulted on this path.
            if (PurchaseUtil.getInstance().getIsSubscriber("ASHARES")  || PurchaseUtil.getInstance().getIsSubscriber("HKSHARES")) {
                patternRecognitionLockView.setVisibility(View.GONE);
            }else {
                patternRecognitionLockView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Same exit path as saveSetting but without calling setPreference or posting the change event.
     */
    @OnClick(R.id.back)
    public void back(){
        _mActivity.onBackPressed();
    }

    /**
     * Runs after onCreateView, so the bindings and listeners already exist when the result comes
     * back.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The null checks let a missing bundle pass null for both market and security id. The
        // result arrives via onGetPreferenceSuccess or onGetPreferenceFail; a failure leaves
        // chartSettingsModel as it was, so while it stays null the dialogs and listeners leave it
        // alone.
        ChartPreferenceUtils.getPreference(getArguments() == null? null : getArguments().getString("market"), getArguments() != null ? getArguments().getString("securityId") : null, this);
    }

    /**
     * Persists only when a model was loaded, but always leaves the screen and posts the event.
     */
    @OnClick(R.id.save_setting)
    public void saveSetting() {
        if (chartSettingsModel != null) {
            ChartPreferenceUtils.setPreference(chartSettingsModel);
        }
        _mActivity.onBackPressed();
        // Posted as sticky so a subscriber that registers after this fragment is popped still
        // receives the latest change notice.
        EventBus.getDefault().postSticky(new ChartSettingChangeEvent());
    }

    // --------------------------- Function start ---------------------------
    @OnClick(R.id.bar_type)
    public void setBarType() {
        // The option handlers below write into the model, so the dialog is not even shown before
        // preferences have loaded.
        if (chartSettingsModel == null) {
            return;
        }
        // Inflated with a null parent because the dialog's customView supplies the container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_chart_bar_type_dialog, null);
        MaterialDialog dialog = new MaterialDialog.Builder(_mActivity)
                .title(getString(R.string.bar_Type))
                .customView(view, false)
                .show();
        view.findViewById(R.id.hlc).setOnClickListener(view1 -> {
            dialog.dismiss();
            barType.setText(getResources().getString(R.string.hlc));
            // Written to the nested chart object in memory; it reaches storage only if saveSetting
            // is tapped afterwards.
            chartSettingsModel.getChart().getChart().setType(BAR_TYPE_HLC);
        });

        view.findViewById(R.id.ohlc).setOnClickListener(view1 -> {
            dialog.dismiss();
            barType.setText(getResources().getString(R.string.ohlc));
            chartSettingsModel.getChart().getChart().setType(BAR_TYPE_OHLC);
        });

        view.findViewById(R.id.candlestick).setOnClickListener(view1 -> {
            dialog.dismiss();
            barType.setText(getResources().getString(R.string.candlestick));
            chartSettingsModel.getChart().getChart().setType(BAR_TYPE_CANDLESTICK);
        });
    }

    @OnClick(R.id.stock_chart_color_container)
    public void setChartColor() {
        // Same guard as setBarType, since every choice rewrites scheme fields and all twelve MA
        // colours in the model.
        if (chartSettingsModel == null) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_chart_color_dialog, null);
        MaterialDialog dialog = new MaterialDialog.Builder(_mActivity)
                .title(getString(R.string.Stock_Chart_Color))
                .customView(view, false)
                .show();
        // Each choice sets the scheme id and the up and down colours, then repaints and rewrites
        // every MA line colour through the matching palette helper.
        view.findViewById(R.id.green_up).setOnClickListener(view1 -> {
            dialog.dismiss();
            chartColor.setText(getResources().getString(R.string.Green_up));
            icChartColor.setImageResource(R.drawable.ic_green_up_24);
            chartSettingsModel.getChart().getChart().setColorScheme(COLOR_SCHEME_GREEN_UP);
            chartSettingsModel.getChart().getChart().setUpColor(COLOR_GREEN);
            chartSettingsModel.getChart().getChart().setDownColor(COLOR_RED);
            // Runs after the scheme fields, so both the swatches and the model's MA colours follow
            // the newly chosen scheme; per-slot colours previously stored in the model are
            // overwritten.
            setOtherMaLineColor();
        });

        view.findViewById(R.id.oneil).setOnClickListener(view1 -> {
            dialog.dismiss();
            chartColor.setText(getResources().getString(R.string.ONeil_Color));
            icChartColor.setImageResource(R.drawable.ic_oneil_color_24);
            chartSettingsModel.getChart().getChart().setColorScheme(COLOR_SCHEME_ONEIL);
            chartSettingsModel.getChart().getChart().setUpColor(COLOR_ONEIL_UP);
            chartSettingsModel.getChart().getChart().setDownColor(COLOR_ONEIL_DOWN);
            setOneilMaLineColor();
        });

        view.findViewById(R.id.red_up).setOnClickListener(view1 -> {
            dialog.dismiss();
            chartColor.setText(getResources().getString(R.string.Red_up));
            icChartColor.setImageResource(R.drawable.ic_red_up_24);
            chartSettingsModel.getChart().getChart().setColorScheme(COLOR_SCHEME_RED_UP);
            // Red-up reverses the green-up pair: COLOR_RED becomes the up colour and COLOR_GREEN
            // the down colour.
            chartSettingsModel.getChart().getChart().setUpColor(COLOR_RED);
            chartSettingsModel.getChart().getChart().setDownColor(COLOR_GREEN);
            setOtherMaLineColor();
        });
    }

    /**
     * The info dialogs here and below each show one string resource; they read no settings and
     * work before the model loads.
     */
    @OnClick(R.id.pattern_recognition_info_btn)
    public void showPatternRecognitionInfo() {
        new MaterialDialog.Builder(_mActivity)
                .content(getResources().getString(R.string.Pattern1))
                .show();
    }

    @OnClick(R.id.pattern_recognition_intro_btn)
    public void showPatternRecognitionIntro() {
        // The custom view carries its own close and subscribe buttons, which the listener below
        // wires to this dialog.
        PatternRecognitionIntroduceView view = new PatternRecognitionIntroduceView(_mActivity);
        final AlertDialog dialog = new AlertDialog.Builder(_mActivity).create();
        // A transparent window background lets only the custom view's own drawing show; getWindow
        // is available here because create() has already built the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(true);
        view.setPageOnClickListener(new PatternRecognitionIntroduceView.PageOnClickListener() {
            @Override
            public void closeButtonDidTap() {
                dialog.dismiss();
            }

            @Override
            public void subscribeButtonDidTap() {
                Log.d(TAG, "Subscribe Now did tap.");
                dialog.dismiss();
                // The dialog is dismissed first; the event is a plain post, so only a subscriber
                // registered at this moment opens the purchase screen.
                EventBus.getDefault().post(new StartBrotherEvent(MyInfoPurchaseFragment.newInstance(false)));
            }
        });
        dialog.show();
    }

    @OnClick(R.id.tight_areas_info_btn)
    public void showDisplayTightAreasInfo() {
        new MaterialDialog.Builder(_mActivity)
                .content(getResources().getString(R.string.Pattern2))
                .show();
    }

    @OnClick(R.id.price_range_info_btn)
    public void showPriceRangeInfo() {
        new MaterialDialog.Builder(_mActivity)
                .content(getResources().getString(R.string.Pattern3))
                .show();
    }

    @OnClick(R.id.moving_average_info_btn)
    public void showMovingAveragesInfo(){
        // Builds one HTML string from four string resources, two as bold headings each followed by
        // body text, and renders it as a Spanned for the dialog content.
        Spanned definition = Html.fromHtml("<p><b>" + getResources().getString(R.string.Definition1) + "</b></p>" +
                "<p>" + getResources().getString(R.string.Definition2) + "</p>" +
                "<p><b>" + getResources().getString(R.string.Definition3) + "</b><p>" +
                getResources().getString(R.string.Definition4) + "</p>");
        new MaterialDialog.Builder(_mActivity)
                .content(definition)
                .show();
    }


    @Override
    public void onGetPreferenceSuccess(ChartSettingsModel chartSettingsModel) {
        this.chartSettingsModel = chartSettingsModel;
        setupChartData();
        setupPatternData();
        setupMovingAverageData();
        setupFinancialLine();
    }

    @Override
    public void onGetPreferenceFail(String errorMessage) {

    }

    /**
     * Mirrors the stored scheme and bar type into their labels only; nothing in the model changes,
     * and unknown values fall to default, keeping whatever text was already shown.
     */
    private void setupChartData() {
        int colorScheme = chartSettingsModel.getChart().getChart().getColorScheme();
        switch (colorScheme) {
            case COLOR_SCHEME_ONEIL:
                chartColor.setText(getString(R.string.ONeil_Color));
                icChartColor.setImageResource(R.drawable.ic_oneil_color_24);
                break;
            case COLOR_SCHEME_RED_UP:
                chartColor.setText(getString(R.string.Red_up));
                icChartColor.setImageResource(R.drawable.ic_red_up_24);
                break;
            case COLOR_SCHEME_GREEN_UP:
                chartColor.setText(getString(R.string.Green_up));
                icChartColor.setImageResource(R.drawable.ic_green_up_24);
                break;
            default:
                break;
        }

        int type = chartSettingsModel.getChart().getChart().getType();
        switch (type) {
            case BAR_TYPE_CANDLESTICK:
                barType.setText(getString(R.string.candlestick));
                break;
            case BAR_TYPE_OHLC:
                barType.setText(getString(R.string.ohlc));
                break;
            case BAR_TYPE_HLC:
                barType.setText(getString(R.string.hlc));
                break;
            default:
                break;
        }
    }

    /**
     * Copies the pattern flags into the three switches, gated by subscription in the same way as
     * initView.
     */
    private void setupPatternData() {
        boolean isPatternEnable = chartSettingsModel.getChart().getPattern().isEnable();
        boolean isTightAreaEnable = chartSettingsModel.getChart().getPattern().getTightArea().isEnable();
        boolean isKeyRangeEnable = chartSettingsModel.getChart().getPattern().getKeyRange().isEnable();

        String market = getArguments().getString("market");
        if(market!=null && !market.isEmpty()) {
            if (PurchaseUtil.getInstance().getIsSubscriber("ASHARES") && "ASHARES".equals(market) ||
                    PurchaseUtil.getInstance().getIsSubscriber("HKSHARES") && "HKSHARES".equals(market) ||
                    PurchaseUtil.getInstance().getIsSubscriber("USSHARES") && "USSHARES".equals(market)) {
                // Sub-switches are set before the main switch: their listeners read the model's
                // pattern flag, which is true here, so they store the loaded values. Setting the
                // main switch afterwards fires its listener only if the state changes, and that
                // listener then enables or disables the sub-switches.
                if (isPatternEnable) {
                    switchTightAreas.setChecked(isTightAreaEnable);
                    switchPriceRange.setChecked(isKeyRangeEnable);
                }
                switchPatternRecognition.setChecked(isPatternEnable);
            }else {
                // Without a subscription for the given market all three are disabled and the main
                // switch cleared; if it had been checked, its listener also writes false into the
                // model and unchecks the sub-switches.
                switchPatternRecognition.setEnabled(false);
                switchTightAreas.setEnabled(false);
                switchPriceRange.setEnabled(false);
                switchPatternRecognition.setChecked(false);
            }
        }else {
            if (isPatternEnable) {
                switchTightAreas.setChecked(isTightAreaEnable);
                switchPriceRange.setChecked(isKeyRangeEnable);
            }
            switchPatternRecognition.setChecked(isPatternEnable);
            // The switch is first checked from the model and then forced off when neither ASHARES
            // nor HKSHARES is subscribed; in that case its listener writes false back into the
            // pattern flag and unchecks the sub-switches.
            if (!PurchaseUtil.getInstance().getIsSubscriber("ASHARES") && !PurchaseUtil.getInstance().getIsSubscriber("HKSHARES")) {
                switchPatternRecognition.setEnabled(false);
                switchPatternRecognition.setChecked(false);
            }
        }
    }

    /**
     * Fills colour swatch, period text, type toggle and enable switch for all twelve slots. Index
     * access below expects every list to hold at least four entries; only the daily colour step
     * checks the size first.
     */
    private void setupMovingAverageData() {
        List<ChartSettingsModel.ChartSetting.Ma.Daily> listDaily = chartSettingsModel.getChart().getMa().getDaily();
        List<ChartSettingsModel.ChartSetting.Ma.Weekly> listWeekly = chartSettingsModel.getChart().getMa().getWeekly();
        List<ChartSettingsModel.ChartSetting.Ma.Monthly> listMonthly = chartSettingsModel.getChart().getMa().getMonthly();

        if (listDaily.size() == 4) {
            setMaLineColor(dailyFirstLine, listDaily.get(0).getColor());
            setMaLineColor(dailySecondLine, listDaily.get(1).getColor());
            setMaLineColor(dailyThirdLine, listDaily.get(2).getColor());
            setMaLineColor(dailyFourthLine, listDaily.get(3).getColor());
        }
        setMaLineColor(weeklyFirstLine, listWeekly.get(0).getColor());
        setMaLineColor(weeklySecondLine, listWeekly.get(1).getColor());
        setMaLineColor(weeklyThirdLine, listWeekly.get(2).getColor());
        setMaLineColor(weeklyFourthLine, listWeekly.get(3).getColor());

        setMaLineColor(monthFirstLine, listMonthly.get(0).getColor());
        setMaLineColor(monthSecondLine, listMonthly.get(1).getColor());
        setMaLineColor(monthThirdLine, listMonthly.get(2).getColor());
        setMaLineColor(monthFourthLine, listMonthly.get(3).getColor());

        // Each setText triggers the TextWatcher from listenerMaValue, which writes the same text
        // back into this model entry.
        setMaEditValue(dailyFirstEt, listDaily.get(0).getNumber());
        setMaEditValue(dailySecondEt, listDaily.get(1).getNumber());
        setMaEditValue(dailyThirdEt, listDaily.get(2).getNumber());
        setMaEditValue(dailyFourthEt, listDaily.get(3).getNumber());

        setMaEditValue(weeklyFirstEt, listWeekly.get(0).getNumber());
        setMaEditValue(weeklySecondEt, listWeekly.get(1).getNumber());
        setMaEditValue(weeklyThirdEt, listWeekly.get(2).getNumber());
        setMaEditValue(weeklyFourthEt, listWeekly.get(3).getNumber());

        setMaEditValue(monthFirstEt, listMonthly.get(0).getNumber());
        setMaEditValue(monthSecondEt, listMonthly.get(1).getNumber());
        setMaEditValue(monthThirdEt, listMonthly.get(2).getNumber());
        setMaEditValue(monthFourthEt, listMonthly.get(3).getNumber());

        // setChecked fires the toggle and switch listeners only when the state actually changes;
        // when it does, they write the value derived from the widget, which for a stored type
        // other than "ma" is "ema".
        setMaToggleValue(dailyFirstTb, listDaily.get(0).getType());
        setMaToggleValue(dailySecondTb, listDaily.get(1).getType());
        setMaToggleValue(dailyThirdTb, listDaily.get(2).getType());
        setMaToggleValue(dailyFourthTb, listDaily.get(3).getType());

        setMaToggleValue(weeklyFirstTb, listWeekly.get(0).getType());
        setMaToggleValue(weeklySecondTb, listWeekly.get(1).getType());
        setMaToggleValue(weeklyThirdTb, listWeekly.get(2).getType());
        setMaToggleValue(weeklyFourthTb, listWeekly.get(3).getType());

        setMaToggleValue(monthFirstTb, listMonthly.get(0).getType());
        setMaToggleValue(monthSecondTb, listMonthly.get(1).getType());
        setMaToggleValue(monthThirdTb, listMonthly.get(2).getType());
        setMaToggleValue(monthFourthTb, listMonthly.get(3).getType());

        setMaSwitchValue(dailyFirstSwitch, listDaily.get(0).isEnable());
        setMaSwitchValue(dailySecondSwitch, listDaily.get(1).isEnable());
        setMaSwitchValue(dailyThirdSwitch, listDaily.get(2).isEnable());
        setMaSwitchValue(dailyFourthSwitch, listDaily.get(3).isEnable());

        setMaSwitchValue(weeklyFirstSwitch, listWeekly.get(0).isEnable());
        setMaSwitchValue(weeklySecondSwitch, listWeekly.get(1).isEnable());
        setMaSwitchValue(weeklyThirdSwitch, listWeekly.get(2).isEnable());
        setMaSwitchValue(weeklyFourthSwitch, listWeekly.get(3).isEnable());

        setMaSwitchValue(monthFirstSwitch, listMonthly.get(0).isEnable());
        setMaSwitchValue(monthSecondSwitch, listMonthly.get(1).isEnable());
        setMaSwitchValue(monthThirdSwitch, listMonthly.get(2).isEnable());
        setMaSwitchValue(monthFourthSwitch, listMonthly.get(3).isEnable());
    }

    /**
     * Creates the default indicator list when none is stored, then paints each swatch and sets
     * each switch from the entry whose symbol matches.
     */
    private void setupFinancialLine() {
        if(chartSettingsModel.getChart().getIndicators() == null) {
            setChartFinancialDefault();
        }
        List<ChartSettingsModel.ChartSetting.Indicator> addIndicatorList = chartSettingsModel.getChart().getIndicators();

        int size = addIndicatorList.size();
        // Nothing is shown unless the list has exactly four entries; with any other size the four
        // rows keep their previous state.
        if(size == 4) {

            for(int i = 0 ; i < addIndicatorList.size(); i++) {
                ChartSettingsModel.ChartSetting.Indicator indicator = addIndicatorList.get(i);
                String indicatorSymbol = indicator.getSymbol();
                // Dispatches on the symbol rather than the index, so entries may be stored in any
                // order; for example an entry with symbol "c" always drives the bvps row, and a
                // symbol outside a to d is skipped.
                switch (indicatorSymbol){
                    case "a":
                        setMaLineColor(epsLine,indicator.getColor());
                        // setChecked here may fire listenFinancialSwitch, which writes the same
                        // flag back into the entry with this symbol.
                        epsSwitch.setChecked(indicator.getEnable());
                        break;
                    case "b":
                        setMaLineColor(dpsLine,indicator.getColor());
                        dpsSwitch.setChecked(indicator.getEnable());
                        break;
                    case "c":
                        setMaLineColor(bvpsLine,indicator.getColor());
                        bvpsSwitch.setChecked(indicator.getEnable());
                        break;
                    case "d":
                        setMaLineColor(rpsLine,indicator.getColor());
                        rpsSwitch.setChecked(indicator.getEnable());
                        break;
                }
            }
        }
    }


    /**
     * Registers every change listener once per view creation; all of them are attached before
     * preferences load and check chartSettingsModel for null wherever they touch it directly.
     */
    private void setupListener() {
        // Turning pattern recognition off disables and clears both sub-options. The model flag is
        // written first, so the sub-switch listeners fired by setChecked(false) already see the
        // pattern as off and store false too.
        switchPatternRecognition.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (chartSettingsModel != null) {
                chartSettingsModel.getChart().getPattern().setEnable(isChecked);
            }
            switchTightAreas.setEnabled(isChecked);
            switchPriceRange.setEnabled(isChecked);
            if (!isChecked) {
                switchTightAreas.setChecked(false);
                switchPriceRange.setChecked(false);
            }
        });

        switchTightAreas.setOnCheckedChangeListener((compoundButton, isChecked) -> {

            // A checked state is stored only while the model's pattern flag is on; otherwise the
            // switch disables and unchecks itself. That nested setChecked(false) re-enters this
            // listener once with isChecked false, takes the same branch, and stops because the
            // state no longer changes.
            boolean isPatternEnable = chartSettingsModel != null && chartSettingsModel.getChart().getPattern().isEnable();

            if (chartSettingsModel != null && isPatternEnable) {
                chartSettingsModel.getChart().getPattern().getTightArea().setEnable(isChecked);
            } else {
                switchTightAreas.setEnabled(false);
                switchTightAreas.setChecked(false);
                if (chartSettingsModel != null) {
                    chartSettingsModel.getChart().getPattern().getTightArea().setEnable(false);
                }
            }
        });

        // Same rule as the tight-area switch, applied to the key-range entry.
        switchPriceRange.setOnCheckedChangeListener((compoundButton, isChecked) -> {

            boolean isPatternEnable = chartSettingsModel != null && chartSettingsModel.getChart().getPattern().isEnable();

            if (chartSettingsModel != null && isPatternEnable) {
                chartSettingsModel.getChart().getPattern().getKeyRange().setEnable(isChecked);
            } else {
                switchPriceRange.setEnabled(false);
                switchPriceRange.setChecked(false);
                if (chartSettingsModel != null) {
                    chartSettingsModel.getChart().getPattern().getKeyRange().setEnable(false);
                }
            }
        });

        //MA value listener
        listenerMaValue(dailyFirstEt,MaPeriod.Daily, MaPosition.First);
        listenerMaValue(dailySecondEt,MaPeriod.Daily, MaPosition.Second);
        listenerMaValue(dailyThirdEt,MaPeriod.Daily, MaPosition.Third);
        listenerMaValue(dailyFourthEt,MaPeriod.Daily, MaPosition.Fourth);

        listenerMaValue(weeklyFirstEt,MaPeriod.Weekly, MaPosition.First);
        listenerMaValue(weeklySecondEt,MaPeriod.Weekly, MaPosition.Second);
        listenerMaValue(weeklyThirdEt,MaPeriod.Weekly, MaPosition.Third);
        listenerMaValue(weeklyFourthEt,MaPeriod.Weekly, MaPosition.Fourth);

        listenerMaValue(monthFirstEt,MaPeriod.Month, MaPosition.First);
        listenerMaValue(monthSecondEt,MaPeriod.Month, MaPosition.Second);
        listenerMaValue(monthThirdEt,MaPeriod.Month, MaPosition.Third);
        listenerMaValue(monthFourthEt,MaPeriod.Month, MaPosition.Fourth);

        //MA toggle listener
        listenerMaType(dailyFirstTb, MaPeriod.Daily, MaPosition.First);
        listenerMaType(dailySecondTb, MaPeriod.Daily, MaPosition.Second);
        listenerMaType(dailyThirdTb, MaPeriod.Daily, MaPosition.Third);
        listenerMaType(dailyFourthTb, MaPeriod.Daily, MaPosition.Fourth);

        listenerMaType(weeklyFirstTb, MaPeriod.Weekly, MaPosition.First);
        listenerMaType(weeklySecondTb, MaPeriod.Weekly, MaPosition.Second);
        listenerMaType(weeklyThirdTb, MaPeriod.Weekly, MaPosition.Third);
        listenerMaType(weeklyFourthTb, MaPeriod.Weekly, MaPosition.Fourth);

        listenerMaType(monthFirstTb, MaPeriod.Month, MaPosition.First);
        listenerMaType(monthSecondTb, MaPeriod.Month, MaPosition.Second);
        listenerMaType(monthThirdTb, MaPeriod.Month, MaPosition.Third);
        listenerMaType(monthFourthTb, MaPeriod.Month, MaPosition.Fourth);

        //MA switch listener
        listenerMaSwitch(dailyFirstSwitch, MaPeriod.Daily, MaPosition.First);
        listenerMaSwitch(dailySecondSwitch, MaPeriod.Daily, MaPosition.Second);
        listenerMaSwitch(dailyThirdSwitch, MaPeriod.Daily, MaPosition.Third);
        listenerMaSwitch(dailyFourthSwitch, MaPeriod.Daily, MaPosition.Fourth);

        listenerMaSwitch(weeklyFirstSwitch, MaPeriod.Weekly, MaPosition.First);
        listenerMaSwitch(weeklySecondSwitch, MaPeriod.Weekly, MaPosition.Second);
        listenerMaSwitch(weeklyThirdSwitch, MaPeriod.Weekly, MaPosition.Third);
        listenerMaSwitch(weeklyFourthSwitch, MaPeriod.Weekly, MaPosition.Fourth);

        listenerMaSwitch(monthFirstSwitch, MaPeriod.Month, MaPosition.First);
        listenerMaSwitch(monthSecondSwitch, MaPeriod.Month, MaPosition.Second);
        listenerMaSwitch(monthThirdSwitch, MaPeriod.Month, MaPosition.Third);
        listenerMaSwitch(monthFourthSwitch, MaPeriod.Month, MaPosition.Fourth);

        //Financial Line listener
        listenFinancialSwitch(epsSwitch, FinancialType.Eps.getValue());
        listenFinancialSwitch(dpsSwitch, FinancialType.Dps.getValue());
        listenFinancialSwitch(bvpsSwitch, FinancialType.Bvps.getValue());
        listenFinancialSwitch(rpsSwitch, FinancialType.Rps.getValue());

        //Reset Listener
        listenerMaReset(dailyReset, MaPeriod.Daily);
        listenerMaReset(weeklyReset, MaPeriod.Weekly);
        listenerMaReset(monthReset, MaPeriod.Month);
        // This is the only reset that rewrites the model directly; the MA resets change widgets
        // only and rely on the listeners registered above to carry the values into the model.
        listenerFinancialReset(financialReset);
    }

    /**
     * Convenience form for callers without a security; the stored securityId argument is then
     * null.
     */
    public static ChartSettingFragment newInstance(String market) {
        return newInstance(market, null);
    }

    /**
     * Both values go into the arguments bundle, so they survive re-creation and are read back by
     * initView, setupPatternData and onViewCreated.
     */
    public static ChartSettingFragment newInstance(String market, String securityId) {
        Bundle args = new Bundle();
        args.putString("market", market);
        args.putString("securityId", securityId);
        ChartSettingFragment fragment = new ChartSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // ------------- MA Listener start -------------

    private void listenerMaSwitch(SwitchCompat maSwitch, MaPeriod period, MaPosition position) {
        // Period picks the daily, weekly or monthly list and position picks index 0 to 3; the
        // checked state becomes that entry's enable flag. Nothing is recorded before the model
        // loads.
        maSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (chartSettingsModel != null) {
                List<ChartSettingsModel.ChartSetting.Ma.Daily> listDaily = chartSettingsModel.getChart().getMa().getDaily();
                List<ChartSettingsModel.ChartSetting.Ma.Weekly>  listWeekly = chartSettingsModel.getChart().getMa().getWeekly();
                List<ChartSettingsModel.ChartSetting.Ma.Monthly>  listMonthly = chartSettingsModel.getChart().getMa().getMonthly();
                switch (period) {
                    case Daily:
                        switch (position) {
                            case First:
                                listDaily.get(0).setEnable(isChecked);
                                break;
                            case Second:
                                listDaily.get(1).setEnable(isChecked);
                                break;
                            case Third:
                                listDaily.get(2).setEnable(isChecked);
                                break;
                            case Fourth:
                                listDaily.get(3).setEnable(isChecked);
                                break;
                        }
                        break;
                    case Weekly:
                        switch (position) {
                            case First:
                                listWeekly.get(0).setEnable(isChecked);
                                break;
                            case Second:
                                listWeekly.get(1).setEnable(isChecked);
                                break;
                            case Third:
                                listWeekly.get(2).setEnable(isChecked);
                                break;
                            case Fourth:
                                listWeekly.get(3).setEnable(isChecked);
                                break;
                        }
                        break;
                    case Month:
                        switch (position) {
                            case First:
                                listMonthly.get(0).setEnable(isChecked);
                                break;
                            case Second:
                                listMonthly.get(1).setEnable(isChecked);
                                break;
                            case Third:
                                listMonthly.get(2).setEnable(isChecked);
                                break;
                            case Fourth:
                                listMonthly.get(3).setEnable(isChecked);
                                break;
                        }
                        break;
                }
            }
        });

    }

    private void listenFinancialSwitch(SwitchCompat financialSwitch, String symbol) {
        financialSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // The list is fetched on every change, so after a financial reset the switch edits the
            // freshly built default list rather than the old one.
            List<ChartSettingsModel.ChartSetting.Indicator> list = chartSettingsModel != null ? chartSettingsModel.getChart().getIndicators() : null;
            // The state is applied to every entry whose symbol equals the given one, but only when
            // the list has exactly four entries; with any other size, or no model, the change is
            // not recorded.
            if (list != null && list.size() == 4) {
                for (int i = 0; i < list.size(); i++) {
                    if (symbol.equals(list.get(i).getSymbol())) {
                        list.get(i).setEnable(isChecked);
                    }
                }
            }
        });
    }

    private void listenerMaType(ToggleButton tg, MaPeriod period, MaPosition position) {
        tg.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (chartSettingsModel != null) {
                // Checked maps to "ma" and unchecked to "ema", the inverse of setMaToggleValue for
                // those two values; the string is chosen once and then routed by period and
                // position like the other listeners.
                String type = isChecked ? "ma" : "ema";
                List<ChartSettingsModel.ChartSetting.Ma.Daily> listDaily = chartSettingsModel.getChart().getMa().getDaily();
                List<ChartSettingsModel.ChartSetting.Ma.Weekly> listWeekly = chartSettingsModel.getChart().getMa().getWeekly();
                List<ChartSettingsModel.ChartSetting.Ma.Monthly> listMonthly = chartSettingsModel.getChart().getMa().getMonthly();
                switch (period) {
                    case Daily:
                        switch (position) {
                            case First:
                                listDaily.get(0).setType(type);
                                break;
                            case Second:
                                listDaily.get(1).setType(type);
                                break;
                            case Third:
                                listDaily.get(2).setType(type);
                                break;
                            case Fourth:
                                listDaily.get(3).setType(type);
                                break;
                        }
                        break;
                    case Weekly:
                        switch (position) {
                            case First:
                                listWeekly.get(0).setType(type);
                                break;
                            case Second:
                                listWeekly.get(1).setType(type);
                                break;
                            case Third:
                                listWeekly.get(2).setType(type);
                                break;
                            case Fourth:
                                listWeekly.get(3).setType(type);
                                break;
                        }
                        break;
                    case Month:
                        switch (position) {
                            case First:
                                listMonthly.get(0).setType(type);
                                break;
                            case Second:
                                listMonthly.get(1).setType(type);
                                break;
                            case Third:
                                listMonthly.get(2).setType(type);
                                break;
                            case Fourth:
                                listMonthly.get(3).setType(type);
                                break;
                        }
                        break;
                }
            }
        });
    }

    /**
     * Stores the raw field text as the slot's number after every edit, so each keystroke updates
     * the model and clearing the field stores empty text. User edits and setText calls from
     * setupMovingAverageData or the reset links all pass through here.
     */
    private void listenerMaValue(EditText maEt, MaPeriod period, MaPosition position) {
        maEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();

                // Edits made before preferences load change only the field; the model picks up the
                // text from setupMovingAverageData instead.
                if (chartSettingsModel != null) {
                    List<ChartSettingsModel.ChartSetting.Ma.Daily> listDaily = chartSettingsModel.getChart().getMa().getDaily();
                    List<ChartSettingsModel.ChartSetting.Ma.Weekly> listWeekly = chartSettingsModel.getChart().getMa().getWeekly();
                    List<ChartSettingsModel.ChartSetting.Ma.Monthly> listMonthly = chartSettingsModel.getChart().getMa().getMonthly();
                    switch (period) {
                        case Daily:
                            switch (position) {
                                case First:
                                    listDaily.get(0).setNumber(value);
                                    break;
                                case Second:
                                    listDaily.get(1).setNumber(value);
                                    break;
                                case Third:
                                    listDaily.get(2).setNumber(value);
                                    break;
                                case Fourth:
                                    listDaily.get(3).setNumber(value);
                                    break;
                            }
                            break;
                        case Weekly:
                            switch (position) {
                                case First:
                                    listWeekly.get(0).setNumber(value);
                                    break;
                                case Second:
                                    listWeekly.get(1).setNumber(value);
                                    break;
                                case Third:
                                    listWeekly.get(2).setNumber(value);
                                    break;
                                case Fourth:
                                    listWeekly.get(3).setNumber(value);
                                    break;
                            }
                            break;
                        case Month:
                            switch (position) {
                                case First:
                                    listMonthly.get(0).setNumber(value);
                                    break;
                                case Second:
                                    listMonthly.get(1).setNumber(value);
                                    break;
                                case Third:
                                    listMonthly.get(2).setNumber(value);
                                    break;
                                case Fourth:
                                    listMonthly.get(3).setNumber(value);
                                    break;
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Restores a fixed default set for one period by driving the widgets, not the model; the text,
     * toggle and switch listeners then copy those values into the model when one is loaded. For
     * example the daily reset yields periods 50, 200, 10 and 21, the last as "ema", with only the
     * first two enabled. Line colours are left as they are.
     */
    private void listenerMaReset(TextView maReset, MaPeriod period) {
        maReset.setOnClickListener(view -> {
            switch (period) {
                case Daily:
                    setMaEditValue(dailyFirstEt, "50");
                    setMaEditValue(dailySecondEt, "200");
                    setMaEditValue(dailyThirdEt, "10");
                    setMaEditValue(dailyFourthEt, "21");
                    setMaToggleValue(dailyFirstTb, "ma");
                    setMaToggleValue(dailySecondTb, "ma");
                    setMaToggleValue(dailyThirdTb, "ma");
                    setMaToggleValue(dailyFourthTb, "ema");
                    setMaSwitchValue(dailyFirstSwitch, true);
                    setMaSwitchValue(dailySecondSwitch, true);
                    setMaSwitchValue(dailyThirdSwitch, false);
                    setMaSwitchValue(dailyFourthSwitch, false);
                    break;
                case Weekly:
                    setMaEditValue(weeklyFirstEt, "10");
                    setMaEditValue(weeklySecondEt, "40");
                    // Empty text clears these two fields, and the TextWatcher then stores empty
                    // text for those weekly slots.
                    setMaEditValue(weeklyThirdEt, "");
                    setMaEditValue(weeklyFourthEt, "");
                    setMaToggleValue(weeklyFirstTb, "ma");
                    setMaToggleValue(weeklySecondTb, "ma");
                    setMaToggleValue(weeklyThirdTb, "ma");
                    setMaToggleValue(weeklyFourthTb, "ma");
                    setMaSwitchValue(weeklyFirstSwitch, true);
                    setMaSwitchValue(weeklySecondSwitch, true);
                    setMaSwitchValue(weeklyThirdSwitch, false);
                    setMaSwitchValue(weeklyFourthSwitch, false);
                    break;
                case Month:
                    setMaEditValue(monthFirstEt, "");
                    setMaEditValue(monthSecondEt, "6");
                    setMaEditValue(monthThirdEt, "");
                    setMaEditValue(monthFourthEt, "");
                    setMaToggleValue(monthFirstTb, "ma");
                    setMaToggleValue(monthSecondTb, "ma");
                    setMaToggleValue(monthThirdTb, "ma");
                    setMaToggleValue(monthFourthTb, "ma");
                    setMaSwitchValue(monthFirstSwitch, false);
                    setMaSwitchValue(monthSecondSwitch, false);
                    setMaSwitchValue(monthThirdSwitch, false);
                    setMaSwitchValue(monthFourthSwitch, false);
                    break;
            }
        });
    }

    /**
     * Replaces the whole indicator list with the defaults and repaints the four rows from it.
     */
    private void listenerFinancialReset(TextView resetView) {
        resetView.setOnClickListener(view -> {
            // Needed because setChartFinancialDefault writes into the model and would fail on
            // null.
            if (chartSettingsModel == null) {
                return;
            }
            setChartFinancialDefault();
            setupFinancialLine();
        });
    }
    // ------------- MA Listener end -------------

    // ------------- MA View setting start -------------
    private void setMaEditValue(EditText editText, String value) {
        // Goes through setText, so the TextWatcher from listenerMaValue runs and copies the value
        // into the model when one is loaded.
        editText.setText(value);
    }

    // Toggle checked means a simple moving average ("ma"), unchecked an exponential one
    private void setMaToggleValue(ToggleButton toggleButton, String type) {
        // Any other value, "ema" included, leaves the toggle unchecked; type must not be null
        // because equals is called on it.
        toggleButton.setChecked(type.equals("ma"));
    }

    private void setMaSwitchValue(SwitchCompat switchCompat, boolean enable) {
        switchCompat.setChecked(enable);
    }

    private void setMaLineColor(View lineColor, String colorCode) {
        // Color.parseColor accepts #RRGGBB and #AARRGGBB strings and some colour names and throws
        // IllegalArgumentException for anything else, so colour strings loaded from the model must
        // follow that format.
        lineColor.setBackgroundColor(Color.parseColor(colorCode));
    }

    /**
     * Paints every MA swatch with the OTHER palette by slot, identical across periods, resets the
     * four financial swatches to their fixed colours, and writes the same palette into all twelve
     * model entries. Called only from setChartColor after its null check, and needs four entries
     * in each list.
     */
    private void setOtherMaLineColor() {
        setMaLineColor(dailyFirstLine, MaLineColor.OTHER_FIRST_LINE_COLOR);
        setMaLineColor(dailySecondLine, MaLineColor.OTHER_SECOND_LINE_COLOR);
        setMaLineColor(dailyThirdLine, MaLineColor.OTHER_THIRD_LINE_COLOR);
        setMaLineColor(dailyFourthLine, MaLineColor.OTHER_FOURTH_LINE_COLOR);
        setMaLineColor(weeklyFirstLine, MaLineColor.OTHER_FIRST_LINE_COLOR);
        setMaLineColor(weeklySecondLine, MaLineColor.OTHER_SECOND_LINE_COLOR);
        setMaLineColor(weeklyThirdLine, MaLineColor.OTHER_THIRD_LINE_COLOR);
        setMaLineColor(weeklyFourthLine, MaLineColor.OTHER_FOURTH_LINE_COLOR);
        setMaLineColor(monthFirstLine, MaLineColor.OTHER_FIRST_LINE_COLOR);
        setMaLineColor(monthSecondLine, MaLineColor.OTHER_SECOND_LINE_COLOR);
        setMaLineColor(monthThirdLine, MaLineColor.OTHER_THIRD_LINE_COLOR);
        setMaLineColor(monthFourthLine, MaLineColor.OTHER_FOURTH_LINE_COLOR);

        // The financial swatches are repainted here, but the indicator entries in the model keep
        // whatever colours they hold.
        setMaLineColor(epsLine, FinancialColor.EPS_LINE_COLOR);
        setMaLineColor(dpsLine, FinancialColor.DPS_LINE_COLOR);
        setMaLineColor(bvpsLine, FinancialColor.BVPS_LINE_COLOR);
        setMaLineColor(rpsLine, FinancialColor.RPS_LINE_COLOR);

        List<ChartSettingsModel.ChartSetting.Ma.Daily> listDaily = chartSettingsModel.getChart().getMa().getDaily();
        List<ChartSettingsModel.ChartSetting.Ma.Weekly>  listWeekly = chartSettingsModel.getChart().getMa().getWeekly();
        List<ChartSettingsModel.ChartSetting.Ma.Monthly>  listMonthly = chartSettingsModel.getChart().getMa().getMonthly();
        // Writing the palette into the model keeps the stored colours in step with the swatches,
        // so reopening the screen after saving shows the same colours.
        listDaily.get(0).setColor(MaLineColor.OTHER_FIRST_LINE_COLOR);
        listDaily.get(1).setColor(MaLineColor.OTHER_SECOND_LINE_COLOR);
        listDaily.get(2).setColor(MaLineColor.OTHER_THIRD_LINE_COLOR);
        listDaily.get(3).setColor(MaLineColor.OTHER_FOURTH_LINE_COLOR);
        listWeekly.get(0).setColor(MaLineColor.OTHER_FIRST_LINE_COLOR);
        listWeekly.get(1).setColor(MaLineColor.OTHER_SECOND_LINE_COLOR);
        listWeekly.get(2).setColor(MaLineColor.OTHER_THIRD_LINE_COLOR);
        listWeekly.get(3).setColor(MaLineColor.OTHER_FOURTH_LINE_COLOR);
        listMonthly.get(0).setColor(MaLineColor.OTHER_FIRST_LINE_COLOR);
        listMonthly.get(1).setColor(MaLineColor.OTHER_SECOND_LINE_COLOR);
        listMonthly.get(2).setColor(MaLineColor.OTHER_THIRD_LINE_COLOR);
        listMonthly.get(3).setColor(MaLineColor.OTHER_FOURTH_LINE_COLOR);
    }

    /**
     * The ONeil counterpart of setOtherMaLineColor, with the same slot-to-colour pattern
     * and the same four-entry requirement.
     */
    private void setOneilMaLineColor() {
        setMaLineColor(dailyFirstLine, MaLineColor.ONEIL_FIRST_LINE_COLOR);
        setMaLineColor(dailySecondLine, MaLineColor.ONEIL_SECOND_LINE_COLOR);
        setMaLineColor(dailyThirdLine, MaLineColor.ONEIL_THIRD_LINE_COLOR);
        setMaLineColor(dailyFourthLine, MaLineColor.ONEIL_FOURTH_LINE_COLOR);
        setMaLineColor(weeklyFirstLine, MaLineColor.ONEIL_FIRST_LINE_COLOR);
        setMaLineColor(weeklySecondLine, MaLineColor.ONEIL_SECOND_LINE_COLOR);
        setMaLineColor(weeklyThirdLine, MaLineColor.ONEIL_THIRD_LINE_COLOR);
        setMaLineColor(weeklyFourthLine, MaLineColor.ONEIL_FOURTH_LINE_COLOR);
        setMaLineColor(monthFirstLine, MaLineColor.ONEIL_FIRST_LINE_COLOR);
        setMaLineColor(monthSecondLine, MaLineColor.ONEIL_SECOND_LINE_COLOR);
        setMaLineColor(monthThirdLine, MaLineColor.ONEIL_THIRD_LINE_COLOR);
        setMaLineColor(monthFourthLine, MaLineColor.ONEIL_FOURTH_LINE_COLOR);

        // Same fixed financial colours as the OTHER palette path; they do not vary by scheme.
        setMaLineColor(epsLine, FinancialColor.EPS_LINE_COLOR);
        setMaLineColor(dpsLine, FinancialColor.DPS_LINE_COLOR);
        setMaLineColor(bvpsLine, FinancialColor.BVPS_LINE_COLOR);
        setMaLineColor(rpsLine, FinancialColor.RPS_LINE_COLOR);

        List<ChartSettingsModel.ChartSetting.Ma.Daily> listDaily = chartSettingsModel.getChart().getMa().getDaily();
        List<ChartSettingsModel.ChartSetting.Ma.Weekly>  listWeekly = chartSettingsModel.getChart().getMa().getWeekly();
        List<ChartSettingsModel.ChartSetting.Ma.Monthly>  listMonthly = chartSettingsModel.getChart().getMa().getMonthly();
        listDaily.get(0).setColor(MaLineColor.ONEIL_FIRST_LINE_COLOR);
        listDaily.get(1).setColor(MaLineColor.ONEIL_SECOND_LINE_COLOR);
        listDaily.get(2).setColor(MaLineColor.ONEIL_THIRD_LINE_COLOR);
        listDaily.get(3).setColor(MaLineColor.ONEIL_FOURTH_LINE_COLOR);
        listWeekly.get(0).setColor(MaLineColor.ONEIL_FIRST_LINE_COLOR);
        listWeekly.get(1).setColor(MaLineColor.ONEIL_SECOND_LINE_COLOR);
        listWeekly.get(2).setColor(MaLineColor.ONEIL_THIRD_LINE_COLOR);
        listWeekly.get(3).setColor(MaLineColor.ONEIL_FOURTH_LINE_COLOR);
        listMonthly.get(0).setColor(MaLineColor.ONEIL_FIRST_LINE_COLOR);
        listMonthly.get(1).setColor(MaLineColor.ONEIL_SECOND_LINE_COLOR);
        listMonthly.get(2).setColor(MaLineColor.ONEIL_THIRD_LINE_COLOR);
        listMonthly.get(3).setColor(MaLineColor.ONEIL_FOURTH_LINE_COLOR);
    }

    /**
     * setFilters replaces any filters the EditText already had, including a maxLength from the
     * layout, with a single InputFilterMinMax built with bounds 1 and 200.
     */
    private void setMaEditFilter(EditText editText) {
        editText.setFilters(new InputFilterMinMax[]{ new InputFilterMinMax(1, 200)});
    }

    // ------------- MA View setting end -------------
    enum MaPeriod {
        /**
         * Selects which model list a listener edits: Daily, Weekly and Month map to getDaily,
         * getWeekly and getMonthly.
         */
        Daily,
        Weekly,
        Month,
    }

    enum MaPosition {
        /**
         * Slot within a period; First to Fourth map to list indices 0 to 3.
         */
        First,
        Second,
        Third,
        Fourth
    }

    /**
     * Pairs each financial row with the symbol stored in the model's indicator entries;
     * setupFinancialLine switches on the same literal symbols, so both must change together.
     */
    enum FinancialType {
        Eps("a"),
        Dps("b"),
        Bvps("c"),
        Rps("d");

        private final String value;

        FinancialType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Two four-colour palettes indexed by slot, written through setOneilMaLineColor and
     * setOtherMaLineColor; every period uses the same colour for the same slot.
     */
    static class MaLineColor {
        static final String ONEIL_FIRST_LINE_COLOR = "#FF0000";
        static final String ONEIL_SECOND_LINE_COLOR = "#000000";
        static final String ONEIL_THIRD_LINE_COLOR = "#00FF00";
        static final String ONEIL_FOURTH_LINE_COLOR = "#DA70D6";
        static final String OTHER_FIRST_LINE_COLOR = "#FE9833";
        static final String OTHER_SECOND_LINE_COLOR = "#12337A";
        static final String OTHER_THIRD_LINE_COLOR = "#A4DBFF";
        static final String OTHER_FOURTH_LINE_COLOR = "#A4B1FF";
    }

    /**
     * Fixed colours for the four indicator lines, used both for the default indicator list and for
     * repainting swatches on a scheme change.
     */
    static class FinancialColor {

        static final String EPS_LINE_COLOR = "#D3472E";
        static final String DPS_LINE_COLOR = "#FC6901";
        static final String BVPS_LINE_COLOR = "#00FF00";
        static final String RPS_LINE_COLOR = "#DA70D6";

    }

    /**
     * Builds four fresh entries in the order eps, dps, bvps, rps with only eps enabled, and
     * replaces the model's list, so earlier indicator objects and their flags are dropped.
     * Requires a non-null model.
     */
    private void setChartFinancialDefault() {
        List<ChartSettingsModel.ChartSetting.Indicator> indicatorList = new ArrayList<>();
        indicatorList.add(new ChartSettingsModel.ChartSetting.Indicator(FinancialType.Eps.getValue(), FinancialColor.EPS_LINE_COLOR, true));
        indicatorList.add(new ChartSettingsModel.ChartSetting.Indicator(FinancialType.Dps.getValue(), FinancialColor.DPS_LINE_COLOR, false));
        indicatorList.add(new ChartSettingsModel.ChartSetting.Indicator(FinancialType.Bvps.getValue(), FinancialColor.BVPS_LINE_COLOR, false));
        indicatorList.add(new ChartSettingsModel.ChartSetting.Indicator(FinancialType.Rps.getValue(), FinancialColor.RPS_LINE_COLOR, false));
        chartSettingsModel.getChart().setIndicators(indicatorList);
    }

}
