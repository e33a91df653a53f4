package com.lanvitra.phone.ui.fragments.MyInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.lanvitra.JobTest;
import com.lanvitra.MSApplication;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.MainFragment;
import com.lanvitra.utils.PurchaseUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import hk.lanvitra.androidapp.R;
import stubserver.Payments;

/** P1 to P6: the store, buying through Play and Stripe, the result pages, restoring and the silent recheck. */
public class MyInfoPurchaseTest extends JobTest {
    private static final String A_SHARES_SKU = "lanvitra.android.ashares.1month";

    @Test
    public void theStoreShowsTheServersPlansAndPlayBillingFailsWithoutAStore() throws Exception {
        MainActivity main = loginNewUser();
        Fragment store = openStore(main);
        assertEquals(MyInfoPurchaseFragment.class, store.getClass());
        assertTrue(shownTexts(store.getView()).contains("HKD"));
        click(store, R.id.rb_hk);
        click(store, R.id.buy_btn);
        assertArrayEquals(new String[]{"HK_GP_1M", null}, Payments.lastPayment(email));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Billing service unavailable"));
        assertEquals(View.GONE, store.getView().findViewById(R.id.pay_loading).getVisibility());
    }

    @Test
    public void aPlayPurchaseThatTheServerCannotConfirmShowsTheFailurePage() throws Exception {
        MainActivity main = loginNewUser();
        Fragment store = openStore(main);
        click(store, R.id.buy_btn);
        storeReports(A_SHARES_SKU, "unpaid-" + System.nanoTime());
        Fragment failed = topPage(main);
        assertEquals(MyPurchaseFailFragment.class, failed.getClass());
        click(failed, R.id.pay_fail_repay);
        assertEquals(store, topPage(main));

        storeReports(A_SHARES_SKU, "unpaid-" + System.nanoTime());
        click(topPage(main), R.id.pay_fail_back_home);
        assertEquals(MainFragment.class, topPage(main).getClass());
        assertFalse(PurchaseUtil.getInstance().getIsSubscriber("ASHARES"));
    }

    @Test
    public void aPaidPlayPurchaseSubscribesAndOffersTheReward() throws Exception {
        MainActivity main = loginNewUser();
        Fragment store = openStore(main);
        click(store, R.id.buy_btn);
        String token = "paid-" + System.nanoTime();
        Payments.markPaid(token);
        storeReports(A_SHARES_SKU, token);
        Fragment success = topPage(main);
        assertEquals(MyPurchaseSuccessFragment.class, success.getClass());
        assertTrue(PurchaseUtil.getInstance().getIsSubscriber("ASHARES"));
        assertEquals("ASHARES", ApiFactory.getInstance().getUserPurchases(null, "en").blockingFirst().getPurpases().get(0).get("CategoryCode"));
        assertTrue(shownTexts(success.getView()).contains(main.getString(R.string.pay_reward_desc2, "7.8HKD")));
        click(success, R.id.pay_success_view);
        assertEquals(MyInfoInviteRecordFragment.class, topPage(main).getClass());
    }

    /** Opens the my-info tab of a user without a subscription and taps Subscribe Now. */
    private static Fragment openStore(MainActivity main) {
        MainFragment.navigationController.setSelect(3);
        idle();
        main.findViewById(R.id.open_subscribe_action_text).performClick();
        idle();
        return topPage(main);
    }

    /** What Play tells the app's billing listener after a purchase of productId with token. */
    private static void storeReports(String productId, String token) throws Exception {
        Purchase purchase = new Purchase("{\"orderId\":\"GPA." + token + "\",\"packageName\":\"hk.lanvitra.androidapp\",\"productId\":\""
                + productId + "\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":0,\"purchaseToken\":\""
                + token + "\",\"acknowledged\":true}", "signature");
        MSApplication.getInstance().getBillingClientLifecycle().onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase));
        idle();
    }
}
