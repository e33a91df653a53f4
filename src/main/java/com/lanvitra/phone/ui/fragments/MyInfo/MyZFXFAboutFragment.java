/*
 * Reads a title from its arguments, shows it in the header and loads a page from the static host
 * into a JavaScript-enabled WebView. The page is chosen by comparing the title with the localized
 * About and Help strings. Any other title gets the terms page.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.RuntimeBuildConfig;
import com.lanvitra.phone.base.BaseFragment;

import hk.lanvitra.androidapp.R;

/**
 * Shows the about, help or user-agreement page that matches the title it was opened with.
 */
public class MyZFXFAboutFragment extends BaseFragment {

    @BindView(R.id.zfxf_text_info)
    TextView zfxf_text_info;
    @BindView(R.id.zfxf_title)
    TextView zfxf_title;
    @BindView(R.id.zfxf_webview)
    WebView zfxf_webview;

    private String title;

    public static MyZFXFAboutFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        MyZFXFAboutFragment fragment = new MyZFXFAboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance. The title read here is used by onCreateView,
        // which runs after onCreate.
        title = getArguments().getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_zfxf_about, container, false);
        ButterKnife.bind(this, view);
        zfxf_title.setText(title);
        zfxf_webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        zfxf_webview.setWebViewClient(new WebViewClient());
        // The path is appended as it is, so STATIC_HOST must end with a separator for the URL to
        // be well formed.
        zfxf_webview.loadUrl(RuntimeBuildConfig.STATIC_HOST + pagePath());
        return view;
    }

    /**
     * About and help pages come per language, the user agreement is one page.
     */
    private String pagePath() {
        // The title is compared with strings in the current locale, so it must match them exactly.
        // For example, if getLang returns "en", the About title loads
        // static/statements/about_en.html.
        if (getString(R.string.About_us).equals(title)) {
            return "static/statements/about_" + mApp.getLang() + ".html";
        }
        if (getString(R.string.Help).equals(title)) {
            return "static/statements/help_" + mApp.getLang() + ".html";
        }
        return "static/statements/tos.html";
    }

    @OnClick(R.id.zfxf_text_back)
    void toBack() {
        // Removes this fragment from the fragmentation back stack.
        pop();
    }
}
