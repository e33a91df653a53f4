package com.lanvitra.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose right compound drawable (e.g. a "?" icon) is a button of its own: a tap on it goes
 * to the DrawableRightClickListener instead of the view's click handling.
 */
public class DrawableTextView extends AppCompatTextView {

    private static final int DRAWABLE_RIGHT = 2;

    private DrawableRightClickListener drawableRightClickListener;

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableRightClickListener(DrawableRightClickListener listener) {
        this.drawableRightClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[DRAWABLE_RIGHT];
        if (drawableRightClickListener != null && right != null
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            // The whole gesture on the drawable is consumed; the tap fires on release.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                drawableRightClickListener.onDrawableRightClick(this);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface DrawableRightClickListener {
        void onDrawableRightClick(View view);
    }
}
