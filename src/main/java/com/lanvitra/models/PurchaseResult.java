/*
 * Holds a purchase result parsed by Gson: an envelope with error code and system status fields
 * around a Data object. The Data object has the amount, charge id, currency, product details, a
 * reward fee and a success flag. Fields are read through getters only. toString prints the
 * envelope, and because Data does not override toString, it shows as its class name and hash code.
 */
package com.lanvitra.models;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a purchase call. Only the fields marked with @SerializedName name their wire key
 * explicitly.
 */
public class PurchaseResult {

    @SerializedName("data")
    private Data data;
    @SerializedName("_sys_timestamp")
    private String sysTimestamp;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("_sys_status")
    private String sysStatus;


    public Data getData() {
        return data;
    }

    public String getSysTimestamp() {
        return sysTimestamp;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getSysStatus() {
        return sysStatus;
    }

    @Override
    public String toString() {
        return "PurchaseResult{" +
                "_sys_timestamp = '" + sysTimestamp + '\'' +
                ",data = '" + data + '\'' +
                ",errorCode = '" + errorCode + '\'' +
                ",_sys_status = '" + sysStatus + '\'' +
                "}";
    }

    /**
     * Under Gson's default naming, the unannotated fields such as amount and chargeId need JSON
     * keys spelled exactly like the Java field names.
     */
    public static class Data{

        private String amount;

        private String chargeId;

        private String currency;

        private String description;

        /**
         * Typed Object, so Gson keeps whatever JSON arrives, whether a string, number, map or
         * list.
         */
        @SerializedName("errorMsg")
        private Object errorMsg;

        private String productCode;

        @SerializedName("productType")
        private String productType;

        private String purchaseDate;

        private float rewardFee;

        /**
         * Defaults to false when the key is missing.
         */
        @SerializedName("success")
        private boolean success;

        public String getAmount() {
            return amount;
        }

        public String getChargeId() {
            return chargeId;
        }

        public String getCurrency() {
            return currency;
        }

        public String getDescription() {
            return description;
        }

        public Object getErrorMsg() {
            return errorMsg;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getProductType() {
            return productType;
        }

        public String getPurchaseDate() {
            return purchaseDate;
        }

        public float getRewardFee() {
            return rewardFee;
        }

        public boolean isSuccess() {
            return success;
        }
    }

}
