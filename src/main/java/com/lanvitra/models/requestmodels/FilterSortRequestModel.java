package com.lanvitra.models.requestmodels;

/**
 * Body that switches a list's filter and sort on or off.
 */
public class FilterSortRequestModel {
    private String accessKey;
    private String id;
    private boolean enable;
    private boolean enableSort;
    private String market;

    public FilterSortRequestModel(String accessKey, String id, boolean enable, boolean enableSort, String market) {
        this.accessKey = accessKey;
        this.id = id;
        this.enable = enable;
        this.enableSort = enableSort;
        this.market = market;
    }
}
