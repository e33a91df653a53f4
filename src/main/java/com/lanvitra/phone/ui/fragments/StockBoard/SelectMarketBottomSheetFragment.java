/*
 * Shows a bottom-sheet dialog for choosing among three share markets, keyed ASHARES, HKSHARES and
 * USSHARES. onCreateView inflates the view binding and gives the buttons their click listener. It
 * then hides the upgrade button of each market the user subscribes to, highlights the market
 * stored in SharedPreferenceUtil, and shows the US button only when PurchaseUtil allows it.
 * Tapping a market saves its key and calls marketDidChange, tapping an upgrade button calls
 * upgradeButtonDidTap, and any click handled by onClick then dismisses the sheet.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;

import app.binding.BottomSheetDialogBinding;

import hk.lanvitra.androidapp.R;

public class SelectMarketBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetDialogTheme;
    }

    /**
     * Set in onCreateView; every other method reaches its views through it, so none of them may
     * run before the view is created.
     */
    private BottomSheetDialogBinding binding;
    private Context context;

    private void setupEvents() {
        binding.aShareButton.setOnClickListener(this);
        binding.hkShareButton.setOnClickListener(this);
        binding.aShareUpgradeButton.setOnClickListener(this);
        binding.hkShareUpgradeButton.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        binding.hkShareUpgradeButton.setOnClickListener(this);
        binding.usShareButton.setOnClickListener(this);
        binding.usShareUpgradeButton.setOnClickListener(this);
    }

    /**
     * Each upgrade button shows only while its market lacks a subscription; for a user subscribed
     * only to HKSHARES, the A and US upgrade buttons are visible and the HK one is gone.
     */
    private void checkSubscriberPermission() {
        if (PurchaseUtil.getInstance().getIsSubscriber("ASHARES")) {
            binding.aShareUpgradeButton.setVisibility(View.GONE);
        } else {
            binding.aShareUpgradeButton.setVisibility(View.VISIBLE);
        }

        if (PurchaseUtil.getInstance().getIsSubscriber("HKSHARES")) {
            binding.hkShareUpgradeButton.setVisibility(View.GONE);
        } else {
            binding.hkShareUpgradeButton.setVisibility(View.VISIBLE);
        }

        if (PurchaseUtil.getInstance().getIsSubscriber("USSHARES")) {
            binding.usShareUpgradeButton.setVisibility(View.GONE);
        } else {
            binding.usShareUpgradeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BottomSheetDialogBinding.inflate(getLayoutInflater());
        binding.getRoot().setBackgroundResource(R.drawable.bg_top_corner_radius);
        setupEvents();

        checkSubscriberPermission();
        fetchMarket();

        // Hiding the US market button leaves its upgrade button alone, since that button's
        // visibility comes only from the subscription check.
        if (!isUSVisible()) {
            binding.usShareButton.setVisibility(View.GONE);
        } else {
            binding.usShareButton.setVisibility(View.VISIBLE);
        }

        return binding.getRoot();
    }

    /**
     * Only the stored market's button gets the selected background; a stored value outside the
     * three keys leaves every button with its layout background.
     */
    private void fetchMarket() {
        switch (SharedPreferenceUtil.getMarketType()) {
            case "ASHARES":
                binding.aShareButton.setBackground(getResources().getDrawable(R.drawable.bg_radius_market_selected));
                break;

            case "HKSHARES":
                binding.hkShareButton.setBackground(getResources().getDrawable(R.drawable.bg_radius_market_selected));
                break;

            case "USSHARES":
                binding.usShareButton.setBackground(getResources().getDrawable(R.drawable.bg_radius_market_selected));
                break;
        }
    }

    private boolean isUSVisible(){
        return PurchaseUtil.getInstance().getUsVisible();
    }

    @Override
    public void onClick(View v) {
        // The keys written here must match the ones that fetchMarket and checkSubscriberPermission
        // read, or the highlight and upgrade state will not follow the choice.
        switch (v.getId()) {
            case R.id.a_share_button:
                SharedPreferenceUtil.setMarketType("ASHARES");
                if (marketEventsListener != null) {
                    marketEventsListener.marketDidChange();
                }
                break;

            case R.id.a_share_upgrade_button:
            case R.id.hk_share_upgrade_button:
            case R.id.us_share_upgrade_button:
                if (marketEventsListener != null) {
                    marketEventsListener.upgradeButtonDidTap();
                }
                break;
            case R.id.hk_share_button:
                SharedPreferenceUtil.setMarketType("HKSHARES");
                if (marketEventsListener != null) {
                    marketEventsListener.marketDidChange();
                }
                break;
            case R.id.us_share_button:
                SharedPreferenceUtil.setMarketType("USSHARES");
                if (marketEventsListener != null) {
                    marketEventsListener.marketDidChange();
                }
                break;
        }

        // Runs after every branch, so close, cancel and any id without a case just dismiss the
        // sheet without calling the listener.
        dismiss();
    }

    public interface MarketEventsListener {
        void marketDidChange();
        void upgradeButtonDidTap();
    }

    /**
     * Public and set by the host; when it is null, a tap still saves the market and dismisses, but
     * nothing is notified.
     */
    public MarketEventsListener marketEventsListener;
}
