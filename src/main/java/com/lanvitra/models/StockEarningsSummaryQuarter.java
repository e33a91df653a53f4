package com.lanvitra.models;

import java.util.List;

import jc.JsonField;

public class StockEarningsSummaryQuarter {
    @JsonField(value = "data")
    private List<Data> data;
    @JsonField(value = "errorCode")
    private String errorCode;
    @JsonField(value = "_sys_status")
    private String sysStatus;
    @JsonField(value = "_sys_timestamp")
    private String sysTimestamp;

    public List<Data> getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getSysStatus() {
        return sysStatus;
    }

    public String getSysTimestamp() {
        return sysTimestamp;
    }

    /**
     * One dated row with EPS, sales, their chain ratios and a currency.
     */
    public static class TableData {
        @JsonField(value = "currency")
        private String currency;
        @JsonField(value = "date")
        private String date;
        @JsonField(value = "eps")
        private String eps;
        /**
         * Primitive int, so it reads 0 when never set, while the String fields stay null.
         */
        @JsonField(value = "is_cv")
        private int isCv;
        /**
         * Bound to the key epsChainRatio even though the field is named pepsChainRatiorice. Rename
         * it only together with getPepsChainRatiorice and its callers.
         */
        @JsonField(value = "epsChainRatio")
        private String pepsChainRatiorice;
        @JsonField(value = "sales")
        private String sales;
        @JsonField(value = "salesChainRatio")
        private String salesChainRatio;

        public String getCurrency() {
            return currency;
        }

        public String getDate() {
            return date;
        }

        public String getEps() {
            return eps;
        }

        /**
         * Accessor is named after the key is_cv rather than the field.
         */
        public int getIs_cv() {
            return isCv;
        }

        public String getPepsChainRatiorice() {
            return pepsChainRatiorice;
        }

        public String getSales() {
            return sales;
        }

        public String getSalesChainRatio() {
            return salesChainRatio;
        }
    }

    /**
     * Header has no is_cv, and all its values are Strings.
     */
    public static class Header {
        @JsonField(value = "currency")
        private String currency;
        @JsonField(value = "date")
        private String date;
        @JsonField(value = "eps")
        private String eps;
        @JsonField(value = "epsChainRatio")
        private String epsChainRatio;
        @JsonField(value = "sales")
        private String sales;
        @JsonField(value = "salesChainRatio")
        private String salesChainRatio;

        public String getCurrency() {
            return currency;
        }

        public String getDate() {
            return date;
        }

        public String getEps() {
            return eps;
        }

        public String getEpsChainRatio() {
            return epsChainRatio;
        }

        public String getSales() {
            return sales;
        }

        public String getSalesChainRatio() {
            return salesChainRatio;
        }
    }

    public static class Data {
        @JsonField(value = "data")
        private List<TableData> data;
        @JsonField(value = "header")
        private Header header;

        public List<TableData> getData() {
            return data;
        }

        public Header getHeader() {
            return header;
        }
    }
}
