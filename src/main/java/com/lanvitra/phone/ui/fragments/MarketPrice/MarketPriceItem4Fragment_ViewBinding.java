/*
 * Connects the fragment's two view fields to views found by id in the inflated layout, and
 * disconnects them on unbind. The target reference also works as a state flag: it is non-null
 * while bound and null once cleared.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import hk.lanvitra.androidapp.R;

public class MarketPriceItem4Fragment_ViewBinding implements Unbinder {
    private MarketPriceItem4Fragment target;

    @UiThread
    public MarketPriceItem4Fragment_ViewBinding(MarketPriceItem4Fragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is
        // not the requested class, so a layout lacking either view fails at bind time.
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MarketPriceItem4Fragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slidingTabLayout = null;
        target.viewpager = null;
    }
}
