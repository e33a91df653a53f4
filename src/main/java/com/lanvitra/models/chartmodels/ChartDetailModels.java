/*
 * Groups a chart, a header and an int sys_status in static nested classes with public fields. Here
 * every summary value is a String, while each price row keeps close, high and low as double and
 * volume as int.
 */
package com.lanvitra.models.chartmodels;

import java.util.List;

public class ChartDetailModels {

    public ChartBean chart;
    public ResponseHeaderBean responseHeader;
    public int sys_status;

    public static class ChartBean {

        /**
         * Private, and ChartBean declares no accessors, so only code inside ChartDetailModels can
         * read or set these two fields directly.
         */
        private PeripheralDataBean peripheralData;
        private List<PricesBean> prices;

        public static class PeripheralDataBean {

            public String instrumentId;
            public String symbol;
            public String name;
            public String productCode;
            public String etf;
            public String ffo;
            public String currencySymbol;
            public String flagged;
            public String periodicity;
            public String currentDate;
            public String currentPrice;
            public String prevPrice;
            public String prevVolume;
            public String currentVolume;
            public String theRate;
            public String volumeSource;
            public String rsRating;
            public String instrumentType;
            public String week52High;
            public String week52Low;
            public String vol50ma;
            public String asOfDate;
        }

        public static class PricesBean {

            public String priceDate;
            public double close;
            /**
             * volume is an int, so it tops out at 2,147,483,647, while close, high and low are
             * doubles.
             */
            public int volume;
            public double high;
            public double low;
        }
    }

    public static class ResponseHeaderBean {

        public String asOfDate;
        public String error;
    }
}
