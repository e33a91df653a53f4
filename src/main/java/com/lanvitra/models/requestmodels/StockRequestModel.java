package com.lanvitra.models.requestmodels;

import java.util.HashMap;
import java.util.List;

/**
 * Body of the list/screener result request: the stocks of a screener (id) or of a list (listId)
 * in a market (1 A-shares, 2 Hong Kong, 3 US), one page at a time.
 */
public class StockRequestModel {
    private String accessKey;
    private int market;
    private String id;
    public String listId;
    private Integer offset;
    private Integer limit;
    private String lang;
    /** true asks for the list's summary (name, average change, ...) as well. */
    public Boolean info;
    /** e.g. [{"id":4008,"order":"D"}]; null keeps the list's own order. */
    public List<HashMap<String, Object>> sort;

    public StockRequestModel(String accessKey, int market, String id, String listId, Integer offset, Integer limit,
                             String lang) {
        this.accessKey = accessKey;
        this.market = market;
        this.id = id;
        this.listId = listId;
        this.offset = offset;
        this.limit = limit;
        this.lang = lang;
    }
}
