/*
 * Defines the StockType enum, whose four constants each carry a string equal to their own name,
 * returned by getType.
 */
package com.lanvitra.utils;

public class Constants {

    private Constants(){}

    public enum StockType{
        STOCK("STOCK"), INDEX("INDEX"), ETF("ETF"), INDUSTRY("INDUSTRY");

        private final String type;
        StockType(String type){
            this.type = type;
        }

        public String getType(){
            return type;
        }
    }
}
