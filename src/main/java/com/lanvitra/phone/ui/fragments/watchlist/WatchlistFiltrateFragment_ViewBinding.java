/*
 * Attaches the fragment's bound fields to views found by id in its layout. It also gives three
 * buttons debouncing click listeners that call toDefault, toBackStock and savePortfolio. Each
 * required lookup throws if the id is missing or the view has the wrong type, so the layout must
 * contain all of them. unbind undoes every link once: it nulls the fields, removes the listeners
 * and marks the binding as cleared.
 */
package com.lanvitra.phone.ui.fragments.watchlist;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class WatchlistFiltrateFragment_ViewBinding implements Unbinder {
    private WatchlistFiltrateFragment target;

    /**
     * The clickable views are kept only so unbind can remove their listeners later.
     */
    private View view7f080243;
    private View view7f0800bc;
    private View view7f080601;

    public WatchlistFiltrateFragment_ViewBinding(WatchlistFiltrateFragment target, View source) {
        this.target = target;

        View view;
        target.stock_fiflt = Utils.findRequiredViewAsType(source, R.id.stock_fiflt, "field 'stock_fiflt'", SwitchCompat.class);
        target.stock_query_ry = Utils.findRequiredViewAsType(source, R.id.stock_query_ry, "field 'stock_query_ry'", RecyclerView.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.stock_scroll, "field 'scroll'", ScrollView.class);
        // One lookup both fills delBt and gets the toDefault listener, so the message names both
        // uses.
        view = Utils.findRequiredView(source, R.id.filfter_stock_dele, "field 'delBt' and method 'toDefault'");
        target.delBt = Utils.castView(view, R.id.filfter_stock_dele, "field 'delBt'", Button.class);
        view7f080243 = view;
        // DebouncingOnClickListener ignores quick repeated taps, so a double tap does not reset
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toDefault();
            }
        });
        target.current_pro_stock = Utils.findRequiredViewAsType(source, R.id.current_watch_stock, "field 'current_pro_stock'", TextView.class);
        target.all_pro_stock = Utils.findRequiredViewAsType(source, R.id.all_watch_stock, "field 'all_pro_stock'", TextView.class);
        // The back button gets only a listener and is not stored in a fragment field.
        view = Utils.findRequiredView(source, R.id.back_portfolio, "method 'toBackStock'");
        view7f0800bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toBackStock();
            }
        });
        view = Utils.findRequiredView(source, R.id.save_portfolio, "method 'savePortfolio'");
        view7f080601 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.savePortfolio();
            }
        });
    }

    @Override
    public void unbind() {
        WatchlistFiltrateFragment target = this.target;
        // Clearing target first makes a second call throw instead of running the cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are nulled so it no longer holds views from the destroyed
        // layout.
        target.stock_fiflt = null;
        target.stock_query_ry = null;
        target.scroll = null;
        target.delBt = null;
        target.current_pro_stock = null;
        target.all_pro_stock = null;

        // Removing each listener drops that view's reference to the fragment through its callback.
        view7f080243.setOnClickListener(null);
        view7f080243 = null;
        view7f0800bc.setOnClickListener(null);
        view7f0800bc = null;
        view7f080601.setOnClickListener(null);
        view7f080601 = null;
    }
}
