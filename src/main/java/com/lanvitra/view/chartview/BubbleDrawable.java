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

/**
 * Rounded box with a triangular pointer on one side. The direction defaults to POINTER_LEFT (0)
 * until setPointerDirection is called. Box size is only computed in onBoundsChange, so set the
 * direction and pointer size before the bounds.
 */
public class BubbleDrawable extends Drawable {

	public final static int POINTER_LEFT = 0;
	public final static int POINTER_TOP = 1;
	public final static int POINTER_RIGHT = 2;
	public final static int POINTER_BOTTOM = 3;

	public final static int LEFT = 0;
	public final static int CENTER = 1;
	public final static int RIGHT = 2;
	public final static int WISDOM_SPEECH = 3;

	private final static int DEFAULT_POINTER_WIDTH = 80;
	private final static int DEFAULT_POINTER_HEIGHT = 40;
	private final static int DEFAULT_CORNER_RAD = 17;

	private float mBoxWidth, mBoxHeight, mCornerRad;
	private float mPointerWidth = DEFAULT_POINTER_WIDTH, mPointerHeight = DEFAULT_POINTER_HEIGHT;

	private int mPointerDirection;
	private int mPointerAlignment;

	private Paint mPaint;
	private Path mPointer;
	private RectF mBoxRect;
	private Rect mBoxPadding = new Rect();

	private float mSpeechHorizontalStart;

	/**
	 * Constructor
	 * 
	 * @param pointerAlignement
	 *            alignment of the pointer on the rounded rectangle
	 */
	public BubbleDrawable(int pointerAlignement) {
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
		case POINTER_TOP:
			mBoxRect = new RectF(0, 0 + mPointerHeight, mBoxWidth, mBoxHeight + mPointerHeight);
			canvas.drawRoundRect(mBoxRect, mCornerRad, mCornerRad, mPaint);
			break;
		case POINTER_RIGHT:
			mBoxRect = new RectF(0, 0, mBoxWidth, mBoxHeight);
			canvas.drawRoundRect(mBoxRect, mCornerRad, mCornerRad, mPaint);
			break;
		case POINTER_LEFT:
			// The box is pushed right past the pointer plus DEFAULT_CORNER_RAD minus the radius.
			// With width 80 and radius 0 the left edge sits at 97.
			mBoxRect = new RectF(0 + mPointerWidth + (DEFAULT_CORNER_RAD - mCornerRad), 0, mBoxWidth + mPointerWidth, mBoxHeight);
			canvas.drawRoundRect(mBoxRect, mCornerRad, mCornerRad, mPaint);
			break;
		case POINTER_BOTTOM:
			mBoxRect = new RectF(0, 0, mBoxWidth, mBoxHeight);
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
		// Uses the caller-set value as is. Alignment 4 passes the setter but matches no case, so
		// start stays 0.
		case WISDOM_SPEECH:
			start = getSpeechHorizontalStart();
		}

