/*
 * Connects StockProSortFragment's bound fields and its four button handlers (toDefault,
 * toSortBack, toSortSava, toSortDesc) to views in the inflated layout. unbind undoes every
 * assignment and listener so the fragment no longer holds onto the views.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class StockProSortFragment_ViewBinding implements Unbinder {
    private StockProSortFragment target;

    /**
     * The clicked views are kept so unbind can remove their listeners after the fragment fields
     * are cleared.
     */
    private View delView;
    private View backView;
    private View saveView;
    private View descView;

    public StockProSortFragment_ViewBinding(final StockProSortFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.sortinRV = Utils.findRequiredViewAsType(source, R.id.sortIn, "field 'sortinRV'", RecyclerView.class);
        target.stock_rank_ry = Utils.findRequiredViewAsType(source, R.id.stock_rank_ry, "field 'stock_rank_ry'", RecyclerView.class);
        target.stock_rank_tx1 = Utils.findRequiredViewAsType(source, R.id.stock_rank_tx1, "field 'stock_rank_tx1'", TextView.class);
        target.stock_rank_tx2 = Utils.findRequiredViewAsType(source, R.id.stock_rank_tx2, "field 'stock_rank_tx2'", TextView.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.pro_scroll, "field 'scroll'", ScrollView.class);
        // The delete button is both a field and a click target, so it is looked up once, cast for
        // the field, and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.sort_stock_dele, "field 'delBt' and method 'toDefault'");
        target.delBt = Utils.castView(view, R.id.sort_stock_dele, "field 'delBt'", Button.class);
        delView = view;
        // DebouncingOnClickListener ignores a repeat tap arriving in quick succession, so each
        // handler runs once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toDefault();
            }
        });

        view = Utils.findRequiredView(source, R.id.stock_rank_back, "method 'toSortBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toSortBack();
            }
        });

        view = Utils.findRequiredView(source, R.id.stock_rank_save, "method 'toSortSava'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toSortSava();
            }
        });

        view = Utils.findRequiredView(source, R.id.stock_sort_desc, "method 'toSortDesc'");
        descView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toSortDesc();
            }
        });
    }

    @Override
    public void unbind() {
        StockProSortFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sortinRV = null;
        target.stock_rank_ry = null;
        target.stock_rank_tx1 = null;
        target.stock_rank_tx2 = null;
        target.scroll = null;
        target.delBt = null;

        delView.setOnClickListener(null);
        delView = null;
        backView.setOnClickListener(null);
        backView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        descView.setOnClickListener(null);
        descView = null;
    }
}
