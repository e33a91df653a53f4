/*
 * Carries the outcome of a purchase: a success flag plus token, state, time and order id, all kept
 * as strings in public fields.
 */
package com.lanvitra.phone.event;

public class ChangeGooglePay {
    public boolean isPurchaseSuccess;
    public String purchaseToken;
    public String purchaseState;
    public String purchaseTime;
    public String orderId;

    /**
     * Arguments map one to one onto fields in order; none is checked or parsed.
     */
    public ChangeGooglePay(boolean isPurchaseSuccess, String purchaseToken, String purchaseState, String purchaseTime, String orderId) {
        this.isPurchaseSuccess = isPurchaseSuccess;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.purchaseTime = purchaseTime;
        this.orderId = orderId;
    }
}
