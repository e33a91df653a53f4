/*
 * Shows a stock screener page inside a StockFilterWebView, under a title bar whose title and
 * subtitle are set by the page. newInstance packs the title, market id and screener id into the
 * fragment arguments. onCreateView inflates the layout and then runs three steps in order.
 * initView caches the views and gets an activity-scoped view model. setupEvents routes page events
 * and the back button to that view model's callbacks. webViewLoadURL passes the stored arguments
 * to the web view. The order matters because both the events and the loading use the webView and
 * viewModel that initView sets.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.ui.viewModels.StockFilterWebViewViewModel;
import com.lanvitra.phone.ui.views.stocks.StockFilterWebView;

import com.google.gson.Gson;

import app.binding.FragmentStockFilterWebViewBinding;

public class StockFilterWebViewFragment extends BaseFragment {
    public FragmentStockFilterWebViewBinding binding;

    public RelativeLayout backButton;
    public StockFilterWebView webView;
    public TextView titleTextView;
    public TextView subtitleTextView;
    public ProgressBar loadingIndicator;

    /**
     * Taken from the activity's ViewModelProvider, so every fragment of that activity gets the
     * same instance; the membership and close actions are passed on through it.
     */
    private StockFilterWebViewViewModel viewModel;
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_MARKET_ID = "arg_market_id";
    private static final String ARG_SCREENER_ID = "arg_screener_id";
    public static final String ACTION_REFRESH_PAGE = "action_refresh_page";

    private void initView() {
        loadingIndicator = binding.loadingIndicator;
        backButton = binding.commentaryDetailBack;
        titleTextView = binding.titleTextView;
        subtitleTextView = binding.subtitleTextView;

        webView = binding.stockFilterWebView;
        // The web view is given the progress bar so it can show and hide it itself; bringToFront
        // keeps the bar drawn above its siblings.
        webView.bindChartLoadingView(loadingIndicator);
        loadingIndicator.bringToFront();

        viewModel = new ViewModelProvider(requireActivity()).get(StockFilterWebViewViewModel.class);
    }

    /**
     * Arguments go in a Bundle rather than constructor fields so they survive the system
     * recreating the fragment.
     */
    public static StockFilterWebViewFragment newInstance(String title, String markedId, String screenerId) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MARKET_ID, markedId);
        args.putString(ARG_SCREENER_ID, screenerId);
        StockFilterWebViewFragment fragment = new StockFilterWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupEvents() {
        webView.setOnJSEventsHandler(new StockFilterWebView.OnJSEventsHandler() {
            @Override
            public void openMemberShip() {
                viewModel.stockFilterCallback.openMemberShip();
            }

            @Override
            public void updateTopNum(String str) {
                // The page sends a JSON string, which updateTitle parses.
                StockFilterWebViewFragment.this.updateTitle(str);
            }

            @Override
            public void sortSaveCompleted() {
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                viewModel.clickListener.clickCloseListener();
            }
        });
    }

    /**
     * Parses the message into a title and a subtitle, e.g. {"title":"A","subtitle":"B"} gives A
     * and B. It then posts the update to the main looper, so the text views are touched only on
     * the UI thread, whatever thread delivered the event.
     */
    private void updateTitle(String message) {
        Gson serializer = new Gson();
        MessageBodyModel m = serializer.fromJson(message, MessageBodyModel.class);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                titleTextView.setText(m.title);
                subtitleTextView.setText(m.subtitle);
            }
        });
    }

    private void webViewLoadURL() {
        Bundle bundle = getArguments();
        // Without arguments setupURL is never called, so nothing is loaded.
        if (bundle != null) {
            String title = bundle.getString(ARG_TITLE);
            String marketId = bundle.getString(ARG_MARKET_ID);
            String screenerId = bundle.getString(ARG_SCREENER_ID);
            webView.setupURL(title, marketId, screenerId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentStockFilterWebViewBinding.inflate(getLayoutInflater());

        // initView must run first, because setupEvents and webViewLoadURL both use webView and the
        // handlers use viewModel.
        initView();
        setupEvents();
        webViewLoadURL();

        return binding.getRoot();
    }

    /**
     * Target type for Gson; its field names must match the JSON keys the page sends.
     */
    class MessageBodyModel {
        public String title = "";
        public String subtitle = "";
    }
}
