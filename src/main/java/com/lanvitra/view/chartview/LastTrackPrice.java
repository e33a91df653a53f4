/*
 * A compound view that inflates a layout with a text label. The label's container gets a
 * BubbleDrawableInside background coloured from a resource, with its pointer facing right. Callers
 * set the text and colours and can query the container's natural height.
 */
package com.lanvitra.view.chartview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.lanvitra.androidapp.R;

public class LastTrackPrice extends LinearLayout {
    protected TextView mTvChart;
    protected ViewGroup mChartLandView;

    protected BubbleDrawableInside mBubble;

    public LastTrackPrice(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_last_track_price, this);

        mTvChart = (TextView) findViewById(R.id.tv_chart_land_line);
        mChartLandView = (ViewGroup) findViewById(R.id.fl_view_chart_land_line);
        // init bubble pointer
        mBubble = new BubbleDrawableInside(BubbleDrawableInside.LEFT);

        // set geometry related dimensions
        Resources resources = mChartLandView.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Density-scaled; e.g. density 3 gives 63 px (21 dp). The pointer width below is a raw
        // value and is not scaled.
        float pointerHeight = metrics.density * 63 / 3.0f;
        mBubble.setPointerHeight(pointerHeight);
        mBubble.setPointerWidth(20);

        // set color
        int color = context.getResources().getColor(R.color.bg_last_track_price);
        mBubble.setColor(color);

        mBubble.setPointerDirection(BubbleDrawableInside.POINTER_RIGHT);
        mChartLandView.setBackgroundDrawable(mBubble);
    }

    /**
     * Measuring with UNSPECIFIED specs returns the height the container wants, free of parent
     * limits, so it works before layout; it re-measures the container each time.
     */
    public int getLandLineHeight() {
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mChartLandView.measure(widthMeasureSpec, heightMeasureSpec);
        return mChartLandView.getMeasuredHeight();
    }

    public void setPointerColor(int id) {
        // Takes a resource id, not a colour value, and passes it to the bubble as is.
        mBubble.setPointerColorId(id);
    }

    public void setText(String text) {
        // Null is shown as empty text instead of being passed to the TextView.
        if(text == null) {
            text = "";
        }
        mTvChart.setText(text);
    }

    public void setTextColor(int color) {
        mTvChart.setTextColor(color);
    }
}
