/*
 * Exercises buying a subscription from the my-info tab through Google Play Billing and Stripe,
 * checked against the stub server's payment records. Play's answers are simulated by calling the
 * app's billing lifecycle listener directly with purchases built from JSON. Stripe's result is
 * simulated by calling the card sheet's stored callback through reflection. A purchase counts only
 * if Payments.markPaid was called for its token before the app asks the server to confirm it.
 * Unmarked tokens lead to the failure page; marked ones lead to a subscription, whether through
 * the success page, restore or the my-info tab's recheck.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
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
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;
import com.stripe.android.paymentsheet.PaymentSheetResultCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import hk.lanvitra.androidapp.R;
import stubserver.Payments;

/** The store, buying through Play and Stripe, the result pages, restoring and the silent recheck. */
public class MyInfoPurchaseTest extends JobTest {
    /**
     * The Play product id the tests report for an A-shares month; the tests expect a paid purchase
     * of it to appear on the server as the ASHARES category.
     */
    private static final String A_SHARES_SKU = "lanvitra.android.ashares.1month";

    /**
     * With no Play store under Robolectric, the buy still records a payment attempt on the server
     * before billing fails. The second entry of that record is null for a Play attempt. The
     * loading overlay must be hidden again after the failure toast.
     */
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

    /**
     * The token is never marked paid, so the server cannot confirm it. Repay returns to the same
     * store fragment instance, and a second failure taken back home leaves the user without a
     * subscription.
     */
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

    /**
     * The token is marked paid before the store reports it, so the server can confirm the
     * purchase. The app then shows the success page, and the server lists ASHARES as the user's
     * first purchase. The reward text is checked with its amount filled in.
     */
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

