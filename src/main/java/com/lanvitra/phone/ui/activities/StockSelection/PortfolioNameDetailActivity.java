/*
 * Shows a detail screen: the url, title and market strings from the launching intent are passed to
 * a new ProtfolioNameDetailFragment added to frame_layout.
 */
package com.lanvitra.phone.ui.activities.StockSelection;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.lanvitra.phone.base.BaseActivity;
import com.lanvitra.phone.ui.fragments.StockSelection.ProtfolioNameDetailFragment;

import hk.lanvitra.androidapp.R;

import app.binding.PortfolioNameDetailBinding;

public class PortfolioNameDetailActivity extends BaseActivity {

    private PortfolioNameDetailBinding binding;
    private FragmentManager fragmentManager;
    private ProtfolioNameDetailFragment fragment;

    private String url = "";
    private String title = "";
    private String market = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PortfolioNameDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getParametersFromIntent();
        initFragment();
    }

    private void getParametersFromIntent() {
        // A missing extra yields null, replacing the empty-string default.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        market = getIntent().getStringExtra("market");
    }

    /**
     * No lookup for an existing fragment is made here, so every onCreate, including one after
     * recreation, adds a fresh instance to frame_layout.
     */
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        fragment = ProtfolioNameDetailFragment.newInstance(url, title, market);
        fragmentManager.beginTransaction().add(R.id.frame_layout, fragment).commit();
    }
}
