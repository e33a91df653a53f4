/*
 * Holds one static bind method for a StockFilterJSCallback, which does not act on its argument.
 */
package com.lanvitra.view.chartview;

abstract public class StockFilterCallbackBinder {
    public static void bindStockFilterCallback(JSInterface.StockFilterJSCallback stockFilterJSCallback) {
        ;
    }
}
