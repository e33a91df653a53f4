/*
 * Models a JSON response for Gson: a top-level envelope with a payload, an error code and two
 * system fields, where the payload holds one header object and a list of row objects.
 * @SerializedName ties each Java field to its JSON key, so renaming a field is harmless but
 * changing an annotation string breaks the mapping. The header type and the row type declare the
 * same seven keys, so both deserialize from objects with the same key set. All leaf values, dates
 * included, stay as String; nothing is parsed, validated or defaulted here, and any key absent
 * from the payload leaves its field null.
 */
package com.lanvitra.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class StockInterests {

    /**
     * Top-level payload; null if the response has no data key, so callers should check it before
     * reading rows or the header from it.
     */
    @SerializedName("data")
    private DataDTO data;
    @SerializedName("errorCode")
    private String errorCode;
    /**
     * The JSON keys _sys_status and _sys_timestamp reach these underscore-free fields only through
     * the annotations, and both are kept as text rather than numbers.
     */
    @SerializedName("_sys_status")
    private String sysStatus;
    @SerializedName("_sys_timestamp")
    private String sysTimestamp;

    public DataDTO getData() {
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

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setSysStatus(String sysStatus) {
        this.sysStatus = sysStatus;
    }

    public void setSysTimestamp(String sysTimestamp) {
        this.sysTimestamp = sysTimestamp;
    }

    /**
     * Payload nested under the top-level data key; it holds a second data key for the rows and a
     * header key.
     */
    public static class DataDTO {

        /**
         * Null when the rows key is missing and empty when the JSON array is empty, so callers
         * iterating it must tell the two apart.
         */
        @SerializedName("data")
        private List<Interests> data;

        @SerializedName("header")
        private HeaderDTO header;

        public List<Interests> getData() {
            return data;
        }

        public HeaderDTO getHeader() {
            return header;
        }

        public void setData(List<Interests> data) {
            this.data = data;
        }

        public void setHeader(HeaderDTO header) {
            this.header = header;
        }

        /**
         * Single object under the header key; its getters match those of Interests name for name,
         * so the same accessor reads a key from the header and from any row.
         */
        public static class HeaderDTO {

            @SerializedName("assReportType")
            private String assReportType;
            @SerializedName("desc")
            private String desc;
            @SerializedName("divDate")
            private String divDate;
            @SerializedName("divOrDeclareDate")
            private String divOrDeclareDate;
            @SerializedName("exDate")
            private String exDate;
            @SerializedName("exRegisterDate")
            private String exRegisterDate;
            @SerializedName("fiscalPeriod")
            private String fiscalPeriod;

            public String getAssReportType() {
                return assReportType;
            }

            public String getDesc() {
                return desc;
            }

            public String getDivDate() {
                return divDate;
            }

            public String getDivOrDeclareDate() {
                return divOrDeclareDate;
            }

            public String getExDate() {
                return exDate;
            }

            public String getExRegisterDate() {
                return exRegisterDate;
            }

            public String getFiscalPeriod() {
                return fiscalPeriod;
            }

            public void setAssReportType(String assReportType) {
                this.assReportType = assReportType;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setDivDate(String divDate) {
                this.divDate = divDate;
            }

            public void setDivOrDeclareDate(String divOrDeclareDate) {
                this.divOrDeclareDate = divOrDeclareDate;
            }

            public void setExDate(String exDate) {
                this.exDate = exDate;
            }

            public void setExRegisterDate(String exRegisterDate) {
                this.exRegisterDate = exRegisterDate;
            }

            public void setFiscalPeriod(String fiscalPeriod) {
                this.fiscalPeriod = fiscalPeriod;
            }
        }

        /**
         * One element of the row list; each field is an independent String, and date-like values
         * such as exDate are never parsed here, so any date comparison or arithmetic needs parsing
         * by the caller.
         */
        public static class Interests {

            @SerializedName("assReportType")
            private String assReportType;
            @SerializedName("desc")
            private String desc;
            @SerializedName("divDate")
            private String divDate;
            @SerializedName("divOrDeclareDate")
            private String divOrDeclareDate;
            @SerializedName("exDate")
            private String exDate;
            @SerializedName("exRegisterDate")
            private String exRegisterDate;
            @SerializedName("fiscalPeriod")
            private String fiscalPeriod;

            public String getAssReportType() {
                return assReportType;
            }

            public String getDesc() {
                return desc;
            }

            public String getDivDate() {
                return divDate;
            }

            public String getDivOrDeclareDate() {
                return divOrDeclareDate;
            }

            public String getExDate() {
                return exDate;
            }

            public String getExRegisterDate() {
                return exRegisterDate;
            }

            public String getFiscalPeriod() {
                return fiscalPeriod;
            }

            public void setAssReportType(String assReportType) {
                this.assReportType = assReportType;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setDivDate(String divDate) {
                this.divDate = divDate;
            }

            public void setDivOrDeclareDate(String divOrDeclareDate) {
                this.divOrDeclareDate = divOrDeclareDate;
            }

            public void setExDate(String exDate) {
                this.exDate = exDate;
            }

            public void setExRegisterDate(String exRegisterDate) {
                this.exRegisterDate = exRegisterDate;
            }

            public void setFiscalPeriod(String fiscalPeriod) {
                this.fiscalPeriod = fiscalPeriod;
            }
        }
    }

}
