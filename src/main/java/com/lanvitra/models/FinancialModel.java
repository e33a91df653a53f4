/*
 * Holds financial statements grouped by fiscal type and turns one period into a flat list of
 * display rows. FinancialCommonModel keeps the fiscal types, the row layout in name and the period
 * lists keyed by type; getFirstPartFinancial picks a type through getFirstKey and
 * hasFinancialData, then getFormatFinancialData walks name, emitting each parent row followed by
 * its subtitle and child rows. The inner classes are non-static, so building one in Java code
 * needs an enclosing FinancialModel.
 */
package com.lanvitra.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinancialModel implements Serializable {

    public class FinancialData implements Serializable {
        /**
         * Maps row keys taken from name to this period's values.
         */
        public HashMap<String,String> data;
        public String FiscalName;
        public String FiscalPeriod;
    }

    public class FinancialName implements Serializable{
        public String titleKey;
        public String titleName;
        public List<String> subtitles;
        public List<String> subtitleNames;
        public List<HashMap<String,Object>> childrens;
    }

    public class FormatFinancialData implements Serializable {
        public String Key;
        public String Name;
        public String Value;
        public boolean isParent;
    }

    public class FinancialCommonModel implements Serializable {
        public HashMap<String,String> fiscalTypes;
        public List<FinancialName> name;
        public HashMap<String,List<FinancialData>> data;

        /**
         * 获取第一个有数据的key
         */
        public String getFirstKey() {
            if (this.fiscalTypes == null || this.fiscalTypes.isEmpty()) {
                return "";
            }
            // HashMap iteration order is unspecified, so when several types have data, the key
            // returned depends on hashing rather than insertion order.
            for (Map.Entry<String, String> entry : this.fiscalTypes.entrySet()) {
                if (hasFinancialData(entry.getKey())) {
                    return entry.getKey();
                }
            }
            return "";
        }

        public List<FormatFinancialData> getFirstPartFinancial() {
            String firstKey = getFirstKey();
            List<FormatFinancialData> dataList = new ArrayList<>();
            if (firstKey.isEmpty()) {
                return dataList;
            }
            // Always reads the period at index 0 of the chosen type's list.
            return getFormatFinancialData(firstKey,0);
        }

        /**
         * For a name entry with titleKey "rev", subtitles ["r1"] and period data {rev=10}, the
         * result is (rev, "10", parent) followed by (r1, "--", not parent).
         */
        public List<FormatFinancialData> getFormatFinancialData(String key,int idx){
            List<FormatFinancialData> dataSource = new ArrayList<>();
            FinancialData firstData = new FinancialData();
            List<FinancialData> items = this.data.get(key);
            // When the list is missing or idx is out of range, firstData stays a fresh object
            // whose data is null, so the method returns an empty list.
            if(items != null && items.size() >0 && idx < items.size()){
                firstData = items.get(idx);
            }
            if (firstData == null || firstData.data == null) {
                return dataSource;
            }

            for (FinancialName name:this.name){
                FormatFinancialData f = new FormatFinancialData();
                f.Key = name.titleKey;
                f.Name = name.titleName;

                String nv = firstData.data.get(f.Key);
                if(nv == null){
                    f.Value = "";
                }else{
                    f.Value = nv;
                }
                f.isParent = true;
                // A row counts as a parent when it has subtitles or children, even if that list is
                // empty.
                if(name.subtitles == null && name.childrens == null) {
                    f.isParent = false;
                }
                dataSource.add(f);

                if(name.subtitles != null) {
                    for (int i = 0; i < name.subtitles.size(); i++) {
                        String subKey = name.subtitles.get(i);
                        nv = firstData.data.get(subKey);
                        if(nv == null){
                            // A missing sub-value shows as "--", while a missing top-level value
                            // shows as "".
                            nv = "--";
                        }

                        FormatFinancialData s = new FormatFinancialData();
                        // subtitleNames is read at the same index as subtitles, so it must be at
                        // least as long.
                        s.Name = name.subtitleNames.get(i);
                        s.Key = subKey;
                        s.Value = nv;
                        s.isParent = false;

                        dataSource.add(s);
                    }
                }

                if(name.childrens != null) {
                    for (int i = 0; i < name.childrens.size(); i++) {
                        Map<String,Object> item = name.childrens.get(i);
                        // Each child map must hold titleKey and titleName as strings; any other
                        // type there throws ClassCastException.
                        String childKey = (String)item.get("titleKey");
                        String titleName = (String)item.get("titleName");

                        nv = firstData.data.get(childKey);
                        if(nv == null){
                            nv = "--";
                        }

                        FormatFinancialData s = new FormatFinancialData();
                        s.Name = titleName;
                        s.Key = childKey;
                        s.Value = nv;
                        s.isParent = false;

                        dataSource.add(s);
                    }
                }
            }
            return dataSource;
        }

        public boolean hasFinancialData(String key) {
            if (this.data == null) {
                return false;
            }

            List<FinancialData> tmp = this.data.get(key);
            // True only for a non-null, non-empty list; a null data map also gives false.
            return tmp != null && !tmp.isEmpty();
        }
    }
}
