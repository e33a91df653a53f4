/*
 * Stores chart preferences in the private SharedPreferences file "pref_chart_settings" through one
 * lazily created instance, and derives from them the date range a chart request should cover.
 * Moving-average settings are kept per periodicity (0, 1, 2) and per line (1 to 4), under keys
 * built as prefix + periodicity + "_" + line. Every getter falls back to a hard-coded default when
 * its key was never written. getChartStartDateStr combines the display width with the widest
 * moving-average window so enough earlier data is requested. The full-chart flag, the
 * description-panel flag and the which-check value live only in static fields and are never
 * written to preferences.
 */
package com.lanvitra.utils;

import android.content.SharedPreferences;

import com.lanvitra.MSApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChartSettings {

    ////////////////////
    // constants
    ////////////////////

    private static final String PREF_KEY_PREFIX_MOVING_AVERAGE_CHECKED = "pref_key_prefix_moving_average_checked_";
    private static final String PREF_KEY_PREFIX_MOVING_AVERAGE_IS_SMA = "pref_key_prefix_moving_average_is_sma_";
    private static final String PREF_KEY_PREFIX_MOVING_AVERAGE_VALUE = "pref_key_prefix_moving_average_value_";
    private static final String PREF_KEY_PERIODICITY = "pref_key_periodicity";
    private static final String PREF_KEY_INDEX_PERIODICITY = "pref_key_index_periodicity";
    private static final String PREF_KEY_LAST_SYMBOL = "pref_key_last_symbol";
    private static final String PREF_KEY_STOCK_CHART_COLOR_IS_ONE =
            "pref_key_stock_chart_color_is_one";
    private static final String PREF_KEY_LAST_CURRENCY = "pref_key_last_currency";

    private static final String PREF_KEY_DISPLAY_KEY_PRICE = "pref_key_display_key_price";
    private static final String PREF_KEY_DISPLAY_TIGHT_AREAS = "pref_key_display_tight_areas";

    /**
     * The two log-scale keys get the current stock periodicity appended directly with no
     * separator, such as pref_key_price_scale_log1, so each periodicity keeps its own choice.
     */
    private static final String PREF_KEY_IS_PRICE_SCALE_LOG = "pref_key_price_scale_log";
    private static final String PREF_KEY_IS_VOLUME_SCALE_LOG = "pref_key_volume_scale_log";
    private static final String PREF_KEY_DISPLAY_PATTERN_RECOGNITION = "pref_key_display_pattern_cognition";

    // Display width (in dp) taken by one chart node
    private static final int HTML_CHART_NODE_SIZE = 4;

    /**
     * Held only in memory and reached through the static getWhichCheck and setWhichCheck, so every
     * caller shares one value and it is not saved to preferences.
     */
    private static int mWhichCheck;
    ////////////////////
    // static variables
    ////////////////////

    private static SharedPreferences.Editor editor;
    private static ChartSettings sInstance;
    private SharedPreferences mSharedPreferences;

    /**
     * Both flags are static and never persisted, so they start again as false and true whenever
     * the class is loaded.
     */
    private static boolean mIsFullChart = false;
    private static boolean mIsFormattedDescriptionOpen = true;

    /**
     * Private so that instances come only from getInstance; it opens the preferences file through
     * MSApplication.getContext() in private mode.
     */
    private ChartSettings() {
        mSharedPreferences =
                MSApplication.getContext().getSharedPreferences("pref_chart_settings", MSApplication.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; every later call
     * returns the cached one.
     */
    public static synchronized ChartSettings getInstance() {
        if (sInstance == null) {
            sInstance = new ChartSettings();
        }
        return sInstance;
    }

    /**
     * Returns 1 when nothing was stored; ChartSettingsUtils colours the moving-average swatches
     * only when this is 1.
     */
    public int getChartColor() {
        return mSharedPreferences.getInt(PREF_KEY_STOCK_CHART_COLOR_IS_ONE, 1);
    }

    /**
     * Formats the current device date as eight digits, yyyyMMdd, with Locale.US so the digits stay
     * ASCII whatever the user's locale.
     */
    public String getChartEndDateStr() {
        Date time = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return dateFormat.format(time);
    }

    /**
     * Uses the stored stock periodicity and the display width that MSApplication reports.
     */
    public String getChartStartDateStr() {
        return getChartStartDateStr(getPeriodicity(), MSApplication.getInstance().getMaxDisplayWidthInDP());
    }


    /**
     * Walks back from today far enough to fill the screen: one data node per 4 dp plus the longest
     * moving-average window, so the first plotted point already has a full average. Periodicity 0
     * counts days with a 30-day buffer and a 1.4 factor, 1 turns the count into months at four per
     * month, 2 turns it into years at twelve per year, and any other value moves back count / 4
     * days.
     */
    public String getChartStartDateStr(int periodicity, int maxDisplayWidthInDP) {
        Calendar calendar = Calendar.getInstance();
        Date currentDate = new Date();
        calendar.setTime(currentDate);
        // maxDisplayWidthInDP / HTML_CHART_NODE_SIZE is integer division before Math.ceil, so 360
        // dp gives 90 nodes; with the periodicity 0 defaults (50, 200, 10, 21) the longest window
        // is 200, giving 290.
        int periodicityCount =
                (int) Math.ceil(maxDisplayWidthInDP / HTML_CHART_NODE_SIZE) + getMovingAverageMaxRange(periodicity);
        switch (periodicity) {
            case 0: {
                // Extend 30 more days as a buffer to populate the chart.
                periodicityCount += 30;
                // Continuing the example: 290 + 30 = 320, times 1.4 is 448, so the start date is
                // 448 days before today.
                calendar.add(Calendar.DAY_OF_MONTH,
                        -(int) Math.ceil(periodicityCount * 1.4));
            }
            break;
            case 1: {
                // With the periodicity 1 defaults (10, 40) and 360 dp the count is 90 + 40 = 130,
                // and ceil(130 / 4.0) = 33 months back.
                calendar.add(Calendar.MONTH, -(int) Math.ceil(periodicityCount / 4.0));
            }
            break;
            case 2: {
                calendar.add(Calendar.YEAR, -(int) Math.ceil(periodicityCount / 12.0));
            }
            break;
            default: {
                // A periodicity outside 0 to 2 has no default windows, so with nothing stored the
                // count is just the node count; 360 dp moves back ceil(90 / 4.0) = 23 days.
                calendar.add(Calendar.DAY_OF_MONTH, -(int) Math.ceil(periodicityCount / 4.0));
            }
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Same computation, driven by the separate index periodicity.
     */
    public String getIndexChartStartDateStr() {
        return getChartStartDateStr(getIndexPeriodicity(), MSApplication.getInstance().getMaxDisplayWidthInDP());
    }

    public boolean getDisplayKeyPrice() {
        return mSharedPreferences.getBoolean(PREF_KEY_DISPLAY_KEY_PRICE, true);
    }

    public boolean getDisplayTightAreas() {
        return mSharedPreferences.getBoolean(PREF_KEY_DISPLAY_TIGHT_AREAS, true);
    }

    /**
     * Kept apart from getPeriodicity; both default to 1.
     */
    public int getIndexPeriodicity() {
        return mSharedPreferences.getInt(PREF_KEY_INDEX_PERIODICITY, 1);
    }

    /**
     * Reads the flag for the current stock periodicity, not the index periodicity.
     */
    public boolean getIsPriceScaleLog() {
        int periodicity = getPeriodicity();
        return mSharedPreferences.getBoolean(PREF_KEY_IS_PRICE_SCALE_LOG + periodicity, false);
    }

    public boolean getIsVolumeScaleLog() {
        int periodicity = getPeriodicity();
        return mSharedPreferences.getBoolean(PREF_KEY_IS_VOLUME_SCALE_LOG + periodicity, false);
    }

    /**
     * Returns null until setLastCurrency has stored a value.
     */
    public String getLastCurrency() {
        return mSharedPreferences.getString(PREF_KEY_LAST_CURRENCY, null);
    }

    /**
     * Returns null until setLastSymbol has stored a value.
     */
    public String getLastSymbol() {
        return mSharedPreferences.getString(PREF_KEY_LAST_SYMBOL, null);
    }

    /**
     * Takes the largest of the four line windows, stored or default, starting from 0 so a set of
     * zero or negative windows yields 0; lines that are switched off still count.
     */
    private int getMovingAverageMaxRange(int periodicity) {
        int max = 0, rangeValue;
        int[] index = {1, 2, 3, 4};
        for (int item : index) {
            rangeValue = getMovingAverageRange(periodicity, item);
            if (max < rangeValue) {
                max = rangeValue;
            }
        }
        return max;
    }

    /**
     * Falls back to getMovingAverageDefaultChecked when this key has never been written.
     */
    public boolean getMovingAverageChecked(int periodicity, int lineIndex) {
        return mSharedPreferences.getBoolean(PREF_KEY_PREFIX_MOVING_AVERAGE_CHECKED + periodicity +
                        "_" + lineIndex,
                getMovingAverageDefaultChecked(periodicity, lineIndex));
    }

    public boolean getMovingAverageIsSMA(int periodicity, int lineIndex) {
        return mSharedPreferences.getBoolean(
                PREF_KEY_PREFIX_MOVING_AVERAGE_IS_SMA + periodicity + "_" + lineIndex,
                getMovingAverageDefaultIsSMA(periodicity, lineIndex));
    }

    /**
     * Returns the default-table value when unset, which is 0 for any line the table does not list.
     */
    public int getMovingAverageRange(int periodicity, int lineIndex) {
        return mSharedPreferences.getInt(PREF_KEY_PREFIX_MOVING_AVERAGE_VALUE + periodicity + "_" +
                lineIndex, getMovingAverageDefaultRange(periodicity, lineIndex));
    }

    public boolean getPatternEnabled() {
        return mSharedPreferences.getBoolean(PREF_KEY_DISPLAY_PATTERN_RECOGNITION, false);
    }

    public int getPeriodicity() {
        return mSharedPreferences.getInt(PREF_KEY_PERIODICITY, 1);
    }

    public boolean isFormattedDescriptionOpen() {
        return mIsFormattedDescriptionOpen;
    }

    public boolean isFullChart() {
        return mIsFullChart;
    }

    public void resetMovingAverage() {
        int[] periodic = {0, 1, 2};
        int[] index = {1, 2, 3, 4};
        for (int item1 : periodic) {
            for (int item2 : index) {
                setMovingAverageChecked(item1, item2, getMovingAverageDefaultChecked(item1, item2));
                setMovingAverageRange(item1, item2, getMovingAverageDefaultRange(item1, item2));
                setMovingAverageIsSMA(item1, item2, getMovingAverageDefaultIsSMA(item1, item2));
            }
        }
    }

    public void setChartColor(int colorChose) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getter already sees the new value.
        mSharedPreferences.edit().putInt(PREF_KEY_STOCK_CHART_COLOR_IS_ONE, colorChose).apply();
    }

    public void setDisplayKeyPrice(boolean displayKeyPrice) {
        getDisplayKeyPrice();
        mSharedPreferences.edit().putBoolean(PREF_KEY_DISPLAY_KEY_PRICE, displayKeyPrice).apply();
    }

    public void setDisplayTightAreas(boolean displayTightAreas) {
        getDisplayTightAreas();
        mSharedPreferences.edit().putBoolean(PREF_KEY_DISPLAY_TIGHT_AREAS, displayTightAreas).apply();
    }

    public void setFormattedDescriptionOpen(boolean formattedDescriptionPanelOpen) {
        mIsFormattedDescriptionOpen = formattedDescriptionPanelOpen;
    }

    public void setIndexPeriodicity(int indexPeriodicity) {
        mSharedPreferences.edit().putInt(PREF_KEY_INDEX_PERIODICITY, indexPeriodicity).apply();
    }

    public void setIsFullChart(boolean isFullChart) {
        mIsFullChart = isFullChart;
    }

    /**
     * The key is built from the periodicity at call time, so changing the periodicity later
     * switches to a different stored flag.
     */
    public void setIsPriceScaleLog(boolean isLog) {
        getIsPriceScaleLog();
        int periodicity = getPeriodicity();
        mSharedPreferences.edit().putBoolean(PREF_KEY_IS_PRICE_SCALE_LOG + periodicity, isLog).apply();
    }

    public void setIsVolumeScaleLog(boolean isLog) {
        getIsVolumeScaleLog();
        int periodicity = getPeriodicity();
        mSharedPreferences.edit().putBoolean(PREF_KEY_IS_VOLUME_SCALE_LOG + periodicity, isLog).apply();
    }

    public void setLastCurrency(String lastCurrency) {
        mSharedPreferences.edit().putString(PREF_KEY_LAST_CURRENCY,
                lastCurrency).apply();
    }

    public void setLastSymbol(String lastSymbol) {
        mSharedPreferences.edit().putString(PREF_KEY_LAST_SYMBOL,
                lastSymbol).apply();
    }

    public void setMovingAverageChecked(int periodicity, int lineIndex, boolean isChecked) {
        getMovingAverageChecked(periodicity, lineIndex);
        mSharedPreferences.edit().putBoolean(
                PREF_KEY_PREFIX_MOVING_AVERAGE_CHECKED + periodicity + "_" + lineIndex,
                isChecked).apply();
    }

    public void setMovingAverageIsSMA(int periodicity, int lineIndex, boolean isSMA) {
        getMovingAverageIsSMA(periodicity, lineIndex);
        mSharedPreferences.edit().putBoolean(
                PREF_KEY_PREFIX_MOVING_AVERAGE_IS_SMA + periodicity + "_" + lineIndex,
                isSMA).apply();
    }

    public void setMovingAverageRange(int periodicity, int lineIndex, int range) {
        getMovingAverageRange(periodicity, lineIndex);
        mSharedPreferences.edit().putInt(
                PREF_KEY_PREFIX_MOVING_AVERAGE_VALUE + periodicity + "_" + lineIndex,
                range).apply();
    }

    public void setPatternEnabled(boolean patternEnabled) {
        getPatternEnabled();
        mSharedPreferences.edit().putBoolean(PREF_KEY_DISPLAY_PATTERN_RECOGNITION, patternEnabled).apply();
    }

    /**
     * Changing this also changes which log-scale flags and which longest moving-average window
     * later calls use.
     */
    public void setPeriodicity(int periodicity) {
        mSharedPreferences.edit().putInt(PREF_KEY_PERIODICITY, periodicity).apply();
    }

    private boolean getMovingAverageDefaultChecked(int periodicity, int lineIndex) {
        return (periodicity == 1 || periodicity == 0)
                    && (lineIndex == 1 || lineIndex == 2);
    }

    private boolean getMovingAverageDefaultIsSMA(int periodicity, int lineIndex) {
        return !(periodicity == 0 && lineIndex == 4);
    }

    public int getMovingAverageDefaultRange(int periodicity, int lineIndex) {
        int range = 0;
        if (periodicity == 0) {
            if (lineIndex == 1) {
                range = 50;
            } else if (lineIndex == 2) {
                range = 200;
            } else if (lineIndex == 3) {
                range = 10;
            } else if (lineIndex == 4) {
                range = 21;
            }
        } else if (periodicity == 1) {
            if (lineIndex == 1) {
                range = 10;
            } else if (lineIndex == 2) {
                range = 40;
            }
        } else if (periodicity == 2) {
            if (lineIndex == 2) {
                range = 6;
            }
        }
        return range;
    }

    public static int getWhichCheck() {
        return mWhichCheck;
    }

    public static void setWhichCheck(int whichCheck) {
        mWhichCheck = whichCheck;
    }
}
