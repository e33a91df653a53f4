/*
 * Lists the chart periodicities, pairing each with a string resource for its display name and an
 * id from Constant.PeriodicityType. It converts in both directions between constants and ids or
 * text. Both parse methods scan values() in declaration order and return the first match, or null
 * when nothing matches.
 */
package com.lanvitra.models.chartmodels;

import com.lanvitra.MSApplication;
import com.lanvitra.constant.Constant;

import hk.lanvitra.androidapp.R;

public enum PeriodicityType {
    Daily(R.string.daily, Constant.PeriodicityType.Daily),
    Weekly(R.string.weekly, Constant.PeriodicityType.Weekly),
    Monthly(R.string.monthly, Constant.PeriodicityType.Monthly),
    Intraday1Min(R.string.intraday_1_min, Constant.PeriodicityType.Intraday1Min),
    Intraday5Min(R.string.intraday_5_min, Constant.PeriodicityType.Intraday5Min),
    Intraday10Min(R.string.intraday_10_min, Constant.PeriodicityType.Intraday10Min),
    Intraday15Min(R.string.intraday_15_min, Constant.PeriodicityType.Intraday15Min),
    Intraday30Min(R.string.intraday_30_min, Constant.PeriodicityType.Intraday30Min),
    Intraday60Min(R.string.intraday_60_min, Constant.PeriodicityType.Intraday60Min);

    private int mNameResId;
    private int mId;

    PeriodicityType(int nameResId, int id) {
        this.mNameResId = nameResId;
        this.mId = id;
    }

    public int getId() {
        return mId;
    }

    /**
     * Looks up the resource through the application instance on every call. The text therefore
     * follows the current locale, and MSApplication.getInstance() must already be available.
     */
    public String getName() {
        return MSApplication.getInstance().getString(mNameResId);
    }

    /**
     * Linear scan over the constants. An id that matches none yields null, so callers must check
     * the result.
     */
    public static PeriodicityType parse(int id) {
        for (PeriodicityType periodicityType : values()) {
            if (periodicityType.getId() == id) {
                return periodicityType;
            }
        }
        return null;
    }

    /**
     * Matches, ignoring case, the constant name (such as "Weekly"), the localised display name, or
     * the id written as decimal text. A null s matches nothing and returns null. Each iteration
     * calls getName(), so this also needs the application instance.
     */
    public static PeriodicityType parse(String s) {
        for (PeriodicityType periodicityType : values()) {
            if (periodicityType.toString().equalsIgnoreCase(s)
                    || periodicityType.getName().equalsIgnoreCase(s)
                    || String.valueOf(periodicityType.getId()).equalsIgnoreCase(s)) {
                return periodicityType;
            }
        }
        return null;
    }
}
