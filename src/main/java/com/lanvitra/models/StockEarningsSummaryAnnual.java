/*
 * Maps a JSON response through Gson's @SerializedName keys: a top-level list of Data blocks, each
 * pairing one Header with its rows of TableData, plus an error code and two status strings. Fields
 * are private with getters only, so values come solely from Gson's reflection, and any key the
 * JSON lacks stays null.
 */
package com.lanvitra.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StockEarningsSummaryAnnual {
    /**
     * The annotation string is the JSON key. Renaming the Java field does not affect parsing, but
     * changing the string breaks the mapping.
     */
    @SerializedName(value = "data")
    private List<Data> data;
    @SerializedName(value = "errorCode")
    private String errorCode;
    /**
     * The underscore-prefixed key is bound to a camel-case field by the annotation, so the getter
     * name is free of the underscore.
     */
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
        @SerializedName(value = "eps")
        private String eps;
        /**
         * Typed as Object, unlike Header's String, so Gson accepts whatever JSON type arrives
         * here: a boolean becomes Boolean, a number becomes Double and a string stays String.
         * Callers must check the runtime type before using it.
         */
        @SerializedName(value = "isEstimated")
        private Object isEstimated;
        @SerializedName(value = "year")
        private String year;
        @SerializedName(value = "yearHigh")
        private String yearHigh;
        @SerializedName(value = "yearLow")
        private String yearLow;

        public String getEps() {
            return eps;
        }

        public String getYear() {
            return year;
        }

        public String getYearHigh() {
            return yearHigh;
        }

        public String getYearLow() {
            return yearLow;
        }

        /**
         * Named like a boolean test but returns the raw Object, so it cannot be used directly as a
         * condition.
         */
        public Object isEstimated() {
            return isEstimated;
        }
    }

    public static class Header {
        @SerializedName(value = "change")
        private String change;
        @SerializedName(value = "currency")
        private String currency;
        @SerializedName(value = "eps")
        private String eps;
        /**
         * The same isEstimated key is declared String here, so header and row values of it come
         * back as different Java types.
         */
        @SerializedName(value = "isEstimated")
        private String isEstimated;
        @SerializedName(value = "year")
        private String year;
        @SerializedName(value = "yearHigh")
        private String yearHigh;
        @SerializedName(value = "yearLow")
        private String yearLow;

        public String getChange() {
            return change;
        }

        public String getCurrency() {
            return currency;
        }

        public String getEps() {
            return eps;
        }

        public String getIsEstimated() {
            return isEstimated;
        }

        public String getYear() {
            return year;
        }

        public String getYearHigh() {
            return yearHigh;
        }

        public String getYearLow() {
            return yearLow;
        }
    }

    /**
     * One block of the response: a header and the rows under it, each null if the block omits it.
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