		// Same offset the box gets in drawRect, so the pointer moves with it.
		if (mPointerDirection == POINTER_LEFT) {
			start += (DEFAULT_CORNER_RAD - mCornerRad);
		}
		return start;
	}

	/**
	 * Update the triangle shape of the pointer path
	 */
	private void updatePointerPath() {
		mPointer = new Path();
		mPointer.setFillType(Path.FillType.EVEN_ODD);

		switch (mPointerDirection) {
		case POINTER_TOP:
			mPointer.moveTo(pointerHorizontalStart(), mPointerHeight);
			mPointer.rLineTo(mPointerWidth, 0);
			mPointer.rLineTo(-mPointerWidth / 2, -mPointerHeight);
			mPointer.rLineTo(-mPointerWidth / 2, mPointerHeight);
			break;
		case POINTER_RIGHT:
			// Base at y = pointer height with the apex one pointer height below it, so it lies in
			// the same band that onBoundsChange subtracts from the box height.
			mPointer.moveTo(pointerHorizontalStart(), mPointerHeight);
			mPointer.rLineTo(mPointerWidth, 0);
			mPointer.rLineTo(-mPointerWidth / 2, mPointerHeight);
			mPointer.rLineTo(-mPointerWidth / 2, -mPointerHeight);
			break;
		case POINTER_LEFT:
			// The apex is inset 8 px. With LEFT alignment, radius 0 and width 80, start is 17, the
			// apex lands at x 25 and the base at x 97, flush with the box edge.
			mPointer.moveTo(pointerHorizontalStart() + 8, mBoxHeight / 2);
			mPointer.rLineTo(mPointerWidth - 8, -mPointerHeight / 2);
			mPointer.rLineTo(0, mPointerHeight);
			mPointer.rLineTo(-mPointerWidth + 8, -mPointerHeight / 2);

			break;
		case POINTER_BOTTOM:
			mPointer.moveTo(pointerHorizontalStart(), mBoxHeight);
			mPointer.rLineTo(mPointerWidth, 0);
			mPointer.rLineTo(-mPointerWidth / 2, mPointerHeight);
			mPointer.rLineTo(-mPointerWidth / 2, -mPointerHeight);
			break;
		}
		mPointer.close();
	}

	@Override
	public void draw(Canvas canvas) {
		drawRect(canvas);
		// The path is rebuilt on every draw, so size, alignment and radius setters take effect on
		// the next draw.
		updatePointerPath();
		canvas.drawPath(mPointer, mPaint);
	}

	@Override
	public boolean getPadding(Rect padding) {
		padding.set(mBoxPadding);
		switch (mPointerDirection) {
		case POINTER_TOP:
			// Compound assignment narrows the float to int, so a pointer height of 40.6 adds 40.
			padding.top += mPointerHeight;
			break;
		case POINTER_RIGHT:
		// POINTER_RIGHT shares the bottom inset because its pointer is drawn below the box.
		case POINTER_BOTTOM:
			padding.bottom += mPointerHeight;
			break;
		case POINTER_LEFT:
			padding.left += mPointerWidth;
		}
		return true;
	}

	public float getSpeechHorizontalStart() {
		return mSpeechHorizontalStart;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		// An unknown direction leaves the previous box size in place.
		switch (mPointerDirection) {
		case POINTER_TOP:
		case POINTER_BOTTOM:
			mBoxWidth = bounds.width();
			mBoxHeight = getBounds().height() - mPointerHeight;
			break;
		case POINTER_RIGHT:
			mBoxWidth = bounds.width();
			mBoxHeight = getBounds().height() - mPointerHeight;
			break;
		case POINTER_LEFT:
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

	/**
	 * Read at draw time only; the box size from onBoundsChange does not depend on it.
	 */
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
	 *            can be {@link BubbleDrawable#LEFT}, {@link BubbleDrawable#CENTER}, {@link BubbleDrawable#RIGHT} or {@link BubbleDrawable#WISDOM_SPEECH}
	 */
	public void setPointerAlignment(int pointerAlignment) {
		// Out-of-range values are logged and the previous alignment is kept.
		if (pointerAlignment >= LEFT && pointerAlignment <= 4) {
			mPointerAlignment = pointerAlignment;
		} else {
			Log.e("BubbleDrawable", "Invalid pointerAlignment argument");
		}
	}

	/**
	 * Set the direction of the pointer on the rounded rectangle
	 * 
	 * @param pointerDirection
	 *            can be {@link BubbleDrawable#POINTER_LEFT}, {@link BubbleDrawable#POINTER_TOP}, {@link BubbleDrawable#POINTER_RIGHT} or {@link BubbleDrawable#POINTER_BOTTOM}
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
		// With null positions the three colors are spaced evenly, so the fade runs from y 20 to 60
		// and the end color holds from 60 on. CLAMP extends the edge colors beyond 20 and 100.
		// While a shader is set the paint color only contributes its alpha, so a later
		// setColor(int) does not change the fill.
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