    @Test
    public void stripeCreatesTheIntentOfTheChosenPlanAndTheSheetCancels() throws Exception {
        MainActivity main = loginNewUser();
        Fragment store = openStore(main);
        ((ViewPager) store.getView().findViewById(R.id.buy_viewpager)).setCurrentItem(1);
        idle();
        // The first product list answers before the pager attaches this page (requests answer in place here).
        click(store, R.id.rb_hk);
        click(store, R.id.rb_a_share);
        Fragment stripe = store.getChildFragmentManager().getFragments().get(1);
        RecyclerView plans = stripe.getView().findViewById(R.id.rv);
        // A-shares in USD: the one-month plan hides the old price, the year plan shows the app's old price for a year.
        assertEquals(View.GONE, plans.getChildAt(0).findViewById(R.id.price_original).getVisibility());
        // The assertion message lists the shown texts, so a wrong plan layout can be read straight
        // from the failure report.
        assertEquals(shownTexts(plans).toString(), main.getString(R.string.original_usd_one_month_price) + "719.88",
                ((TextView) plans.getChildAt(1).findViewById(R.id.price_original)).getText().toString());
        click(store, R.id.rb_hk);
        // Switching back to Hong Kong shows two currencies, and picking the second leaves one
        // plan. Buying it records product HK_ST_HKD_1; the record's second entry is the value that
        // markPaid later settles.
        RecyclerView currencies = stripe.getView().findViewById(R.id.currency_rv);
        assertEquals(shownTexts(currencies).toString(), 2, currencies.getChildCount());
        currencies.getChildAt(1).performClick();
        idle();
        assertEquals(shownTexts(plans).toString(), 1, plans.getChildCount());
        click(stripe, R.id.buy_btn);
        String[] payment = Payments.lastPayment(email);
        assertEquals("HK_ST_HKD_1", payment[0]);
        // The card sheet answers with a cancellation here. The app shows it as a toast and hides
        // the loading overlay again.
        assertEquals("Payment Canceled", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, store.getView().findViewById(R.id.pay_loading).getVisibility());

        // The sheet would answer Completed after a card payment; the server has no payment for the intent.
        sheetAnswers(stripe, new PaymentSheetResult.Completed());
        assertEquals(MyPurchaseFailFragment.class, topPage(main).getClass());
        // Back leaves the failure page. The second back press, after the payment is marked, leads
        // to the screen where purchase_info opens the restore page.
        main.onBackPressed();
        idle();

        // The card was charged after all; restoring asks the server to recheck the user's intents.
        Payments.markPaid(payment[1]);
        main.onBackPressed();
        idle();
        main.findViewById(R.id.purchase_info).performClick();
        idle();
        Fragment restore = topPage(main);
        assertEquals(PurchaseRestoreFragment.class, restore.getClass());
        // The first restore finds the intent that is now paid and subscribes the user to HKSHARES.
        // A second restore finds nothing left, so the same intent is not restored twice.
        click(restore, R.id.restore_stripe_pay);
        assertEquals(main.getString(R.string.restore_order_success), ShadowToast.getTextOfLatestToast());
        assertEquals("HKSHARES", ApiFactory.getInstance().getUserPurchases(null, "en").blockingFirst().getPurpases().get(0).get("CategoryCode"));
        click(restore, R.id.restore_stripe_pay);
        assertEquals(main.getString(R.string.no_record_restore_order), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The purchase arrives through the query response, the way Play lists existing purchases, not
     * through onPurchasesUpdated. Opening the my-info tab is what leads the server to confirm the
     * paid token, shown by the restore toast.
     */
    @Test
    public void theMyInfoTabRechecksPlayPurchasesTheServerHasNotRegistered() throws Exception {
        MainActivity main = loginNewUser();
        String token = "elsewhere-" + System.nanoTime();
        Payments.markPaid(token);
        MSApplication.getInstance().getBillingClientLifecycle().onQueryPurchasesResponse(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase(A_SHARES_SKU, token)));
        MainFragment.navigationController.setSelect(3);
        idle();
        assertEquals(main.getString(R.string.restore_order_success), ShadowToast.getTextOfLatestToast());
        assertEquals("ASHARES", ApiFactory.getInstance().getUserPurchases(null, "en").blockingFirst().getPurpases().get(0).get("CategoryCode"));
    }

    /** What the card sheet tells the Stripe page. */
    private static void sheetAnswers(Fragment stripe, PaymentSheetResult result) throws Exception {
        // Reads the Stripe page's private paymentSheet field and the sheet's private callback
        // field by reflection. The callback is then given the result as the sheet would deliver
        // it, and idle lets the app's reaction run before returning.
        Field sheetField = BuyStripeFragment.class.getDeclaredField("paymentSheet");
        sheetField.setAccessible(true);
        Object sheet = sheetField.get(stripe);
        Field callback = PaymentSheet.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((PaymentSheetResultCallback) callback.get(sheet)).onPaymentSheetResult(result);
        idle();
    }

    /** Opens the my-info tab of a user without a subscription and taps Subscribe Now. */
    private static Fragment openStore(MainActivity main) {
        // Tab index 3 is the my-info tab. For a user without a subscription, its subscribe link
        // opens the store, and the page on top is returned.
        MainFragment.navigationController.setSelect(3);
        idle();
        main.findViewById(R.id.open_subscribe_action_text).performClick();
        idle();
        return topPage(main);
    }

    /** What Play tells the app's billing listener after a purchase of productId with token. */
    private static void storeReports(String productId, String token) throws Exception {
        // Response code OK with a single purchase is how a completed purchase is reported. idle
        // runs the app's server confirmation and page change before the caller checks the page on
        // top.
        MSApplication.getInstance().getBillingClientLifecycle().onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase(productId, token)));
        idle();
    }

    /** A Play purchase of productId with token, as Play lists it. */
    private static Purchase purchase(String productId, String token) throws Exception {
        // The JSON carries the fields the Purchase class reads, with purchaseState 0 and
        // acknowledged true; the token is also placed in the order id. The constructor parses this
        // JSON and can throw, hence throws Exception.
        return new Purchase("{\"orderId\":\"GPA." + token + "\",\"packageName\":\"hk.lanvitra.androidapp\",\"productId\":\""
                + productId + "\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":0,\"purchaseToken\":\""
                + token + "\",\"acknowledged\":true}", "signature");
    }
}
