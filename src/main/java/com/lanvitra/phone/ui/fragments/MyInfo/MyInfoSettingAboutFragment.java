/*
 * Settings "about" screen. Each row click posts a StartBrotherEvent on the default EventBus
 * carrying the fragment to open, usually a WebViewUrlFragment given a URL under
 * RuntimeBuildConfig.STATIC_HOST and a localized title. When the application's version string
 * equals "com.lanvitra.zfxf", the privacy and data-provider rows are hidden, and the about and
 * terms rows open different targets.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.MSApplication;
import com.lanvitra.RuntimeBuildConfig;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.fragments.StockBoard.WebViewUrlFragment;

import hk.lanvitra.androidapp.R;

import org.greenrobot.eventbus.EventBus;

public class MyInfoSettingAboutFragment extends BaseFragment {

    @BindView(R.id.privacy)
    RelativeLayout privacy;
    @BindView(R.id.dataproviders)
    RelativeLayout dataproviders;
    /**
     * Read only for the language code in the about page URL.
     */
    public MSApplication mApp = MSApplication.getInstance();


    public static MyInfoSettingAboutFragment newInstance() {
        Bundle args = new Bundle();
        MyInfoSettingAboutFragment fragment = new MyInfoSettingAboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The system recreates fragments through a public no-argument constructor, so setup data must
     * travel in the arguments Bundle that newInstance sets (empty here).
     */
    public MyInfoSettingAboutFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.module_setting_about, container, false);

        ButterKnife.bind(this, view);
        // Both branches set visibility explicitly, so the rows depend only on this check and not
        // on the layout's defaults.
        if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            privacy.setVisibility(View.GONE);
            dataproviders.setVisibility(View.GONE);
        } else {
            privacy.setVisibility(View.VISIBLE);
            dataproviders.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @OnClick(R.id.my_info_setting_back)
    public void back() {
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.about)
    public void toAbout() {
        if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            // Under this version the about row opens its own fragment instead of a static web
            // page.
            EventBus.getDefault().post(new StartBrotherEvent(MyZFXFAboutFragment.newInstance(_mActivity.getResources().getString(R.string.About_us))));
        } else {
            // The language code picks the localized page: for example, getLang() returning "en"
            // gives STATIC_HOST + "static/statements/about_en.html".
            EventBus.getDefault().post(new StartBrotherEvent(WebViewUrlFragment.newInstance(
                    RuntimeBuildConfig.STATIC_HOST + "static/statements/about" + "_" + mApp.getLang() + ".html",
                    _mActivity.getResources().getString(R.string.About_us))));
        }
    }

    @OnClick(R.id.tos)
    public void toTos() {
        if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            // Under this version the terms row opens a fixed address rather than a page on the
            // static host.
            EventBus.getDefault().post(new StartBrotherEvent(WebViewUrlFragment.newInstance(
                    "http://portal.example/#/Login",
                    _mActivity.getResources().getString(R.string.Legal_Agreement))));
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(WebViewUrlFragment.newInstance(
                    RuntimeBuildConfig.STATIC_HOST + "static/statements/tos.html",
                    _mActivity.getResources().getString(R.string.Legal_Agreement))));
        }
    }

    /**
     * Reachable only when the row is visible, that is, outside the zfxf version.
     */
    @OnClick(R.id.dataproviders)
    public void toDataproviders() {
        EventBus.getDefault().post(new StartBrotherEvent(WebViewUrlFragment.newInstance(
                RuntimeBuildConfig.STATIC_HOST + "static/statements/dataproviders.html",
                _mActivity.getResources().getString(R.string.Data_Partners))));
    }

    /**
     * Also hidden under the zfxf version, so like the data-provider row it is used only by other
     * versions.
     */
    @OnClick(R.id.privacy)
    public void toPrivacy() {
        EventBus.getDefault().post(new StartBrotherEvent(WebViewUrlFragment.newInstance(
                RuntimeBuildConfig.STATIC_HOST + "static/statements/privacy.html",
                _mActivity.getResources().getString(R.string.Privacy_Policy))));
    }

}
