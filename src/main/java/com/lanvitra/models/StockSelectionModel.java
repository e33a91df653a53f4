/*
 * Holds a stock screening response: sort and paging values, a result table, and many query tables,
 * each a list of rows whose first row names the columns. GetTable turns such a table into one map
 * per row, and getQueryFrame reads a frame table whose QueryName column names other public table
 * fields of this class, then collects their rows by reflection under each name.
 */
package com.lanvitra.models;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockSelectionModel {
    public String sort;
    public List<List<String>> sorts;
    public String count;
    public String total;
    public List<List<String>> header;
    public List<List<String>> data;
    public String errorCode;
    public boolean endOfData;
    public String marketId;

    public String queryFrame1_Name;
    public List<List<String>> queryFrame1_Structure;

    public String queryFrame2_Name;
    public List<List<String>> queryFrame2_Structure;

    public String queryFrameMarket_Name;
    public List<List<String>> queryFrameMarket_Structure;

    public String queryFrameBoard_Name;
    public List<List<String>> queryFrameBoard_Structure;

    public List<List<String>> queryACCDIS;

    public List<List<String>> queryChangeToPivot;

    public List<List<String>> queryGroupRank;

    public List<List<String>> queryEPSRating;

    public List<List<String>> queryRSRating;

    public List<List<String>> queryMasterScore;

    public List<List<String>> queryCurrentPrice;

    public List<List<String>> queryDailyPriceChange;

    public List<List<String>> queryAvgVolume;

    public List<List<String>> queryVolchgToAvgvol50;

    public List<List<String>> queryMarket;

    public List<List<String>> queryMarketCapital;

    public List<List<String>> queryOffHigh;

    public List<List<String>> queryChangeVSPivot;

    public List<List<String>> queryROE;

    public List<List<String>> queryPredefinedPortfolio;

    public List<List<String>> queryPredefinedScope;

    public List<List<String>> queryBoard;
    public String names;

    /**
     * Row 0 is the header; e.g. [[A,B],[1,2],[3,4]] gives [{A=1,B=2},{A=3,B=4}]. Null or
     * header-only input gives an empty list; a short row leaves keys out, repeated header names
     * keep the later cell, and no row may be longer than the header.
     */
    public List<Map<String, String>> GetTable(List<List<String>> table) {
        List<Map<String, String>> result = new ArrayList<>();
        if (table != null)
            for (int i = 1; i < table.size(); i++) {
                Map<String, String> tmp = new HashMap<String, String>();
                for (int j = 0; j < table.get(i).size(); j++) {
                    tmp.put(table.get(0).get(j), table.get(i).get(j));
                }
                result.add(tmp);
            }
        return result;
    }

    public Map<String, List<Map<String, String>>> getQueryFrame(List<List<String>> queryFrame) {
        Map<String, List<Map<String, String>>> result = new HashMap<>();
        List<Map<String, String>> table = GetTable(queryFrame);
        for (int i = 0; i < table.size(); i++) {
            // Repeated QueryName values share one list, so the referenced table's rows are
            // appended again once per occurrence.
            if (!result.containsKey(table.get(i).get("QueryName")))
                result.put(table.get(i).get("QueryName"), new ArrayList<>());
            try {
                // The QueryName value names one of this class's public table fields
                Field f = getClass().getField(table.get(i).get("QueryName"));
                List<List<String>> t = (List<List<String>>) f.get(this);
                result.get(table.get(i).get("QueryName")).addAll(GetTable(t));

            } catch (Exception ex) {
                System.out.println(ex.toString());
            }
        }
        return result;
    }
}
