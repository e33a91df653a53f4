/*
 * Shows a localized promotion web page under a spinning loading overlay, with a back button and a
 * button that opens the purchase screen. newInstance stores a boolean "flag" in the arguments, and
 * topay passes that same value on to MyInfoPurchaseFragment, so the fragment must be created
 * through newInstance. onCreateView binds the views, shows the overlay and then calls initView,
 * which configures the WebView, picks the page by app language and installs a client whose
 * onPageFinished hides both loading views.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.MSApplication;
import com.lanvitra.net.RetrofitHelper;
import com.lanvitra.phone.base.BaseFragment;

import hk.lanvitra.androidapp.R;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class PayinfoFragment extends BaseFragment {
    @BindView(R.id.pay_info_url)
    WebView webview_url;
    @BindView(R.id.pay_info_title)
    TextView webview_title;
    @BindView(R.id.relat_load)
    RelativeLayout relativeLayout_load;
    @BindView(R.id.image_load)
    ImageView image_load;
    @BindView(R.id.image_pay_load)
    ImageView image_pay_load;

    /**
     * The arguments always hold "flag", but it is read only when the pay button is clicked, not at
     * creation.
     */
    public static PayinfoFragment newInstance(boolean flag) {
        Bundle args = new Bundle();
        args.putBoolean("flag", flag);
        PayinfoFragment fragment = new PayinfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_info, container, false);
        ButterKnife.bind(this, view);
        // A linear interpolator makes the spinner turn at a constant speed, and the overlay is
        // made visible before initView starts the page load.
        Animation animation = AnimationUtils.loadAnimation(_mActivity, R.anim.rotate_anim);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        relativeLayout_load.setVisibility(View.VISIBLE);
        image_load.setAnimation(animation);
        // The extra loading image is shown for every getVersions() value except
        // "com.lanvitra.zfxf". It is hidden again in onPageFinished.
        if (!MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")){
            image_pay_load.setVisibility(View.VISIBLE);
        }
        initView();
        return view;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator();
    }

    @OnClick(R.id.pay_info_back)
    public void toBack() {
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.to_pay_bt)
    public void topay() {
        // Forwards the flag from newInstance unchanged; getArguments() would be null if the
        // fragment had been created without newInstance.
        start(MyInfoPurchaseFragment.newInstance(getArguments().getBoolean("flag")));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void initView() {
        WebSettings webSettings = webview_url.getSettings();
        // Page scripts and DOM storage are allowed, and LOAD_DEFAULT lets the WebView reuse cached
        // copies under the normal HTTP cache rules.
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Promotion page in the app's current language
        if (MSApplication.getInstance().getLang().equals("zh_CN")) {
            webview_url.loadUrl(RetrofitHelper.getStaticBaseUrl() + "static/ms_promotion/index_zh_CN.html");
        } else if (MSApplication.getInstance().getLang().equals("zh_HK")) {
            webview_url.loadUrl(RetrofitHelper.getStaticBaseUrl() + "static/ms_promotion/index_zh_TW.html");
        } else {
            webview_url.loadUrl(RetrofitHelper.getStaticBaseUrl() + "static/ms_promotion/index_en.html");
        }
        webview_url.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView follow links itself, so navigation stays
                // inside the fragment and does not open an external browser.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                relativeLayout_load.setVisibility(View.GONE);
                image_pay_load.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // With this overload the callback also fires for failed subresources, not just the
                // main page, so one page load can show several toasts.
                Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.loading_faild), Toast.LENGTH_SHORT).show();
            }

        });
    }


}
