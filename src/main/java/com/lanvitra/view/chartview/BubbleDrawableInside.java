package com.lanvitra.view.chartview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.lanvitra.MSApplication;

import hk.lanvitra.androidapp.R;

/**
 * Paints a background box, then masks everything outside a rectangle with a V notch cut into its
 * left edge. Only POINTER_RIGHT (0) is handled, and it is also the default direction. Other values
 * skip the box and the outline.
 */
public class BubbleDrawableInside extends Drawable {

	public final static int POINTER_RIGHT = 0;

	public final static int LEFT = 0;
	public final static int CENTER = 1;
	public final static int RIGHT = 2;
	public final static int WISDOM_SPEECH = 3;

	private final static int DEFAULT_POINTER_WIDTH = 80;
	private final static int DEFAULT_POINTER_HEIGHT = 40;
	private final static int DEFAULT_POINTER_COLOR = R.color.stockred;
	private final static int DEFAULT_CORNER_RAD = 17;

	private float mBoxWidth, mBoxHeight, mCornerRad;
	private float mPointerWidth = DEFAULT_POINTER_WIDTH, mPointerHeight = DEFAULT_POINTER_HEIGHT;

	private int mPointerAlignment;
	private int mPointerDirection;

	private Paint mPaint;
	private Path mPointer;
	private RectF mBoxRect;
	private Rect mBoxPadding = new Rect();
	private int mPointColorId = DEFAULT_POINTER_COLOR;

	private float mSpeechHorizontalStart;

	/**
	 * Constructor
	 * 
	 * @param pointerAlignement
	 *            alignment of the pointer on the rounded rectangle
	 */
	public BubbleDrawableInside(int pointerAlignement) {
		setPointerAlignment(pointerAlignement);
		initBubble();
	}

	/**
	 * Draw the rounded rectangle
	 * 
	 * @param canvas
	 *            application canvas
	 */
	private void drawRect(Canvas canvas) {
		switch (mPointerDirection) {
		case POINTER_RIGHT:
			// The paint color is reset here on every draw, so a color from setColor(int) is
			// replaced before anything is painted. Only a gradient from setColor(int, int) changes
			// what the mask shows.
			mPaint.setColor(MSApplication.getInstance().getApplicationContext().getResources().getColor(R.color.bg_last_track_price));
			// With width 80 and radius 0 the left edge is at 97 and the right edge at the bounds'
			// width.
			mBoxRect = new RectF(0 + mPointerWidth + (DEFAULT_CORNER_RAD - mCornerRad), 0, mBoxWidth + mPointerWidth, mBoxHeight);
			canvas.drawRoundRect(mBoxRect, mCornerRad, mCornerRad, mPaint);
			break;

		}
	}

