package com.lanvitra.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class BillingUtilities {

    private BillingUtilities() {
    }

    /**
     * True when Play lists a purchase of this product on the device. A null list (purchases not
     * queried yet) counts as none.
     */
    public static boolean deviceHasGooglePlaySubscription(List<Purchase> purchases, String productId) {
        if (purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains(productId)) {
                return true;
            }
        }
        return false;
    }
}
