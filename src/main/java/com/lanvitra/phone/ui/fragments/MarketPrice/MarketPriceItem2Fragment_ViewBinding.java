/*
 * Binds a MarketPriceItem2Fragment to its inflated layout by looking up seven views by id and
 * assigning them to the fragment's package-visible fields, and unbind sets every one of them back
 * to null. No listeners are added here, so unbinding only clears references. The cleared target
 * makes a second unbind throw IllegalStateException.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.view.CustomViewPager;

import hk.lanvitra.androidapp.R;

public class MarketPriceItem2Fragment_ViewBinding implements Unbinder {
    private MarketPriceItem2Fragment target;

    public MarketPriceItem2Fragment_ViewBinding(MarketPriceItem2Fragment target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with that id, naming the field in the message,
        // so all seven ids must exist in the layout.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.market_review_rv, "field 'recyclerView'", RecyclerView.class);
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
        target.marketViewTitle = Utils.findRequiredViewAsType(source, R.id.market_view_title, "field 'marketViewTitle'", TextView.class);
        target.marketViewImage = Utils.findRequiredViewAsType(source, R.id.market_view_image, "field 'marketViewImage'", ImageView.class);
        target.marketOverviewWrapper = Utils.findRequiredViewAsType(source, R.id.market_overview_wrapper, "field 'marketOverviewWrapper'", LinearLayout.class);
        target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MarketPriceItem2Fragment target = this.target;
        // target is nulled before the fields are cleared, so it serves as the bound flag and any
        // later unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
