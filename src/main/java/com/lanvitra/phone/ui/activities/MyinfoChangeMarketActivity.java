/*
 * Lets the user pick a primary market, recorded as one of the codes ASHARES, HKSHARES or USSHARES.
 * Three click handlers each show one check mark, hide the other two and store their code in type.
 * onCreate reuses those same handlers to reflect the stored code, and shows the US row and its
 * divider only when PurchaseUtil reports US as visible. saveLanguage compares type with the stored
 * code: if they match it just goes back; otherwise it sets the change flag, stores the new code,
 * sends it to the server and posts a StartBrotherEvent. onDestroy resets the change flag and
 * clears the static activity reference.
 */
package com.lanvitra.phone.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.MSApplication;
import com.lanvitra.models.StockSelectionModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.base.BaseActivity;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class MyinfoChangeMarketActivity extends BaseActivity {
    /**
     * Despite the language_* names, these check marks are bound to market_ashare, market_hk and
     * market_us.
     */
    @BindView(R.id.market_ashare)
    ImageView language_cn;
    @BindView(R.id.market_hk)
    ImageView language_tw;
    @BindView(R.id.market_us)
    ImageView language_us;
    @BindView(R.id.setting_change_us)
    RelativeLayout layout;
    @BindView(R.id.us_dividing_line)
    View dividingLine;
    @BindView(R.id.my_info_language_ok)
    TextView my_info_language_ok;
    public MSApplication mApp = MSApplication.getInstance();
    public ApiFactory retrofitUtil = ApiFactory.getInstance();

    /**
     * Holds the last created instance until the next onCreate replaces it or it is destroyed.
     */
    public static Activity activity;

    /**
     * The code the screen currently shows as selected; it stays null until onCreate matches a
     * stored code or a row is tapped.
     */
    String type;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_change_markettype);
        setupToolbarHeight(null);
        // Binding must come before the switch below, because the change methods write to the bound
        // ImageViews.
        ButterKnife.bind(this);
        activity = this;

        // Calling the click handlers both shows the matching check mark and seeds type. For
        // example, a stored "HKSHARES" runs changeTW, so type becomes "HKSHARES" and pressing OK
        // right away just goes back.
        switch (SharedPreferenceUtil.getMarketType()) {
            case "ASHARES" : changeCN();break;
            case "USSHARES" : changeUS();break;
            case "HKSHARES" : changeTW();break;
        }

        //US市場切換開關
        if (isUSVisible()) {
            layout.setVisibility(View.VISIBLE);
            dividingLine.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
            dividingLine.setVisibility(View.GONE);
        }
    }

    private boolean isUSVisible() {
        return PurchaseUtil.getInstance().getUsVisible();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if it still points at this instance, so a newer instance's
        // reference survives this one's destruction.
        if (activity == this) {
            activity = null;
        }

        // 退出界面的時候，重置changeType
        SharedPreferenceUtil.setChangeType(false);
    }

    @OnClick(R.id.setting_change_cn)
    public void changeCN(){
        // After any change method, exactly one check mark is visible.
        language_cn.setVisibility(View.VISIBLE);
        language_tw.setVisibility(View.GONE);
        language_us.setVisibility(View.GONE);
        type = "ASHARES";
    }

    @OnClick(R.id.setting_change_tw)
    public void changeTW(){
        language_tw.setVisibility(View.VISIBLE);
        language_cn.setVisibility(View.GONE);
        language_us.setVisibility(View.GONE);
        type = "HKSHARES";
    }

    @OnClick(R.id.setting_change_us)
    public void changeUS(){
        language_us.setVisibility(View.VISIBLE);
        language_tw.setVisibility(View.GONE);
        language_cn.setVisibility(View.GONE);
        type = "USSHARES";
    }

    @OnClick(R.id.my_info_setting_back)
    public void back(){
        onBackPressed();
    }

    @OnClick(R.id.my_info_language_ok)
    public void saveLanguage() {
        // An unchanged choice closes the screen and writes nothing.
        if (type.equals(SharedPreferenceUtil.getMarketType())) {
            onBackPressed();
        } else {
            SharedPreferenceUtil.setChangeType(true);
            SharedPreferenceUtil.setMarketType(type);

            // For type "USSHARES", the body is {"marketId":"USSHARES"}.
            String json = "{\"marketId\":\""+type+"\"}";
            // Runs the request on IO and delivers on the main thread; every callback is empty, so
            // nothing below waits for or reacts to the server's answer.
            retrofitUtil.postUserDataSet("PRIMARY_MARKET", json).compose(RxSchedulersHelper.io_main()).subscribe(new Observer<StockSelectionModel>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(StockSelectionModel stockSelectionModels) {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });

            // Posted as soon as the request starts; this branch does not call onBackPressed
            // itself.
            EventBus.getDefault().post(new StartBrotherEvent("changeMarketType"));
        }
    }
}
