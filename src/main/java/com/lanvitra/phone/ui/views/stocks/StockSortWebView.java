/*
 * Loads the stock screen sort page. It inherits the cookie restore, JavaScript bridge and
 * loading-indicator behavior of StockFilterWebView and overrides only how the page address is
 * built.
 */
package com.lanvitra.phone.ui.views.stocks;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvitra.RuntimeBuildConfig;
import com.lanvitra.utils.SharedPreferenceUtil;

import hk.lanvitra.androidapp.R;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

/**
 * The same view pointed at the sort page. It sets its own url, like StockFilterWebView.
 */
public class StockSortWebView extends StockFilterWebView {
    public StockSortWebView(@NonNull Context context) {
        this(context, null);
    }

    public StockSortWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockSortWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public StockSortWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Writes the inherited url field, which loadFilterUrl then loads. The market and outType
     * mapping follow the superclass, but the path is screen/sort/v2, and no outType adds an
     * isWatchList suffix. For example, WONPORTFOLIO with USSHARES, listId 7 and language L gives
     * V2_HOST followed by mobile-native/screen/sort/v2/?id=7&market=3&lang=L.
     */
    @Override
    public void setupURL(String outType, String market, String listId) {
        if(market.equals("ASHARES")){
            market = "1";
        } else if (market.equals("HKSHARES")) {
            market = "2";
        } else if (market.equals("USSHARES")) {
            market = "3";

        }

        String ID = "";
        if(getContext().getResources().getString(R.string.Top_33).equals(outType)){
            ID = "listId=TOP33";
        }
        if(getContext().getResources().getString(R.string.Near_Buy_Zone).equals(outType)){
            ID = "listId=BUYPOINT";
        }
        if(getContext().getResources().getString(R.string.Up_On_Volume).equals(outType)){
            ID = "listId=VOLUMEUP";
        }
        if(getContext().getResources().getString(R.string.Dividend_Stocks).equals(outType)){
            ID = "listId=INCOMESTOCKS";
        }
        if(getContext().getResources().getString(R.string.focuslist).equals(outType)){
            ID = "listId=FOCUSLIST";
        }
        if("filterSortListId".equals(outType)){
            ID = "listId=" + listId;
        }
        if("filterSortId".equals(outType)){
            ID = "id=" + listId;
        }
        if(getContext().getResources().getString(R.string.Holding).equals(outType)){
            ID = "id=" + listId;
        }


        // Both portfolio types resolve to id= with the given listId, which overrides any earlier
        // match.
        if ("WONPORTFOLIO".equals(outType) || "WON_MY_TACTICS_STOCKS".equals(outType)) {
            ID = "id=" + listId;
        }
        url = RuntimeBuildConfig.V2_HOST +
                String.format("mobile-native/screen/sort/v2/?%s&market=%s&lang=%s",
                        ID, market, SharedPreferenceUtil.getLanguage());
    }
}
