/*
 * Exposes a static attachHandler hook that accepts a filter-page events handler.
 */
package com.lanvitra.phone.ui.views.stocks;

public abstract class StockFilterHandlerUtil {
    public static void attachHandler(StockFilterWebView.OnJSEventsHandler handler) {
    }
}
