/*
 * Holds plain int codes in several groups that share one flat namespace: periodicities, date kinds
 * such as TradingDate, Holiday and MarketClose, and instrument kinds from Stock to FundIndex.
 * Values repeat across groups, so a code has meaning only together with the field it came from.
 */
package com.lanvitra.models.chartmodels;

public class ProtoBufDataModel {
    /**
     * Daily, TradingDate and Stock are all 0, and Weekly, Holiday and MutualFund are all 1.
     */
    public static final int Daily = 0;
    public static final int Weekly = 1;
    public static final int Monthly = 2;
    public static final int TradingDate = 0;
    public static final int MarketClose = 2;
    public static final int Stock = 0;
    public static final int MutualFund = 1;
    public static final int Index = 2;
    public static final int IndustryGroup = 3;
    public static final int Future = 4;
    public static final int Options = 5;
    public static final int Currency = 6;
    /**
     * Intraday codes run from 4 to 9, the same numbers used by Future, Options and Currency.
     * Intraday60Min and Sector are both 9.
     */
    public static final int Intraday1Min = 4;
    public static final int Intraday5Min = 5;
    public static final int Intraday10Min = 6;
    public static final int Intraday15Min = 7;
    public static final int Intraday30Min = 8;
    public static final int Intraday60Min = 9;
    public static final int Holiday = 1;
    public static final int Sector = 9;
    public static final int IndexMI = 7;
    public static final int IndexMA = 8;
    public static final int FundIndex = 10;
}
