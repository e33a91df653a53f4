/*
 * Maps a JSON response of Data blocks, each pairing one Header with a list of TableData rows, plus
 * an error code and two status strings, using Gson @SerializedName keys. Rows carry currency,
 * date, eps, sales, two chain-ratio strings and an int is_cv value. Everything is read through
 * getters with no setters, so values come only from deserialization. Absent string keys stay null.
 */
package com.lanvitra.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StockEarningsSummaryQuarter {
    @SerializedName(value = "data")
    private List<Data> data;
    @SerializedName(value = "errorCode")
    private String errorCode;
    @SerializedName(value = "_sys_status")
    private String sysStatus;
    @SerializedName(value = "_sys_timestamp")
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

    public static class TableData {
        @SerializedName(value = "currency")
        private String currency;
        @SerializedName(value = "date")
        private String date;
        @SerializedName(value = "eps")
        private String eps;
        /**
         * A primitive int, so an absent key leaves 0 instead of null, and that 0 cannot be told
         * apart from an explicit 0 in the JSON.
         */
        @SerializedName(value = "is_cv")
        private int isCv;
        /**
         * The field is named pepsChainRatiorice but bound to the epsChainRatio key, the same key
         * Header keeps in epsChainRatio. Only the annotation decides which JSON value lands here.
         */
        @SerializedName(value = "epsChainRatio")
        private String pepsChainRatiorice;
        @SerializedName(value = "sales")
        private String sales;
        @SerializedName(value = "salesChainRatio")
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
         * The getter keeps the name getIs_cv while the field is isCv.
         */
        public int getIs_cv() {
            return isCv;
        }

        /**
         * The getter follows the field name, not the key, so callers reach the epsChainRatio value
         * of a row through getPepsChainRatiorice.
         */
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
     * Declares the same keys as TableData except is_cv, all as strings.
     */
    public static class Header {
        @SerializedName(value = "currency")
        private String currency;
        @SerializedName(value = "date")
        private String date;
        @SerializedName(value = "eps")
        private String eps;
        @SerializedName(value = "epsChainRatio")
        private String epsChainRatio;
        @SerializedName(value = "sales")
        private String sales;
        @SerializedName(value = "salesChainRatio")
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

    /**
     * One block: the header and its rows, each null if the block omits it.
     */
    public static class Data {
        @SerializedName(value = "data")
        private List<TableData> data;
        @SerializedName(value = "header")
        private Header header;

        public List<TableData> getData() {
            return data;
        }

        public Header getHeader() {
            return header;
        }
    }
}
