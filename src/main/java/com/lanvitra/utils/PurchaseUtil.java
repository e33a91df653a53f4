package com.lanvitra.utils;

/**
 * The user's market entitlements. Every flag starts false (unpaid) in each process; only the
 * server's purchase answers turn one on (DeviceRegisterUtils.refreshUserPermissions), and the
 * logout and 402x handling turn them off again.
 */
public class PurchaseUtil {

    private static final PurchaseUtil instance = new PurchaseUtil();

    private boolean isSubscriberAshares;
    private boolean isSubscriberHKshares;
    private boolean isSubscriberUSshares;
    private boolean usVisible;

    private PurchaseUtil() {
    }

    public static PurchaseUtil getInstance() {
        return instance;
    }

    /**
     * market is "ASHARES", "HKSHARES" or "USSHARES"; any other value has no subscription.
     */
    public boolean getIsSubscriber(String market) {
        if ("ASHARES".equals(market)) {
            return isSubscriberAshares;
        } else if ("HKSHARES".equals(market)) {
            return isSubscriberHKshares;
        } else if ("USSHARES".equals(market)) {
            return isSubscriberUSshares;
        }
        return false;
    }

    public void setIsSubscriberAshares(boolean isSubscriber) {
        isSubscriberAshares = isSubscriber;
    }

    public void setIsSubscriberHKshares(boolean isSubscriber) {
        isSubscriberHKshares = isSubscriber;
    }

    public void setIsSubscriberUSshares(boolean isSubscriber) {
        isSubscriberUSshares = isSubscriber;
    }

    /**
     * Whether the US market option is offered to this user.
     */
    public boolean getUsVisible() {
        return usVisible;
    }

    public void setUsVisible(boolean visible) {
        usVisible = visible;
    }
}
