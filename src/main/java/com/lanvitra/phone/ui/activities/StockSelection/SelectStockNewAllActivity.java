/*
 * Shows a stock list screen. Title, marketId and boardId from the launching intent are copied into
 * an arguments bundle under the ARG_ keys, and that bundle is given to a new
 * SelectStockNewFragment in frame_layout. The view model is obtained with this activity as owner,
 * and its toolbarListener routes toolbar actions here. Back closes the screen, and a title tap
 * opens PortfolioNameDetailActivity with url, title and market; filter and sort taps do nothing.
 */
package com.lanvitra.phone.ui.activities.StockSelection;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.lanvitra.MSApplication;
import com.lanvitra.phone.base.BaseActivity;
import com.lanvitra.phone.ui.fragments.StockSelection.SelectStockNewFragment;
import com.lanvitra.phone.ui.viewModels.stockSelection.SelectStockNewViewModel;

import hk.lanvitra.androidapp.R;

import app.binding.ActivitySelectStockNewAllBinding;

public class SelectStockNewAllActivity extends BaseActivity {

    /**
     * Keys for the fragment's arguments bundle; the incoming intent uses the plain names "title",
     * "marketId" and "boardId".
     */
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_MARKET_ID = "arg_market_id";
    private static final String ARG_BOARD_ID = "arg_board_id";

    private ActivitySelectStockNewAllBinding binding;
    private SelectStockNewViewModel viewModel;
    private FragmentManager fragmentManager;
    private SelectStockNewFragment selectStockNewFragment;
    private Bundle args;
    /**
     * Evaluated during construction, before onCreate, so the application context must already be
     * available through MSApplication.getContext().
     */
    private String title = MSApplication.getContext().getResources().getString(R.string.Top_33);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectStockNewAllBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        viewModel = new ViewModelProvider(this).get(SelectStockNewViewModel.class);

        // Missing intent extras are stored as null values under their keys rather than being left
        // out.
        args = new Bundle();
        args.putString(ARG_TITLE, getIntent().getStringExtra("title"));
        args.putString(ARG_MARKET_ID, getIntent().getStringExtra("marketId"));
        args.putString(ARG_BOARD_ID, getIntent().getStringExtra("boardId"));

        // args is filled before initFragment because the fragment receives the same bundle
        // instance through setArguments.
        initFragment();
        setupEvents();
    }

    private void initFragment () {
        fragmentManager = getSupportFragmentManager();
        selectStockNewFragment = new SelectStockNewFragment();
        selectStockNewFragment.setArguments(args);
        fragmentManager.beginTransaction().add(R.id.frame_layout, selectStockNewFragment).commit();
    }

    private void setupEvents() {
        // Replaces any listener already set on the view model, so the latest activity instance
        // receives the callbacks.
        viewModel.toolbarListener = new SelectStockNewViewModel.ToolbarListener() {
            @Override
            public void backButtonPressed() {
                finish();
            }

            @Override
            public void filterButtonPressed(String marketId, String boardId) {
            }

            @Override
            public void sortButtonPressed(String marketId, String boardId) {
            }

            @Override
            public void titlePressed(String url, String title, String market) {
                pushToPortfolioNameDetailWebView(url, title, market);
            }
        };
    }

    /**
     * The extra keys match those read by PortfolioNameDetailActivity.getParametersFromIntent.
     */
    private void pushToPortfolioNameDetailWebView(String url, String title, String market) {
        Intent intent = new Intent(this, PortfolioNameDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("market", market);
        startActivity(intent);
    }
}
