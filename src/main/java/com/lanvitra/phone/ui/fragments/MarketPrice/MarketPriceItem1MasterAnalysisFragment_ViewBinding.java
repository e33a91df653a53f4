/*
 * Connects a MarketPriceItem1MasterAnalysisFragment to its inflated layout. The constructor looks
 * up five text views by id and stores them in the fragment's fields, then wires a back control
 * whose clicks call target.back(). unbind reverses this by clearing the fields and the listener,
 * and the stored target doubles as a flag, so a second unbind throws IllegalStateException.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MarketPriceItem1MasterAnalysisFragment_ViewBinding implements Unbinder {
    private MarketPriceItem1MasterAnalysisFragment target;

    private View backView;

    public MarketPriceItem1MasterAnalysisFragment_ViewBinding(final MarketPriceItem1MasterAnalysisFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequiredView lookup throws if source has no view with that id, and the quoted
        // field or method name goes into the message.
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.market_item1_weekstock_detail_title, "field 'mTextView'", TextView.class);
        target.market_up = Utils.findRequiredViewAsType(source, R.id.market_up, "field 'market_up'", TextView.class);
        target.market_uup = Utils.findRequiredViewAsType(source, R.id.market_uup, "field 'market_uup'", TextView.class);
        target.market_down = Utils.findRequiredViewAsType(source, R.id.market_down, "field 'market_down'", TextView.class);
        target.market_ra = Utils.findRequiredViewAsType(source, R.id.market_ra, "field 'market_ra'", TextView.class);
        view = Utils.findRequiredView(source, R.id.market_item1_stockanalysis_back, "method 'back'");
        // The view is kept so that unbind can remove its listener. DebouncingOnClickListener
        // ignores rapid repeat clicks.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        MarketPriceItem1MasterAnalysisFragment target = this.target;
        // target is nulled before the fields are cleared, so any later unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView = null;
        target.market_up = null;
        target.market_uup = null;
        target.market_down = null;
        target.market_ra = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
