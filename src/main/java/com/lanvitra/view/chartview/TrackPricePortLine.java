/*
 * Compound view for the vertical crosshair. It inflates a layout holding a text label, a vertical
 * line image and two bubble frames: one above with its pointer down and one below with its pointer
 * up, both in the same blue. The popup moves the whole view with setX and calls setPortLineX to
 * slide the line and bubbles inside it when the view is pinned at a chart edge.
 */
package com.lanvitra.view.chartview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.lanvitra.androidapp.R;

public class TrackPricePortLine extends LinearLayout {

    private TextView mTvViewChartPort;
    private ViewGroup mChartPortLineTop;
    private ViewGroup mChartPortLineBottom;
    private ViewGroup mChartPortBottom;

    private ImageView mIvPostLine;

    public TrackPricePortLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_view_chart_port_line, this);

        mTvViewChartPort = (TextView) findViewById(R.id.tv_view_chart_port);

        mIvPostLine = (ImageView) findViewById(R.id.iv_view_chart_port_line);

        mChartPortBottom = (ViewGroup) findViewById(R.id.fl_view_chart_port_bottom);

        mChartPortLineTop = (ViewGroup) findViewById(R.id.fl_view_chart_port_line_top);
        // Pointer size scales with density divided by 3; for example, density 3 gives a pointer 20
        // px high and 40 px wide.
        BubbleDrawable down = new BubbleDrawable(BubbleDrawable.CENTER);
        DisplayMetrics dm = mChartPortLineTop.getResources().getDisplayMetrics();
        down.setCornerRadius(17);
        down.setPointerHeight(20 * dm.density / 3);
        down.setPointerWidth(40 * dm.density / 3);
        down.setColor(context.getResources().getColor(R.color.business_blue));
        down.setPointerDirection(BubbleDrawable.POINTER_BOTTOM);
        mChartPortLineTop.setBackgroundDrawable(down);

        mChartPortLineBottom = (ViewGroup) findViewById(R.id.fl_view_chart_port_line_bottom);
        BubbleDrawable up = new BubbleDrawable(BubbleDrawable.CENTER);

        up.setCornerRadius(17);
        up.setPointerHeight(20 * dm.density / 3);
        up.setPointerWidth(40 * dm.density / 3);
        up.setColor(context.getResources().getColor(R.color.business_blue));
        up.setPointerDirection(BubbleDrawable.POINTER_TOP);
        mChartPortLineBottom.setBackgroundDrawable(up);
    }

    /**
     * Measures the bottom frame with no constraints on each call, so a width is available before
     * layout; the popup halves it to centre the view on a touch.
     */
    public int getPortLineWidth() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mChartPortBottom.measure(widthSpec, heightSpec); // 调这个才会getHeight 否则高度为0

        return mChartPortBottom.getMeasuredWidth();
    }

    /**
     * Centres both bubbles on the line's x using their laid-out widths; before layout those widths
     * are 0, so the bubbles start exactly at value.
     */
    public void setPortLineX(float value) {
        mIvPostLine.setX(value);
        mChartPortLineTop.setX(value - mChartPortLineTop.getWidth() / 2);
        mChartPortLineBottom.setX(value - mChartPortLineBottom.getWidth() / 2);

    }

    public void setText(String text) {
        // Null is mapped to an empty string, so the label is cleared.
        if(text == null) {
            text = "";
        }
        mTvViewChartPort.setText(text);
    }
}
