/*
 * Carries one chart as a summary object and an array of price rows, both inner classes whose
 * string fields are turned into Constant codes by lookup methods. Each lookup tests for null
 * first, because a switch on a null String throws NullPointerException. It then matches exact,
 * case-sensitive text. Null and unmatched text get fallback codes, and in two of the three lookups
 * those two fallbacks differ.
 */
package com.lanvitra.models.chartmodels;

import com.lanvitra.constant.Constant;

public class ChartData {
    public PeripheralData peripheralData;

    public PriceData[] prices;

    /**
     * Non-static inner class, so an instance can only be created through an existing ChartData.
     */
    public class PeripheralData{
        public int instrumentId;
        public String instrumentType;
        public long asOfDate;
        public float currentPrice;
        public float prevPrice;
        public float currentVolume;
        public float vol50ma;
        public float week52High;
        public String currencySymbol;
        public String periodicity;

        /**
         * Maps the instrumentType text to a Constant.InstrumentType code; both null and any
         * unlisted text, such as "index" in lower case, return Stock.
         */
        public int instrumentType(){
            if (instrumentType == null) return Constant.InstrumentType.Stock;
            switch (instrumentType){
                case "Index":  return Constant.InstrumentType.Index;
                case "IndustryGroup": return Constant.InstrumentType.IndustryGroup;
                case "Future":  return Constant.InstrumentType.Future;
                case "Options":  return Constant.InstrumentType.Options;
                case "MutualFund":  return Constant.InstrumentType.MutualFund;
                case "Currency": return Constant.InstrumentType.Currency;
                case "IndexMI": return Constant.InstrumentType.IndexMI;
                case "IndexMA": return Constant.InstrumentType.IndexMA;
                case "Sector": return Constant.InstrumentType.Sector;
                case "FundIndex": return Constant.InstrumentType.FundIndex;
                default: return Constant.InstrumentType.Stock;
            }
        }

        public float theRate;

        /**
         * Null returns Weekly, while unmatched text such as "Intraday2Min" falls to the default
         * and returns Daily, so a missing value and an unknown one yield different codes.
         */
        public int periodicity(){
            if (periodicity == null) return Constant.PeriodicityType.Weekly;
            switch (periodicity){
                case "Daily": return Constant.PeriodicityType.Daily;
                case "Weekly": return Constant.PeriodicityType.Weekly;
                case "Monthly": return Constant.PeriodicityType.Monthly;
                case "Intraday1Min": return Constant.PeriodicityType.Intraday1Min;
                case "Intraday5Min": return Constant.PeriodicityType.Intraday5Min;
                case "Intraday10Min": return Constant.PeriodicityType.Intraday10Min;
                case "Intraday15Min": return Constant.PeriodicityType.Intraday15Min;
                case "Intraday30Min": return Constant.PeriodicityType.Intraday30Min;
                case "Intraday60Min": return Constant.PeriodicityType.Intraday60Min;
                default:
                    return Constant.PeriodicityType.Daily;
            }
        }
    }

    /**
     * Also an inner class tied to an enclosing ChartData; each element of prices is one of these.
     */
    public class PriceData{
        public long priceDate;
        public float close;
        public float volume;
        public String priceDateType;

        /**
         * Null yields MarketClose, yet unlisted text such as "tradingdate" yields TradingDate, so
         * the two fallbacks differ.
         */
        public int priceDateType(){
            if (priceDateType == null) return Constant.PriceDateType.MarketClose;
            switch (priceDateType){
                case "TradingDate": return Constant.PriceDateType.TradingDate;
                case "Holiday": return Constant.PriceDateType.Holiday;
                case "MarketClose": return Constant.PriceDateType.MarketClose;
                default: return Constant.PriceDateType.TradingDate;
            }
        }
    }
}
