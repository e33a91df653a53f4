/*
 * Models one smart stock list for display: the columns to show, a header, data rows and totals.
 * setCols keeps only displayed columns that have a non-empty label in a name-to-label map, and
 * writes that label onto each kept column. Each row picks its change value from the saved mini
 * chart period. Each row also carries a StockHintModel, whose text is chosen by matching
 * changeValueType against the codes in HomeOrderStockType.
 */
package com.lanvitra.models;

import com.lanvitra.MSApplication;
import com.lanvitra.utils.SharedPreferenceUtil;

import hk.lanvitra.androidapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmartListStockModel implements Serializable {


    public List<SmartStockModel.SmartStockCols> cols = new ArrayList<>();
    public SmartStockModel.SmartStockHeader  header = new SmartStockModel.SmartStockHeader();
    public List<SmartListStockModelData> data = new ArrayList<>();
    public int total = 0;
    public int total1 = 0;
    public String wisdom = "";
    public List<SmartStockModel.Thumbnail> thumbnail = new ArrayList<>();
    public String name = "";
    public Map<String,String> headerJson;
    public int added = 0;
    public int removed = 0;
    public int marketTotal = 0;
    public String avgChg = "";
    public String listKey = "";
    public boolean needRefresh = true;
    public String categoryName = "";
    public String portfolioYield = "";


    /**
     * Example: cols [a shown, b hidden, c shown] with json {a=Price, c=""} yield [a] with
     * nameValue "Price". The passed column objects are changed in place, and a null json throws
     * NullPointerException at the first displayed column.
     */
    public void setCols(List<SmartStockModel.SmartStockCols> cols,Map<String,String> json) {
        List<SmartStockModel.SmartStockCols> collets = new ArrayList<>(); // 记录配置

        for (SmartStockModel.SmartStockCols col : cols) {
            if (!col.display) continue;
            if (json.get( col.name) != null && !json.get( col.name ).isEmpty()){

                col.nameValue = json.get( col.name );

                collets.add(col);
            }


        }

        this.cols = collets;
    }



    /**
     * One row of the list. Metrics are held as received, mostly as strings, and defaults are empty
     * strings or 0.
     */
    public static class SmartListStockModelData implements Serializable {

        public int securityId = 0;
        public String symbol = "";
        public String mic = "";
        public String name = "";
        public String price0 = "";
        public String pchg0pct = "";
        public String hi1yr_pct = "";
        public String vol1vsavol1 = "";
        public int dgrt = 0;
        public int epsrank = 0;
        public int rlst = 0;
        public String accdis = "";
        public int grprnk = 0;
        public String roe_ttm = "";
        public String pct_from_pivot_w0 = "";
        public String pct_to_pivot_w0 = "";
        public String avol1 = "";
        public String nprofitnr_ttm = "";
        public String nprofitnr_ttm_yoy = "";
        public String ind_won_2_name = "";
        public String mktcap0 = "";
        public String pchg0 = "";
        public String pchgm = "";
        public String pchgw = "";
        public String chartImageUrl = "";
        public String pct_vs_pivot_w0 = "";
        public Map<String, Object> jsonData;
        public boolean show_pr = false;
        public boolean inCusList = false;
        public boolean isChartView = false;   // 用于显示 图表还是数据
        public boolean isExpanded = false;
        public StockHintModel hintData = new StockHintModel();



        /**
         * Daily, Weekly and Monthly choose pchg0, pchgw and pchgm, and any other saved value falls
         * back to pchg0. A null preference makes the string switch throw NullPointerException.
         */
        public String getChartPrice(){
            String miniChartPeriod = SharedPreferenceUtil.getMinichat();
            switch (miniChartPeriod) {
                case "Daily":
                    return this.pchg0;
                case "Weekly":
                    return this.pchgw;
                case "Monthly":
                    return this.pchgm;
            }
            return pchg0;
        }
    }

    // Records which value each cell shows: PriceChange (4008), OneilRating (1001) or RelativeRating (1003)
    public static class StockHintModel implements Serializable {
        public int changeValueType = 4008;
        public long recordTime = 0 ;
        /**
         * recordTime is 0 by default, so the hint shows only after a positive time is stored.
         */
        public boolean showHint(){
            if (recordTime  > 0){
                return true;
            } else {
                return false;
            }
        }

        /**
         * Code 4008 selects the price change text and 1001 the O'Neil score text. Any other code,
         * including 1003, gets the price strength text.
         */
        public String hintText(){
            String hintString = "";
            if (changeValueType == HomeOrderStockType.PriceChange.value()){
                hintString = MSApplication.getContext().getResources().getString(R.string.price_change);

            }else if (changeValueType == HomeOrderStockType.OneilRating.value()){
                hintString = MSApplication.getContext().getResources().getString(R.string.ONeil_Score);;

            }else {
                hintString = MSApplication.getContext().getResources().getString(R.string.Price_Strength);;
            }
            return hintString;
        }
    }

    /**
     * value() gives each constant its numeric code: 4008, 1001 and 1003 in declaration order.
     * StockHintModel compares changeValueType against these codes.
     */
    public enum HomeOrderStockType {
        PriceChange,OneilRating,RelativeRating;

        public int value(){
            if (this.equals(PriceChange)) {
                return 4008;
            } else if (this.equals(OneilRating)) {
                return 1001;
            } else {
                return 1003;
            }



        }
    }

}
