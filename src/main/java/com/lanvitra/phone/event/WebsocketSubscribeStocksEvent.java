/*
 * Merges the caller's stock ids with a fixed set of index ids and removes duplicates before
 * storing them with the page name.
 */
package com.lanvitra.phone.event;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class WebsocketSubscribeStocksEvent {
    public String page;
    public List<String> stockSecids;

    public static final List<String> indexSecIds = Arrays.asList("30008169", "30000156", "30008549",
            "10003872", "10003888", "10004129", "20002190", "20002191", "20044670");

    public WebsocketSubscribeStocksEvent(String page, List<String> stockSecids) {
        this.page = page;
        // Mutates and keeps the caller's own list, so it must be modifiable; HashSet order
        // replaces the input order.
        stockSecids.addAll(indexSecIds);
        HashSet<String> temp = new HashSet<>(stockSecids);
        //去掉list重复项
        stockSecids.clear();
        stockSecids.addAll(temp);
        this.stockSecids = stockSecids;
    }
}
