/*
 * Offers Google Play subscription products in a three-column grid, shows the local price of the
 * selected one, and carries out the purchase. The parent calls updateProductList with a product
 * type and product maps; prices come from billingClientLifecycle's ProductDetails, which are
 * queried first if none are loaded, and then the price text and grid refresh. Tapping buy asks the
 * presenter to create a payment record. showPaymentCreate keeps the returned ids and launches the
 * Play billing flow. Purchase updates are then registered or restored with the presenter and
 * acknowledged, and showGooglePay opens a success or failure screen through EventBus.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.lanvitra.MSApplication;
import com.lanvitra.billing.BillingClientLifecycle;
import com.lanvitra.billing.BillingUtilities;
import com.lanvitra.billing.GooglePurchaseError;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.NewPurchaseModel;
import com.lanvitra.phone.adapter.BuyGoogleAdapter;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.MyInfo.MyInfoPurchasePresenter;
import com.lanvitra.phone.presenter.contract.MyInfoContract;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.view.NoScrollGridLayoutManager;

import hk.lanvitra.androidapp.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BuyGoogleFragment extends MvpFragment<MyInfoPurchasePresenter> implements MyInfoContract.MyInfoPurchaseView {

    private static final String TAG = "BuyGoogleFragment";
    @BindView(R.id.rv)
    RecyclerView rv;
    Unbinder unbinder;
    @BindView(R.id.member_permission)
    TextView memberPermission;
    @BindView(R.id.top_us)
    ImageView topUs;
    @BindView(R.id.top_us_name)
    TextView topUsName;
    @BindView(R.id.buy_point)
    ImageView buyPoint;
    @BindView(R.id.quantity_stock)
    ImageView quantityStock;
    @BindView(R.id.master)
    ImageView master;
    @BindView(R.id.market)
    ImageView market;
    @BindView(R.id.market_name)
    TextView marketName;
    @BindView(R.id.portfolio)
    ImageView portfolio;
    @BindView(R.id.master_stock)
    ImageView masterStock;
    @BindView(R.id.notice)
    ImageView notice;
    @BindView(R.id.stripe_scroll_view)
    ScrollView stripeScrollView;
    @BindView(R.id.stripe_line6)
    View stripeLine6;
    @BindView(R.id.buy_btn)
    Button buyBtn;
    @BindView(R.id.buy_payment_name)
    TextView buyPaymentName;
    @BindView(R.id.buy_payment_unit)
    TextView buyPaymentUnit;
    @BindView(R.id.buy_payment_text)
    TextView buyPaymentText;
    @BindView(R.id.loading_indicator)
    RelativeLayout loadingIndicator;

    /**
     * Each map is read by the keys "ProductId", "PaymentType", "InternalPaymentId", "PaymentId",
     * "StdPrice", "StdCurrency", "CategoryCode" and "ProductName". The adapter holds this same
     * list instance, so updateProductList refills it in place rather than replacing it.
     */
    private List<Map<String, String>> productList = new ArrayList<>();

    /**
     * "ASHARES" or "HKSHARES"; it decides which Play product's price setLocalPrice applies and
     * which subscription check the buy button makes.
     */
    private String productType;

    private BuyGoogleAdapter googleAdapter;

    /**
     * Index into productList; updateProductList does not reset it, so setupPaymentPrice and the
     * buy click check it against the list size first.
     */
    private int selectedProductPosition = 0;

    private BillingClientLifecycle billingClientLifecycle;

    /**
     * Empty until showPaymentCreate stores the server's purchase id; handlePurchase uses empty
     * versus non-empty to choose between restoring and registering a purchase.
     */
    private String googlepurchaseId = "";
    private String googlepaymentId;

    public BuyGoogleFragment() {
    }

    public static BuyGoogleFragment newInstance() {
        return new BuyGoogleFragment();
    }

    public void initListener() {
        buyBtn.setOnClickListener(v -> {
            // An existing subscription for the current type stops the purchase with a toast,
            // before any loading overlay is shown.
            if (PurchaseUtil.getInstance().getIsSubscriber(productType)) {
                ToastUtils.showShortToastSafe(R.string.already_owned_entitlement);
                return;
            }

            showPurchaseLoading();

            if (productList.size() <= selectedProductPosition) return;

            String productId = productList.get(selectedProductPosition).get("ProductId");
            String paymentType = productList.get(selectedProductPosition).get("PaymentType");
            String paymentId = productList.get(selectedProductPosition).get("InternalPaymentId");

            // The presenter answers through showPaymentCreate, which continues the purchase.
            mvpPresenter.getPaymentCreate(productId, paymentType, paymentId);
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so buyBtn is already bound when the listener is attached.
        initListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The billing lifecycle object is held by the application and shared; adding it as an
        // observer lets it react to this fragment's lifecycle events.
        billingClientLifecycle = ((MSApplication) _mActivity.getApplication()).getBillingClientLifecycle();

        getLifecycle().addObserver(billingClientLifecycle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_google, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        observe();
        return view;
    }

    private void initView() {
        showLoading();
        rv.setLayoutManager(new NoScrollGridLayoutManager(_mActivity, 3));
        googleAdapter = new BuyGoogleAdapter(_mActivity, productList);
        rv.setAdapter(googleAdapter);
        // notifyDataSetChanged redraws every cell so the adapter can show the new selection, and
        // the price text follows the chosen product's StdPrice.
        googleAdapter.setOnItemClickListener(position -> {
            selectedProductPosition = position;
            googleAdapter.notifyDataSetChanged();
            buyPaymentText.setText(productList.get(selectedProductPosition).get("StdPrice"));
        });
    }

    private void observe() {
        // Purchase updates are observed with the fragment as owner, while the other two observers
        // use the view lifecycle owner and so stop when the view is destroyed.
        billingClientLifecycle.purchaseUpdateEvent.observe(this, purchases -> {
            if (purchases != null) {
                this.handlePurchase(purchases);
            }
        });

        billingClientLifecycle.productsWithDetails.observe(getViewLifecycleOwner(), productsWithDetails -> {
            setLocalPrice(productsWithDetails);
            setupPaymentUI();
        });
        billingClientLifecycle.googlePurchaseError.observe(getViewLifecycleOwner(), e -> {
            // A product query error still refreshes the UI so the grid spinner goes away; a
            // purchase error removes the parent's overlay and shows the message with its code.
            switch (e.getErrorType()) {
                case QuerySkuError:
                    setupPaymentUI();
                    break;
                case PurchaseError:
                    hidePurchaseLoading();
                    error(e.getErrorMsg() + ": " + e.getErrorCoed());
                    break;
            }
        });
    }

    @Override
    protected MyInfoPurchasePresenter createPresenter() {
        return new MyInfoPurchasePresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field, so methods that touch views afterwards must null-check
        // them, as setupPaymentPrice does.
        unbinder.unbind();
    }

    private void showLoading() {
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingIndicator.setVisibility(View.GONE);
    }

    private void showPurchaseLoading() {
        // The parent fragment must be a MyInfoPurchaseFragment, because the cast throws
        // ClassCastException for any other parent.
        MyInfoPurchaseFragment myInfoPurchaseFragment = (MyInfoPurchaseFragment)getParentFragment();
        myInfoPurchaseFragment.changePayLoadingUI(true);
    }

    private void hidePurchaseLoading() {
        MyInfoPurchaseFragment myInfoPurchaseFragment = (MyInfoPurchaseFragment)getParentFragment();
        myInfoPurchaseFragment.changePayLoadingUI(false);
    }

    // ---presenter---
    @Override
    public void showPaymentCreate(NewPurchaseModel newPurchaseModel) {
        NewPurchaseModel.Data data = newPurchaseModel.getData();
        // Only payments of the Google purchase type continue to billing; anything else, or a
        // response without data, ends here.
        if (data == null || !data.getPaymentType().equals(MSConstans.PURCHASETYPE_GOOGLE)) return;

        googlepurchaseId = String.valueOf(data.getPurchaseId());
        googlepaymentId = data.getPaymentId();

        // The server's payment id is passed on as the Play product id, and buy looks it up under
        // that key in productsWithDetails.
        buy(googlepaymentId);
    }

    @Override
    public void showStripePaymentCreate(NewPurchaseModel newPurchaseModel) {

    }

    @Override
    public void showUserPurchases(List<Map<String, String>> globalTransactions, List<Map<String, String>> googleTransactions, boolean isExpired) {
        /* ignore for this fragment */
    }

    @Override
    public void showProductList(Map<String, Map<String, List<Map<String, String>>>> mapMap, Map<String, List<String>> stringListMap) {

    }

    @Override
    public void showGooglePay(boolean isSuccess, float rewardFee, String rewardCurrency, String rewardProductType) {
        hidePurchaseLoading();
        if (isSuccess) {
            // The success screen is filled from the product map at the current selection.
            String catCode = productList.get(selectedProductPosition).get("CategoryCode");
            String pricenum = productList.get(selectedProductPosition).get("StdPrice");
            String productName = productList.get(selectedProductPosition).get("ProductName");
            EventBus.getDefault().post(new StartBrotherEvent(MyPurchaseSuccessFragment.newInstance(catCode, pricenum, productName, false, rewardFee, rewardCurrency, rewardProductType)));
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(MyPurchaseFailFragment.newInstance()));
        }
    }

    @Override
    public void showErrorInfo(String err) {
        hideLoading();
    }

    @Override
    public void showErr(boolean ret) {
        hideLoading();
    }

    // ---func---
    private void handlePurchase(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // Only the first product id of each purchase is read.
            String productId = purchase.getProducts().get(0);

            String productType;
            // "lanvitra.android.ashares.1month" maps to ASHARES; every other id, such as the
            // hkshares one, maps to HKSHARES.
            if (productId.equals("lanvitra.android.ashares.1month")) {
                productType = "ASHARES";
            } else {
                productType = "HKSHARES";
            }

            // When the user is not yet a subscriber, a stored googlepurchaseId means this purchase
            // came from the flow started here and is registered, and an empty one means it is
            // restored through a recheck. For an existing subscriber neither call is made.
            if (!PurchaseUtil.getInstance().getIsSubscriber(productType) && !googlepurchaseId.isEmpty()) {
                registerPurchases(purchase);
            } else if (!PurchaseUtil.getInstance().getIsSubscriber(productType) && googlepurchaseId.isEmpty()) {
                restorePurchase(purchase);
            }

            // Acknowledgement runs in every branch above for any unacknowledged purchase.
            if (!purchase.isAcknowledged()) {
                billingClientLifecycle.acknowledgePurchase(purchase.getPurchaseToken());
            }
        }
    }

    private void registerPurchases(Purchase purchase) {
        String purchaseToken = purchase.getPurchaseToken();
        String purchaseTime = String.valueOf(purchase.getPurchaseTime());
        String purchaseOrderId = purchase.getOrderId();
        String versions = MSApplication.getInstance().getVersions();
        // Sends the server's purchase and payment ids together with the Play token, time and order
        // id.
        mvpPresenter.getGooglePaymentDone(googlepurchaseId, purchaseToken, purchaseTime, purchaseOrderId, versions, googlepaymentId);
    }

    private void restorePurchase(Purchase purchase) {
        String purchaseToken = purchase.getPurchaseToken();
        String purchaseTime = String.valueOf(purchase.getPurchaseTime());
        String purchaseOrderId = purchase.getOrderId();
        String versions = MSApplication.getInstance().getVersions();

        String productId = purchase.getProducts().get(0);

        // No server purchase id exists here, so the Play product id identifies the product
        // instead.
        mvpPresenter.getGooglePaymentRecheck(purchaseToken, purchaseTime, purchaseOrderId, versions, productId);
    }

    private void error(String message) {
        ToastUtils.showLongToastSafe(message);
    }

    //=== billing ====================================================
    private void buy(String productId) {
        // Checks the purchases the billing client already knows about for this product id.
        boolean isSkuOnDevice = BillingUtilities.deviceHasGooglePlaySubscription(billingClientLifecycle.purchases.getValue(), productId);

        Log.d("Billing", productId + " - isSkuOnDevice: " + isSkuOnDevice);

        if (isSkuOnDevice) {
            Log.e("Billing", "You cannot buy a SKU that is already owned: " + productId +
                    "This is an error in the application trying to use Google Play Billing.");
            ToastUtils.showShortToastSafe(R.string.cannot_buy_that_is_already_owned);

            hidePurchaseLoading();
            return;
        }

        // The map can be null, or lack this id, until the product details query has finished.
        Map<String, ProductDetails> detailsMap = billingClientLifecycle.productsWithDetails.getValue();

        ProductDetails productDetails = null;
        if (detailsMap != null) {
            productDetails = detailsMap.get(productId);
        }

        // Uses the product's first subscription offer and its offer token.
        ProductDetails.SubscriptionOfferDetails offer = getSubscriptionOffer(productDetails);

        if (productDetails != null && offer != null) {
            BillingFlowParams.ProductDetailsParams productDetailsParamsList = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offer.getOfferToken())
                    .build();

            BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(productDetailsParamsList))
                    .build();

            // The outcome arrives later through purchaseUpdateEvent or googlePurchaseError.
            billingClientLifecycle.launchBillingFlow(_mActivity, purchaseParams);
        } else {
            Log.e("Billing", "Could not find ProductDetails and an offer to make purchase.");

            // Shows the most recent stored billing error, if there is one, as the reason.
            GooglePurchaseError error = billingClientLifecycle.googlePurchaseError.getValue();
            if(error != null) {
                ToastUtils.showShortToastSafe(error.getErrorMsg() + ": " + error.getErrorCoed());
            }

            hidePurchaseLoading();
        }
    }
    //=== billing ====================================================

    // The last pricing phase of the offer is the recurring price.
    private ProductDetails.PricingPhase getRecurringPricingPhase(ProductDetails productDetails) {
        ProductDetails.PricingPhase recurringPriceInfo = null;
        ProductDetails.SubscriptionOfferDetails offer = getSubscriptionOffer(productDetails);
        if (offer != null) {
            ProductDetails.PricingPhases pricingPhaseList = offer.getPricingPhases();
            if (!pricingPhaseList.getPricingPhaseList().isEmpty()) {

                // For example, an offer with phases [trial, monthly] has size 2, so index 1, the
                // monthly phase, is taken.
                int recurringPrice = pricingPhaseList.getPricingPhaseList().size() - 1;
                recurringPriceInfo = pricingPhaseList.getPricingPhaseList().get(recurringPrice);
            }
        }
        return recurringPriceInfo;
    }

    private ProductDetails.SubscriptionOfferDetails getSubscriptionOffer(ProductDetails productDetails) {
        // Returns null when there are no details or no offers, which callers treat as "cannot
        // price or buy".
        if (productDetails == null || productDetails.getSubscriptionOfferDetails() == null || productDetails.getSubscriptionOfferDetails().isEmpty()) {
            return null;
        }
        return productDetails.getSubscriptionOfferDetails().get(0);
    }

    /**
     * A null list keeps the previous products. Before onCreate, billingClientLifecycle is null and
     * only the data is stored. Otherwise, if no details are loaded, a query starts and its result
     * reaches setLocalPrice through the productsWithDetails observer.
     */
    public void updateProductList(String type, List<Map<String, String>> list) {
        productType = type;
        if (list != null) {
            productList.clear();
            productList.addAll(list);
        }

        if (billingClientLifecycle == null) return;

        Map<String, ProductDetails> productsWithDetails = billingClientLifecycle.productsWithDetails.getValue();

        if (productsWithDetails == null) {
            billingClientLifecycle.queryProductDetails();
        } else {
            setLocalPrice(productsWithDetails);
            setupPaymentUI();
        }
    }

    private void setLocalPrice(Map<String, ProductDetails> productDetailsMap) {
        ProductDetails details = null;
        // Any type other than the two known ones leaves details null, so no prices change.
        if ("ASHARES".equals(productType)) {
            details = productDetailsMap.get("lanvitra.android.ashares.1month");
        } else if ("HKSHARES".equals(productType)) {
            details = productDetailsMap.get("lanvitra.android.hkshares.1month");
        }

        ProductDetails.PricingPhase pricePhase = getRecurringPricingPhase(details);

        if (details != null && pricePhase != null) {
            for (Map<String, String> product : productList) {
                // A product matches when its "PaymentId" equals the Play product id, for example
                // "lanvitra.android.hkshares.1month"; its StdPrice and StdCurrency are then
                // replaced by the localized formatted price and currency code.
                if (details.getProductId().equals(product.get("PaymentId"))) {
                    String price = pricePhase.getFormattedPrice();
                    String currency = pricePhase.getPriceCurrencyCode();

                    product.put("StdPrice", price);
                    product.put("StdCurrency", currency);
                }
            }
        }
    }

    private void setupPaymentPrice() {
        if (productList.size() > selectedProductPosition) {
            // The views are null after onDestroyView unbinds them, while this can still be reached
            // from updateProductList or the billing observers.
            if (buyPaymentUnit != null) {
                buyPaymentUnit.setText(productList.get(selectedProductPosition).get("StdCurrency"));
            }
            if (buyPaymentText != null) {
                buyPaymentText.setText(productList.get(selectedProductPosition).get("StdPrice"));
            }
        }
    }

    private void setupPaymentUI() {
        hideLoading();
        setupPaymentPrice();
        if (googleAdapter != null) {
            googleAdapter.notifyDataSetChanged();
        }
    }
}
