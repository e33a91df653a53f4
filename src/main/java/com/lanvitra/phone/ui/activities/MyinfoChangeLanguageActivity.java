/*
 * Lets the user pick one of three languages. Tapping a row shows only that row's check image and
 * stores its code in language, and onCreate preselects the saved code the same way. The OK button
 * saves the choice locally, applies the locale, sends it to the server and posts a "change" event.
 * onDestroy clears the static activity reference and resets the change-language flag.
 */
package com.lanvitra.phone.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.MSApplication;
import com.lanvitra.models.StockSelectionModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.base.BaseActivity;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.Utils;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class MyinfoChangeLanguageActivity extends BaseActivity {
    @BindView(R.id.my_info_language_ok)
    TextView my_info_language_ok;
    @BindView(R.id.language_cn)
    ImageView language_cn;
    @BindView(R.id.language_tw)
    ImageView language_tw;
    @BindView(R.id.language_en)
    ImageView language_en;

    /**
     * The pending choice, one of "zh_CN", "en" or "zh_HK". It is set only by the three change
     * methods, so it stays null until a row is chosen or preselected.
     */
    String language;

    public MSApplication mApp = MSApplication.getInstance();
    public ApiFactory retrofitUtil = ApiFactory.getInstance();
    /**
     * Points at the open instance and is cleared in onDestroy.
     */
    public static Activity activity;

    @OnClick(R.id.my_info_setting_back)
    public void back() {
        onBackPressed();
    }

    @OnClick(R.id.setting_change_cn)
    public void changeCN() {
        language_cn.setVisibility(View.VISIBLE);
        language_tw.setVisibility(View.GONE);
        language_en.setVisibility(View.GONE);
        language = "zh_CN";
    }

    @OnClick(R.id.setting_change_en)
    public void changeEN() {
        language_en.setVisibility(View.VISIBLE);
        language_tw.setVisibility(View.GONE);
        language_cn.setVisibility(View.GONE);
        language = "en";
    }

    @OnClick(R.id.setting_change_tw)
    public void changeTW() {
        language_tw.setVisibility(View.VISIBLE);
        language_cn.setVisibility(View.GONE);
        language_en.setVisibility(View.GONE);
        language = "zh_HK";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_change_language);
        setupToolbarHeight(null);
        ButterKnife.bind(this);
        activity = this;
        // Preselects the saved language by calling the matching change method; an unmatched code
        // leaves nothing selected.
        switch (SharedPreferenceUtil.getLanguage()) {
            case "en":
                changeEN();
                break;
            case "zh_CN":
                changeCN();
                break;
            case "zh_HK":
                changeTW();
                break;
            default:
                break;
        }

    }

    @OnClick(R.id.my_info_language_ok)
    public void saveLanguage() {
        // If the choice equals the saved language, the screen closes without saving, sending or
        // posting anything.
        if (language.equals(SharedPreferenceUtil.getLanguage())) {
            onBackPressed();
            return;
        }
        // The locale is stored and applied before the server call, so the app switches even if
        // that request fails.
        SharedPreferenceUtil.setChangeLang(true);
        SharedPreferenceUtil.setLanguage(language);
        Utils.setLocale(MyinfoChangeLanguageActivity.this);
        // Sends the choice, for example {"code":"zh_HK"}; the result and errors are ignored.
        retrofitUtil.postUserDataSet("LANGUAGE", "{\"code\":\"" + language + "\"}")
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Observer<StockSelectionModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(StockSelectionModel stockSelectionModel) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        mApp.setLang(SharedPreferenceUtil.getLanguage());
        // Posted right away, without waiting for the server response.
        EventBus.getDefault().post(new StartBrotherEvent("change"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it still points at this instance, so a newer
        // instance's reference is kept.
        if (activity == this) {
            activity = null;
        }
        // Resets the change-language flag that saveLanguage sets.
        SharedPreferenceUtil.setChangeLang(false);
    }
}
