/*
 * Hosts the stock-screener web page fragment and relays its close and membership actions. onCreate
 * reads the title, market id and screener id from the launching intent and adds the fragment only
 * on a fresh start. It then wires the view model callbacks, both of which end this activity.
 */
package com.lanvitra.phone.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.binding.ActivityStockFilterWebViewBinding;

import com.lanvitra.phone.base.BaseActivity;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoPurchaseFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.StockFilterWebViewFragment;
import com.lanvitra.phone.ui.viewModels.StockFilterWebViewViewModel;

import hk.lanvitra.androidapp.R;

import org.greenrobot.eventbus.EventBus;

/***
 * //选股h5页控制器
 */

public class StockFilterWebViewActivity extends BaseActivity {
    static final String TAG = StockFilterWebViewActivity.class.getSimpleName();

    private String argTitle = "";
    private String argMarketId = "";
    private String argScreenerId = "";
    private FragmentManager fragmentManager;
    private StockFilterWebViewFragment stockFilterWebViewFragment;

    private ActivityStockFilterWebViewBinding binding;
    private StockFilterWebViewViewModel viewModel;

    /**
     * getStringExtra returns null for a missing extra, and that null replaces the empty-string
     * defaults above.
     */
    private void getParametersFromIntent() {
        this.argTitle = getIntent().getStringExtra("argTitle");
        this.argMarketId = getIntent().getStringExtra("argMarketId");
        this.argScreenerId = getIntent().getStringExtra("argScreenerId");
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        stockFilterWebViewFragment = StockFilterWebViewFragment.newInstance(this.argTitle, this.argMarketId, this.argScreenerId);
        fragmentManager.beginTransaction().add(R.id.frame_layout, stockFilterWebViewFragment).commit();
    }

    private void setupEvents() {
        // Closing returns RESULT_OK with isRefresh set to true, so the caller can tell that it
        // should reload.
        viewModel.clickListener = new StockFilterWebViewViewModel.ClickListener() {
            @Override
            public void clickCloseListener() {
                Intent intent = new Intent();
                intent.putExtra("isRefresh", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        viewModel.stockFilterCallback = new StockFilterWebViewViewModel.StockFilterCallback() {
            @Override
            public void updateTopNum(String num) {

            }

            @Override
            public void openMemberShip() {
                // The activity finishes first and then posts a StartBrotherEvent carrying a
                // purchase fragment; whichever EventBus subscriber handles that event shows the
                // page.
                finish();
                EventBus.getDefault().post(new StartBrotherEvent(MyInfoPurchaseFragment.newInstance(false)));
            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityStockFilterWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        viewModel = new ViewModelProvider(this).get(StockFilterWebViewViewModel.class);

        getParametersFromIntent();
        // After recreation the fragment manager restores the existing fragment, so adding one here
        // would stack a second copy in frame_layout.
        if (savedInstanceState == null) {
            initFragment();
        }
        // The listeners are reassigned on every onCreate because ViewModelProvider returns the
        // same view model across recreation, and its callbacks must point at the current activity.
        setupEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
