/*
 * Builds an icon over a 12sp title, plus a hidden 8dp dot, in code; initialize, the colour setters
 * and setChecked each call refresh to pick the icon and colour for the checked state.
 */
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

// Stand-in for PagerBottomTabStrip's NormalItemView (me.majiajie.pagerbottomtabstrip, served by no
// registry): an icon over a title, both switching with the checked state, and a red message dot.
public class NormalItemView extends BaseTabItem {
    private final ImageView mIcon;
    private final TextView mTitle;
    private final View mMessageDot;
    private int mDefaultDrawable;
    private int mCheckedDrawable;
    private int mDefaultTextColor = 0x56000000;
    private int mCheckedTextColor = 0x56000000;
    private boolean mChecked;

    public NormalItemView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        mIcon = new ImageView(context);
        column.addView(mIcon, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        column.addView(mTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        mMessageDot = new View(context);
        mMessageDot.setBackground(dot);
        mMessageDot.setVisibility(GONE);
        LayoutParams dotParams = new LayoutParams((int) (8 * density), (int) (8 * density), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        dotParams.leftMargin = (int) (14 * density);
        dotParams.topMargin = (int) (4 * density);
        addView(mMessageDot, dotParams);
    }

    public void initialize(int drawableRes, int checkedDrawableRes, String title) {
        mDefaultDrawable = drawableRes;
        mCheckedDrawable = checkedDrawableRes;
        mTitle.setText(title);
        refresh();
    }

    public void setTextDefaultColor(int color) {
        mDefaultTextColor = color;
        refresh();
    }

    public void setTextCheckedColor(int color) {
        mCheckedTextColor = color;
        refresh();
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        refresh();
    }

    /**
     * Only a plain dot here: this stub has no way to show a message count.
     */
    @Override
    public void setHasMessage(boolean hasMessage) {
        mMessageDot.setVisibility(hasMessage ? VISIBLE : GONE);
    }

    private void refresh() {
        mIcon.setImageResource(mChecked ? mCheckedDrawable : mDefaultDrawable);
        mTitle.setTextColor(mChecked ? mCheckedTextColor : mDefaultTextColor);
    }
}
