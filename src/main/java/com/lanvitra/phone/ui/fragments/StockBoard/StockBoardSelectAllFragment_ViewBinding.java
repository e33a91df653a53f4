/*
 * Connects a StockBoardSelectAllFragment to its inflated layout. The constructor looks up each
 * annotated view by id, fails if a view is missing or has the wrong type, and stores it in the
 * fragment's field. The back button's click is routed through a debouncing listener to toback.
 * unbind nulls those fields and the listener, and a second call throws because target is already
 * null.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class StockBoardSelectAllFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets this to null, which marks the bindings as cleared.
     */
    private StockBoardSelectAllFragment target;

    /**
     * Kept so unbind can detach its click listener.
     */
    private View stockboardSelectAllBackView;

    public StockBoardSelectAllFragment_ViewBinding(StockBoardSelectAllFragment target, View source) {
        this.target = target;

        target.point_change_p1 = Utils.findRequiredViewAsType(source, R.id.point_change_p1, "field 'point_change_p1'", TextView.class);
        target.point_change_p2 = Utils.findRequiredViewAsType(source, R.id.point_change_p2, "field 'point_change_p2'", TextView.class);
        target.point_change_p3 = Utils.findRequiredViewAsType(source, R.id.point_change_p3, "field 'point_change_p3'", TextView.class);
        target.point_change_p4 = Utils.findRequiredViewAsType(source, R.id.point_change_p4, "field 'point_change_p4'", TextView.class);
        target.selectall_report = Utils.findRequiredViewAsType(source, R.id.selectall_report, "field 'selectall_report'", TextView.class);
        target.selectall_title = Utils.findRequiredViewAsType(source, R.id.stock_board_select_all_title, "field 'selectall_title'", TextView.class);
        target.selectall_heading = Utils.findRequiredViewAsType(source, R.id.stock_board_select_all_heading, "field 'selectall_heading'", TextView.class);
        target.stock_board_select_all_rb = Utils.findRequiredViewAsType(source, R.id.stock_board_select_all_rb, "field 'stock_board_select_all_rb'", RecyclerView.class);
        View view;
        // Looked up without a type check, since only its click is needed; the description string
        // names the bound method for the missing-view error.
        view = Utils.findRequiredView(source, R.id.stockboard_select_all_back, "method 'toback'");
        stockboardSelectAllBackView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls toback only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toback();
            }
        });
    }

    @Override
    public void unbind() {
        StockBoardSelectAllFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.point_change_p1 = null;
        target.point_change_p2 = null;
        target.point_change_p3 = null;
        target.point_change_p4 = null;
        target.selectall_report = null;
        target.selectall_title = null;
        target.selectall_heading = null;
        target.stock_board_select_all_rb = null;
        // Removing the listener drops the anonymous listener's reference to this binding and its
        // target.
        stockboardSelectAllBackView.setOnClickListener(null);
        stockboardSelectAllBackView = null;
    }
}
