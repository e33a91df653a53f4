/*
 * Holds one security's fundamental data as parsed fields and turns header-first string tables into
 * lists of row maps. GetFiscalDetail passes its table through GetTable and groups the rows by
 * FiscalType and then by FiscalPeriod. It then adds a combined group, keyed by the localized
 * Latest label, that gathers each type's first-seen period. Along the way it fills
 * fiscalPeriodListMaps and fiscalTypesList in place, and callers read those alongside the returned
 * map. The final type order comes from the fiscalTypes field; if that field is null, the list ends
 * up holding only the Latest label.
 */
package com.lanvitra.models;

import com.lanvitra.MSApplication;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FundamentalModel {

    public List<List<String>> header;

    public List<List<String>> data;
    public int sys_status;
    public int securityId;
    public String symbol;
    public String name;
    public String status;
    public String timezone;
    public String price;
    public String volume = "";
    public String high = "";
    public String low;
    public String turnover;
    public String prevClose;
    public String open;
    public String change;
    public String changeRatio;
    public String companyName;
    public String content;
    public String pubDate ;
    public Map<String, List<String>> fiscalPeriodListMaps = new HashMap<>();
    public List<String> fiscalTypesList = new ArrayList<>();
    public List<String> fiscalTypesOrders = new ArrayList<>();

    /**
     * Returns a map from type to period to rows, and each row keeps only Name and Value. Example:
     * rows (Annual, 2023), (Annual, 2022) and (Quarterly, Q4) give Annual {2023, 2022} and
     * Quarterly {Q4}. They also give Latest {2023: Annual's 2023 rows, Q4: Quarterly's Q4 rows}.
     * Rows missing FiscalType or FiscalPeriod are grouped under a null key.
     */
    public Map<String, Map<String, List<Map<String, String>>>> GetFiscalDetail(List<List<String>> data1) {
        fiscalTypesList.add(MSApplication.getInstance().getResources().getString(R.string.Latest));
        List<Map<String, String>> items = GetTable(data1);
        Map<String, Map<String, List<Map<String, String>>>> result = new HashMap<>();
        Map<String, List<Map<String, String>>> latestValuesList = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            Map<String, String> item = items.get(i);
            // The first row of a type creates that type's period map and appends the type to
            // fiscalTypesList, so the list follows first appearance in the data.
            if (!result.containsKey(item.get("FiscalType"))) {
                result.put(item.get("FiscalType"), new HashMap<String, List<Map<String, String>>>());
                fiscalTypesList.add(item.get("FiscalType"));
            }
            if (!result.get(item.get("FiscalType")).containsKey(item.get("FiscalPeriod"))) {
                result.get(item.get("FiscalType")).put(item.get("FiscalPeriod"), new ArrayList<Map<String, String>>());
                if (!fiscalPeriodListMaps.containsKey(item.get("FiscalType"))) {
                    fiscalPeriodListMaps.put(item.get("FiscalType"), new ArrayList<String>());
                }
                fiscalPeriodListMaps.get(item.get("FiscalType")).add(item.get("FiscalPeriod"));
            }
            Map<String, String> item2 = new HashMap<>();
            item2.put("Name", item.get("Name"));
            item2.put("Value", item.get("Value"));
            result.get(item.get("FiscalType")).get(item.get("FiscalPeriod")).add(item2);
        }


        // Index 0 is the Latest label, so the loop visits only real types. For each one, the first
        // period recorded counts as latest, and its rows go into the combined group by reference.
        // If two types share the same first period name, the later type's rows replace the earlier
        // ones, but the name is listed twice.
        for (int i = 1; i < fiscalTypesList.size(); i++) {
            latestValuesList.put(fiscalPeriodListMaps.get(fiscalTypesList.get(i)).get((0)), result.get(fiscalTypesList.get(i)).get(fiscalPeriodListMaps.get(fiscalTypesList.get(i)).get(0)));

            if (!fiscalPeriodListMaps.containsKey(fiscalTypesList.get(0))) {
                fiscalPeriodListMaps.put(fiscalTypesList.get(0), new ArrayList<String>());
            }
            fiscalPeriodListMaps.get(fiscalTypesList.get(0)).add(fiscalPeriodListMaps.get(fiscalTypesList.get(i)).get(0));

        }
        result.put(fiscalTypesList.get(0), latestValuesList);

        // The list is rebuilt from the TypeName column of fiscalTypes, so its final order follows
        // that table. Types found only in the data keep their groups in the result but drop out of
        // the list.
        fiscalTypesList.clear();
        fiscalTypesList.add(MSApplication.getInstance().getResources().getString(R.string.Latest));
        List<Map<String, String>> fiscalTypes = GetTable(FundamentalModel.this.fiscalTypes);
        for (int i = 0; i < fiscalTypes.size(); i++) {
            fiscalTypesList.add(i+1, fiscalTypes.get(i).get("TypeName"));
        }
        return result;
    }


    public List<List<String>> accDis;
    public List<List<String>> marketOutlook;
    public String marketCapital;
    public String pe;
    public String pb;
    public String totalShares;
    public String overview;
    public String sales;
    public String industryName;
    public String industryCode;
    public String webSite;
    public String city;
    public List<List<String>> fiscalTypes;
    public List<List<String>> dgRating;
    public List<List<String>> rsRating;
    public List<List<String>> epsRating;
    public List<List<String>> groupRank;
    public List<List<String>> masters;
    public String hasSetting;
    public String country;
    public String officeAddress;
    public String volumeToAvgVol50;
    public String title;
    public String description;
    public String currency;
    public String passResult;
    public String passRate;

    /**
     * Uses row 0 as column names and maps each later row onto them cell by cell. Example: [[Name,
     * Value], [EPS, 1.2]] gives [{Name=EPS, Value=1.2}]. Null input or a header-only table yields
     * an empty list. A row longer than the header throws IndexOutOfBoundsException.
     */
    public List<Map<String, String>> GetTable(List<List<String>> items) {
        List<Map<String, String>> result = new ArrayList<>();
        if (items != null) {
            for (int j = 1; j < items.size(); j++) {
                Map<String, String> one = new HashMap<>();
                for (int i = 0; i < items.get(j).size(); i++) {
                    one.put(items.get(0).get(i), items.get(j).get(i));
                }
                result.add((one));
            }
        }
        return result;
    }


}
