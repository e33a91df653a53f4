/*
 * Connects MarketPriceItem1Fragment's view fields to a view tree, and later detaches them. The
 * constructor writes thirty fields, fourteen of them plain text views. Eight of the views are
 * LinearLayouts that also get click listeners forwarding to one fragment method each, and those
 * eight are also kept in this object's own fields. unbind sets all thirty fragment fields and the
 * eight stored views to null and removes the eight listeners. It can run only once, because target
 * is cleared first and a second call throws.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

import me.grantland.widget.AutofitTextView;

public class MarketPriceItem1Fragment_ViewBinding implements Unbinder {
    private MarketPriceItem1Fragment target;

    /**
     * This view and the seven fields after it hold the clickable views, so unbind can remove their
     * listeners without a new lookup.
     */
    private View asharesItemView;

    private View astockMoreView;

    private View hksharesItemView;

    private View hkstockMoreView;

    private View upDailyViewContainerView;

    private View upDailyViewMoreView;

    private View downDailyViewContainerView;

    private View downDailyViewMoreView;

    public MarketPriceItem1Fragment_ViewBinding(final MarketPriceItem1Fragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view is not the given class.
        // The quoted text names the field in that error.
        target.market_price_type1 = Utils.findRequiredViewAsType(source, R.id.market_price_type1, "field 'market_price_type1'", TextView.class);
        target.market_price_type2 = Utils.findRequiredViewAsType(source, R.id.market_price_type2, "field 'market_price_type2'", TextView.class);
        // The TrendIv fields are bound as TextView even though their names end in Iv, so code
        // using them must treat them as text views.
        target.MarketItem1AsharesTrendIv = Utils.findRequiredViewAsType(source, R.id.market_item1_ashares_trend_iv, "field 'MarketItem1AsharesTrendIv'", TextView.class);
        target.MarketItem1HKsharesTrendIv = Utils.findRequiredViewAsType(source, R.id.market_item1_hkshares_trend_iv, "field 'MarketItem1HKsharesTrendIv'", TextView.class);
        // These two fields need AutofitTextView; a plain TextView under these ids makes the cast
        // fail.
        target.MarketItem1AsharesTv = Utils.findRequiredViewAsType(source, R.id.market_item1_ashares_tv, "field 'MarketItem1AsharesTv'", AutofitTextView.class);
        target.MarketItem1HKsharesTv = Utils.findRequiredViewAsType(source, R.id.market_item1_hkshares_tv, "field 'MarketItem1HKsharesTv'", AutofitTextView.class);
        target.MarketItem1AsharesTitles = Utils.findRequiredViewAsType(source, R.id.market_item1_ashares_titls, "field 'MarketItem1AsharesTitles'", TextView.class);
        target.MarketItem1HKsharesTitles = Utils.findRequiredViewAsType(source, R.id.market_item1_hkshares_titls, "field 'MarketItem1HKsharesTitles'", TextView.class);
        target.MarketItem1AsharesSubtitle = Utils.findRequiredViewAsType(source, R.id.market_item1_ashares_subtitle, "field 'MarketItem1AsharesSubtitle'", TextView.class);
        target.MarketItem1HKsharesSubtitle = Utils.findRequiredViewAsType(source, R.id.market_item1_hkshares_subtitle, "field 'MarketItem1HKsharesSubtitle'", TextView.class);
        target.MarketItem1AsharesLocaldate = Utils.findRequiredViewAsType(source, R.id.market_item1_ashares_localdate, "field 'MarketItem1AsharesLocaldate'", TextView.class);
        target.MarketItem1HKsharesLocaldate = Utils.findRequiredViewAsType(source, R.id.market_item1_hkshares_localdate, "field 'MarketItem1HKsharesLocaldate'", TextView.class);
        target.week_text1 = Utils.findRequiredViewAsType(source, R.id.week_text1, "field 'week_text1'", TextView.class);
        target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
        // The error text names both the field and the method, because this one view serves both:
        // it is cast into market_item1_ashares_item and also gets the goToADetail listener.
        view = Utils.findRequiredView(source, R.id.market_item1_ashares_item, "field 'market_item1_ashares_item' and method 'goToADetail'");
        // castView repeats the type check on the view already found, so a view that is not a
        // LinearLayout fails here and the listener below is never set.
        target.market_item1_ashares_item = Utils.castView(view, R.id.market_item1_ashares_item, "field 'market_item1_ashares_item'", LinearLayout.class);
        asharesItemView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first is handled,
        // so rapid taps call goToADetail once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToADetail();
            }
        });
        // Same pattern as the block above, for market_item1_astock_more and toAstockDetail.
        view = Utils.findRequiredView(source, R.id.market_item1_astock_more, "field 'market_item1_astock_more' and method 'toAstockDetail'");
        target.market_item1_astock_more = Utils.castView(view, R.id.market_item1_astock_more, "field 'market_item1_astock_more'", LinearLayout.class);
        astockMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAstockDetail();
            }
        });
        // The same field, listener and stored-view steps for the hkshares item, which calls
        // goToHKDetail.
        view = Utils.findRequiredView(source, R.id.market_item1_hkshares_item, "field 'market_item1_hkshares_item' and method 'goToHKDetail'");
        target.market_item1_hkshares_item = Utils.castView(view, R.id.market_item1_hkshares_item, "field 'market_item1_hkshares_item'", LinearLayout.class);
        hksharesItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToHKDetail();
            }
        });
        // The hkstock more view forwards to toHKstockDetail.
        view = Utils.findRequiredView(source, R.id.market_item1_hkstock_more, "field 'market_item1_hkstock_more' and method 'toHKstockDetail'");
        target.market_item1_hkstock_more = Utils.castView(view, R.id.market_item1_hkstock_more, "field 'market_item1_hkstock_more'", LinearLayout.class);
        hkstockMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toHKstockDetail();
            }
        });
        // upDailyName is a plain text view with no listener, so it is not kept in a field of this
        // object.
        target.upDailyName = Utils.findRequiredViewAsType(source, R.id.up_daily_name, "field 'upDailyName'", TextView.class);
        // Both the up container and its more view are clickable, each calling its own method:
        // toUpDailyView here and toUpDailyViewDetail below.
        view = Utils.findRequiredView(source, R.id.market_up_daily_view_container, "field 'marketUpDailyViewContainer' and method 'toUpDailyView'");
        target.marketUpDailyViewContainer = Utils.castView(view, R.id.market_up_daily_view_container, "field 'marketUpDailyViewContainer'", LinearLayout.class);
        upDailyViewContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toUpDailyView();
            }
        });
        // Title, subtitle and date are text-only fields, so unbind only nulls them.
        target.marketUpDailyViewTitle = Utils.findRequiredViewAsType(source, R.id.market_up_daily_view_title, "field 'marketUpDailyViewTitle'", TextView.class);
        target.marketUpDailyViewSubtitle = Utils.findRequiredViewAsType(source, R.id.market_up_daily_view_subtitle, "field 'marketUpDailyViewSubtitle'", TextView.class);
        target.marketUpDailyViewDate = Utils.findRequiredViewAsType(source, R.id.market_up_daily_view_date, "field 'marketUpDailyViewDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.market_up_daily_view_more, "field 'marketUpDailyViewMore' and method 'toUpDailyViewDetail'");
        target.marketUpDailyViewMore = Utils.castView(view, R.id.market_up_daily_view_more, "field 'marketUpDailyViewMore'", LinearLayout.class);
        upDailyViewMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toUpDailyViewDetail();
            }
        });
        // The down group mirrors the up group: one name, a clickable container, three text fields
        // and a clickable more view.
        target.downDailyName = Utils.findRequiredViewAsType(source, R.id.down_daily_name, "field 'downDailyName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.market_down_daily_view_container, "field 'marketDownDailyViewContainer' and method 'toDownDailyView'");
        target.marketDownDailyViewContainer = Utils.castView(view, R.id.market_down_daily_view_container, "field 'marketDownDailyViewContainer'", LinearLayout.class);
        downDailyViewContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDownDailyView();
            }
        });
        // Text-only fields of the down group, bound without listeners.
        target.marketDownDailyViewTitle = Utils.findRequiredViewAsType(source, R.id.market_down_daily_view_title, "field 'marketDownDailyViewTitle'", TextView.class);
        target.marketDownDailyViewSubtitle = Utils.findRequiredViewAsType(source, R.id.market_down_daily_view_subtitle, "field 'marketDownDailyViewSubtitle'", TextView.class);
        target.marketDownDailyViewDate = Utils.findRequiredViewAsType(source, R.id.market_down_daily_view_date, "field 'marketDownDailyViewDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.market_down_daily_view_more, "field 'marketDownDailyViewMore' and method 'toDownDailyViewDetail'");
        target.marketDownDailyViewMore = Utils.castView(view, R.id.market_down_daily_view_more, "field 'marketDownDailyViewMore'", LinearLayout.class);
        downDailyViewMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDownDailyViewDetail();
            }
        });
    }

    @Override
    public void unbind() {
        MarketPriceItem1Fragment target = this.target;
        // A second unbind throws at this check because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field stops the fragment from reaching these views after unbind. Code that
        // uses them later would get a NullPointerException.
        target.market_price_type1 = null;
        target.market_price_type2 = null;
        target.MarketItem1AsharesTrendIv = null;
        target.MarketItem1HKsharesTrendIv = null;
        target.MarketItem1AsharesTv = null;
        target.MarketItem1HKsharesTv = null;
        target.MarketItem1AsharesTitles = null;
        target.MarketItem1HKsharesTitles = null;
        target.MarketItem1AsharesSubtitle = null;
        target.MarketItem1HKsharesSubtitle = null;
        target.MarketItem1AsharesLocaldate = null;
        target.MarketItem1HKsharesLocaldate = null;
        target.week_text1 = null;
        target.textView5 = null;
        target.market_item1_ashares_item = null;
        target.market_item1_astock_more = null;
        target.market_item1_hkshares_item = null;
        target.market_item1_hkstock_more = null;
        target.upDailyName = null;
        target.marketUpDailyViewContainer = null;
        target.marketUpDailyViewTitle = null;
        target.marketUpDailyViewSubtitle = null;
        target.marketUpDailyViewDate = null;
        target.marketUpDailyViewMore = null;
        target.downDailyName = null;
        target.marketDownDailyViewContainer = null;
        target.marketDownDailyViewTitle = null;
        target.marketDownDailyViewSubtitle = null;
        target.marketDownDailyViewDate = null;
        target.marketDownDailyViewMore = null;

        // Each stored view loses its listener before its reference is dropped, so a later click
        // cannot call into the fragment.
        asharesItemView.setOnClickListener(null);
        asharesItemView = null;
        astockMoreView.setOnClickListener(null);
        astockMoreView = null;
        hksharesItemView.setOnClickListener(null);
        hksharesItemView = null;
        hkstockMoreView.setOnClickListener(null);
        hkstockMoreView = null;
        upDailyViewContainerView.setOnClickListener(null);
        upDailyViewContainerView = null;
        upDailyViewMoreView.setOnClickListener(null);
        upDailyViewMoreView = null;
        downDailyViewContainerView.setOnClickListener(null);
        downDailyViewContainerView = null;
        downDailyViewMoreView.setOnClickListener(null);
        downDailyViewMoreView = null;
    }
}
