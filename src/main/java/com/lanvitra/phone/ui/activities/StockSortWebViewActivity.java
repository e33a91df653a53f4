/*
 * Hosts a stock-sorting web view fragment built from the argTitle, argMarketId and argScreenerId
 * intent extras. The fragment is added to frame_layout unless one has already been restored there.
 * A click listener set on the activity-scoped view model decides how the screen closes. Back
 * finishes without setting a result, so the caller sees RESULT_CANCELED. Save returns RESULT_OK
 * with isRefresh set to true.
 */
package com.lanvitra.phone.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.lanvitra.phone.base.BaseActivity;
import com.lanvitra.phone.ui.fragments.StockSelection.StockSortWebViewFragment;
import com.lanvitra.phone.ui.viewModels.BlankWebViewViewModel;

import hk.lanvitra.androidapp.R;

import app.binding.StockSortWebViewActivityBinding;

public class StockSortWebViewActivity extends BaseActivity {

    final static String TAG = "StockFilterWebViewActivity";
    private StockSortWebViewActivityBinding binding;
    private BlankWebViewViewModel viewModel;
    private StockSortWebViewFragment stockSortWebViewFragment;
    private FragmentManager fragmentManager;

    private String argTitle = "";
    private String argMarketId = "";
    private String argScreenerId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = StockSortWebViewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Obtained before setupEvents, which assigns the listener on this instance.
        viewModel = new ViewModelProvider(this).get(BlankWebViewViewModel.class);
        getParametersFromIntent();
        initFragment();
        setupEvents();
    }

    // MARK: - Private Methods
    private void getParametersFromIntent() {
        // Missing extras become null and overwrite the empty-string defaults passed to the
        // fragment.
        argTitle = getIntent().getStringExtra("argTitle");
        argMarketId = getIntent().getStringExtra("argMarketId");
        argScreenerId = getIntent().getStringExtra("argScreenerId");
    }

    private void initFragment () {
        fragmentManager = getSupportFragmentManager();
        // Reuses a fragment restored after recreation instead of stacking a second one; the
        // restored fragment keeps its original arguments.
        stockSortWebViewFragment = (StockSortWebViewFragment) fragmentManager.findFragmentById(R.id.frame_layout);
        if (stockSortWebViewFragment == null) {
            stockSortWebViewFragment = StockSortWebViewFragment.newInstance(argTitle, argMarketId, argScreenerId);
            fragmentManager.beginTransaction().add(R.id.frame_layout, stockSortWebViewFragment).commit();
        }
    }

    private void setupEvents() {
        viewModel.clickListener = new BlankWebViewViewModel.ClickListener() {
            @Override
            public void clickBackButtonListener() {
                finish();
            }

            @Override
            public void clickSaveButtonListener() {
                // The caller can read the boolean isRefresh extra to decide whether to reload
                // after a save.
                Intent intent = new Intent();
                intent.putExtra("isRefresh", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
    }
}
