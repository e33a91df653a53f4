package com.lanvitra.models.requestmodels;

import java.util.List;

/**
 * Body with the new order of the screeners: ids, and for a category a map of its id to its
 * screener ids.
 */
public class ReorderScreenerRequestModel {
    private String accessKey;
    private List<Object> list;

    public ReorderScreenerRequestModel(String accessKey, List<Object> list) {
        this.accessKey = accessKey;
        this.list = list;
    }
}
