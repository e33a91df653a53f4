/*
 * Draws one text tag as a bordered rounded box; this stub never calls onSelectedTagDrag or
 * onTagCrossClick, since its tags have no cross icon and can't be dragged, whereas AndroidTagView
 * calls them when a cross is tapped or a selected tag dragged.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

// Stand-in for AndroidTagView's TagView (co.lujun.androidtagview, served by no registry): one text
// tag drawn as a rounded box with a border, its colours, text size and padding settable.
public class TagView extends View {
    private final String mText;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;
    private int mBorderColor = Color.parseColor("#88F44336");
    private int mBackgroundColor = Color.parseColor("#33F44336");
    private int mTextColor = Color.parseColor("#FF666666");
    private int mHorizontalPadding;
    private int mVerticalPadding;

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    TagView(Context context, String text) {
        super(context);
        mText = text;
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextSize(13 * mDensity);
        mHorizontalPadding = (int) (10 * mDensity);
        mVerticalPadding = (int) (8 * mDensity);
    }

    public void setTagBorderColor(int color) {
        mBorderColor = color;
        invalidate();
    }

    public void setTagBackgroundColor(int color) {
        mBackgroundColor = color;
        invalidate();
    }

    public void setTagTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    /** In pixels. */
    public void setTextSize(float size) {
        mPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setHorizontalPadding(int padding) {
        mHorizontalPadding = padding;
        requestLayout();
    }

    public void setVerticalPadding(int padding) {
        mVerticalPadding = padding;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int width = (int) Math.ceil(mPaint.measureText(mText) + 2 * mHorizontalPadding + 2 * mDensity);
        int height = (int) Math.ceil(fm.descent - fm.ascent + 2 * mVerticalPadding + 2 * mDensity);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mDensity / 2, radius = 15 * mDensity;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBackgroundColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(mBorderColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mTextColor);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float textWidth = mPaint.measureText(mText);
        canvas.drawText(mText, (getWidth() - textWidth) / 2, getHeight() / 2f - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
