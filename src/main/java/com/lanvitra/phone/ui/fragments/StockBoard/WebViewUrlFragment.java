/*
 * Shows one web page with a title bar and a spinning loading overlay. newInstance stores the
 * address and title in the arguments, and onCreate reads them back. onCreateView binds the views,
 * starts the spinner and calls initView. initView loads the page and installs a client that hides
 * the overlay once a page finishes and sends .pdf links to PdfViewerActivityV2. Long presses on
 * the page are swallowed, and the WebView is destroyed with the fragment's view.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.ui.activities.PdfViewerActivityV2;

import androidx.lifecycle.viewmodel.CreationExtras;

import hk.lanvitra.androidapp.R;

import cache.CustomListCache;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class WebViewUrlFragment extends BaseFragment {

    /**
     * The "" defaults are replaced in onCreate, where Bundle.getString yields null for a missing
     * key.
     */
    String links= "", names= "";

    @BindView(R.id.webview_url) WebView webview_url;
    @BindView(R.id.webview_title) TextView webview_title;
    @BindView(R.id.webview_back) RelativeLayout webview_back;
    @BindView(R.id.relat_load) RelativeLayout relativeLayout_load;
    @BindView(R.id.image_load) ImageView image_load;

    /**
     * 用于fragment跳转传值
     * @param links
     * @param names
     * @return
     */
    public static WebViewUrlFragment newInstance(String links, String names){
        // The keys "url" and "title" must match the ones onCreate reads.
        Bundle args = new Bundle();
        args.putString("url", links);
        args.putString("title", names);
        WebViewUrlFragment fragment = new WebViewUrlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    /**
     * 设置动画效果
     * @return
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only non-null when arguments were set, as newInstance does, so creating
        // the fragment any other way fails on the next line.
        Bundle bundle = getArguments();//获取信息
        links = bundle.getString("url");//链接地址
        names = bundle.getString("title");//标题
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_webviewurl, container,false);
        ButterKnife.bind(this,view);
        // A linear interpolator keeps the rotation at constant speed instead of easing at each
        // turn; the overlay stays visible until onPageFinished hides it.
        Animation animation = AnimationUtils.loadAnimation(_mActivity, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        relativeLayout_load.setVisibility(View.VISIBLE);
        image_load.setAnimation(animation);
        // initView must run after ButterKnife.bind, because it uses the bound WebView and title
        // fields.
        initView();

        return view;
    }


    public void initView(){
        WebSettings settings = webview_url.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        CustomListCache.log(links);
        webview_url.loadUrl(links);
        webview_url.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // WebView can report a finished page more than once, for example after a redirect;
                // hiding an already hidden overlay has no effect.
                relativeLayout_load.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Defers to the default WebViewClient handling, which cancels the request that hit
                // the certificate error.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A .pdf link opens PdfViewerActivityV2 instead; other links are loaded by the
                // WebView itself.
                if (url.endsWith(".pdf")){
                    Intent intent = new Intent(_mActivity, PdfViewerActivityV2.class);
                    intent.putExtra("pdfPath", url);
                    startActivity(intent);
                    // Returning true tells the WebView not to load the link itself. The match is
                    // case-sensitive, so "report.PDF" stays in the WebView.
                    return true;
                }
                return false;
            }
        });
        // Returning true marks each long press as handled, so the WebView's own long-press
        // behaviour does not run.
        webview_url.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webview_title.setText(names);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before super.onDestroyView, while the bound field still points
        // at it.
        webview_url.destroy();
        super.onDestroyView();
    }

    /**
     * Bound through WebViewUrlFragment_ViewBinding, which calls this from a debounced click
     * listener.
     */
    @OnClick(R.id.webview_back)
    public void toBack(){
        _mActivity.onBackPressed();
    }
}
