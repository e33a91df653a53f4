/*
 * Connects a MarketStockindexFragment to its inflated layout: it fills the fragment's five view
 * fields from their ids and sends clicks on the stock_index view to toBack. unbind clears those
 * fields and the click listener, so it may be called only once per binding.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitra.view.MainViewPager;

import hk.lanvitra.androidapp.R;

public class MarketStockindexFragment_ViewBinding implements Unbinder {
    private MarketStockindexFragment target;

    private View viewStockIndex;

    /**
     * Each findRequired call throws if the id is absent or has the wrong type, so the layout must
     * contain all six ids.
     */
    public MarketStockindexFragment_ViewBinding(final MarketStockindexFragment target, View source) {
        this.target = target;

        View view;
        target.stock_index_title = Utils.findRequiredViewAsType(source, R.id.stock_index_title, "field 'stock_index_title'", TextView.class);
        target.stock_index_symbol = Utils.findRequiredViewAsType(source, R.id.stock_index_symbol, "field 'stock_index_symbol'", TextView.class);
        target.index_toolbar = Utils.findRequiredViewAsType(source, R.id.index_toolbar, "field 'index_toolbar'", Toolbar.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.stock_index_mainview, "field 'viewPager'", MainViewPager.class);
        target.mTvPageNumber = Utils.findRequiredViewAsType(source, R.id.tv_page_number, "field 'mTvPageNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.stock_index, "method 'toBack'");
        viewStockIndex = view;
        // The debouncing listener drops repeated taps that arrive together, so one burst of taps
        // triggers toBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toBack();
            }
        });
    }

    @Override
    public void unbind() {
        MarketStockindexFragment target = this.target;
        // target is nulled on the first unbind, so a second call fails here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stock_index_title = null;
        target.stock_index_symbol = null;
        target.index_toolbar = null;
        target.viewPager = null;
        target.mTvPageNumber = null;

        // The stored view reference lets the click listener be removed, so the view no longer
        // points back to the fragment.
        viewStockIndex.setOnClickListener(null);
        viewStockIndex = null;
    }
}
