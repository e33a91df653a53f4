/*
 * Maps a JSON response with four sections (additional, data, desc and header), plus an error code
 * and two status strings, through Gson @SerializedName keys, with a getter and setter on every
 * field. DataDTO and HeaderDTO declare the same thirteen keys, so one key name reaches the
 * matching entry in both sections. DescDTO carries five of those keys, and AdditionalDTO has four
 * keys of its own. All values are Strings, left null when the JSON lacks the key, so formatting
 * and numeric parsing fall to callers.
 */
package com.lanvitra.models;

import com.google.gson.annotations.SerializedName;

public class StockIndicator {


    /**
     * The sections are separate objects: any one can be null while the others are present, so each
     * getter's result needs its own null check.
     */
    @SerializedName(value = "additional")
    private AdditionalDTO additional;
    @SerializedName(value = "data")
    private DataDTO data;
    @SerializedName(value = "desc")
    private DescDTO desc;
    /**
     * The error code and the two underscore-prefixed status fields are flat strings next to the
     * sections, not inside them.
     */
    @SerializedName(value = "errorCode")
    private String errorCode;
    @SerializedName(value = "header")
    private HeaderDTO header;
    @SerializedName(value = "_sys_status")
    private String sysStatus;
    @SerializedName(value = "_sys_timestamp")
    private String sysTimestamp;


    public AdditionalDTO getAdditional() {
        return additional;
    }

