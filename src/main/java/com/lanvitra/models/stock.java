package com.lanvitra.models;

/**
 * One row of the fixed-header watch-list table, its cells in column order.
 */
public class stock {

    public String[] data;

    public stock(String name, String symbol, String price, String change, String changePercentage,
                 String volume, String offHigh, String masterScore, String marketCapital, String epsRating) {
        data = new String[]{name, symbol, price, change, changePercentage, volume, offHigh, masterScore,
                marketCapital, epsRating};
    }
}
