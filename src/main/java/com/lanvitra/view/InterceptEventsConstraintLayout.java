/*
 * Lets the owner decide per row whether touches reach the children. The flag is read on each
 * intercept check, so a change takes effect from the next touch event.
 */
package com.lanvitra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 列表行容器：拦截时子 View 收不到触摸事件，点击由整行处理；不拦截时子 View（如播放按钮）可点
 */
public class InterceptEventsConstraintLayout extends ConstraintLayout {

    /**
     * Starts true, so a new row takes all touches until setInterceptEvents(false) is called.
     */
    private boolean interceptEvents = true;

    public InterceptEventsConstraintLayout(Context context) {
        super(context);
    }

    public InterceptEventsConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptEventsConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterceptEvents(boolean interceptEvents) {
        this.interceptEvents = interceptEvents;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the flag is false, ConstraintLayout's default intercept logic decides.
        return interceptEvents || super.onInterceptTouchEvent(ev);
    }
}
