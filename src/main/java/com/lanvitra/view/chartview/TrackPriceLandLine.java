/*
 * A track-price label made of a horizontal line image and a text box. The box sits on a
 * BubbleDrawable with a left-pointing pointer coloured from track_price_bg. Callers recolour the
 * bubble and the text background together, move the line vertically, toggle the line and set the
 * text. getLandLineHeight lets callers size or place the label before it has been laid out.
 */
package com.lanvitra.view.chartview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.lanvitra.androidapp.R;

public class TrackPriceLandLine extends LinearLayout {
    protected ImageView mIvLandLine;
    protected TextView mTvChart;
    protected ViewGroup mChartLandView;

    protected BubbleDrawable mBubble;

    public TrackPriceLandLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_view_chart_land_line, this);
        mIvLandLine = (ImageView) findViewById(R.id.iv_view_chart_land_line);
        mTvChart = (TextView) findViewById(R.id.tv_chart_land_line);
        mChartLandView = (ViewGroup) findViewById(R.id.fl_view_chart_land_line);

        // init bubble pointer
        mBubble = new BubbleDrawable(BubbleDrawable.LEFT);

        // set geometry related dimensions
        Resources resources = mChartLandView.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scaled by density; e.g. density 3 gives 100 px (about 33 dp), while the pointer width of
        // 40 stays unscaled.
        float pointerHeight = metrics.density * 100 / 3.0f;
        mBubble.setPointerHeight(pointerHeight);
        mBubble.setPointerWidth(40);

        // set color
        int color = context.getResources().getColor(R.color.track_price_bg);
        mBubble.setColor(color);

        mBubble.setPointerDirection(BubbleDrawable.POINTER_LEFT);
        // The bubble sits behind the container, so both the text and the pointer are drawn on it.
        mChartLandView.setBackgroundDrawable(mBubble);
    }

    /**
     * UNSPECIFIED specs give the container's natural height even before layout, at the cost of
     * measuring it again.
     */
    public int getLandLineHeight() {
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mChartLandView.measure(widthMeasureSpec, heightMeasureSpec);
        return mChartLandView.getMeasuredHeight();
    }

    /**
     * The bubble and the text background get the same colour so the label reads as one shape.
     */
    public void setBgColor(int color) {
        mBubble.setColor(color);
        mTvChart.setBackgroundColor(color);
    }

    /**
     * The first colour goes to the bubble's triangle and the second to its rectangle; the text
     * background follows the rectangle so the two match.
     */
    public void setBgColor(int triangleColor, int rectColor) {
        mBubble.setColor(triangleColor, rectColor);
        mTvChart.setBackgroundColor(rectColor);
    }

    public void setBgDrawable(Drawable background) {
        // Only the text background changes; the bubble keeps its colour.
        mTvChart.setBackground(background);
    }

    public void setCornerRadius(int corners) {
        mBubble.setCornerRadius(corners);
    }

    public void setLandLineY(float y) {
        // Only the line image moves; setY places it within its parent, and the label stays where
        // it is.
        mIvLandLine.setY(y);
    }

    public void setText(String text) {
        if(text == null) {
            text = "";
        }
        mTvChart.setText(text);
    }

    public void setTextColor(int color) {
        mTvChart.setTextColor(color);
    }

    public void showLine(boolean show) {
        if(show) {
            mIvLandLine.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the line's space in the layout, unlike INVISIBLE.
            mIvLandLine.setVisibility(View.GONE);
        }
    }
}
