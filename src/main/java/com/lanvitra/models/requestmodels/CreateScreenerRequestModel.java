package com.lanvitra.models.requestmodels;

import java.util.List;

/**
 * Body of the screener and screener-category create/update requests. A null slot is left out of
 * the JSON.
 */
public class CreateScreenerRequestModel {
    private String accessKey;
    private String name;
    private String description;
    private String categoryId;
    private String id;
    /** Criteria as JSON text (copying a screener). */
    private String query;
    /** Sort as JSON text (copying a screener). */
    private String sort;
    private List<Integer> cols;
    private Boolean enable;
    private int market;

    public CreateScreenerRequestModel(String accessKey, String name, String description, String categoryId, String id,
                                      String query, String sort, List<Integer> cols, Boolean enable, int market) {
        this.accessKey = accessKey;
        this.name = name;
        this.description = description;
        this.categoryId = categoryId;
        this.id = id;
        this.query = query;
        this.sort = sort;
        this.cols = cols;
        this.enable = enable;
        this.market = market;
    }
}