    /**
     * Setters store the given reference as is, replacing a whole section rather than merging
     * fields into the existing one.
     */
    public void setAdditional(AdditionalDTO additional) {
        this.additional = additional;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public DescDTO getDesc() {
        return desc;
    }

    public void setDesc(DescDTO desc) {
        this.desc = desc;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public HeaderDTO getHeader() {
        return header;
    }

    public void setHeader(HeaderDTO header) {
        this.header = header;
    }

    public String getSysStatus() {
        return sysStatus;
    }

    public void setSysStatus(String sysStatus) {
        this.sysStatus = sysStatus;
    }

    public String getSysTimestamp() {
        return sysTimestamp;
    }

    public void setSysTimestamp(String sysTimestamp) {
        this.sysTimestamp = sysTimestamp;
    }

    /**
     * Four values: the 3Yr and 5Yr keys, plus the two EPSGrowthRate keys without a year suffix.
     */
    public static class AdditionalDTO {
        /**
         * A Java identifier cannot start with a digit, so the key 3Yr lives in the legal name $3yr
         * and the annotation restores the JSON spelling; 5Yr is handled the same way below.
         */
        @SerializedName(value = "3Yr")
        private String $3yr;
        @SerializedName(value = "5Yr")
        private String $5yr;
        /**
         * The field begins with a lowercase e while its accessors use EPS. Gson binds by the
         * annotation, so the case mismatch does not affect parsing.
         */
        @SerializedName(value = "EPSGrowthRate")
        private String ePSGrowthRate;
        @SerializedName(value = "EPSGrowthRateStability")
        private String ePSGrowthRateStability;

        /**
         * The accessor names keep the dollar sign, giving get$3yr and set$3yr.
         */
        public String get$3yr() {
            return $3yr;
        }

        public void set$3yr(String $3yr) {
            this.$3yr = $3yr;
        }

        public String get$5yr() {
            return $5yr;
        }

        public void set$5yr(String $5yr) {
            this.$5yr = $5yr;
        }

        public String getEPSGrowthRate() {
            return ePSGrowthRate;
        }

        public void setEPSGrowthRate(String ePSGrowthRate) {
            this.ePSGrowthRate = ePSGrowthRate;
        }

        public String getEPSGrowthRateStability() {
            return ePSGrowthRateStability;
        }

        public void setEPSGrowthRateStability(String ePSGrowthRateStability) {
            this.ePSGrowthRateStability = ePSGrowthRateStability;
        }
    }

    /**
     * The value section, with one String per key. The accessors come first and the annotated
     * fields follow at the end of the class.
     */
    public static class DataDTO {
        public String getAlpha() {
            return alpha;
        }

        public void setAlpha(String alpha) {
            this.alpha = alpha;
        }

        public String getBeta() {
            return beta;
        }

        public void setBeta(String beta) {
            this.beta = beta;
        }

        public String getBookValue() {
            return bookValue;
        }

        public void setBookValue(String bookValue) {
            this.bookValue = bookValue;
        }

        public String getCashFlowPerShare() {
            return cashFlowPerShare;
        }

        public void setCashFlowPerShare(String cashFlowPerShare) {
            this.cashFlowPerShare = cashFlowPerShare;
        }

        public String getDebtRatio() {
            return debtRatio;
        }

        public void setDebtRatio(String debtRatio) {
            this.debtRatio = debtRatio;
        }

        public String getDividendYield() {
            return dividendYield;
        }

        public void setDividendYield(String dividendYield) {
            this.dividendYield = dividendYield;
        }

        /**
         * The 3Yr and 5Yr variants here are separate keys read directly from this section; nothing
         * in this class links them to AdditionalDTO's 3Yr and 5Yr values.
         */
        public String getEPSGrowthRate3Yr() {
            return ePSGrowthRate3Yr;
        }

        public void setEPSGrowthRate3Yr(String ePSGrowthRate3Yr) {
            this.ePSGrowthRate3Yr = ePSGrowthRate3Yr;
        }

        public String getEPSGrowthRate5Yr() {
            return ePSGrowthRate5Yr;
        }

        public void setEPSGrowthRate5Yr(String ePSGrowthRate5Yr) {
            this.ePSGrowthRate5Yr = ePSGrowthRate5Yr;
        }

        public String getEPSGrowthRateStability3Yr() {
            return ePSGrowthRateStability3Yr;
        }

        public void setEPSGrowthRateStability3Yr(String ePSGrowthRateStability3Yr) {
            this.ePSGrowthRateStability3Yr = ePSGrowthRateStability3Yr;
        }

        public String getEPSGrowthRateStability5Yr() {
            return ePSGrowthRateStability5Yr;
        }

        public void setEPSGrowthRateStability5Yr(String ePSGrowthRateStability5Yr) {
            this.ePSGrowthRateStability5Yr = ePSGrowthRateStability5Yr;
        }

        /**
         * PERange5Yr is kept as one string, so whatever range it holds arrives unsplit.
         */
        public String getPERange5Yr() {
            return pERange5Yr;
        }

        public void setPERange5Yr(String pERange5Yr) {
            this.pERange5Yr = pERange5Yr;
        }

        /**
         * The Java name is roe and the JSON key is ROE; the annotation bridges the case
         * difference.
         */
        public String getRoe() {
            return roe;
        }

        public void setRoe(String roe) {
            this.roe = roe;
        }

        public String getUpDownRatio() {
            return upDownRatio;
        }

        public void setUpDownRatio(String upDownRatio) {
            this.upDownRatio = upDownRatio;
        }

        /**
         * Field order and field names do not matter to Gson here, but each annotation string must
         * match its JSON key exactly, case included, or the field stays null.
         */
        @SerializedName(value = "Alpha")
        private String alpha;
        @SerializedName(value = "Beta")
        private String beta;
        @SerializedName(value = "BookValue")
        private String bookValue;
        @SerializedName(value = "CashFlowPerShare")
        private String cashFlowPerShare;
        @SerializedName(value = "DebtRatio")
        private String debtRatio;
        @SerializedName(value = "DividendYield")
        private String dividendYield;
        @SerializedName(value = "EPSGrowthRate3Yr")
        private String ePSGrowthRate3Yr;
        @SerializedName(value = "EPSGrowthRate5Yr")
        private String ePSGrowthRate5Yr;
        @SerializedName(value = "EPSGrowthRateStability3Yr")
        private String ePSGrowthRateStability3Yr;
        @SerializedName(value = "EPSGrowthRateStability5Yr")
        private String ePSGrowthRateStability5Yr;
        @SerializedName(value = "PERange5Yr")
        private String pERange5Yr;
        @SerializedName(value = "ROE")
        private String roe;
        @SerializedName(value = "UpDownRatio")
        private String upDownRatio;
    }

    /**
     * Carries only five of DataDTO's keys: the four EPSGrowthRate variants and UpDownRatio. The
     * other eight keys have no entry in this section and no accessor on this type.
     */
    public static class DescDTO {
        /**
         * Unlike DataDTO and HeaderDTO, the fields come before the accessors here; the binding
         * works the same way.
         */
        @SerializedName(value = "EPSGrowthRate3Yr")
        private String ePSGrowthRate3Yr;
        @SerializedName(value = "EPSGrowthRate5Yr")
        private String ePSGrowthRate5Yr;
        @SerializedName(value = "EPSGrowthRateStability3Yr")
        private String ePSGrowthRateStability3Yr;
        @SerializedName(value = "EPSGrowthRateStability5Yr")
        private String ePSGrowthRateStability5Yr;
        @SerializedName(value = "UpDownRatio")
        private String upDownRatio;

        /**
         * Accessor names match DataDTO's, so code that reads one entry from data and the same
         * entry from desc calls the same method name on each.
         */
        public String getEPSGrowthRate3Yr() {
            return ePSGrowthRate3Yr;
        }

        public void setEPSGrowthRate3Yr(String ePSGrowthRate3Yr) {
            this.ePSGrowthRate3Yr = ePSGrowthRate3Yr;
        }

        public String getEPSGrowthRate5Yr() {
            return ePSGrowthRate5Yr;
        }

        public void setEPSGrowthRate5Yr(String ePSGrowthRate5Yr) {
            this.ePSGrowthRate5Yr = ePSGrowthRate5Yr;
        }

        public String getEPSGrowthRateStability3Yr() {
            return ePSGrowthRateStability3Yr;
        }

        public void setEPSGrowthRateStability3Yr(String ePSGrowthRateStability3Yr) {
            this.ePSGrowthRateStability3Yr = ePSGrowthRateStability3Yr;
        }

        public String getEPSGrowthRateStability5Yr() {
            return ePSGrowthRateStability5Yr;
        }

        public void setEPSGrowthRateStability5Yr(String ePSGrowthRateStability5Yr) {
            this.ePSGrowthRateStability5Yr = ePSGrowthRateStability5Yr;
        }

        /**
         * UpDownRatio is one of the five keys this section shares with data and header.
         */
        public String getUpDownRatio() {
            return upDownRatio;
        }

        public void setUpDownRatio(String upDownRatio) {
            this.upDownRatio = upDownRatio;
        }
    }

    /**
     * Declares exactly the same thirteen keys as DataDTO, with identical accessor names, but it is
     * a separate type, so a HeaderDTO cannot be passed where a DataDTO is expected.
     */
    public static class HeaderDTO {

        public String getAlpha() {
            return alpha;
        }

        public void setAlpha(String alpha) {
            this.alpha = alpha;
        }

        public String getBeta() {
            return beta;
        }

        public void setBeta(String beta) {
            this.beta = beta;
        }

        public String getBookValue() {
            return bookValue;
        }

        public void setBookValue(String bookValue) {
            this.bookValue = bookValue;
        }

        public String getCashFlowPerShare() {
            return cashFlowPerShare;
        }

        public void setCashFlowPerShare(String cashFlowPerShare) {
            this.cashFlowPerShare = cashFlowPerShare;
        }

        public String getDebtRatio() {
            return debtRatio;
        }

        public void setDebtRatio(String debtRatio) {
            this.debtRatio = debtRatio;
        }

        public String getDividendYield() {
            return dividendYield;
        }

        public void setDividendYield(String dividendYield) {
            this.dividendYield = dividendYield;
        }

        public String getEPSGrowthRate3Yr() {
            return ePSGrowthRate3Yr;
        }

        public void setEPSGrowthRate3Yr(String ePSGrowthRate3Yr) {
            this.ePSGrowthRate3Yr = ePSGrowthRate3Yr;
        }

        public String getEPSGrowthRate5Yr() {
            return ePSGrowthRate5Yr;
        }

        public void setEPSGrowthRate5Yr(String ePSGrowthRate5Yr) {
            this.ePSGrowthRate5Yr = ePSGrowthRate5Yr;
        }

        public String getEPSGrowthRateStability3Yr() {
            return ePSGrowthRateStability3Yr;
        }

        public void setEPSGrowthRateStability3Yr(String ePSGrowthRateStability3Yr) {
            this.ePSGrowthRateStability3Yr = ePSGrowthRateStability3Yr;
        }

        public String getEPSGrowthRateStability5Yr() {
            return ePSGrowthRateStability5Yr;
        }

        public void setEPSGrowthRateStability5Yr(String ePSGrowthRateStability5Yr) {
            this.ePSGrowthRateStability5Yr = ePSGrowthRateStability5Yr;
        }

        public String getPERange5Yr() {
            return pERange5Yr;
        }

        public void setPERange5Yr(String pERange5Yr) {
            this.pERange5Yr = pERange5Yr;
        }

        public String getRoe() {
            return roe;
        }

        public void setRoe(String roe) {
            this.roe = roe;
        }

        public String getUpDownRatio() {
            return upDownRatio;
        }

        public void setUpDownRatio(String upDownRatio) {
            this.upDownRatio = upDownRatio;
        }

        /**
         * Keep these annotations in step with DataDTO's. A key added to one class but not the
         * other gives a data value with no header entry, or the reverse.
         */
        @SerializedName(value = "Alpha")
        private String alpha;
        @SerializedName(value = "Beta")
        private String beta;
        @SerializedName(value = "BookValue")
        private String bookValue;
        @SerializedName(value = "CashFlowPerShare")
        private String cashFlowPerShare;
        @SerializedName(value = "DebtRatio")
        private String debtRatio;
        @SerializedName(value = "DividendYield")
        private String dividendYield;
        @SerializedName(value = "EPSGrowthRate3Yr")
        private String ePSGrowthRate3Yr;
        @SerializedName(value = "EPSGrowthRate5Yr")
        private String ePSGrowthRate5Yr;
        @SerializedName(value = "EPSGrowthRateStability3Yr")
        private String ePSGrowthRateStability3Yr;
        @SerializedName(value = "EPSGrowthRateStability5Yr")
        private String ePSGrowthRateStability5Yr;
        @SerializedName(value = "PERange5Yr")
        private String pERange5Yr;
        @SerializedName(value = "ROE")
        private String roe;
        /**
         * UpDownRatio is also one of the five keys that DescDTO carries, so it is the only kind of
         * key besides the four EPSGrowthRate variants present in all three sections.
         */
        @SerializedName(value = "UpDownRatio")
        private String upDownRatio;
    }
}
