/*
 * Hosts a web page for choosing a stock sort order and carries its save flow back to native code.
 * onCreateView inflates the binding, then runs initView, setupEvents and webViewLoadURL in that
 * order, because the later two use the view fields that initView fills. The page is loaded with
 * the title, market id and screener id stored by newInstance. Tapping save disables the button and
 * runs updateSort in the page. The button comes back once postSaveResult runs or the script
 * reports that no update ran. Back taps and finished saves go to the click listener held by a view
 * model shared across the activity.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.ui.viewModels.BlankWebViewViewModel;
import com.lanvitra.phone.ui.views.stocks.StockFilterWebView;
import com.lanvitra.phone.ui.views.stocks.StockSortWebView;

import app.binding.StockSortWebViewFragmentBinding;

public class StockSortWebViewFragment extends BaseFragment{
    public StockSortWebViewFragmentBinding binding;
    /**
     * Argument keys are written in newInstance and read back in webViewLoadURL, so both must use
     * the same constants.
     */
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_MARKET_ID = "arg_market_id";
    private static final String ARG_SCREENER_ID = "arg_screener_id";
    public RelativeLayout backButton;
    public ProgressBar loadingIndicator;
    public TextView titleTextView;
    public StockSortWebView webView;
    public RelativeLayout saveButton;
    public static final String ACTION_REFRESH_PAGE = "action_refresh_page";

    private BlankWebViewViewModel viewModel;

    private void initView() {
        loadingIndicator = binding.loadingIndicator;
        backButton = binding.backButton;
        titleTextView = binding.titleTextView;
        saveButton = binding.saveButton;
        webView = binding.stockSortWebView;
        webView.bindChartLoadingView(loadingIndicator);
        // Only sortSaveCompleted does anything here; the top-number and membership callbacks are
        // left empty.
        webView.setOnJSEventsHandler(new StockFilterWebView.OnJSEventsHandler() {
            @Override
            public void updateTopNum(String arg) {

            }

            @Override
            public void openMemberShip() {

            }

            @Override
            public void sortSaveCompleted() {
                // Reached when the promise returned by the page's updateSort resolves, through the
                // script built in setupEvents.
                postSaveResult();
            }
        });
        // Raises the loading indicator above its siblings in the parent's drawing order so the web
        // view does not cover it.
        loadingIndicator.bringToFront();
        // Scoped to the activity, so this fragment and the other components of that activity share
        // one instance and its clickListener.
        viewModel = new ViewModelProvider(requireActivity()).get(BlankWebViewViewModel.class);
    }

    public static StockSortWebViewFragment newInstance(String title, String marketId, String screenerId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_MARKET_ID, marketId);
        bundle.putString(ARG_SCREENER_ID, screenerId);
        StockSortWebViewFragment fragment = new StockSortWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called from the evaluateJavascript result and from sortSaveCompleted. Posting through the
     * button runs the work on the UI thread, whichever thread calls. It re-enables save and
     * notifies the listener only if one is set.
     */
    final void postSaveResult() {
        saveButton.post(() -> {
            saveButton.setEnabled(true);
            if (viewModel.clickListener != null) {
                viewModel.clickListener.clickSaveButtonListener();
            }
        });
    }

    private void setupEvents() {
        backButton.setOnClickListener(view -> {
            viewModel.clickListener.clickBackButtonListener();
        });
        saveButton.setOnClickListener(view -> {
            // Disabled so repeated taps cannot start a second save while one is pending. It is
            // re-enabled in postSaveResult or in the fallback branch below.
            saveButton.setEnabled(false);
            // Returns true when updateSort() gives a promise; completion is then reported via sortSaveCompleted
            String script = "(function() { var result = window.updateSort(); " + "if (result && typeof result.then === 'function') { " + "result.then(function() { webview.sortSaveCompleted(); })" + ".catch(function() {}); " + "return true; } return false; })()";
            webView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // evaluateJavascript hands back the script's result as JSON text. "false"
                    // means updateSort gave no promise, so the save counts as done now. "true"
                    // means wait for sortSaveCompleted. Anything else means updateSort did not
                    // run, so nothing was saved and save can be tapped again.
                    if ("false".equals(value)) {
                        postSaveResult();
                    } else if (!"true".equals(value)) {
                        saveButton.setEnabled(true);
                    }
                }
            });
        });
    }

    /**
     * With no arguments bundle, setupURL is never called and the web view stays empty.
     */
    private void webViewLoadURL() {
        Bundle arg = getArguments();
        if (arg != null) {
            String title = arg.getString(ARG_TITLE);
            String marketId = arg.getString(ARG_MARKET_ID);
            String screenerId = arg.getString(ARG_SCREENER_ID);
            webView.setupURL(title, marketId, screenerId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated with the fragment's own inflater and is not attached to the
        // container; its root is returned for the framework to attach.
        binding = StockSortWebViewFragmentBinding.inflate(getLayoutInflater());
        initView();
        setupEvents();
        webViewLoadURL();
        return binding.getRoot();
    }
}
