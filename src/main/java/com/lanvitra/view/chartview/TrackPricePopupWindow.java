/*
 * Shows a full-screen popup over a chart with a crosshair readout: a vertical date line, a
 * horizontal price line, four moving-average tags and a top panel of price, volume and pattern
 * figures. The constructor sizes the window to the display. It copies the chart's window position
 * and measured size onto a placeholder, stacks the top panel directly above it, and reads which
 * moving averages are turned on for the current periodicity. Callers then call firstLocation with
 * a touch point, the move methods as the touch changes, and setTrackPriceData for the hovered bar.
 * Every vertical placement subtracts the chart's top (location[1]) to turn window y into
 * placeholder-relative y.
 */
package com.lanvitra.view.chartview;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitra.MSApplication;
import com.lanvitra.models.chartmodels.TrackPriceData;
import com.lanvitra.utils.ChartSettings;

import hk.lanvitra.androidapp.R;

/**
 * From ChartView of calculating Position of Landline To decide display the text
 */
public class TrackPricePopupWindow extends PopupWindow {
    private TextView mTvPatternType;
    private TextView mTvStage;
    private TextView mTvPivot;
    private TextView mTvLength;
    private TextView mTvDepth;
    private TextView mTvLast;
    private TextView mTvCurrency;
    private TextView mTvHigh;
    private TextView mTvLow;
    private TextView mTvPriceChange;
    private TextView mTvVolume;
    private TextView mTvRateString;
    private TextView mTvRate;

    private ViewGroup mLytPatterns;

    private TrackPricePortLine mIvPort;
    private TrackPriceLandLineWithMargin mIvLand;
    private RelativeLayout mChartPlaceHolder;
    /**
     * Added to every land-line placement as an offset; at 0 it has no effect on any position.
     */
    private static final int mFingerTopHeight = 0;
    /**
     * The chart's x and y in its window, filled once in the constructor and used as the origin for
     * all later vertical positioning.
     */
    private int[] location = new int[2];
    private int mFirstX;
    private int mFirstY;
    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the popup, and the delayed first move runs there.
     */
    private Handler mHandler = new Handler();

    /**
     * Each flag records whether the matching moving average is on for the periodicity active at
     * construction; setTrackPriceData shows a tag only when its flag is set.
     */
    private boolean mHasRedLine;
    private boolean mHasBlackLine;
    private boolean mHasPurpleLine;
    private boolean mHasGreenLine;
    private TrackPriceLandLine mIvRed;
    private TrackPriceLandLine mIvBlack;
    private TrackPriceLandLine mIvPurple;
    private TrackPriceLandLine mIvGreen;

    /**
     * Public and set by the caller; passed to every price formatter in setTrackPriceData.
     */
    public boolean mIsIndex;

    public TrackPricePopupWindow(Context context, ChartView chartView) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();// Get a handle to the default display of the window manager
        Point size = new Point();

        display.getSize(size); // Get display information into the Point out parameter
        int screenWidth = size.x;
        int screenHeight = size.y;

