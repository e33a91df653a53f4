/*
 * Holds a table as rows of strings and turns it into one map per row, keyed by the column names in
 * the first row.
 */
package com.lanvitra.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomListModel {
    private int sys_status;
    private String timezone;

    public List<List<String>> getData() {
        return data;
    }

    public int getSys_status() {
        return sys_status;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setData(List<List<String>> data) {
        this.data = data;
    }

    public void setSys_status(int sys_status) {
        this.sys_status = sys_status;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    private List<List<String>> data;

    /**
     * Works on the argument, not the data field; row 0 supplies the keys, so [["a","b"],["1","2"]]
     * yields [{a=1, b=2}], while null or a lone header row gives an empty list, and a repeated
     * column name keeps the later value.
     */
    public List<Map<String,String>> GetTable(List<List<String>> data) {
        List<Map<String,String>> items = new ArrayList<>();
        if (data!=null)
        {
            for (int i=1; i<data.size(); i++) {
                Map<String,String> item = new HashMap<>();
                for (int j=0; j<data.get(i).size(); j++) {
                    item.put(data.get(0).get(j), data.get(i).get(j));
                }
                items.add(item);
            }
        }
        return items;
    }
}
