package com.lanvitra.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvitra.MSApplication;

/**
 * dp/px conversion, network state and market ids. The overloads without a Context use the
 * application's display metrics.
 */
public class SystemUtil {

    private SystemUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Rounds to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp2px(MSApplication.getContext(), dp);
    }

    public static int px2dp(float px) {
        return (int) (px / MSApplication.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) MSApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * "HKSHARES" gives "2", "USSHARES" "3", and "ASHARES" or any other market "1", as in
     * StockDetailMasterViewModel.getScreenerGetAll.
     */
    public static String convertMarketToMartketId(String market) {
        if ("HKSHARES".equals(market)) {
            return "2";
        } else if ("USSHARES".equals(market)) {
            return "3";
        }
        return "1";
    }
}
