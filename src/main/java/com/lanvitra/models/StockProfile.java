/*
 * Models a company profile JSON response for Gson: an envelope of payload, error code and
 * underscore-prefixed system fields, with the payload being one flat object of descriptive fields.
 * Each @SerializedName string is the exact JSON key, so Java field names may differ in spelling or
 * case without effect, while the annotation strings must match the payload exactly. Every profile
 * field is a String except country; missing keys leave fields null and nothing is parsed or
 * checked.
 */
package com.lanvitra.models;

import com.google.gson.annotations.SerializedName;

public class StockProfile {

    @SerializedName("data")
    private DataDTO data;
    @SerializedName("errorCode")
    private String errorCode;
    /**
     * _sys_status and _sys_timestamp reach these plain-named fields only through the annotations.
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
     * Flat profile payload under the top-level data key; dates and capital amounts stay as text,
     * so any numeric or date handling belongs to callers.
     */
    public static class DataDTO {

        @SerializedName("boardNames")
        private String boardNames;
        @SerializedName("companyName")
        private String companyName;
        @SerializedName("companyNameEN")
        private String companyNameEN;
        /**
         * Typed Object, so Gson fills it with whatever JSON type arrives, such as a String, a
         * Double, a Map for an object or null; callers must check the runtime type before casting.
         */
        @SerializedName("country")
        private Object country;
        @SerializedName("description")
        private String description;
        /**
         * The JSON key is estagblishDate exactly as written here, and the getter and setter reuse
         * the same spelling.
         */
        @SerializedName("estagblishDate")
        private String estagblishDate;
        /**
         * The JSON key IPODate maps to the field iPODate, while the accessors are named getIPODate
         * and setIPODate.
         */
        @SerializedName("IPODate")
        private String iPODate;
        @SerializedName("industryCodeWON")
        private String industryCodeWON;
        /**
         * The GICS and WON industry values come from separate keys; nothing here keeps them
         * consistent with each other or with industryCodeWON.
         */
        @SerializedName("industryNameGICS")
        private String industryNameGICS;
        @SerializedName("industryNameWON")
        private String industryNameWON;
        @SerializedName("mainBusiness")
        private String mainBusiness;
        @SerializedName("registerAddress")
        private String registerAddress;
        @SerializedName("registerCapital")
        private String registerCapital;

        public String getBoardNames() {
            return boardNames;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanyNameEN() {
            return companyNameEN;
        }

        public Object getCountry() {
            return country;
        }

        public String getDescription() {
            return description;
        }

        public String getEstagblishDate() {
            return estagblishDate;
        }

        public String getIPODate() {
            return iPODate;
        }

        public String getIndustryCodeWON() {
            return industryCodeWON;
        }

        public String getIndustryNameGICS() {
            return industryNameGICS;
        }

        public String getIndustryNameWON() {
            return industryNameWON;
        }

        public String getMainBusiness() {
            return mainBusiness;
        }

        public String getRegisterAddress() {
            return registerAddress;
        }

        public String getRegisterCapital() {
            return registerCapital;
        }

        public void setBoardNames(String boardNames) {
            this.boardNames = boardNames;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCompanyNameEN(String companyNameEN) {
            this.companyNameEN = companyNameEN;
        }

        public void setCountry(Object country) {
            this.country = country;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEstagblishDate(String estagblishDate) {
            this.estagblishDate = estagblishDate;
        }

        public void setIPODate(String iPODate) {
            this.iPODate = iPODate;
        }

        public void setIndustryCodeWON(String industryCodeWON) {
            this.industryCodeWON = industryCodeWON;
        }

        public void setIndustryNameGICS(String industryNameGICS) {
            this.industryNameGICS = industryNameGICS;
        }

        public void setIndustryNameWON(String industryNameWON) {
            this.industryNameWON = industryNameWON;
        }

        public void setMainBusiness(String mainBusiness) {
            this.mainBusiness = mainBusiness;
        }

        public void setRegisterAddress(String registerAddress) {
            this.registerAddress = registerAddress;
        }

        public void setRegisterCapital(String registerCapital) {
            this.registerCapital = registerCapital;
        }
    }

}
