/*
 * Looks up the chart view and its loading spinner inside a chart row's item view and stores them
 * in the holder's fields. unbind() later sets those fields back to null.
 */
package com.lanvitra.view.adapter.stickyHeaderRecyclerView;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvitra.view.chartview.MobileChartView;

import hk.lanvitra.androidapp.R;

public class ContentAdapter$ChartViewHolder_ViewBinding implements Unbinder {
    private ContentAdapter.ChartViewHolder target;

    public ContentAdapter$ChartViewHolder_ViewBinding(ContentAdapter.ChartViewHolder target, View source) {
        this.target = target;

        // The quoted field name only labels the error raised when the id is missing or has an
        // unexpected type.
        target.chartView = Utils.findRequiredViewAsType(source, R.id.chart_container, "field 'chartView'", MobileChartView.class);
        target.chartLoading = Utils.findRequiredViewAsType(source, R.id.chart_loading, "field 'chartLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ContentAdapter.ChartViewHolder target = this.target;
        // The first unbind sets target to null, so a second call on the same instance always
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chartView = null;
        target.chartLoading = null;
    }
}
