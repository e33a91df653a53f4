/*
 * Maps price-change strings and trend codes to colour ints from resources, picking rising and
 * falling colours by build variant and chart colour preference. Under the variant
 * "com.lanvitra.zfxf" falling is always green and rising red; otherwise getChartColor 0 gives
 * falling red and rising green, 1 uses the bubble track down and up colours, and any other value
 * gives falling green and rising red.
 */
package com.lanvitra.utils;

import com.lanvitra.MSApplication;
import com.lanvitra.view.chartview.ChartPreferenceUtils;

import hk.lanvitra.androidapp.R;

public class StockUtils {

    private StockUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    // Text colour for a price change value, depending on its sign and the chart colour scheme.
    public static int getChangeColor(String arg) {
        // "--" is a placeholder for a missing value and gets the neutral price colour.
        if (!StringUtils.isEmpty(arg) && arg.equals("--")) {
            return MSApplication.getInstance().getResources().getColor(R.color.market_price_data);
        } else if (!StringUtils.isEmpty(arg) && arg.substring(0, 1).equals("-")) {
            return MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf") ? MSApplication.getInstance().getResources().getColor(R.color.stockgreen) : (0 == ChartPreferenceUtils.getChartColor()) ? MSApplication.getInstance().getResources().getColor(R.color.stockred) : (1 == ChartPreferenceUtils.getChartColor()) ? MSApplication.getInstance().getResources().getColor(R.color.bg_bubble_track_price_down) : MSApplication.getInstance().getResources().getColor(R.color.stockgreen);
        } else if ((!StringUtils.isEmpty(arg) && arg.equals("0.00%")) || (!StringUtils.isEmpty(arg) && arg.equals("0%")) || (!StringUtils.isEmpty(arg) && arg.equals("0"))) {
            return MSApplication.getInstance().getResources().getColor(R.color.market_price_data);
        } else {
            return MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf") ? MSApplication.getInstance().getResources().getColor(R.color.stockred) : (0 == ChartPreferenceUtils.getChartColor()) ? MSApplication.getInstance().getResources().getColor(R.color.stockgreen) : (1 == ChartPreferenceUtils.getChartColor()) ? MSApplication.getInstance().getResources().getColor(R.color.bg_bubble_track_price_up) : MSApplication.getInstance().getResources().getColor(R.color.stockred);
        }
    }

    /**
     * "C" gets the same colour as a falling change and "R" the same as a rising one, while "U" and
     * "A" have fixed colours; a null trend throws NullPointerException from the string switch.
     */
    public static int selectTrend(String trend) {
        switch (trend) {
            case "C":
                return MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf") ? MSApplication.getInstance().getResources().getColor(R.color.stockgreen) : (0 == ChartPreferenceUtils.getChartColor()) ? MSApplication.getInstance().getResources().getColor(R.color.stockred) : (1 == ChartPreferenceUtils.getChartColor()) ? MSApplication.getInstance().getResources().getColor(R.color.bg_bubble_track_price_down) : MSApplication.getInstance().getResources().getColor(R.color.stockgreen);
            case "R":
                return MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf") ? MSApplication.getInstance().getResources().getColor(R.color.stockred) : (0 == ChartPreferenceUtils.getChartColor()) ? MSApplication.getInstance().getResources().getColor(R.color.stockgreen) : (1 == ChartPreferenceUtils.getChartColor()) ? MSApplication.getInstance().getResources().getColor(R.color.bg_bubble_track_price_up) : MSApplication.getInstance().getResources().getColor(R.color.stockred);
            case "U":
                return MSApplication.getInstance().getResources().getColor(R.color.uptrend_under_pressure);
            case "A":
                return MSApplication.getInstance().getResources().getColor(R.color.stockblue1);
            default:
                // An unknown code returns 0, which as an ARGB colour is fully transparent.
                return 0;
        }
    }
}
