// Stand-in for Stripe's PaymentSheetResultCallback (see PaymentSheet).
package com.stripe.android.paymentsheet;

public interface PaymentSheetResultCallback {
    void onPaymentSheetResult(PaymentSheetResult paymentSheetResult);
}
