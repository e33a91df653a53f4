/*
 * Holds the response to a purchase-creation request as Gson fills it from JSON. The envelope has
 * an error code and system status and timestamp strings, and wraps one Data object with the
 * payment and transaction details. Gson sets the private fields through their @SerializedName
 * keys, and the class offers only getters, so every value comes from parsing.
 */
package com.lanvitra.models;

import com.google.gson.annotations.SerializedName;

public class NewPurchaseModel {

    @SerializedName("data")
    private Data data;

    @SerializedName("errorCode")
    private String errorCode;

    @SerializedName("_sys_status")
    private String sysStatus;

    @SerializedName("_sys_timestamp")
    private String sysTimestamp;

    public Data getData(){
        return data;
    }

    public String getErrorCode(){
        return errorCode;
    }

    public String getSysStatus() {
        return sysStatus;
    }

    public String getSysTimestamp() {
        return sysTimestamp;
    }

    /**
     * Payment details nested under the "data" key. They carry their own errorCode, separate from
     * the envelope's, and a missing purchaseId leaves the int at 0.
     */
    public static class Data{
        @SerializedName("paymentId")
        private String paymentId;

        @SerializedName("paymentType")
        private String paymentType;

        @SerializedName("price")
        private String price;

        @SerializedName("currency")
        private String currency;

        @SerializedName("transactionId")
        private String transactionId;

        @SerializedName("clientSecret")
        private String clientSecret;

        @SerializedName("errorCode")
        private String errorCode;

        @SerializedName("purchaseId")
        private int purchaseId;

        public String getPaymentId(){return paymentId;}

        public String getPaymentType(){return paymentType;}

        public String getPrice(){return price;}

        public String getCurrency(){return currency;}

        public String getTransactionId(){return transactionId;}

        public String getClientSecret(){return clientSecret;}

        public String getErrorCode(){return errorCode;}

        public int getPurchaseId(){return purchaseId;}

    }
}
