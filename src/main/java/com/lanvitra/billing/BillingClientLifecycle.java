/*
 * Keeps one BillingClient per process and turns its callbacks into LiveData values and EventBus
 * posts. connect builds the client once and starts a connection only while it is disconnected. A
 * successful setup then runs the subscription product and purchase queries, whose callbacks fill
 * productsWithDetails and purchases. The query, flow and acknowledge methods each go through
 * isReady first, so a call made while disconnected starts a reconnection and gives up on that
 * call. Completed purchases are split by product id: subscriptions go to purchaseUpdateEvent, and
 * any other product goes out as a ChangeVideoGooglePay event.
 */
package com.lanvitra.billing;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import com.lanvitra.phone.event.ChangeVideoGooglePay;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app-wide Play billing client. Screens attach it to their lifecycle: it connects on their
 * onCreate, and the results of its queries arrive in the LiveData fields. Where Play is not there
 * (no Play Store), the connection fails: the purchases are then an empty list and the products
 * query reports a QuerySkuError, so nothing counts as paid.
 */
public class BillingClientLifecycle implements DefaultLifecycleObserver, PurchasesUpdatedListener,
        BillingClientStateListener, ProductDetailsResponseListener, PurchasesResponseListener {

    private static final String TAG = "BillingLifecycle";

    /** The Play subscriptions BuyGoogleFragment sells. */
    private static final String[] PRODUCT_IDS = {
            "lanvitra.android.ashares.1month", "lanvitra.android.hkshares.1month"};

    /**
     * volatile makes the instance written inside the lock visible to threads that read it in the
     * unlocked first check of getInstance.
     */
    private static volatile BillingClientLifecycle instance;

    /** Every subscription purchase Play lists on the device. */
    public final MutableLiveData<List<Purchase>> purchases = new MutableLiveData<>();

    /** Purchases that the billing flow has just completed. */
    public final MutableLiveData<List<Purchase>> purchaseUpdateEvent = new MutableLiveData<>();

    /** Product id to Play's details (prices, offers). */
    public final MutableLiveData<Map<String, ProductDetails>> productsWithDetails = new MutableLiveData<>();

    /**
     * Set by setup, by the product lookup and by the purchase flow; observers tell these apart by
     * ErrorType.
     */
    public final MutableLiveData<GooglePurchaseError> googlePurchaseError = new MutableLiveData<>();

    private final Application app;
    /**
     * Built on the first connect and reused afterwards, so every query, flow and acknowledge goes
     * through this one client.
     */
    private BillingClient billingClient;

    public BillingClientLifecycle(Application app) {
        this.app = app;
    }

    /**
     * The app argument is used only by the call that creates the instance; later calls return that
     * first instance whatever they pass.
     */
    public static BillingClientLifecycle getInstance(Application app) {
        if (instance == null) {
            synchronized (BillingClientLifecycle.class) {
                if (instance == null) {
                    instance = new BillingClientLifecycle(app);
                }
            }
        }
        return instance;
    }

    /**
     * Each attached owner's onCreate calls connect, which does nothing more while the client is
     * already connecting or connected.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        connect();
    }

    private void connect() {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(app)
                    .setListener(this)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build();
        }
        // Only DISCONNECTED starts a connection. CONNECTING and CONNECTED skip it, so several
        // screens don't start overlapping connections. CLOSED also skips it, so an ended client is
        // not started again.
        if (billingClient.getConnectionState() == BillingClient.ConnectionState.DISCONNECTED) {
            Log.d(TAG, "startConnection");
            billingClient.startConnection(this);
        }
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        Log.d(TAG, "onBillingSetupFinished: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        // Both queries run here because isReady is now true; queries asked for before setup
        // returned early and are not replayed otherwise.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            queryProductDetails();
            queryPurchases();
        } else {
            // An empty list lets observers settle on "not paid" instead of waiting on a value that
            // would never come.
            purchases.postValue(Collections.emptyList());
            googlePurchaseError.postValue(new GooglePurchaseError(GooglePurchaseError.ErrorType.QuerySkuError, billingResult));
        }
    }

    /** The next query or screen reconnects. */
    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    public void queryProductDetails() {
        if (!isReady()) {
            return;
        }
        // One SUBS entry per PRODUCT_IDS id, two in all, sent together in a single request.
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : PRODUCT_IDS) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }
        billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(products).build(), this);
    }

    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
        // On failure productsWithDetails keeps its earlier value, or stays unset.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "onProductDetailsResponse: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
            googlePurchaseError.postValue(new GooglePurchaseError(GooglePurchaseError.ErrorType.QuerySkuError, billingResult));
            return;
        }
        // Keyed by product id, so a product Play did not return is simply absent and a lookup for
        // it yields null.
        Map<String, ProductDetails> details = new HashMap<>();
        for (ProductDetails productDetails : productDetailsList) {
            details.put(productDetails.getProductId(), productDetails);
        }
        productsWithDetails.postValue(details);
    }

    public void queryPurchases() {
        if (!isReady()) {
            return;
        }
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), this);
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchasesList) {
        // Any other code is only logged; purchases keeps its earlier value, or stays unset.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            purchases.postValue(purchasesList);
        } else {
            Log.e(TAG, "onQueryPurchasesResponse: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchasesList) {
        int responseCode = billingResult.getResponseCode();
        Log.d(TAG, "onPurchasesUpdated: " + responseCode + " " + billingResult.getDebugMessage());
        // An OK result with a null list skips this branch. Since OK is not USER_CANCELED, it is
        // then posted as a PurchaseError carrying the OK code.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchasesList != null) {
            List<Purchase> subscriptions = new ArrayList<>();
            for (Purchase purchase : purchasesList) {
                // A one-time product (a course) goes to the course page that launched its flow.
                if (Arrays.asList(PRODUCT_IDS).contains(purchase.getProducts().get(0))) {
                    subscriptions.add(purchase);
                } else {
                    EventBus.getDefault().post(new ChangeVideoGooglePay(purchase.getPurchaseToken(),
                            String.valueOf(purchase.getPurchaseState()), String.valueOf(purchase.getPurchaseTime()), purchase.getOrderId()));
                }
            }
            // The list is posted even when it is empty because every purchase was a course.
            // Re-querying then refreshes purchases so it includes the new subscription.
            purchaseUpdateEvent.postValue(subscriptions);
            queryPurchases();
        } else if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            googlePurchaseError.postValue(new GooglePurchaseError(GooglePurchaseError.ErrorType.PurchaseError, billingResult));
        }
    }

    /** Returns the flow's BillingResponseCode; a failure is also posted as a PurchaseError. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            // The not-ready case gets a SERVICE_DISCONNECTED result built here, so callers and
            // observers handle it like a failure reported by Play.
            BillingResult result = BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                    .setDebugMessage("Billing client is not ready").build();
            googlePurchaseError.postValue(new GooglePurchaseError(GooglePurchaseError.ErrorType.PurchaseError, result));
            return result.getResponseCode();
        }
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            googlePurchaseError.postValue(new GooglePurchaseError(GooglePurchaseError.ErrorType.PurchaseError, result));
        }
        return result.getResponseCode();
    }

    /**
     * The flow for a one-time product (a course): Play's details of productId first, then the flow.
     * Where either fails (no Play Store), onFailure runs on the main thread.
     */
    public void launchProductFlow(Activity activity, String productId, Runnable onFailure) {
        if (!isReady()) {
            // Here onFailure runs right away on the calling thread.
            onFailure.run();
            return;
        }
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build();
        // The callback moves onto the activity's UI thread, so launchBillingFlow and onFailure
        // both run there.
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(product)).build(), (billingResult, details) -> activity.runOnUiThread(() -> {
            // Short-circuit order: a failed or empty lookup skips the flow. Otherwise the flow
            // starts with only the first details entry, and a non-OK launch code also runs
            // onFailure after launchBillingFlow has posted its PurchaseError.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || details.isEmpty()
                    || launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details.get(0)).build())).build())
                    != BillingClient.BillingResponseCode.OK) {
                onFailure.run();
            }
        }));
    }

    public void acknowledgePurchase(String purchaseToken) {
        // While not ready, the acknowledgement is dropped after starting a connection, and nothing
        // asks for it again.
        if (!isReady()) {
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        // The result is only logged; a failed acknowledgement is not retried here.
        billingClient.acknowledgePurchase(params, billingResult ->
                Log.d(TAG, "acknowledgePurchase: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage()));
    }

    /** Connects again when not ready, so the query runs after the setup. */
    private boolean isReady() {
        // Connecting is asynchronous, so a disconnected client still reports not ready on this
        // call. The calling method then returns, and only the two queries rerun, from
        // onBillingSetupFinished.
        connect();
        return billingClient.isReady();
    }
}
