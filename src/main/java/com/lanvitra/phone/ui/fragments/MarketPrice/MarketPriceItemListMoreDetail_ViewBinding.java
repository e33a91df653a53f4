/*
 * Connects the fragment to its inflated layout: the constructor looks up each required view by id,
 * stores it in the matching field of the target, and wires three clicks to back, sortForItem3 and
 * sortForItem2 through DebouncingOnClickListener. The three clicked views are kept so unbind can
 * detach their listeners. unbind then clears the target's view fields and may run only once.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

/**
 * 大盘页面 板块中的all 中的板块领涨列表
 */
public class MarketPriceItemListMoreDetail_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private MarketPriceItemListMoreDetail target;

    /**
     * Held only so unbind can remove the click listeners from these views.
     */
    private View view7f0803b6;
    private View view7f0803b9;
    private View view7f0803b7;

    public MarketPriceItemListMoreDetail_ViewBinding(MarketPriceItemListMoreDetail target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredView throws IllegalStateException naming the quoted field or method
        // when the id is missing from the layout, so a renamed id fails at bind time rather than
        // on first use.
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.market_item_list_title, "field 'mTitleTV'", TextView.class);
        target.mLeadplateHead = Utils.findRequiredView(source, R.id.market_up_detail_head, "field 'mLeadplateHead'");
        target.mListHead = Utils.findRequiredView(source, R.id.market_item_List_detail_head, "field 'mListHead'");
        target.detailRV = Utils.findRequiredViewAsType(source, R.id.market_price_item_list_more_detailrv, "field 'detailRV'", RecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.market_item_list_more_srl, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);

        target.market_item_list_detail_head_item3 = Utils.findRequiredViewAsType(source, R.id.market_item_list_detail_head_item3, "field 'market_item_list_detail_head_item3'", TextView.class);
        target.market_hushen_new_up_cb = Utils.findRequiredViewAsType(source, R.id.market_hushen_new_up_cb, "field 'market_hushen_new_up_cb'", CheckBox.class);
        target.market_hushen_new_price_cb = Utils.findRequiredViewAsType(source, R.id.market_hushen_new_price_cb, "field 'market_hushen_new_price_cb'", CheckBox.class);

        view = Utils.findRequiredView(source, R.id.market_item_list_back, "method 'back'");
        view7f0803b6 = view;
        // The debouncing listener filters rapid repeat taps, so a double tap does not call back
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.market_item_list_detail_head_item3_cb, "method 'sortForItem3'");
        view7f0803b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sortForItem3();
            }
        });
        view = Utils.findRequiredView(source, R.id.market_item_list_detail_head_item2_cb, "method 'sortForItem2'");
        view7f0803b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sortForItem2();
            }
        });
    }

    @Override
    public void unbind() {
        MarketPriceItemListMoreDetail target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleTV = null;
        target.mLeadplateHead = null;
        target.mListHead = null;
        target.detailRV = null;
        target.mSwipeRefresh = null;
        target.market_item_list_detail_head_item3 = null;
        target.market_hushen_new_up_cb = null;
        target.market_hushen_new_price_cb = null;
        // Listeners are removed before the references are dropped, so these views no longer call
        // into the fragment after unbind.
        view7f0803b6.setOnClickListener(null);
        view7f0803b6 = null;
        view7f0803b9.setOnClickListener(null);
        view7f0803b9 = null;
        view7f0803b7.setOnClickListener(null);
        view7f0803b7 = null;
    }
}
