package com.lanvitra.models.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Envelope of the server's answers: errorCode "0" is success, other codes name the error, and
 * _sys_message may carry a text to show.
 */
public class MSBaseModel {

    public String errorCode;
    public String _sys_message;

    /**
     * Turns a table whose row 0 holds the column names into one map per later row, so
     * [["Id","Name"],["7","A"]] gives [{Id=7, Name=A}]. A null table gives an empty list.
     */
    public List<Map<String, String>> GetTable(List<List<String>> table) {
        List<Map<String, String>> result = new ArrayList<>();
        if (table != null)
            for (int i = 1; i < table.size(); i++) {
                Map<String, String> row = new HashMap<>();
                for (int j = 0; j < table.get(i).size(); j++) {
                    row.put(table.get(0).get(j), table.get(i).get(j));
                }
                result.add(row);
            }
        return result;
    }
}
