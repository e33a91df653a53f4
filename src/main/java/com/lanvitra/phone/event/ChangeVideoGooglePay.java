/*
 * Holds the same purchase fields as ChangeGooglePay but without the success flag: token, state,
 * time and order id, all strings.
 */
package com.lanvitra.phone.event;

public class ChangeVideoGooglePay {
    public String purchaseToken;
    public String purchaseState;
    public String purchaseTime;
    public String orderId;

    public ChangeVideoGooglePay(String purchaseToken, String purchaseState, String purchaseTime, String orderId) {
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.purchaseTime = purchaseTime;
        this.orderId = orderId;
    }
}