	private void initBubble() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.RED);
		mCornerRad = 0;
	}

	/**
	 * Calculate the start coordinate of the pointer
	 * 
	 * @return start coordinate of the pointer
	 */
	private float pointerHorizontalStart() {
		float start = 0f;
		switch (mPointerAlignment) {
		case LEFT:
			start = mCornerRad;
			break;
		case CENTER:
			start = mBoxWidth / 2 - mPointerWidth / 2;
			break;
		case RIGHT:
			start = mBoxWidth - mCornerRad - mPointerWidth;
			break;
		case WISDOM_SPEECH:
			// No direction offset here. The 8 px and the pointer width are applied in
			// updatePointerPath.
			start = getSpeechHorizontalStart();
		}
		return start;
	}

	/**
	 * Update the path that masks everything outside the bubble and its pointer
	 */
	private void updatePointerPath() {
		mPointer = new Path();
		// Inverse fill paints everything outside the outline, so the notch is filled by mPaint.
		mPointer.setFillType(Path.FillType.INVERSE_EVEN_ODD);

		switch (mPointerDirection) {
		case POINTER_RIGHT:
			// The outline starts 8 px left of the start. With LEFT alignment, radius 0 and width
			// 80, the top-left corner is at x -8, the notch tip at x 72 halfway down, and the
			// right edge at the bounds' width.
			mPointer.moveTo(pointerHorizontalStart() - 8, 0);
			mPointer.rLineTo(mBoxWidth + mPointerWidth + 8, 0);
			mPointer.rLineTo(0, mBoxHeight);
			mPointer.rLineTo(-mBoxWidth - mPointerWidth - 8, 0);

			// The notch spans the full box height; mPointerHeight is not used for this direction.
			mPointer.rLineTo(mPointerWidth, -mBoxHeight / 2);
			mPointer.rLineTo(-mPointerWidth, -mBoxHeight / 2);

			break;
		}
		mPointer.close();
	}

	@Override
	public void draw(Canvas canvas) {
		// The background fills the whole clip first. The masked path is drawn last so it covers
		// both the background and the box.
		canvas.drawColor(MSApplication.getInstance().getApplicationContext().getResources().getColor(R.color.bg_last_track_price));
		drawRect(canvas);
		updatePointerPath();
		canvas.drawPath(mPointer, mPaint);
	}

	@Override
	public boolean getPadding(Rect padding) {
		padding.set(mBoxPadding);
		switch (mPointerDirection) {
		case POINTER_RIGHT:
			// The float width is narrowed to int, so 80.5 adds 80.
			padding.left += mPointerWidth;
		}
		return true;
	}

	public float getSpeechHorizontalStart() {
		return mSpeechHorizontalStart;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		switch (mPointerDirection) {
		case POINTER_RIGHT:
			// Box width excludes the pointer and height takes the full bounds. A later
			// setPointerWidth has no effect here until the bounds change again.
			mBoxWidth = bounds.width() - mPointerWidth;
			mBoxHeight = getBounds().height();
		}
		super.onBoundsChange(bounds);
	}

	/**
	 * Set a solid fill color of the bubble
	 * 
	 * @param color
	 *            fill color
	 */
	public void setColor(int color) {
		mPaint.setColor(color);
	}

	public void setCornerRadius(float rad) {
		mCornerRad = rad;
	}

	public void setPadding(int left, int top, int right, int bottom) {
		mBoxPadding.left = left;
		mBoxPadding.top = top;
		mBoxPadding.right = right;
		mBoxPadding.bottom = bottom;
	}

	/**
	 * Set the alignment of the pointer on the rounded rectangle
	 * 
	 * @param pointerAlignment
	 *            can be {@link BubbleDrawableInside#LEFT}, {@link BubbleDrawableInside#CENTER}, {@link BubbleDrawableInside#RIGHT} or {@link BubbleDrawableInside#WISDOM_SPEECH}
	 */
	public void setPointerAlignment(int pointerAlignment) {
		// Values 0 to 4 are accepted; 4 matches no case and gives start 0. Invalid values are
		// logged and ignored.
		if (pointerAlignment >= LEFT && pointerAlignment <= 4) {
			mPointerAlignment = pointerAlignment;
		} else {
			Log.e("BubbleDrawable", "Invalid pointerAlignment argument");
		}
	}

	public void setPointerColorId(int colorId) {
		mPointColorId = colorId;
	}

	/**
	 * Set the direction of the pointer on the rounded rectangle
	 * 
	 * @param pointerDirection
	 *            only {@link BubbleDrawableInside#POINTER_RIGHT} is drawn
	 */
	public void setPointerDirection(int pointerDirection) {
		mPointerDirection = pointerDirection;
	}

	/**
	 * Set the height of the pointer on the rounded rectangle
	 * 
	 * @param height
	 *            height of the pointer
	 */
	public void setPointerHeight(float height) {
		mPointerHeight = height;
	}

	/**
	 * Set the width of the pointer on the rounded rectangle
	 * 
	 * @param width
	 *            width of the pointer
	 */
	public void setPointerWidth(float width) {
		mPointerWidth = width;
	}

	public void setSpeechHorizontalStart(float start) {
		mSpeechHorizontalStart = start;
	}

	/**
	 * 
	 * @param startColor
	 *            start color of the gradient
	 * @param endColor
	 *            end color of the gradient
	 */
	public void setColor(int startColor, int endColor) {
		// Vertical gradient from y 20 to 100 with the end color held from y 60. It replaces the
		// solid color for the mask.
		LinearGradient linearGradient = new LinearGradient(0, 20, 0, 100, new int[] { startColor, endColor, endColor }, null, Shader.TileMode.CLAMP);
		mPaint.setShader(linearGradient);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(ColorFilter cf) {

	}

}
