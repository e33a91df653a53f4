/*
 * Connects the fragment's annotated view fields and click handlers to a root view, and undoes this
 * in unbind. The constructor looks up five views by id and three clickable views, and wires each
 * clickable view to a fragment method. unbind may be called only once; after it the fragment holds
 * no view references.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MarketPriceItem1AstockMoreDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private MarketPriceItem1AstockMoreDetailFragment target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View view7f080273;
    private View view7f0803a7;
    private View view7f0803a8;

    @UiThread
    public MarketPriceItem1AstockMoreDetailFragment_ViewBinding(
            final MarketPriceItem1AstockMoreDetailFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field when the id is missing from the
        // layout or the view has a different type.
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.market_item1_weekstock_detail_title, "field 'mTextView'", TextView.class);
        target.WeeklyDetailsWV = Utils.findRequiredViewAsType(source, R.id.weekly_details_wv, "field 'WeeklyDetailsWV'", WebView.class);
        target.relativeLayout_load = Utils.findRequiredViewAsType(source, R.id.relat_market_load, "field 'relativeLayout_load'", RelativeLayout.class);
        target.image_load = Utils.findRequiredViewAsType(source, R.id.image_market_load, "field 'image_load'", ImageView.class);
        target.freeAnn = Utils.findRequiredViewAsType(source, R.id.free_ann, "field 'freeAnn'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.free_bt, "method 'tofree'");
        view7f080273 = view;
        // Debouncing listeners drop clicks that come in quick succession, so a double tap cannot
        // post two navigation events.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tofree();
            }
        });
        view = Utils.findRequiredView(source, R.id.market_item1_detail_back, "method 'back'");
        view7f0803a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.market_item1_feedback, "method 'tofeed'");
        view7f0803a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tofeed();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second call throw before it can touch fields that are
        // already null.
        MarketPriceItem1AstockMoreDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView = null;
        target.WeeklyDetailsWV = null;
        target.relativeLayout_load = null;
        target.image_load = null;
        target.freeAnn = null;

        // Listeners are removed because each one refers to the fragment.
        view7f080273.setOnClickListener(null);
        view7f080273 = null;
        view7f0803a7.setOnClickListener(null);
        view7f0803a7 = null;
        view7f0803a8.setOnClickListener(null);
        view7f0803a8 = null;
    }
}
