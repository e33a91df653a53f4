/*
 * Shows a single web page whose URL comes from an activity-scoped BlankWebViewViewModel, with a
 * progress indicator over it while a page loads. onCreateView inflates the binding and then runs
 * initView, setupWebView, setupTapEvents and loadURLContent in that order. The WebViewClient
 * reports page start and finish as messages to a main-looper Handler, and the Handler switches the
 * indicator's visibility. The back button hands its click to the view model's clickListener.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.ui.viewModels.BlankWebViewViewModel;

import app.binding.FragmentBlankWebViewBinding;

public class BlankWebViewFragment extends BaseFragment {

    private static final String JS_CALL_ANDROID_NAME = "webview";

    /**
     * Values for msg.what in loadingStateHandler; only 0 and 1 have a case, so a message with 2
     * reaches the default branch and does nothing.
     */
    private static final int SHOW_LOADING_MESSAGE = 0;
    private static final int HIDE_LOADING_MESSAGE = 1;
    private static final int CLICK_SETTING_MESSAGE = 2;

    public WebView webView;
    public ProgressBar loadingIndicator;
    public RelativeLayout backButton;

    private BlankWebViewViewModel viewModel;
    public FragmentBlankWebViewBinding binding;

    private void initView() {
        this.webView = this.binding.webView;
        this.webView.setBackgroundColor(Color.WHITE);
        this.loadingIndicator = this.binding.loadingIndicator;
        this.backButton = this.binding.commentaryDetailBack;

        // Raises the indicator in its parent's drawing order so the web view cannot cover it.
        this.loadingIndicator.bringToFront();

        // Scoped to the activity, not the fragment, so urlString and clickListener set on it
        // elsewhere in the same activity are the ones read here.
        this.viewModel = new ViewModelProvider(requireActivity()).get(BlankWebViewViewModel.class);
    }

    private void loadURLContent() {
        // urlString must already be set when the view is created, because it is read only once,
        // from onCreateView.
        this.webView.loadUrl(this.viewModel.urlString);
    }

    private void setupTapEvents() {
        this.backButton.setOnClickListener(v -> this.viewModel.clickListener.clickBackButtonListener());
    }

    private void setupWebView() {
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The indicator is shown from onPageStarted until onPageFinished for each page the
                // client reports.
                if (loadingIndicator != null) {
                    loadingStateHandler.sendMessage(loadingStateHandler.obtainMessage(HIDE_LOADING_MESSAGE));
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (loadingIndicator != null) {
                    loadingStateHandler.sendMessage(loadingStateHandler.obtainMessage(SHOW_LOADING_MESSAGE));
                }
            }
        });
    }

    // ---view---
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentBlankWebViewBinding.inflate(getLayoutInflater());

        // Order matters: initView assigns webView and viewModel, which the later steps
        // dereference, and the client is installed before loadUrl so the first page's start and
        // finish events reach it.
        initView();
        setupWebView();
        setupTapEvents();
        loadURLContent();

        return this.binding.getRoot();
    }

    /**
     * Bound to the main looper, so setVisibility always runs on the UI thread whichever thread
     * sends the message.
     */
    private final Handler loadingStateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SHOW_LOADING_MESSAGE:
                    loadingIndicator.setVisibility(View.VISIBLE);
                    break;
                case HIDE_LOADING_MESSAGE:
                    loadingIndicator.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
}
