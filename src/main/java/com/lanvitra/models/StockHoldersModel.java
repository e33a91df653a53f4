/*
 * Holds tables keyed by fiscal date. Each StockHoldersList carries two lists of string-to-string
 * rows, main and mainFloat, and StockHoldersData adds one header map above the list of dates.
 */
package com.lanvitra.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockHoldersModel implements Serializable {

    public StockHoldersData data;

    public class StockHoldersList implements Serializable {
        public String fiscalDate;
        public List<HashMap<String, String>> main;
        public List<HashMap<String, String>> mainFloat;

    }

    public class StockHoldersData implements Serializable {
        public Map<String, String> header;
        public List<StockHoldersList> data;
    }
}
