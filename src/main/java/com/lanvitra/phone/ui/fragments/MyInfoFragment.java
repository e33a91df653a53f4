/*
 * Shows the account screen: the signed-in name, one row per subscribed market, a message badge,
 * and entry points to settings, purchase, education and rights pages. Whenever the screen becomes
 * visible it asks the presenter for the login state, and showIsLogin either requests info, message
 * stats and server-side purchases or resets everything to the logged-out state. While the screen
 * is visible it also observes the store purchases published by the shared billing lifecycle. Any
 * store purchase whose category is not yet flagged as subscribed for a logged-in user is sent to
 * the presenter for a recheck, and the server list is fetched again after success. Subscription
 * flags live in the PurchaseUtil singleton and the login flag in SharedPreferenceUtil, so other
 * screens read what this one writes; navigation is posted as StartBrotherEvent on the default
 * EventBus.
 */
package com.lanvitra.phone.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.billingclient.api.Purchase;
import com.lanvitra.MSApplication;
import com.lanvitra.billing.BillingClientLifecycle;
import com.lanvitra.phone.base.BaseActivity;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.MyInfo.MyInfoPresenter;
import com.lanvitra.phone.presenter.contract.MyInfoContract;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoInvestEduFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoLoginFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoMessageCenterFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoMyRightsWebFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoPortfolioFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoSettingFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.PurchaseRestoreFragment;
import com.lanvitra.utils.EnvironmentManager;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.utils.ToastUtils;

