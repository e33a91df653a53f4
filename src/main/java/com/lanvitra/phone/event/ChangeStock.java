/*
 * Holds a stock name and a stock symbol, stored exactly as the constructor receives them.
 */
package com.lanvitra.phone.event;

public class ChangeStock {
    public String StockName;
    public String StockSymbol;

    public ChangeStock(String StockName, String StockSymbol) {
        this.StockName = StockName;
        this.StockSymbol = StockSymbol;
    }
}
