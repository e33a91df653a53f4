/*
 * Shows a feedback web page and forwards its close and file-chooser requests to an activity-scoped
 * view model. onCreateView inflates the binding, and initView then copies the views into fields
 * and obtains the view model. setupTapEvents runs after initView because it dereferences
 * feedbackWebView and backButton, which are still null before that. Both the page's own close
 * request and the back button end in the same clickCloseListener, so closing behaves the same
 * whichever is used.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;

import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.ui.viewModels.FeedbackWebViewViewModel;
import com.lanvitra.view.FeedbackWebView;

import androidx.lifecycle.viewmodel.CreationExtras;

import app.binding.FeedbackFragmentBinding;

public class FeedbackWebViewFragment extends BaseFragment {

    public RelativeLayout backButton;
    private FeedbackWebViewViewModel viewModel;
    public ProgressBar loadingIndicator;
    public FeedbackWebView feedbackWebView;
    public FeedbackFragmentBinding binding;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's own inflater is used with no container, so the root is not attached to a
        // parent here.
        binding = FeedbackFragmentBinding.inflate(getLayoutInflater());
        initView();
        setupTapEvents();
        return binding.getRootView();
    }

    private void initView() {
        feedbackWebView = binding.feedbackWebView;
        loadingIndicator = binding.loadingIndicator;
        backButton = binding.commentaryDetailBack;
        // Raises the progress bar above its sibling views so the web view cannot cover it.
        loadingIndicator.bringToFront();
        // Scoped to the host activity rather than this fragment, so the same instance, and the
        // listeners it holds, outlives this fragment's view.
        viewModel = new ViewModelProvider(requireActivity()).get(FeedbackWebViewViewModel.class);
        // The web view receives the progress bar, so it can drive the bar's visibility while the
        // page loads.
        feedbackWebView.bindChartLoadingView(loadingIndicator);
    }

    private void setupTapEvents() {
        feedbackWebView.setOnClosePageHandler(new FeedbackWebView.OnClosePageHandler() {
            @Override
            public void onClick() {
                viewModel.clickListener.clickCloseListener();
            }
        });
        feedbackWebView.setOnShowFileChooserHandler(new FeedbackWebView.OnShowFileChooserHandler() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Whatever the view model returns is passed back unchanged to the web view's
                // file-chooser handler.
                return viewModel.showFileChooserListener.onShowFileChooser(webView, valueCallback, fileChooserParams);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.clickListener.clickCloseListener();
            }
        });
    }
}
