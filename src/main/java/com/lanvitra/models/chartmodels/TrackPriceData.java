/*
 * Holds one tracked chart point — price, volume, change figures, an optional pattern summary and
 * moving-average values — and turns these into display strings. Number text comes from
 * getFormatted, mNotation and mNotationForIndex. These scale values to B, M or K, or print grouped
 * whole numbers for index values. The date and base-length formatters read the current periodicity
 * from ChartSettings. Pattern labels are localised through application string resources. Every
 * pattern formatter reads patternData, so it must be set before they are called.
 */
package com.lanvitra.models.chartmodels;

import com.lanvitra.MSApplication;
import com.lanvitra.constant.Constant;
import com.lanvitra.utils.ChartSettings;

import hk.lanvitra.androidapp.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TrackPriceData {

    public long datetime;
    public float originalXValue;
    public int snapXValue;
    public float originalYValue;
    public float yValue;
    public float close;
    public float high;
    public float low;
    public float volume;
    public float volumeRate;
    public float priceDollarChange;
    public float pricePercentChange;
    /**
     * Null until assigned. getFormattedBaseDepth, getFormattedBaseLength, getFormattedPatternType
     * and getFormattedPivotPrice all dereference it.
     */
    public PatternData patternData;
    public MAData[] maDatas;

    public static final String LAN_CODE_EN = "en";
    public static final String LAN_CODE_ZH_HANT = "zh-Hant";
    public static final String LAN_CODE_ZH_HANS = "zh-Hans";

    /**
     * The checks run in order: at least one billion gives "B", at least one million gives "M",
     * then index values get grouped whole numbers, then at least a thousand gives "K", and
     * anything smaller gets two decimals. For example, 2500000 gives "2.5M" either way, and 1234.6
     * gives "1,235" for an index but "1.2K" otherwise. Negative values fall into the two-decimal
     * branch.
     */
    public static String getFormatted(boolean isIndex, float value) {
        if (value >= 1000000000) {
            return String.format("%.1fB", value / 1000000000f);
        } else if (value >= 1000000) {
            return String.format("%.1fM", value / 1000000f);
        } else if (isIndex) {
            return mNotationForIndex(value);
        } else if (value >= 1000) {
            return String.format("%.1fK", value / 1000f);
        } else if (value < 1000) {
            return String.format("%.2f", value);
        } else {
            DecimalFormat decFormat = new DecimalFormat("#,###");
            return decFormat.format(value);
        }
    }

    /**
     * Uses the same scaling as getFormatted but with no index branch. For example, 1500 gives
     * "1.5K" and 999.5 gives "999.50".
     */
    public static String mNotation(float value) {
        if (value >= 1000000000) {
            return String.format("%.1fB", value / 1000000000f);
        } else if (value >= 1000000) {
            return String.format("%.1fM", value / 1000000f);
        } else if (value >= 1000) {
            return String.format("%.1fK", value / 1000f);
        } else if (value < 1000) {
            return String.format("%.2f", value);
        } else {
            DecimalFormat decFormat = new DecimalFormat("#,###");
            return decFormat.format(value);
        }
    }

    /**
     * Formats with thousands grouping and no decimals, so 1234.6 gives "1,235".
     */
    public static String mNotationForIndex(float value) {
        DecimalFormat decFormat = new DecimalFormat("#,###");
        return decFormat.format(value);
    }

    /**
     * Prints baseDepth with no decimals and a percent sign, so 23.6 gives "24%".
     */
    public String getFormattedBaseDepth() {
        return String.format("%.0f%%", patternData.baseDepth);
    }

    /**
     * Only daily and weekly periodicities get a unit, singular when baseLength is 1 or less and
     * plural above that. Any other periodicity leaves the unit empty, so a length of 5 gives "5 "
     * with a trailing space.
     */
    public String getFormattedBaseLength() {
        String durationUnit = "";
        int periodicity = ChartSettings.getInstance().getPeriodicity();
        switch (periodicity) {
            case Constant.PeriodicityType.Daily:
                durationUnit = patternData.baseLength > 1 ? MSApplication.getInstance().getBaseContext().getString(R.string.days) : MSApplication.getInstance().getBaseContext().getString(R.string.day);
                break;
            case Constant.PeriodicityType.Weekly:
                durationUnit = patternData.baseLength > 1 ? MSApplication.getInstance().getBaseContext().getString(R.string.weeks) : MSApplication.getInstance().getBaseContext().getString(R.string.week);
                break;
        }

        return patternData.baseLength + " " + durationUnit;
    }

    public String getFormattedClose(boolean isIndex) {
        if (isIndex) {
            return mNotationForIndex(close);
        } else {
            return mNotation(close);
        }

    }

    /**
     * Any periodicity id at or above Intraday1Min adds the hour and minute. The pattern is applied
     * in the default time zone.
     */
    public String getFormattedDateTime() {
        Date date = new Date(datetime);
        SimpleDateFormat format;
            if (ChartSettings.getInstance().getPeriodicity() >= Constant.PeriodicityType.Intraday1Min) {
            format = new SimpleDateFormat("HH:mm yyyy/MM/dd");
        }else{
                format = new SimpleDateFormat("yyyy/MM/dd");
        }
        return format.format(date);
    }

    public String getFormattedHigh(boolean isIndex) {
        if (isIndex) {
            return mNotationForIndex(high);
        } else {
            return mNotation(high);
        }

    }

    public String getFormattedLow(boolean isIndex) {
        if (isIndex) {
            return mNotationForIndex(low);
        } else {
            return mNotation(low);
        }
    }

    /**
     * Compares patternData.type, ignoring case, against a fixed set of English pattern names and
     * swaps in the matching localised string. An unmatched type is returned unchanged. A null type
     * fails on the first equalsIgnoreCase call.
     */
    public String getFormattedPatternType() {
        String displayType = patternData.type;
        if (displayType.equalsIgnoreCase("Cup")) {
            displayType = MSApplication.getInstance().getResources().getString(R.string.pattern_type_cup);
        } else if (displayType.equalsIgnoreCase("Cup With Handle")) {
            displayType = MSApplication.getInstance().getResources().getString(R.string.pattern_type_cup_handle);
        } else if (displayType.equalsIgnoreCase("Flat Base")) {
            displayType = MSApplication.getInstance().getResources().getString(R.string.pattern_type_flat_base);
        } else if (displayType.equalsIgnoreCase("Ascending Base")) {
            displayType = MSApplication.getInstance().getResources().getString(R.string.pattern_type_ascending_base);
        } else if (displayType.equalsIgnoreCase("Double Bottom")) {
            displayType = MSApplication.getInstance().getResources().getString(R.string.pattern_type_double_bottom);
        } else if (displayType.equalsIgnoreCase("Consolidation")) {
            displayType = MSApplication.getInstance().getResources().getString(R.string.pattern_type_consolidation);
        } else if (displayType.equalsIgnoreCase("Saucer")) {
            displayType = MSApplication.getInstance().getResources().getString(R.string.pattern_type_saucer);
        } else if (displayType.equalsIgnoreCase("Saucer With Handle")) {
            displayType = MSApplication.getInstance().getResources().getString(R.string.pattern_type_saucer_handle);
        } else if (displayType.equalsIgnoreCase("IPO Base")) {
            displayType = MSApplication.getInstance().getResources().getString(R.string.pattern_type_ipo_base);
        } else if (displayType.equalsIgnoreCase("Tight Area")) {
            displayType = MSApplication.getInstance().getResources().getString(R.string.pattern_type_tight_area);
        }
        return displayType;
    }

    public String getFormattedPivotPrice() {
        return String.format("%.2f", patternData.pivotPrice);

    }

    /**
     * Formats both figures to two decimals, so 1.5 and 2.5 give "1.50 (2.50%)".
     */
    public String getFormattedPriceChange() {
        return String.format("%.2f (%.2f%%)", priceDollarChange, pricePercentChange);
    }

    public String getFormattedVolume() {
        return mNotation(volume);

    }

    public String getFormattedVolumeRate() {
        // volumeRate is printed as a percent in parentheses with no decimals, so 150 gives
        // "(150%)".
        return String.format("(%.0f%%)", volumeRate);
    }

    /**
     * Formats yValue rather than close, using getFormatted's scaling.
     */
    public String getFormattedY(boolean isIndex) {
        return getFormatted(isIndex, yValue);
    }

    public String getMovingAverageY(float movingAverageY, boolean isIndex) {
        if (isIndex) {
            return mNotationForIndex(movingAverageY);
        } else {
            return mNotation(movingAverageY);
        }

    }

    /**
     * A non-static inner class, so each instance needs an enclosing TrackPriceData to create it.
     */
    public class PatternData {
        public String type;
        public int baseLength;
        public float baseDepth;
        public String baseStage;
        public float pivotPrice;
    }

    /**
     * One moving-average reading: the period, the y value and a price. It is an inner class like
     * PatternData.
     */
    public class MAData {
        public int period;
        public float yValue;
        public float price;
    }
}
