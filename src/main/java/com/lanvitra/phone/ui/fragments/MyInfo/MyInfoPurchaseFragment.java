/*
 * Shows a purchase screen with two payment pages, one for Google and one for Stripe, in a pager,
 * plus a radio group that switches between two market product sets. The presenter starts loading
 * products once the view is created. showProductList stores each market's trial, Google and Stripe
 * lists in fields and pushes the A-share lists into both pages; after that, each radio change
 * pushes the lists of the chosen market. When the application's version string equals
 * "com.lanvitra.zfxf", the pager and radio group are hidden and a web page under the static base
 * URL is shown instead. A loading overlay, while visible, stops the back-press logic from popping
 * the stack.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.MSApplication;
import com.lanvitra.models.NewPurchaseModel;
import com.lanvitra.net.RetrofitHelper;
import com.lanvitra.utils.TitleFragmentPagerAdapter;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.MyInfo.MyInfoPurchasePresenter;
import com.lanvitra.phone.presenter.contract.MyInfoContract;
import com.lanvitra.phone.ui.fragments.MainFragment;
import com.lanvitra.view.MainViewPager;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyInfoPurchaseFragment extends MvpFragment<MyInfoPurchasePresenter> implements MyInfoContract.MyInfoPurchaseView {

    /**
     * Product lists per market and channel, written by showProductList and read by the radio
     * listener; each stays null until the presenter delivers that market's map, so child pages can
     * be handed null lists.
     */
    private List<Map<String, String>> ashareGoogleList;
    private List<Map<String, String>> ashareStripeList;
    private List<Map<String, String>> ashareTrialList;
    private List<Map<String, String>> hkGoogleList;
    private List<Map<String, String>> hkStripeList;
    private List<Map<String, String>> hkTrialList;

    private ArrayList<Fragment> fragments;

    /**
     * Positions in fragments. They must match the order initView adds the two pages, because the
     * listener and the notify methods cast by index.
     */
    private final static int GOOGLE_FRAGMENT = 0;
    private final static int STRIPE_FRAGMENT = 1;

    @BindView(R.id.buy_empty)
    View buyEmpty;
    @BindView(R.id.buy_tab)
    SlidingTabLayout buyTab;
    @BindView(R.id.buy_viewpager)
    MainViewPager buyViewPager;
    @BindView(R.id.rg_purchase)
    RadioGroup purchaseTab;
    @BindView(R.id.rb_a_share)
    RadioButton rbAShare;
    @BindView(R.id.rb_hk)
    RadioButton rbHK;
    @BindView(R.id.image_prurchase_load)
    ImageView image_prurchase_load;
    @BindView(R.id.pay_loading)
    RelativeLayout pay_loading;
    @BindView(R.id.pay_load)
    ImageView pay_load;
    @BindView(R.id.purchase_title)
    TextView purchase_title;
    @BindView(R.id.zfxf_webview)
    WebView zfxf_webview;

    /**
     * The flag is stored under "isback"; back() and onBackPressedSupport read it to choose between
     * unwinding the fragment stack and a plain back press.
     */
    public static MyInfoPurchaseFragment newInstance(boolean fromMyInfoFragment) {
        Bundle args = new Bundle();
        args.putBoolean("isback", fromMyInfoFragment);
        MyInfoPurchaseFragment fragment = new MyInfoPurchaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MyInfoPurchasePresenter createPresenter() {
        return new MyInfoPurchasePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_info_purchase, container, false);
        // Binding must happen before initView, which reads the bound views.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // Title order must match the order of the pages added below: Google first, then Stripe.
        String[] titles = {getString(R.string.google_pay), getString(R.string.stripe_pay)};

        fragments = new ArrayList<>();
        fragments.add(BuyGoogleFragment.newInstance());
        fragments.add(BuyStripeFragment.newInstance());

        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments);
        buyViewPager.setAdapter(adapter);
        buyViewPager.setNoScroll(false);
        buyTab.setViewPager(buyViewPager, titles);
        // 默认选中Google Pay
        buyTab.setCurrentTab(GOOGLE_FRAGMENT);

        // The tab strip ends up hidden in both branches below, since neither branch makes it
        // visible again.
        buyTab.setVisibility(View.GONE);
        buyEmpty.setVisibility(View.GONE);

        if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            purchaseTab.setVisibility(View.GONE);
            buyTab.setVisibility(View.GONE);
            buyEmpty.setVisibility(View.GONE);
            buyViewPager.setVisibility(View.GONE);

            purchase_title.setVisibility(View.VISIBLE);
            purchase_title.setText(getResources().getString(R.string.Contact_Us));
            zfxf_webview.setVisibility(View.VISIBLE);
            zfxf_webview.loadUrl(RetrofitHelper.getStaticBaseUrl() + "static/ms_subscribe/index.html");
        } else {
            purchase_title.setVisibility(View.GONE);
            purchaseTab.setVisibility(View.VISIBLE);
            buyViewPager.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupListener();
        // The listener is attached before the load starts, and the result arrives later through
        // showProductList.
        mvpPresenter.getProductList();
    }

    /**
     * 切换A股/港股时刷新支付页面的产品列表
     */
    private void setupListener() {
        // Any checked id other than rb_a_share is treated as the second market; switching before
        // products arrive passes the still-null lists to both pages.
        purchaseTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                BuyGoogleFragment buyGoogleFragment = (BuyGoogleFragment) fragments.get(GOOGLE_FRAGMENT);
                BuyStripeFragment buyStripeFragment = (BuyStripeFragment) fragments.get(STRIPE_FRAGMENT);
                if (checkedId == R.id.rb_a_share) {
                    buyGoogleFragment.updateProductList("ASHARES", ashareGoogleList);
                    buyStripeFragment.updateProductList("ASHARES", ashareStripeList, ashareTrialList);
                } else{
                    buyGoogleFragment.updateProductList("HKSHARES",hkGoogleList);
                    buyStripeFragment.updateProductList("ASHARES",hkStripeList,hkTrialList);
                }
            }
        });
    }

    /**
     * With true, the rotate animation starts on pay_load and the overlay is shown and made
     * clickable so touches do not fall through to views beneath it; with false, the overlay is
     * only hidden.
     */
    public void changePayLoadingUI(boolean action) {
        if (action) {
            Animation operatingAnim = AnimationUtils.loadAnimation(_mActivity, R.anim.rotate_anim);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            pay_load.startAnimation(operatingAnim);

            pay_loading.setVisibility(View.VISIBLE);
            pay_loading.setClickable(true);
        } else {
            pay_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProductList(Map<String, Map<String, List<Map<String, String>>>> products, Map<String, List<String>> location) {
        Map<String, List<Map<String, String>>> ashareProducts = products.get("ASHARES");
        if (ashareProducts != null) {
            this.ashareTrialList = ashareProducts.get("TRIAL");
            this.ashareGoogleList = ashareProducts.get("GOOGLE");
            this.ashareStripeList = ashareProducts.get("STRIPE");
        }
        Map<String, List<Map<String, String>>> hkProducts = products.get("HKSHARES");
        if (hkProducts != null) {
            this.hkTrialList = hkProducts.get("TRIAL");
            this.hkGoogleList = hkProducts.get("GOOGLE");
            this.hkStripeList = hkProducts.get("STRIPE");
        }

        // Only the first trial entry gets "StdCurrency" set to "US$", and the map inside the list
        // is changed in place. For example, with three trial entries only index 0 is changed.
        if (ashareTrialList != null && ashareTrialList.size() > 0) {
            ashareTrialList.get(0).put("StdCurrency", "US$");
        }

        if (hkTrialList != null && hkTrialList.size() > 0) {
            hkTrialList.get(0).put("StdCurrency", "US$");
        }

        // Both pages receive the A-share lists whichever radio button is checked at this moment.
        notifyGoogleFragmentDataChange();
        notifyStripeFragmentDataChange();
    }

    private void notifyGoogleFragmentDataChange() {
        BuyGoogleFragment buyGoogleFragment = (BuyGoogleFragment) fragments.get(GOOGLE_FRAGMENT);
        buyGoogleFragment.updateProductList("ASHARES",ashareGoogleList);
    }

    private void notifyStripeFragmentDataChange() {
        BuyStripeFragment buyStripeFragment = (BuyStripeFragment) fragments.get(STRIPE_FRAGMENT);
        buyStripeFragment.updateProductList("ASHARES",ashareStripeList, ashareTrialList);
    }

    @OnClick(R.id.my_info_purchase_back)
    void back() {
        // With "isback" true, entries are popped immediately one at a time until exactly one
        // remains, and the main navigation is set to index 0 after each pop. Otherwise the press
        // is handed to the activity.
        if (getArguments().getBoolean("isback")){
            while(_mActivity.getSupportFragmentManager().getBackStackEntryCount() != 1) {
                _mActivity.getSupportFragmentManager().popBackStackImmediate();
                MainFragment.navigationController.setSelect(0);
            }
        }else {
            _mActivity.onBackPressed();
        }
    }

    @Override
    public void showErrorInfo(String err) {
    }

    @Override
    public void showErr(boolean getErr) {
        // On a presenter error the overlay is hidden, so back presses reach the stack-popping
        // logic again.
        changePayLoadingUI(false);
    }

    @Override
    public void showPaymentCreate(NewPurchaseModel model) {
    }

    @Override
    public void showUserPurchases(List<Map<String, String>> results, List<Map<String, String>> historyOrderList, boolean forceNotify) {
    }


    @Override
    public boolean onBackPressedSupport() {
        // While the overlay is visible this returns false at once, skipping both the stack pop and
        // the superclass handling.
        if (pay_loading.getVisibility() == View.VISIBLE) {
            return false;
        } else {
            // With "isback" set and more than one entry on the stack, one entry is popped with
            // popBackStack() and the press is consumed.
            if (getArguments().getBoolean("isback")&&_mActivity.getSupportFragmentManager().getBackStackEntryCount() != 1) {
                _mActivity.getSupportFragmentManager().popBackStack();
                return true;
            }
            // Used when "isback" is false or only one entry remains.
            return super.onBackPressedSupport();
        }
    }


    @Override
    public void showStripePaymentCreate(NewPurchaseModel model) {
    }

    @Override
    public void showGooglePay(boolean isSuccess, float rewardFee, String rewardCurrency, String rewardProductType) {

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

}
