package com.lanvitra.models.chartmodels;

import com.lanvitra.MSApplication;

import hk.lanvitra.androidapp.R;

/**
 * Chart periodicities. The ids match the periodicity constants in ProtoBufDataModel, and no entry
 * uses 3.
 */
public enum PeriodicityType {
    Daily(R.string.daily, 0),
    Weekly(R.string.weekly, 1),
    Monthly(R.string.monthly, 2),
    Intraday1Min(R.string.intraday_1_min, 4),
    Intraday5Min(R.string.intraday_5_min, 5),
    Intraday10Min(R.string.intraday_10_min, 6),
    Intraday15Min(R.string.intraday_15_min, 7),
    Intraday30Min(R.string.intraday_30_min, 8),
    Intraday60Min(R.string.intraday_60_min, 9);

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
     * Returns the localized label, which needs the application instance to exist.
     */
    public String getName() {
        return MSApplication.getInstance().getString(mNameResId);
    }

    /**
     * Returns null when no entry has this id, for example 3.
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
     * Matches the constant name, the localized label or the id as text, ignoring case; "weekly"
     * and "1" both give Weekly. Returns null when nothing matches, including for null input.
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
