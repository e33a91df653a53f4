/*
 * Request parameters for a market overview page: board, language, paging by limit and offset, and
 * market, plus fixed defaults for the column set, the export and thumbnail flags, and the sort.
 */
package com.lanvitra.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketOverViewRequestModel implements Serializable {
    private String board;
    private String lang;
    private int limit;
    private int offset;
    private String colSetId = "TOP33";
    private boolean excel = false;
    private boolean thumbnail = true;
    private int market;

    private List<Map<String,String>> sort = initSort();

    public MarketOverViewRequestModel(String board, String lang, int limit, int offset, int market) {
        this.board = board;
        this.lang = lang;
        this.limit = limit;
        this.offset = offset;
        this.market = market;
        this.thumbnail = true;
    }

    /**
     * Field initialization calls this before the constructor body runs. Each call returns a new
     * one-entry list holding id 4002 and order D.
     */
    public List<Map<String,String>> initSort() {
        List<Map<String,String>> list = new ArrayList<>();

        Map<String, String> map = new HashMap<>();
        map.put("id", "4002");
        map.put("order", "D");
        list.add(map);

        return list;
    }
}
