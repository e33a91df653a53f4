/*
 * Binds and releases the fragment's seven view fields for ButterKnife: the constructor looks each
 * view up by id in the inflated layout and stores it in the fragment, and unbind sets all seven
 * back to null. The constructor must run first, and unbind works only once.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import hk.lanvitra.androidapp.R;

public class MarketPriceItem6Fragment_ViewBinding implements Unbinder {
    private MarketPriceItem6Fragment target;

    public MarketPriceItem6Fragment_ViewBinding(MarketPriceItem6Fragment target, View source) {
        this.target = target;

        // Each lookup requires a view with that id and type; the string names the field in the
        // error raised when the view is missing.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.market_review_rv, "field 'recyclerView'", RecyclerView.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.marketViewTitle = Utils.findRequiredViewAsType(source, R.id.market_view_title, "field 'marketViewTitle'", TextView.class);
        target.marketViewImage = Utils.findRequiredViewAsType(source, R.id.market_view_image, "field 'marketViewImage'", ImageView.class);
        target.marketOverviewWrapper = Utils.findRequiredViewAsType(source, R.id.market_overview_wrapper, "field 'marketOverviewWrapper'", LinearLayout.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MarketPriceItem6Fragment target = this.target;
        // A second unbind throws, because target was already cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields marks this binding as released.
        this.target = null;

        target.recyclerView = null;
        target.slidingTabLayout = null;
        target.viewpager = null;
        target.marketViewTitle = null;
        target.marketViewImage = null;
        target.marketOverviewWrapper = null;
        target.headerLayout = null;
    }
}
