// Stand-in for Stripe's PaymentSheet (com.stripe:stripe-android, not served here, and it would need
// Stripe's servers): presenting a payment never charges anything and always answers Canceled.
package com.stripe.android.paymentsheet;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;

public class PaymentSheet {
    private final PaymentSheetResultCallback callback;

    public PaymentSheet(Fragment fragment, PaymentSheetResultCallback callback) {
        this.callback = callback;
    }

    /** The result arrives on the main thread after this returns, as it would when the sheet closes. */
    public void presentWithPaymentIntent(String paymentIntentClientSecret, Configuration configuration) {
        Log.d("PaymentSheet", "no payment service here: canceled");
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onPaymentSheetResult(new PaymentSheetResult.Canceled()));
    }

    /** Merchant settings of the sheet; the stand-in has none. */
    public static final class Configuration {
    }
}
