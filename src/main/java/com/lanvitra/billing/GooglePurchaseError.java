package com.lanvitra.billing;

import com.android.billingclient.api.BillingResult;

/**
 * A failed Play billing call, as BillingClientLifecycle reports it: the kind of call, and Play's
 * response code and debug message.
 */
public class GooglePurchaseError {

    public enum ErrorType {
        /** Connecting or looking up the subscription products failed. */
        QuerySkuError,
        /** The purchase flow failed. */
        PurchaseError
    }

    private final ErrorType errorType;
    private final int errorCoed;
    private final String errorMsg;

    public GooglePurchaseError(ErrorType errorType, BillingResult billingResult) {
        this.errorType = errorType;
        this.errorCoed = billingResult.getResponseCode();
        this.errorMsg = billingResult.getDebugMessage();
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    /** A BillingClient.BillingResponseCode. */
    public int getErrorCoed() {
        return errorCoed;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
