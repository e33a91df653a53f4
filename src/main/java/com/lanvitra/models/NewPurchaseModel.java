package com.lanvitra.models;

import annotation.JsonKey;

/**
 * Response envelope for a new purchase. The payload sits under "data", with the status fields
 * beside it.
 */
public class NewPurchaseModel {

    @JsonKey("data")
    private Data data;

    @JsonKey("errorCode")
    private String errorCode;

    @JsonKey("_sys_status")
    private String sysStatus;

    @JsonKey("_sys_timestamp")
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

    public static class Data{
        @JsonKey("paymentId")
        private String paymentId;

        @JsonKey("paymentType")
        private String paymentType;

        @JsonKey("price")
        private String price;

        @JsonKey("currency")
        private String currency;

        @JsonKey("transactionId")
        private String transactionId;

        @JsonKey("clientSecret")
        private String clientSecret;

        /**
         * This is separate from the envelope's errorCode. Each is read from its own level of the
         * JSON.
         */
        @JsonKey("errorCode")
        private String errorCode;

        /**
         * An int here, while PurchaseModel keeps purchaseId as a String.
         */
        @JsonKey("purchaseId")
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
