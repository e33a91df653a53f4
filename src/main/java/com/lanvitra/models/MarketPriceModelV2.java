/*
 * Quote response for one security: a top-level status and timezone, and a StockInfo with price,
 * range, volume, share and valuation figures.
 */
package com.lanvitra.models;

import java.io.Serializable;
import java.util.List;

public class MarketPriceModelV2 implements Serializable {

    public String status;
    public int sys_status;
    public String timezone;
    public StockInfo data;


    /**
     * Every figure here, including prices, percentages and share counts, is a string, so callers
     * must parse it and allow for null. StockInfo is an inner class, so creating or serializing it
     * involves the enclosing response.
     */
    public class StockInfo implements Serializable {
        //symbol name
        public String name;
        public String symbol;
        public String priceTime;

        // market price
        public String price;
        //the change value to prevclose
        public String priceChange;
        //changeRatio
        public String priceChangePct;
        //today high value
        public String priceHigh;
        //today low value
        public String priceLow;
        public String prevClose;
        public String totalShares;
        public String turnover;
        /**
         * events is the only collection field and holds plain strings.
         */
        public List<String> events;
        public String priceOpen;
        public String secType;
        //状态
        public String status;
        public String hi1yr_pct;
        public String lo1yr_pct;
        public String hi1yr;
        public String lo1yr;
        public String volVsAvol;

        public String mktcap;
        public String mktcapFloat;

        public String volume;

        public String volumeChangePct;
        public String floatShares;
        //行业
        public String industryName;

        public String pe;

        public String pb;
    }



}