        // Matching the display size lets the placeholder and panel be positioned directly with the
        // chart's window coordinates.
        setWidth(screenWidth);
        setHeight(screenHeight);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.layout_track_price_window, null);
        initTrackPriceTopView(root);

        chartView.getLocationInWindow(location);

        mChartPlaceHolder = (RelativeLayout) root.findViewById(R.id.rl_chart_place_holder);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        chartView.measure(widthSpec, heightSpec); // 调这个才会getHeight 否则高度为0

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mChartPlaceHolder.getLayoutParams();
        params.height = chartView.getMeasuredHeight();
        params.width = chartView.getMeasuredWidth();
        mChartPlaceHolder.setLayoutParams(params);
        // The placeholder takes the chart's exact window position and measured size, so lines
        // drawn inside it line up with the chart beneath.
        mChartPlaceHolder.setX(location[0]);
        mChartPlaceHolder.setY(location[1]);

        LinearLayout mLLTrackPriceTop = (LinearLayout) root.findViewById(R.id.ll_track_price_top);
        mLLTrackPriceTop.measure(widthSpec, heightSpec);
        mLLTrackPriceTop.setX(location[0]);
        // The panel's bottom edge sits on the chart's top edge; for example, a chart at y 300 and
        // a panel 120 tall gives panel y 180.
        mLLTrackPriceTop.setY(location[1] - mLLTrackPriceTop.getMeasuredHeight());

        mIvPort = (TrackPricePortLine) root.findViewById(R.id.iv_view_chart_port);

        mIvLand = (TrackPriceLandLineWithMargin) root.findViewById(R.id.iv_view_chart_land);
        mIvLand.setTextColor((context.getResources().getColor(R.color.blackfont)));
        mIvLand.setCornerRadius(17);

        mIvRed = (TrackPriceLandLine) root.findViewById(R.id.iv_view_chart_red);
        // The four average tags draw no line, only white text on a per-colour background.
        mIvRed.showLine(false);
        mIvRed.setTextColor((context.getResources().getColor(R.color.bg_white)));
        mIvRed.setBgDrawable(context.getResources().getDrawable(R.drawable.bg_track_price_land_red));
        mIvRed.setCornerRadius(1);

        mIvBlack = (TrackPriceLandLine) root.findViewById(R.id.iv_view_chart_black);
        mIvBlack.showLine(false);
        mIvBlack.setTextColor((context.getResources().getColor(R.color.bg_white)));
        mIvBlack.setBgDrawable(context.getResources().getDrawable(R.drawable.bg_track_price_land_black));
        mIvBlack.setCornerRadius(1);

        mIvPurple = (TrackPriceLandLine) root.findViewById(R.id.iv_view_chart_purple);
        mIvPurple.showLine(false);
        mIvPurple.setTextColor((context.getResources().getColor(R.color.bg_white)));
        mIvPurple.setBgDrawable(context.getResources().getDrawable(R.drawable.bg_track_price_land_purple));
        mIvPurple.setCornerRadius(1);

        mIvGreen = (TrackPriceLandLine) root.findViewById(R.id.iv_view_chart_green);
        mIvGreen.showLine(false);
        mIvGreen.setTextColor((context.getResources().getColor(R.color.bg_white)));
        mIvGreen.setBgDrawable(context.getResources().getDrawable(R.drawable.bg_track_price_land_green));
        mIvGreen.setCornerRadius(1);

        // Chart colour 0 uses orange, business blue and two average-line colours; any other value
        // uses red, black, purple and green. Each setBgColor call passes the same colour for both
        // arguments.
        if (ChartSettings.getInstance().getChartColor() == 0) {
            //Set color
            mIvRed.setBgColor(context.getResources().getColor(R.color.orange), context.getResources().getColor(R.color.orange));
            mIvBlack.setBgColor(context.getResources().getColor(R.color.businessblue), context.getResources().getColor(R.color.businessblue));
            mIvPurple.setBgColor(context.getResources().getColor(R.color.average_lines), context.getResources().getColor(R.color.average_lines));
            mIvGreen.setBgColor(context.getResources().getColor(R.color.average_line), context.getResources().getColor(R.color.average_line));

        } else {
            mIvRed.setBgColor(context.getResources().getColor(R.color.hk_red), context.getResources().getColor(R.color.hk_red));
            mIvBlack.setBgColor(context.getResources().getColor(R.color.hk_black), context.getResources().getColor(R.color.hk_black));
            mIvPurple.setBgColor(context.getResources().getColor(R.color.purple), context.getResources().getColor(R.color.purple));
            mIvGreen.setBgColor(context.getResources().getColor(R.color.hk_green), context.getResources().getColor(R.color.hk_green));
        }

        this.setContentView(root);
        // On API level 24 only, the window is shown here during construction, anchored to its own
        // root view.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            showAsDropDown(root);
        }
        // Slot 1 maps to red, 2 to black, 4 to purple and 3 to green; setTrackPriceData uses the
        // same slot-to-colour pairing.
        if(ChartSettings.getInstance().getMovingAverageChecked(ChartSettings.getInstance().getPeriodicity(), 1)) {
            mHasRedLine = true;
        } else {
            mHasRedLine = false;
        }
        if(ChartSettings.getInstance().getMovingAverageChecked(ChartSettings.getInstance().getPeriodicity(), 2)) {
            mHasBlackLine = true;
        } else {
            mHasBlackLine = false;
        }
        if(ChartSettings.getInstance().getMovingAverageChecked(ChartSettings.getInstance().getPeriodicity(), 4)) {
            mHasPurpleLine = true;
        } else {
            mHasPurpleLine = false;
        }
        if(ChartSettings.getInstance().getMovingAverageChecked(ChartSettings.getInstance().getPeriodicity(), 3)) {
            mHasGreenLine = true;
        } else {
            mHasGreenLine = false;
        }
    }

    private void initTrackPriceTopView(View root) {
        mLytPatterns = (ViewGroup) root.findViewById(R.id.lyt_patterns);

        mTvPatternType = (TextView) root.findViewById(R.id.tv_pattern_type);
        mTvStage = (TextView) root.findViewById(R.id.tv_track_price_stage_value);
        mTvPivot = (TextView) root.findViewById(R.id.tv_track_price_pivot_value);
        mTvLength = (TextView) root.findViewById(R.id.tv_track_price_length_value);
        mTvDepth = (TextView) root.findViewById(R.id.tv_track_price_depth_value);

        mTvLast = (TextView) root.findViewById(R.id.tv_track_price_last_value);
        mTvCurrency = (TextView) root.findViewById(R.id.tv_currency);
        mTvHigh = (TextView) root.findViewById(R.id.tv_track_price_high_value);
        mTvLow = (TextView) root.findViewById(R.id.tv_track_price_low_value);
        mTvPriceChange = (TextView) root.findViewById(R.id.tv_price_change);

        mTvVolume = (TextView) root.findViewById(R.id.tv_track_price_volume_value);

        mTvRateString = (TextView) root.findViewById(R.id.tv_track_price_rate_string);
        mTvRate = (TextView) root.findViewById(R.id.tv_track_price_rate_value);

        // For periodicity 4 and above the rate row is hidden; INVISIBLE rather than GONE keeps its
        // space, so the panel height does not change.
        if(ChartSettings.getInstance().getPeriodicity() >= 4) {
            mTvRate.setVisibility(View.INVISIBLE);
            mTvRateString.setVisibility(View.INVISIBLE);
        } else {
            mTvRate.setVisibility(View.VISIBLE);
            mTvRateString.setVisibility(View.VISIBLE);
        }
    }

    public View getmChartPlaceHolder() {
        return mChartPlaceHolder;
    }

    /**
     * Places both lines at once, using getPortLineWidth, which measures on demand. It then
     * schedules movePortLine and moveLandLine 500 ms later; these use measured sizes and clamp the
     * lines inside the chart. x is compared with 0 and the placeholder width, while y has the
     * chart's top subtracted.
     */
    public void firstLocation(int x, int y) {
        mIvPort.setX(x - mIvPort.getPortLineWidth() / 2);
        mIvLand.setY(y - location[1] + mFingerTopHeight -  mIvLand.getLandLineHeight() / 2);
        mFirstX = x;
        mFirstY = y;
        mHandler.postDelayed(mRunnable, 500); //set a Runnable, MoveTo(x, y)
    }

    /**
     * Reads mFirstX and mFirstY when it runs, so a second firstLocation within 500 ms moves to the
     * newer point; each call posts one more run.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            movePortLine(mFirstX);
            moveLandLine(mFirstY);
        }
    };

    /**
     * Keeps the port view inside the chart while its inner line still follows the finger. With a
     * view 100 wide and a chart 1000 wide: x 30 gives leftX -20, inner line at 30 and view at 0. x
     * 990 gives leftX 940, above rightX 900, so the inner line sits at 90 and the view at 900,
     * putting the line at 990. x 500 puts the view at 450 with the line at 50.
     */
    public void movePortLine(int x) {

        int leftX = x - mIvPort.getMeasuredWidth() / 2;
        int rightX = mChartPlaceHolder.getMeasuredWidth() - mIvPort.getMeasuredWidth();

        // The inner line offset is computed from the unclamped leftX, so this step must run before
        // the clamp below.
        if(leftX < 0) {
            mIvPort.setPortLineX(leftX + mIvPort.getMeasuredWidth() / 2);
        } else if(leftX > rightX) {
            mIvPort.setPortLineX(leftX + mIvPort.getMeasuredWidth() / 2 - rightX);
        } else {
            mIvPort.setPortLineX(mIvPort.getMeasuredWidth() / 2);
        }

        if(leftX < 0) {
            leftX = 0;
        } else if(leftX > rightX) {
            leftX = rightX;
        }

        mIvPort.setX(leftX);
    }

    /**
     * The same clamping as movePortLine, but vertical and in window coordinates. With the chart
     * top at 200, chart height 600 and label height 40, minY is 200 and maxY 760. y 210 gives topY
     * 190, inner line at 10 and view at 0; y 500 gives topY 480, line at 20 and view at 280.
     */
    public void moveLandLine(int y) {
        int topY = y - mIvLand.getMeasuredHeight() / 2;

        int minY = location[1] + mFingerTopHeight;
        int maxY = location[1] + mFingerTopHeight + mChartPlaceHolder.getMeasuredHeight() - mIvLand.getMeasuredHeight();

        if(topY < minY) {
            mIvLand.setLandLineY(topY + mIvLand.getMeasuredHeight() / 2 - minY);
        } else if(topY > maxY) {
            mIvLand.setLandLineY(topY + mIvLand.getMeasuredHeight() / 2 - maxY);
        } else {
            mIvLand.setLandLineY(mIvLand.getMeasuredHeight() / 2);
        }

        if(topY < minY) {
            topY = minY;
        } else if(topY > maxY) {
            topY = maxY;
        }

        // Converts the clamped window y back to a y relative to the placeholder.
        int pos = topY - location[1] + mFingerTopHeight;
        mIvLand.setY(pos);
    }

    /**
     * Each average tag is placed at its window-relative y plus half its label height, with no
     * clamping to the chart bounds.
     */
    public void moveRedLine(int y) {
        int pos = y - location[1] + mIvRed.getLandLineHeight() / 2;
        mIvRed.setY(pos);
    }

    public void moveBlackLine(int y) {
        int pos = y - location[1] + mIvBlack.getLandLineHeight() / 2;
        mIvBlack.setY(pos);
    }

    public void moveGreenLine(int y) {
        int pos = y - location[1] + mIvGreen.getLandLineHeight() / 2;
        mIvGreen.setY(pos);
    }

    public void movePurpleLine(int y) {
        int pos = y - location[1] + mIvPurple.getLandLineHeight() / 2;
        mIvPurple.setY(pos);
    }

    /**
     * INVISIBLE keeps the tags laid out, so their positions survive until the next update.
     */
    public void disMissLines() {
        mIvRed.setVisibility(View.INVISIBLE);
        mIvBlack.setVisibility(View.INVISIBLE);
        mIvGreen.setVisibility(View.INVISIBLE);
        mIvPurple.setVisibility(View.INVISIBLE);
    }

    /**
     * data must not be null. The pattern fields are filled only when patternData exists; otherwise
     * the pattern block is hidden but keeps its space.
     */
    public void setTrackPriceData(TrackPriceData data) {
        if (data.patternData != null) {
            mTvPatternType.setText(data.getFormattedPatternType());
            mTvStage.setText(data.patternData.baseStage);
            mTvPivot.setText(data.getFormattedPivotPrice());
            mTvLength.setText(data.getFormattedBaseLength());
            mTvDepth.setText(data.getFormattedBaseDepth());
            mLytPatterns.setVisibility(View.VISIBLE);
        } else {
            mLytPatterns.setVisibility(View.INVISIBLE);
        }

        mTvCurrency.setText(ChartSettings.getInstance().getLastCurrency());
        mTvLast.setText(data.getFormattedClose(mIsIndex));
        mTvHigh.setText(data.getFormattedHigh(mIsIndex));
        mTvLow.setText(data.getFormattedLow(mIsIndex));
        mTvPriceChange.setText(data.getFormattedPriceChange());
        // A zero change counts as up. With chart colour 1 the bubble up and down colours are used;
        // any other value keeps stockred for up and stockgreen for down.
        int colorValuePriceChangeId = data.priceDollarChange >= 0 ? R.color.stockred : R.color.stockgreen;
        int colorValueId = data.volumeRate >= 0 ? R.color.stockred : R.color.stockgreen;
        if(ChartSettings.getInstance().getChartColor() == 1) {
            colorValuePriceChangeId = data.priceDollarChange >= 0 ? R.color.bg_bubble_track_price_up : R.color.bg_bubble_track_price_down;
            colorValueId = data.volumeRate >= 0 ? R.color.bg_bubble_track_price_up : R.color.bg_bubble_track_price_down;
        }
        mTvPriceChange.setTextColor(MSApplication.getContext().getResources().getColor(colorValuePriceChangeId));

        mTvVolume.setText(data.getFormattedVolume());
        mTvRate.setText(data.getFormattedVolumeRate());
        mTvRate.setTextColor(MSApplication.getInstance().getResources().getColor(colorValueId));

        mIvPort.setText(data.getFormattedDateTime());
        mIvLand.setText(data.getFormattedY(mIsIndex));
        // Hides all four tags first, so any average absent from maDatas stays hidden.
        disMissLines();
        if(data.maDatas != null && data.maDatas.length > 0) {
            ChartSettings settings = ChartSettings.getInstance();
            int periodicity = settings.getPeriodicity();
            for (TrackPriceData.MAData ma : data.maDatas) {
                // Each average is matched against the configured ranges in the order red, black,
                // green, purple. The first enabled slot with an equal period takes it, so a
                // disabled slot falls through to the next one. A later entry with the same period
                // overwrites the text.
                if(ma.period == settings.getMovingAverageRange(periodicity, 1) && mHasRedLine) {
                    mIvRed.setText(data.getMovingAverageY(ma.price, mIsIndex));
                    mIvRed.setVisibility(View.VISIBLE);
                } else if(ma.period == settings.getMovingAverageRange(periodicity, 2) && mHasBlackLine) {
                    mIvBlack.setText(data.getMovingAverageY(ma.price, mIsIndex));
                    mIvBlack.setVisibility(View.VISIBLE);
                } else if(ma.period == settings.getMovingAverageRange(periodicity, 3) && mHasGreenLine) {
                    mIvGreen.setText(data.getMovingAverageY(ma.price, mIsIndex));
                    mIvGreen.setVisibility(View.VISIBLE);
                } else if(ma.period == settings.getMovingAverageRange(periodicity, 4) && mHasPurpleLine) {
                    mIvPurple.setText(data.getMovingAverageY(ma.price, mIsIndex));
                    mIvPurple.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
