/*
 * Binds RankEditfragment's tab strip, pager and two counter views, and routes the back and save
 * controls to toBack and toSave. The constructor does the lookup and wiring; unbind clears the
 * fields and both listeners and may run only once.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import hk.lanvitra.androidapp.R;

public class RankEditfragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second call is rejected.
     */
    private RankEditfragment target;

    /**
     * Kept only to detach listeners; the back and save controls have no fields on the fragment.
     */
    private View stockRankBackView;

    private View stockRankSaveView;

    @UiThread
    public RankEditfragment_ViewBinding(final RankEditfragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at bind time, naming the field, if the layout lacks that view or type.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.rank_tab, "field 'mTabLayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.ran_viewpager, "field 'viewpager'", ViewPager.class);
        target.current_stocks = Utils.findRequiredViewAsType(source, R.id.current_stocks, "field 'current_stocks'", TextView.class);
        target.all_stocks = Utils.findRequiredViewAsType(source, R.id.all_stocks, "field 'all_stocks'", TextView.class);
        // Method-only binding: the view is found for its click listener, not cast or stored on the
        // fragment.
        view = Utils.findRequiredView(source, R.id.stock_rank_back, "method 'toBack'");
        stockRankBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.stock_rank_save, "method 'toSave'");
        stockRankSaveView = view;
        // The debouncing listener filters rapid repeat taps, so one tap sends one save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSave();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RankEditfragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.viewpager = null;
        target.current_stocks = null;
        target.all_stocks = null;

        // Detaching both listeners drops their references to the fragment.
        stockRankBackView.setOnClickListener(null);
        stockRankBackView = null;
        stockRankSaveView.setOnClickListener(null);
        stockRankSaveView = null;
    }
}
