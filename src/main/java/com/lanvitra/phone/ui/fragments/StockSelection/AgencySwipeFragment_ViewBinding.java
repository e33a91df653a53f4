/*
 * Connects AgencySwipeFragment's eleven annotated fields to views in its layout, looking each one
 * up by id. A missing view or one of the wrong type fails inside the constructor rather than
 * later. Three views, the back layout and the filter and sort buttons, get debounced click
 * listeners that forward to the fragment's handler methods. unbind clears every field and listener
 * and may be called only once.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.view.MainViewPager;

import hk.lanvitra.androidapp.R;

public class AgencySwipeFragment_ViewBinding implements Unbinder {
    private AgencySwipeFragment target;

    private View selectionStockBackView;
    private View stockProFilterButtonView;
    private View stockProSortButtonView;

    public AgencySwipeFragment_ViewBinding(final AgencySwipeFragment target, View source) {
        this.target = target;

        View view;
        // The view is fetched first and cast separately, because the same view object also
        // receives the click listener and is kept for unbind.
        view = Utils.findRequiredView(source, R.id.selection_stock_back, "field 'selectionStockBack' and method 'toBack'");
        target.selectionStockBack = Utils.castView(view, R.id.selection_stock_back, "field 'selectionStockBack'", RelativeLayout.class);
        // Kept so unbind can detach the listener after the fragment's field has been cleared.
        selectionStockBackView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so one
        // tap triggers one back navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toBack();
            }
        });
        target.portfolioMoreDetailTitle = Utils.findRequiredViewAsType(source, R.id.portfolio_more_detail_title, "field 'portfolioMoreDetailTitle'", TextView.class);
        target.portfolioDetail = Utils.findRequiredViewAsType(source, R.id.portfolio_detail, "field 'portfolioDetail'", ImageView.class);
        target.portfolioNameLayout = Utils.findRequiredViewAsType(source, R.id.portfolio_name_layout, "field 'portfolioNameLayout'", LinearLayout.class);
        target.stockProFilter = Utils.findRequiredViewAsType(source, R.id.stock_pro_filter, "field 'stockProFilter'", ImageView.class);
        // The message names both the field and the method so a missing view reports both uses of
        // the id.
        view = Utils.findRequiredView(source, R.id.stock_pro_filter_button, "field 'stockProFilterButton' and method 'onStockProFilterButtonClicked'");
        target.stockProFilterButton = Utils.castView(view, R.id.stock_pro_filter_button, "field 'stockProFilterButton'", RelativeLayout.class);
        stockProFilterButtonView = view;
        // Forwards to the handler, which launches the filter activity through the fragment's
        // result launcher.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStockProFilterButtonClicked();
            }
        });
        target.stockProSort = Utils.findRequiredViewAsType(source, R.id.stock_pro_sort, "field 'stockProSort'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.stock_pro_sort_button, "field 'stockProSortButton' and method 'onStockProSortButtonClicked'");
        target.stockProSortButton = Utils.castView(view, R.id.stock_pro_sort_button, "field 'stockProSortButton'", RelativeLayout.class);
        stockProSortButtonView = view;
        // Forwards to the handler, which launches the sort activity through the same launcher as
        // the filter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStockProSortButtonClicked();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The pager and tab strip are bound here but connected to each other only in the
        // fragment's initView.
        target.selectTab = Utils.findRequiredViewAsType(source, R.id.select_tab, "field 'selectTab'", SlidingTabLayout.class);
        target.selectViewpage = Utils.findRequiredViewAsType(source, R.id.select_viewpage, "field 'selectViewpage'", MainViewPager.class);
    }

    @Override
    public void unbind() {
        AgencySwipeFragment target = this.target;
        // The first unbind sets target to null, so a second call throws instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding its destroyed views.
        target.selectionStockBack = null;
        target.portfolioMoreDetailTitle = null;
        target.portfolioDetail = null;
        target.portfolioNameLayout = null;
        target.stockProFilter = null;
        target.stockProFilterButton = null;
        target.stockProSort = null;
        target.stockProSortButton = null;
        target.toolbar = null;
        target.selectTab = null;
        target.selectViewpage = null;

        // Each listener captures the fragment, so removing it breaks the path from the views back
        // to the fragment.
        selectionStockBackView.setOnClickListener(null);
        selectionStockBackView = null;
        stockProFilterButtonView.setOnClickListener(null);
        stockProFilterButtonView = null;
        stockProSortButtonView.setOnClickListener(null);
        stockProSortButtonView = null;
    }
}
