/*
 * Shows products that can be bought through Stripe, grouped by currency, and runs the checkout for
 * the one the user picks. updateProductList fills three shared lists: every product, the distinct
 * non-trial currencies, and the products shown for the chosen currency. Tapping a currency
 * re-filters the visible products, and tapping a product moves the price selection. The buy button
 * asks the presenter to create a payment. showStripePaymentCreate then either opens the Stripe
 * PaymentSheet or, for a trial, goes straight to a success or failure screen. A completed sheet is
 * reported through sendReceipt, and the presenter's result callbacks hide the parent's loading
 * state and navigate on.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvitra.MSApplication;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.Currency;
import com.lanvitra.models.NewPurchaseModel;
import com.lanvitra.phone.adapter.BuyStripeAdapter;
import com.lanvitra.phone.adapter.BuyStripeCurrencyAdapter;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.MyInfo.MyInfoPurchasePresenter;
import com.lanvitra.phone.presenter.contract.MyInfoContract;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.view.NoScrollGridLayoutManager;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BuyStripeFragment extends MvpFragment<MyInfoPurchasePresenter> implements MyInfoContract.MyInfoPurchaseView {
    private static final String TAG = "BuyStripeFragment";
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are only
     * non-null between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.currency_rv)
    RecyclerView currencyRv;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.buy_btn)
    Button buyBtn;

    @BindView(R.id.buy_payment_text)
    TextView buyPaymentText;
    @BindView(R.id.buy_payment_unit)
    TextView buyPaymentUnit;

    private BuyStripeCurrencyAdapter currencyAdapter;
    private BuyStripeAdapter mStripeAdapter;
    /**
     * Source list that every currency filter is applied to; it holds all products passed to
     * updateProductList.
     */
    private final List<Map<String, String>> mAllProductList = new ArrayList<>();
    /**
     * The same list instance backs mStripeAdapter, so it is cleared and refilled in place and then
     * the adapter is notified, never replaced.
     */
    private final List<Map<String, String>> mProductList = new ArrayList<>(); // 目前product list
    /**
     * Backs currencyAdapter with one entry per distinct non-trial currency, in the order first
     * seen.
     */
    private final List<Currency> mProductCurrencyList = new ArrayList<>(); // 目前currency list
    /**
     * Index into mProductList that the price text, the buy call and the result screens all read,
     * so it must stay within that list's size.
     */
    private int selectdProductPosition = 0;
    /**
     * Index into mProductCurrencyList; it survives updateProductList, so a new product list keeps
     * the earlier currency choice when that index still exists.
     */
    private int lastSelectedPosition = 0; // currency所選擇類別
    private String productType;
    private PaymentSheet paymentSheet;
    /**
     * Filled only by a STRIPE create response, and presentPaymentSheet does nothing while it is
     * null.
     */
    private String paymentIntentClientSecret;
    private String ephemeralKeySecret;
    private String customerId;
    /**
     * These three ids come from the same create response and are sent back by sendReceipt once the
     * sheet completes.
     */
    private String purchaseId;
    private String paymentId;
    private String transactionId;

    public static BuyStripeFragment newInstance() {
        return new BuyStripeFragment();
    }

    @Override
    protected MyInfoPurchasePresenter createPresenter() {
        return new MyInfoPurchasePresenter(this);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_stripe, container, false);
        // Runs BuyStripeFragment_ViewBinding, which fills every @BindView field or throws if the
        // layout lacks one of them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initListener attaches listeners to the adapters that
        // initView creates.
        initView();
        initListener();
    }

    private void initListener() {
        currencyAdapter.setOnItemClickListener(new BuyStripeCurrencyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 更新列表
                lastSelectedPosition = position;
                mProductList.clear();
                String category = mProductCurrencyList.get(lastSelectedPosition).getStdCurrency();
                for (Map<String, String> map : mAllProductList) {
                    // Keeps a product if its StdCurrency matches the tapped currency, and keeps
                    // every TRIAL product whatever its currency. With chips [USD, HKD], tapping
                    // position 1 shows the HKD products plus all trials.
                    if (!category.equals(map.get("StdCurrency")) && !"TRIAL".equals(map.get("PaymentType"))) {
                        continue;
                    }
                    mProductList.add(map);
                }

                // 通知更新
                currencyAdapter.notifyDataSetChanged();
                mStripeAdapter.notifyDataSetChanged();

                // selectdProductPosition is not reset here, so the price shown is for the same
                // index in the newly filtered list, and that index must exist there.
                buyPaymentText.setText(mProductList.get(selectdProductPosition).get("StdPrice"));
                updateStdCurrencyUI();
            }
        });

        mStripeAdapter.setOnItemClickListener(new BuyStripeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectdProductPosition = position;
                mStripeAdapter.notifyDataSetChanged();
                buyPaymentText.setText(mProductList.get(selectdProductPosition).get("StdPrice"));
                updateStdCurrencyUI();
                // Enables the button and paints it orange only for a trial product; choosing a
                // non-trial product leaves the button as it was.
                showOrHideStripeContent();
            }
        });
    }

    private void initView() {
        // Four currency chips per row and three products per row.
        currencyRv.setLayoutManager(new NoScrollGridLayoutManager(_mActivity, 4));
        currencyAdapter = new BuyStripeCurrencyAdapter(_mActivity, mProductCurrencyList);
        currencyRv.setAdapter(currencyAdapter);

        mRecyclerView.setLayoutManager(new NoScrollGridLayoutManager(_mActivity, 3));
        mStripeAdapter = new BuyStripeAdapter(_mActivity, mProductList);
        mRecyclerView.setAdapter(mStripeAdapter);

        buyPaymentText.setText("");
        buyPaymentUnit.setText("");

        // Created during view setup, before the fragment starts, because PaymentSheet registers
        // for an activity result; its outcome comes back to onPaymentSheetResult.
        paymentSheet = new PaymentSheet(this, this::onPaymentSheetResult);
        buyBtn.setOnClickListener(v -> createPayment());
    }

    private void showOrHideStripeContent() {
        boolean isTrial = "TRIAL".equals(mProductList.get(selectdProductPosition).get("PaymentType"));
        if (isTrial) {
            buyBtn.setEnabled(true);
            buyBtn.setBackgroundColor(_mActivity.getResources().getColor(R.color.orange));
        }
    }

    private void createPayment() {
        // The loading state is shown before the presenter call and is hidden only in the result
        // callbacks.
        showPurchaseLoading();
        String productId = mProductList.get(selectdProductPosition).get("ProductId");
        String paymentType = mProductList.get(selectdProductPosition).get("PaymentType");
        String internalPaymentId = mProductList.get(selectdProductPosition).get("InternalPaymentId");
        // The product id, payment type and internal payment id all come from the current
        // selection.
        mvpPresenter.getStripePaymentCreate(productId, paymentType, internalPaymentId, true);
    }

    private void onPaymentSheetResult(PaymentSheetResult paymentSheetResult) {
        // Canceled and Failed hide loading and show a toast. Completed leaves loading visible and
        // reports the payment to the server.
        if (paymentSheetResult instanceof PaymentSheetResult.Canceled) {
            ToastUtils.showLongToastSafe("Payment Canceled");
            hidePurchaseLoading();
        } else if (paymentSheetResult instanceof PaymentSheetResult.Failed) {
            PaymentSheetResult.Failed failed = (PaymentSheetResult.Failed) paymentSheetResult;
            ToastUtils.showLongToastSafe("Payment Failed. " + failed.getError().getLocalizedMessage());
            hidePurchaseLoading();
            Log.e("App", "Got error: ", failed.getError());
        } else if (paymentSheetResult instanceof PaymentSheetResult.Completed) {
            sendReceipt();
        }
    }

    private void presentPaymentSheet() {
        if (paymentIntentClientSecret == null) return;
        // Uses the client secret with a null configuration, so the sheet runs with its default
        // options.
        paymentSheet.presentWithPaymentIntent(paymentIntentClientSecret, null);
    }

    private void sendReceipt() {
        // The receipt field carries the application's version string, and the Stripe payment id is
        // sent in the user name slot.
        String receipt = MSApplication.getInstance().getVersions();
        String userName = paymentId;
        mvpPresenter.getStripePaymentDone(purchaseId, transactionId, "PROD", receipt, userName);
    }

    private void showPurchaseLoading() {
        // The cast needs the parent to be a MyInfoPurchaseFragment; any other parent throws
        // ClassCastException, and no parent throws NullPointerException.
        MyInfoPurchaseFragment parentFragment = (MyInfoPurchaseFragment)getParentFragment();
        parentFragment.changePayLoadingUI(true);
    }

    private void hidePurchaseLoading() {
        MyInfoPurchaseFragment parentFragment = (MyInfoPurchaseFragment) getParentFragment();
        parentFragment.changePayLoadingUI(false);
    }

    @Override
    public void showProductList(Map<String, Map<String, List<Map<String, String>>>> all, Map<String, List<String>> product) {

    }

    @Override
    public void showUserPurchases(List<Map<String, String>> listPurchases, List<Map<String, String>> list1, boolean b) {

    }

    @Override
    public void showPaymentCreate(NewPurchaseModel data) {

    }

    @Override
    public void showStripePaymentCreate(NewPurchaseModel data) {
        NewPurchaseModel.Data dataInner = data.getData();
        // STRIPE stores the ids and opens the sheet. TRIAL needs no sheet: error code "0" opens
        // the success screen with the trial flag set, zero reward and empty strings, and any other
        // code opens the failure screen. Any other payment type leaves the loading state shown.
        if (dataInner.getPaymentType().equals("STRIPE")) {
            purchaseId = String.valueOf(dataInner.getPurchaseId());
            paymentId = dataInner.getPaymentId();
            transactionId = dataInner.getTransactionId();
            paymentIntentClientSecret = dataInner.getClientSecret();
            presentPaymentSheet();
        } else if (dataInner.getPaymentType().equals(MSConstans.PURCHASETYPE_TRIAL)) {
            hidePurchaseLoading();
            if (dataInner.getErrorCode().equals("0")) {
                String type = mProductList.get(selectdProductPosition).get("CategoryCode");
                String price = mProductList.get(selectdProductPosition).get("StdPrice");
                String productName = mProductList.get(selectdProductPosition).get("ProductName");
                // Navigation goes through an EventBus event rather than a direct fragment
                // transaction.
                EventBus.getDefault().post(new StartBrotherEvent(MyPurchaseSuccessFragment.newInstance(type, price, productName, true, 0f, "", "")));
            } else {
                EventBus.getDefault().post(new StartBrotherEvent(MyPurchaseFailFragment.newInstance()));
            }
        }
    }

    @Override
    public void showGooglePay(boolean isSuccess, float rewardFee, String rewardCurrency, String rewardProductType) {
        hidePurchaseLoading();
        if (isSuccess) {
            // The success screen reads the product that is selected now, so the selection has to
            // be unchanged since the buy tap.
            String type = mProductList.get(selectdProductPosition).get("CategoryCode");
            String price = mProductList.get(selectdProductPosition).get("StdPrice");
            String productName = mProductList.get(selectdProductPosition).get("ProductName");
            // Non-trial success also passes the reward fee, currency and product type on.
            EventBus.getDefault().post(new StartBrotherEvent(MyPurchaseSuccessFragment.newInstance(type, price, productName, false,
                    rewardFee, rewardCurrency, rewardProductType)));
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(MyPurchaseFailFragment.newInstance()));
        }
    }

    @Override
    public void showErrorInfo(String msg) {
        hidePurchaseLoading();
        ToastUtils.showLongToast(msg);
    }

    @Override
    public void showErr(boolean b) {
        hidePurchaseLoading();
    }

    /**
     * Rebuilds all three lists from scratch. Entries of allProductList are copied first, and each
     * entry of productList is then appended to mAllProductList as well.
     */
    public void updateProductList(String type, List<Map<String, String>> productList, List<Map<String, String>> allProductList) {
        productType = type;
        mAllProductList.clear();
        mProductList.clear();
        mProductCurrencyList.clear();
        if (allProductList != null && allProductList.size() > 0) {
            mAllProductList.addAll(allProductList);
        }
        if (productList != null) {
            for (Map<String, String> infos : productList) {
                String paymentType = infos.get("PaymentType");
                String currency = infos.get("StdCurrency");
                String currencyName = "";
                // Maps a currency code to its localized label. An unknown code gets the USD label
                // but keeps its own code in the Currency model.
                switch (currency) {
                    case "USD":
                        currencyName = getString(R.string.usd);
                        break;
                    case "HKD":
                        currencyName = getString(R.string.hkd);
                        break;
                    case "SGD":
                        currencyName = getString(R.string.sgd);
                        break;
                    case "CNY":
                        currencyName = getString(R.string.cny);
                        break;
                    default:
                        currencyName = getString(R.string.usd);
                }
                mAllProductList.add(infos);
                Currency model = new Currency(currencyName, currency, false);
                // Trial products never add a currency chip, and a currency seen before is skipped
                // through the list's contains check.
                if (!mProductCurrencyList.contains(model) && !paymentType.equals("TRIAL")) {
                    mProductCurrencyList.add(model);
                }
            }
        }

        // 更新产品列表
        if (lastSelectedPosition < mProductCurrencyList.size()) {
            String category = mProductCurrencyList.get(lastSelectedPosition).getStdCurrency();
            for (Map<String, String> map : mAllProductList) {
                if (!category.equals(map.get("StdCurrency")) && !"TRIAL".equals(map.get("PaymentType"))) {
                    continue;
                }
                mProductList.add(map);
            }
        }
        // The adapters are still null if this runs before initView.
        if (currencyAdapter != null) {
            currencyAdapter.notifyDataSetChanged();
        }
        if (mStripeAdapter != null) {
            mStripeAdapter.notifyDataSetChanged();
        }

        // setPaymentPrice runs first so that the index read by the next two calls has already been
        // clamped.
        setPaymentPrice();
        updateStdCurrencyUI();
        showOrHideStripeContent();
    }

    private void setPaymentPrice() {
        // Falls back to the first product when the old index no longer fits. With index 4 and
        // three products, the index becomes 0.
        selectdProductPosition =  mProductList.size() > selectdProductPosition ? selectdProductPosition : 0;
        if (buyPaymentText != null) {
            buyPaymentText.setText(mProductList.get(selectdProductPosition).get("StdPrice"));
        }
    }

    private void updateStdCurrencyUI() {
        // Turns the selected currency code into the symbol shown beside the price, with US$ for
        // unknown codes.
        String currency = mProductCurrencyList.get(lastSelectedPosition).getStdCurrency();
        String stdCurrency = "";
        switch (currency) {
            case "USD":
                stdCurrency = "US$";
                break;
            case "HKD":
                stdCurrency = "HK$";
                break;
            case "SGD":
                stdCurrency = "S$";
                break;
            case "CNY":
                stdCurrency = "￥";
                break;
            default:
                stdCurrency = "US$";
                break;
        }
        buyPaymentUnit.setText(stdCurrency);
    }
}
