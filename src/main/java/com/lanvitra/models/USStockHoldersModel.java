/*
 * Holds holder data as a header map plus rows, each row a HashMap from String keys to String
 * values.
 */
package com.lanvitra.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class USStockHoldersModel implements Serializable {

    public StockHoldersData data;

    public class StockHoldersData implements Serializable {

        public Map<String, String> header;

        public List<HashMap<String, String>> data;
    }
}
