/*
 * Holds a stock table: a header record, the columns to show, the data rows, thumbnails and status
 * fields, all as public fields on Serializable types, so rows and columns go through Java
 * serialization together with the model. setCols builds the visible column list from two inputs,
 * the raw columns and a map of header text, and it writes that text into each column it keeps.
 * Each row's getChartPrice picks one of the row's own change fields from a stored preference.
 * Because the preference is read on every call, the same row can return a different value later
 * without any of its fields changing.
 */
package com.lanvitra.models;

import com.lanvitra.utils.SharedPreferenceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmartStockModel implements Serializable {

    /**
     * Single summary record. Most of its field names match the row fields, but it is a separate
     * type from SmartStockModelData and has no getChartPrice.
     */
    public SmartStockHeader header;

    /**
     * Holds only the columns that setCols kept; assigning this field directly skips the display
     * and header-text filter.
     */
    public List<SmartStockCols> cols;
    public List<SmartStockModelData> data;

    /**
     * Column name to header text. setCols takes its map as an argument and never reads this field.
     */
    public Map<String, String> headerJson;
    public String _sys_status = "";
    public String _sys_timestamp = "";
    public int total = 0;
    public int total1 = 0;
    public String wisdom = "";
    public List<Thumbnail> thumbnail;

    /**
     * Both name fields start as "--" rather than empty, unlike the empty-string defaults elsewhere
     * in this model.
     */
    public static class Thumbnail implements Serializable {
        public int id = 0;
        public String name = "--";
        public String displayName = "--";
    }

    public static class SmartStockHeader implements Serializable {
        public String securityId = "";
        public String symbol = "";
        public String mic = "";
        public String name = "";
        public String price0 = "";
        public String pchg0pct = "";
        public String volume0 = "";
        public String hi1yr_pct = "";
        public String vol1vsavol1 = "";

        public String lo1yr_pct = "";
        public String dgrt = "";
        public String epsrank = "";
        public String rlst = "";
        public String accdis = "";
        public String grprnk = "";
        public String roe_ttm = "";
        public String pct_from_pivot_w0 = "";
        public String pct_to_pivot_w0 = "";
        public String avo11 = "";
        public String nprofitnr_ttm = "";
        public String nprofitnr_ttm_yoy = "";
        public String ind_won_2_name = "";
        public String mktcap0 = "";
        public String pchg0 = "";
        public String pchgm = "";
        public String pchgw = "";
    }

    public List<SmartStockCols> getCols() {
        return cols;
    }

    /**
     * Keeps only displayed columns that have a non-empty header text and stores that text in nameValue.
     */
    public void setCols(List<SmartStockCols> cols, Map<String, String> headers) {
        // Builds a new list instead of filtering in place, so the caller's list keeps all its
        // members, though each kept column object has its nameValue overwritten.
        List<SmartStockCols> smartStockCols = new ArrayList<>();
        for (SmartStockCols c : cols) {
            // A column needs display set and a header entry that is neither missing nor "". For
            // example, with headers {price0: "Price", volume0: ""}, a displayed price0 is kept
            // with nameValue "Price", while a displayed volume0 and a displayed column with no
            // entry are both dropped, as is any column with display false. A null cols list or
            // null headers map throws NullPointerException.
            if (c.display && headers.get(c.name) != null && !headers.get(c.name).isEmpty()) {
                c.nameValue = headers.get(c.name);
                smartStockCols.add(c);
            }
        }
        // Replaces the previous list wholesale; the kept columns stay in their input order.
        this.cols = smartStockCols;
    }

    public static class SmartStockCols implements Serializable {
        public int id = 0;
        public String name = "";
        public boolean display = false;
        public String nameValue = "";
    }

    public static class SmartStockModelData implements Serializable {

        public String securityId = "";
        public String symbol = "";
        public String mic = "";
        public String name = "";
        public String price0 = "";
        public String pchg0pct = "";
        public String volume0 = "";
        public String hi1yr_pct = "";
        public String vol1vsavol1 = "";
        public String dgrt = "";
        public String epsrank = "";
        public String rlst = "";
        public String accdis = "";
        public String grprnk = "";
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
        public String pct_vs_pivot_w0 = "";
        public String p0_divyield = "";
        public String lo1yr_pct = "";

        public boolean show_pr = false;
        public boolean inCusList = false;

        public boolean isChartView = false;
        public boolean isExpanded = false;

        /**
         * Returns the price change matching the mini chart period chosen in the preferences.
         */
        public String getChartPrice() {
            // Read on every call and never cached, so changing the setting affects rows already
            // built.
            String select = SharedPreferenceUtil.getMinichat();
            // Matching is exact and case-sensitive: "Weekly" gives pchgw and "Monthly" gives
            // pchgm, while "Daily", "weekly" or any other value falls through to pchg0.
            switch (select) {
                case "Weekly":
                    return pchgw;
                case "Monthly":
                    return pchgm;
                case "Daily":
                default:
                    return pchg0;
            }
        }

        /**
         * The row as a raw key-to-value map beside the typed fields; nothing in this class fills
         * it or reads it.
         */
        public Map<String, Object> jsonData;
    }
}
