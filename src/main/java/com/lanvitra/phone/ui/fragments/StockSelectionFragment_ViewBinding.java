/*
 * Binds a StockSelectionFragment to its inflated layout. The constructor finds each required view
 * by id, casts it and stores it in the target's fields. It also hooks debounced click listeners on
 * two of those views, which forward to target.toSearch and target.toMyQuanStock. unbind reverses
 * all of this and may run only once per binding.
 */
package com.lanvitra.phone.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.view.MainViewPager;

import hk.lanvitra.androidapp.R;

public class StockSelectionFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; setting it to null afterwards is how a second unbind is detected.
     */
    private StockSelectionFragment target;

    /**
     * The two clickable views are kept here only so that unbind can detach their listeners.
     */
    private View viewStockSearch;

    private View viewStockQuanSelection;

    public StockSelectionFragment_ViewBinding(final StockSelectionFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.stock_search, "field 'mWatchListIv' and method 'toSearch'");
        target.mWatchListIv = Utils.castView(view, R.id.stock_search, "field 'mWatchListIv'", TextView.class);
        viewStockSearch = view;
        // The debouncing listener drops a second tap that arrives before the first is handled, so
        // a quick double tap calls toSearch once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.stock_quan_selection, "field 'stock_quan_selection' and method 'toMyQuanStock'");
        target.stock_quan_selection = Utils.castView(view, R.id.stock_quan_selection, "field 'stock_quan_selection'", TextView.class);
        viewStockQuanSelection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toMyQuanStock();
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.market_viewpage, "field 'viewPager'", MainViewPager.class);
        
target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.market_stock_tab, "field 'mTabLayout'", SlidingTabLayout.class);
        target.stock_one = Utils.findRequiredViewAsType(source, R.id.stock_one, "field 'stock_one'", LinearLayout.class);
        target.ray_quan = Utils.findRequiredViewAsType(source, R.id.ray_quan, "field 'ray_quan'", RelativeLayout.class);
        target.ray_sear = Utils.findRequiredViewAsType(source, R.id.ray_sear, "field 'ray_sear'", RelativeLayout.class);
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    }

    @Override
    public void unbind() {
        StockSelectionFragment target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWatchListIv = null;
        target.stock_quan_selection = null;
        target.viewPager = null;
        target.mTabLayout = null;
        target.stock_one = null;
        target.ray_quan = null;
        target.ray_sear = null;
        target.text_title = null;

        // Detaching the listeners drops the anonymous classes that still reference the old target.
        viewStockSearch.setOnClickListener(null);
        viewStockSearch = null;
        viewStockQuanSelection.setOnClickListener(null);
        viewStockQuanSelection = null;
    }
}
