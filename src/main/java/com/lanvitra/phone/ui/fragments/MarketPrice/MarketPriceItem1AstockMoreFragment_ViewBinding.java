/*
 * Connects MarketPriceItem1AstockMoreFragment's five view fields and its back and toDetail click
 * handlers to a view tree, and undoes this in unbind. The constructor finds each id in source and
 * writes the view into the fragment's field. It also keeps the two clickable views so their
 * listeners can be removed later. unbind works once; a second call throws.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

import me.grantland.widget.AutofitTextView;

public class MarketPriceItem1AstockMoreFragment_ViewBinding implements Unbinder {
    private MarketPriceItem1AstockMoreFragment target;

    /**
     * Kept only so unbind can remove the listener set on the back view.
     */
    private View backView;

    private View detailView;

    public MarketPriceItem1AstockMoreFragment_ViewBinding(final MarketPriceItem1AstockMoreFragment target, View source) {
        this.target = target;

        View view;
        // Looks up the id in source and casts it to the given class. The quoted text names the
        // field in the error thrown when the view is missing or has another type.
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.market_item1_weekstock_title, "field 'mTextView'", TextView.class);
        target.mRecycelRv = Utils.findRequiredViewAsType(source, R.id.market_item1_rv, "field 'mRecycelRv'", RecyclerView.class);
        target.mMarketPriceMoreIv = Utils.findRequiredViewAsType(source, R.id.market_price_more_iv, "field 'mMarketPriceMoreIv'", TextView.class);
        target.mMarketPriceMoreTv = Utils.findRequiredViewAsType(source, R.id.market_price_more_tv, "field 'mMarketPriceMoreTv'", AutofitTextView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.market_item1_sl, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.market_item1_back, "method 'back'");
        backView = view;
        // Forwards the click to target.back() and drops a repeat click that arrives before the
        // first one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.market_item1_detail, "method 'toDetail'");
        detailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDetail();
            }
        });
    }

    @Override
    public void unbind() {
        MarketPriceItem1AstockMoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind call hits the check above and
        // throws.
        this.target = null;

        target.mTextView = null;
        target.mRecycelRv = null;
        target.mMarketPriceMoreIv = null;
        target.mMarketPriceMoreTv = null;
        target.mSwipeRefresh = null;

        // Removing the listeners stops these views from calling into the fragment once the
        // bindings are cleared.
        backView.setOnClickListener(null);
        backView = null;
        detailView.setOnClickListener(null);
        detailView = null;
    }
}