import hk.lanvitra.androidapp.R;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyInfoFragment extends MvpFragment<MyInfoPresenter> implements MyInfoContract.View {

    private static final String TAG = MyInfoFragment.class.getSimpleName();
    /**
     * Bound by ButterKnife in onCreateView; it shows the masked account name when logged in, or
     * the login prompt, and tapping it opens login only while logged out.
     */
    @BindView(R.id.my_info_vip_title_tv)
    TextView my_info_vip_title_tv;
    @BindView(R.id.my_info_vip_ashares_content)
    TextView my_info_vip_ashares_content;
    @BindView(R.id.my_info_vip_hkshares_content)
    TextView my_info_vip_hkshares_content;
    @BindView(R.id.my_info_vip_usshares_content)
    TextView my_info_vip_usshares_content;
    /**
     * The three market rows (A, HK, US) are hidden or shown by showUserPurchases according to
     * which category codes the server returns.
     */
    @BindView(R.id.my_info_hkshares_vip)
    RelativeLayout my_info_hkshares_vip;
    @BindView(R.id.my_info_usshares_vip)
    RelativeLayout my_info_usshares_vip;
    @BindView(R.id.my_info_hkshares_vip_rv)
    RelativeLayout my_info_hkshares_vip_rv;
    @BindView(R.id.my_info_usshares_vip_rv)
    RelativeLayout my_info_usshares_vip_rv;
    @BindView(R.id.my_info_ashares_vip)
    RelativeLayout my_info_ashares_vip;
    @BindView(R.id.my_info_ashares_vip_rv)
    RelativeLayout my_info_ashares_vip_rv;
    @BindView(R.id.my_info_setting)
    TextView my_info_setting;
    @BindView(R.id.my_info_line)
    View my_info_line;
    @BindView(R.id.my_info_margin_line)
    View my_info_margin_line;
    @BindView(R.id.my_info_invite_container)
    RelativeLayout myInfoInviteContainer;
    @BindView(R.id.my_info_item_name)
    TextView my_info_item_name;
    /**
     * Message-count badge; hidden when the stats value is "0", otherwise it shows the count.
     */
    @BindView(R.id.my_info_buy_point_remind)
    TextView my_info_buy_point_remind;
    @BindView(R.id.my_info_buy_sku)
    RelativeLayout myInfoBuySKu;
    /**
     * openSubscribe and purchaseWrapper are always toggled as a pair, so exactly one of them is
     * visible after any login or purchase update.
     */
    @BindView(R.id.open_subscribe)
    LinearLayout openSubscribe;
    @BindView(R.id.purchase_wrapper)
    ConstraintLayout purchaseWrapper;
    @BindView(R.id.my_info_invest_edu)
    RelativeLayout eduContainer;
    @BindView(R.id.edu_line1)
    View eduLine1;
    @BindView(R.id.edu_line2)
    View eduLine2;
    @BindView(R.id.my_info_my_rights)
    RelativeLayout myRightsContainer;
    @BindView(R.id.my_rights_line1)
    View myRightsLine1;
    @BindView(R.id.my_rights_line2)
    View myRightsLine2;

    /**
     * Application-wide billing helper, taken from MSApplication and attached to this fragment's
     * lifecycle as an observer.
     */
    private BillingClientLifecycle billingClientLifecycle;

    /**
     * Last value delivered by showIsLogin; the click handlers use it to choose between the target
     * page and the login page.
     */
    boolean isLogin = false;
    /**
     * Set to true by showUserPurchases only when an A, HK or US subscription row was filled, and
     * used there to choose between the subscribe prompt and the purchase wrapper.
     */
    boolean isPurchases = false;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, so the bound views must not be
     * touched after the view is destroyed.
     */
    Unbinder unbinder;

    @Override
    protected MyInfoPresenter createPresenter() {
        return new MyInfoPresenter(this);
    }

    /**
     * The arguments bundle is empty; the fragment reads all of its state from the presenter and
     * shared utilities instead.
     */
    public static MyInfoFragment newInstance() {
        Bundle args = new Bundle();
        MyInfoFragment fragment = new MyInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast relies on the hosting activity's Application being MSApplication.
        billingClientLifecycle = ((MSApplication) (_mActivity.getApplication())).getBillingClientLifecycle();
        // Registering here lets the billing helper follow this fragment's lifecycle callbacks from
        // creation onward.
        getLifecycle().addObserver(billingClientLifecycle);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        // For the com.lanvitra.zfxf variant, the invite row and its divider lines are removed and
        // the row label becomes the contact text.
        if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            my_info_item_name.setText(R.string.Contact_Us);
            myInfoInviteContainer.setVisibility(View.GONE);
            my_info_line.setVisibility(View.GONE);
            my_info_margin_line.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView logo = view.findViewById(R.id.logo);
        // The cast requires the logo's parent to be a LinearLayout; the margin pushes the logo
        // below the status bar plus 6dp.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) logo.getLayoutParams();
        params.topMargin = ((BaseActivity) _mActivity).getStatusBarHeight() + SystemUtil.dp2px(6);
        logo.setLayoutParams(params);

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is the first login check once the activity exists; onSupportVisible repeats it each
        // time the screen is shown again.
        mvpPresenter.getIsLogin();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        mvpPresenter.getIsLogin();

        // The query refreshes the LiveData, and the observer below receives the result through
        // handlePurchase.
        billingClientLifecycle.queryPurchases();
        // The observer is tied to the view lifecycle and removed in onSupportInvisible, so
        // re-registering on every visibility change does not stack callbacks.
        billingClientLifecycle.purchases.observe(getViewLifecycleOwner(), purchases -> handlePurchase(purchases));
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        billingClientLifecycle.purchases.removeObservers(getViewLifecycleOwner());
    }

    /**
     * Rechecks store purchases that are not yet registered as subscriptions for the logged-in user.
     */
    private void handlePurchase(List<Purchase> purchases) {
        String skuId;
        String categoryCode;
        for (Purchase purchase : purchases) {

            // Only the first product id of each purchase is considered.
            skuId = purchase.getProducts().get(0);
            // Any product id other than the A-share monthly one is treated as the HKSHARES
            // category, so US purchases are checked against the HK flag.
            categoryCode = skuId.equals("lanvitra.android.ashares.1month") ? "ASHARES" : "HKSHARES";
            // Read from preferences rather than the field, because the purchase callback can
            // arrive before showIsLogin has updated this.isLogin.
            boolean isLogin = SharedPreferenceUtil.getIsLogin();

            if (!PurchaseUtil.getInstance().getIsSubscriber(categoryCode) && isLogin) {
                restorePurchase(purchase);
            }

        }
    }

    @Override
    public void showVersionCheck(String versionCode, String strContent, String status) {

    }

    @Override
    public void showInfo(String title) {
        String source = title;
        source = source.replaceAll("\\d+,(\\w+)", "$1");
        source = source.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        source = source.replaceAll("(\\w+)\\S{3}@(\\w+.\\w+)", "$1***@$2");

        my_info_vip_title_tv.setText(source);

        // Runs after each info response, so the buy-SKU row follows the institution flag stored in
        // preferences.
        updatePaymentUI();

    }

    @Override
    public void showquit() {
    }

    @Override
    public void showIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
        // On login, the three presenter requests feed showNotificationBPHistoryStats, showInfo and
        // showUserPurchases.
        if (isLogin) {
            SharedPreferenceUtil.setIsLogin(true);
            setEducationEntriesVisibility(View.VISIBLE);
            mvpPresenter.getNotificationBPHistoryStats();
            mvpPresenter.getInfo();
            mvpPresenter.getUserPurchases();

        } else {
            SharedPreferenceUtil.setIsLogin(false);
            // When logged out, all market flags are cleared so that other screens and
            // handlePurchase see no subscription.
            PurchaseUtil.getInstance().setIsSubscriberAshares(false);
            PurchaseUtil.getInstance().setIsSubscriberHKshares(false);
            PurchaseUtil.getInstance().setIsSubscriberUSshares(false);
            // Clears the unread marker on the bottom navigation entry at index 3, matching the
            // hidden badge.
            MainFragment.navigationController.setHasMessage(3, false);
            my_info_buy_point_remind.setVisibility(View.GONE);
            my_info_vip_title_tv.setText(getResources().getString(R.string.Login));
            my_info_ashares_vip.setBackgroundResource(R.drawable.shape_setting_cycle);
            my_info_hkshares_vip.setVisibility(View.GONE);
            my_info_usshares_vip.setVisibility(View.GONE);
            setEducationEntriesVisibility(View.GONE);
            my_info_vip_ashares_content.setText(R.string.Not_Subscribe);
            my_info_buy_point_remind.setBackgroundResource(R.drawable.shape_but_point_remind_cycle);
            openSubscribe.setVisibility(View.VISIBLE);
            purchaseWrapper.setVisibility(View.GONE);

            // Revoking the focus-list permission here also refreshes the stock selection screen.
            updateAgencyPermission(false);
        }
    }

    @Override
    public void showNotificationBPHistoryStats(String stats) {

        // The stats value is compared as a string, so only exactly "0" hides the badge; any other
        // text, such as "5", is shown as the count.
        if (stats.equals("0")) {
            my_info_buy_point_remind.setVisibility(View.GONE);
            MainFragment.navigationController.setHasMessage(3, false);
        } else {
            MainFragment.navigationController.setHasMessage(3, true);
            my_info_buy_point_remind.setVisibility(View.VISIBLE);
            my_info_buy_point_remind.setBackgroundResource(R.drawable.shape_but_point_remind);
            my_info_buy_point_remind.setText(stats);
        }

    }

    @Override
    public void showRestorePurchaseSuccess() {
        // After a successful server recheck, the subscription list is fetched again so the rows
        // reflect the restored purchase.
        mvpPresenter.getUserPurchases();
    }

    @Override
    public void showUserPurchases(List<Map<String, String>> maps) {

        // Every row, flag and permission is reset first, so a category missing from the new list
        // disappears instead of keeping a stale state.
        setEducationEntriesVisibility(View.VISIBLE);
        my_info_hkshares_vip.setVisibility(View.GONE);
        my_info_usshares_vip.setVisibility(View.GONE);
        my_info_ashares_vip.setVisibility(View.GONE);
        my_info_ashares_vip.setBackgroundResource(R.drawable.shape_setting_cycle);
        my_info_vip_ashares_content.setText(R.string.Not_Subscribe);
        isPurchases = false;
        PurchaseUtil.getInstance().setIsSubscriberAshares(false);
        PurchaseUtil.getInstance().setIsSubscriberHKshares(false);
        PurchaseUtil.getInstance().setIsSubscriberUSshares(false);
        my_info_buy_point_remind.setBackgroundResource(R.drawable.shape_but_point_remind_cycle);
        updateAgencyPermission(false);

        if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            // In this variant only the first entry is read; an empty list leaves the
            // not-subscribed text.
            my_info_ashares_vip.setVisibility(View.VISIBLE);
            if (!maps.isEmpty()) {
                my_info_vip_ashares_content.setText("投顾咨询 " + maps.get(0).get("Remaining") + MSApplication.getInstance().getResources().getString(R.string.days));
            }
        } else {
            // Example: a single entry {CategoryCode=HKSHARES, IsAutoRenew=0, Remaining=12} sets
            // the HK flag, shows the HK row as the HK name, a space, 12 and the days text, and
            // sets isPurchases; the A row stays hidden.
            for (Map<String, String> map : maps) {
                if ("ASHARES".equals(map.get("CategoryCode"))) {
                    PurchaseUtil.getInstance().setIsSubscriberAshares(true);
                    my_info_ashares_vip.setVisibility(View.VISIBLE);
                    // A missing or empty IsAutoRenew shows remaining days, "1" shows the
                    // subscribed text, and any other value also shows remaining days; the HK and
                    // US branches below follow the same rule.
                    if (StringUtils.isEmpty(map.get("IsAutoRenew"))) {
                        my_info_vip_ashares_content.setText(getCategoryName(map) + " " + map.get("Remaining") + getResources().getString(R.string.days));
                    } else {
                        if (map.get("IsAutoRenew").equals("1")) {
                            my_info_vip_ashares_content.setText(getCategoryName(map) + " " + getResources().getString(R.string.Subscribed));
                        } else {
                            my_info_vip_ashares_content.setText(getCategoryName(map) + " " + map.get("Remaining") + getResources().getString(R.string.days));
                        }
                    }

                    isPurchases = true;
                }

                if ("HKSHARES".equals(map.get("CategoryCode"))) {
                    PurchaseUtil.getInstance().setIsSubscriberHKshares(true);
                    my_info_hkshares_vip.setVisibility(View.VISIBLE);

                    if (StringUtils.isEmpty(map.get("IsAutoRenew"))) {
                        my_info_vip_hkshares_content.setText(getCategoryName(map) + " " + map.get("Remaining") + getResources().getString(R.string.days));
                    } else {
                        if (map.get("IsAutoRenew").equals("1")) {
                            my_info_vip_hkshares_content.setText(getCategoryName(map) + " " + getResources().getString(R.string.Subscribed));
                        } else {
                            my_info_vip_hkshares_content.setText(getCategoryName(map) + " " + map.get("Remaining") + getResources().getString(R.string.days));
                        }
                    }

                    isPurchases = true;

                }
                // A US entry is ignored entirely, flag and row, unless PurchaseUtil reports US as
                // visible.
                if ("USSHARES".equals(map.get("CategoryCode")) && isUSVisible()) {
                    PurchaseUtil.getInstance().setIsSubscriberUSshares(true);
                    my_info_usshares_vip.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(map.get("IsAutoRenew"))) {
                        my_info_vip_usshares_content.setText(getCategoryName(map) + " " + map.get("Remaining") + getResources().getString(R.string.days));
                    } else {
                        if (map.get("IsAutoRenew").equals("1")) {
                            my_info_vip_usshares_content.setText(getCategoryName(map) + " " + getResources().getString(R.string.Subscribed));
                        } else {
                            my_info_vip_usshares_content.setText(getCategoryName(map) + " " + map.get("Remaining") + getResources().getString(R.string.days));
                        }
                    }
                    isPurchases = true;
                }
                // VIDEO_TUTORIAL and CNPREMIUM_INST do not set isPurchases, so a list holding only
                // these still shows the subscribe prompt.
                if ("VIDEO_TUTORIAL".equals(map.get("CategoryCode"))){
                    setEducationEntriesVisibility(View.VISIBLE);
                }
                if ("CNPREMIUM_INST".equals(map.get("CategoryCode"))){
                    updateAgencyPermission(true);
                }

            }
        }


        // 如果没有买
        if (!MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            // With no market subscription, the A row is shown again as a not-subscribed
            // placeholder beside the subscribe prompt.
            if (!isPurchases) {
                openSubscribe.setVisibility(View.VISIBLE);
                purchaseWrapper.setVisibility(View.GONE);
                my_info_ashares_vip.setVisibility(View.VISIBLE);
                my_info_ashares_vip.setBackgroundResource(R.drawable.shape_setting_cycle);
                my_info_vip_ashares_content.setText(R.string.Not_Subscribe);
            } else {
                purchaseWrapper.setVisibility(View.VISIBLE);
                openSubscribe.setVisibility(View.GONE);
            }
        } else {
            // The zfxf variant always shows the purchase wrapper, even for an empty list.
            purchaseWrapper.setVisibility(View.VISIBLE);
            openSubscribe.setVisibility(View.GONE);
        }
    }

    private boolean isUSVisible() {
        return PurchaseUtil.getInstance().getUsVisible();
    }

    /**
     * Institution users have the buy-SKU row hidden; all other users see it.
     */
    private void updatePaymentUI() {
        boolean isInst = SharedPreferenceUtil.isInstitutionUser();
        myInfoBuySKu.setVisibility(isInst ? View.GONE : View.VISIBLE);
    }

    private void updateAgencyPermission(boolean hasPermission) {
        // The permission is stored before the child is notified, because updateAgencyVisible is
        // expected to read it back.
        SharedPreferenceUtil.setFocusListPermission(hasPermission);
        // If there is no parent or no StockNewSelectionFragment child, only the stored permission
        // changes.
        MainFragment mainFragment = ((MainFragment) getParentFragment());
        if (mainFragment != null){
            StockNewSelectionFragment stockNewSelectionFragment = mainFragment.findChildFragment(StockNewSelectionFragment.class);
            if (stockNewSelectionFragment != null){
                stockNewSelectionFragment.updateAgencyVisible();
            }
        }
    }

    /**
     * The education and rights entries, with their divider lines, are always shown or hidden
     * together.
     */
    private void setEducationEntriesVisibility(int visible) {
        eduContainer.setVisibility(visible);
        eduLine1.setVisibility(visible);
        eduLine2.setVisibility(visible);
        myRightsContainer.setVisibility(visible);
        myRightsLine1.setVisibility(visible);
        myRightsLine2.setVisibility(visible);
    }

    /**
     * The map must contain CategoryCode, since equals is called on it; the three market codes use
     * localized names and any other code falls back to the server's CategoryName.
     */
    private String getCategoryName(Map<String, String> map) {
        if (map.get("CategoryCode").equals("ASHARES")) {
            return _mActivity.getResources().getString(R.string.A_Share_stock);
        } else if (map.get("CategoryCode").equals("HKSHARES")) {
            return _mActivity.getResources().getString(R.string.HK_stock);
        } else if (map.get("CategoryCode").equals("USSHARES")) {
            return _mActivity.getResources().getString(R.string.US_stock);
        } else {
            return map.get("CategoryName");
        }
    }

    private void restorePurchase(Purchase purchase) {

        String purchaseToken = purchase.getPurchaseToken();
        // The purchase time is sent as its millisecond value in decimal text.
        String purchaseTime = String.valueOf(purchase.getPurchaseTime());
        String orderId = purchase.getOrderId();
        // The app's variant string from MSApplication is sent as the package name.
        String packageName = MSApplication.getInstance().getVersions();
        String sku = purchase.getProducts().get(0);

        mvpPresenter.getGooglePaymentRecheck(purchaseToken, purchaseTime, orderId, packageName, sku);
    }

    @OnClick(R.id.my_info_setting)
    public void toSetting() {
        EventBus.getDefault().post(new StartBrotherEvent(MyInfoSettingFragment.newInstance()));
    }

    @OnClick(R.id.my_info_buy_point_remind)
    public void toBuyPoint() {
        EventBus.getDefault().post(new StartBrotherEvent(MyInfoMessageCenterFragment.newInstance()));
    }

    /**
     * toBuy and buyHandle behave the same: logged-in users go to the purchase screen, everyone
     * else is sent to login with a toast.
     */
    @OnClick({R.id.my_info_one_buy})
    public void toBuy() {
        if (isLogin) {
            toPurchaseScreen(true);
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(false)));
            ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Please_login));
        }
    }

    @OnClick(R.id.my_info_buy_sku)
    public void buyHandle() {
        if (isLogin) {
            toPurchaseScreen(true);
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(false)));
            ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Please_login));
        }
    }

    @OnClick(R.id.my_info_vip_title_tv)
    public void toLogin() {
        if (!isLogin) {
            EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(false)));
        }
    }

    /**
     * Purchase restore, education and rights pages are gated on login in the same way as buying.
     */
    @OnClick(R.id.my_info_buy_restore_info)
    public void onClickPurchaseInfo() {
        if (isLogin) {
            EventBus.getDefault().post(new StartBrotherEvent(PurchaseRestoreFragment.newInstance()));
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(false)));
            ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Please_login));
        }
    }


    @OnClick(R.id.my_info_invite_container)
    public void toPortfolio() {
        EventBus.getDefault().post(new StartBrotherEvent(MyInfoPortfolioFragment.newInstance()));
    }

    @OnClick(R.id.my_info_invest_edu)
    public void toEdu() {
        if (isLogin) {
            EventBus.getDefault().post(new StartBrotherEvent(MyInfoInvestEduFragment.newInstance()));
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(false)));
            ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Please_login));
        }
    }

    @OnClick(R.id.my_info_my_rights)
    public void toMyRights() {
        if (isLogin) {
            EventBus.getDefault().post(new StartBrotherEvent(MyInfoMyRightsWebFragment.newInstance()));
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(false)));
            ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Please_login));
        }
    }

    /**
     * Taps on the logo area are forwarded to EnvironmentManager together with this fragment's
     * child fragment manager.
     */
    @OnClick(R.id.my_info_logo_cl)
    public void toEnv() {
        EnvironmentManager.INSTANCES.handleActionbarClick(getChildFragmentManager());
    }

}
