package com.lanvitra.phone.base;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvitra.MSApplication;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.activities.FeedbackWebViewActivity;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoLoginFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoPurchaseFragment;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.ToastUtils;

import hk.lanvitra.androidapp.R;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every screen: the app singleton, requests bound to the view's life, and the market
 * entitlement checks, which rely only on the subscriptions the server reported (PurchaseUtil).
 */
public abstract class BaseFragment extends SupportFragment {

    public MSApplication mApp = MSApplication.getInstance();
    private final PublishSubject<Object> viewDestroyed = PublishSubject.create();

    /**
     * Ends the request (disposing it upstream) when this fragment's view is destroyed.
     */
    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        return upstream -> upstream.takeUntil(viewDestroyed);
    }

    @Override
    public void onDestroyView() {
        viewDestroyed.onNext(Boolean.TRUE);
        super.onDestroyView();
    }

    /**
     * Portfolio id of a list title; MvpFragment knows the titles, the base none.
     */
    protected String matchingPortFolioId(String title) {
        return null;
    }

    /**
     * Filter-settings key of a list title; MvpFragment knows the titles, the base none.
     */
    protected String filterPortFolioId(String title, String lang) {
        return null;
    }

    /**
     * Logged out: the login screen and a hint. Institution users: the contact page. Everyone
     * else: the purchase screen.
     */
    public void toPurchaseScreen(boolean fromMyInfo) {
        if (SharedPreferenceUtil.getIsLogin()) {
            if (SharedPreferenceUtil.isInstitutionUser()) {
                startActivity(new Intent(_mActivity, FeedbackWebViewActivity.class));
            } else {
                EventBus.getDefault().post(new StartBrotherEvent(MyInfoPurchaseFragment.newInstance(fromMyInfo)));
            }
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(false)));
            ToastUtils.showShortToastSafe(R.string.Please_login);
        }
    }

    /**
     * market is "ASHARES", "HKSHARES" or "USSHARES".
     */
    protected boolean hasLocalMarketContentAccess(String market) {
        return PurchaseUtil.getInstance().getIsSubscriber(market);
    }

    /**
     * True when the user may see the market's content; otherwise opens the purchase (or login)
     * screen and returns false.
     */
    protected boolean requireMarketEntitlement(String market) {
        if (hasLocalMarketContentAccess(market)) {
            return true;
        }
        toPurchaseScreen(false);
        return false;
    }

    protected boolean requireStockEntitlement(String securityId) {
        return requireStockEntitlement(securityId, null);
    }

    protected boolean requireStockEntitlement(String securityId, String mic) {
        return requireMarketEntitlement(resolveStockMarketId(securityId, mic));
    }

    /**
     * The first digit of a security id is its market (2 Hong Kong, 3 US, else A-shares); the
     * exchange code decides when the id doesn't.
     */
    protected String resolveStockMarketId(String securityId, String mic) {
        String id = securityId == null ? "" : securityId;
        if (id.startsWith("2") || "XHKG".equals(mic)) {
            return "HKSHARES";
        }
        if (id.startsWith("3") || "XNYS".equals(mic) || "XNAS".equals(mic) || "XASE".equals(mic)) {
            return "USSHARES";
        }
        return "ASHARES";
    }

    /**
     * Explains why a premium feature is locked and shows the button that leads to subscribing
     * (the caller wires its click).
     */
    protected void setupNotAuthorizedPremiumFeatureText(TextView desc, View button, int stringRes) {
        desc.setText(stringRes);
        button.setVisibility(View.VISIBLE);
    }
}
