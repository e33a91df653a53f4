/*
 * Lets a vertical ScrollView hand horizontal swipes to its children by tracking how far the finger
 * travels on each axis and not intercepting once horizontal travel is larger.
 */
package com.lanvitra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 继承ScrollView，延伸监听滑动距离，重新onInterceptTouchEvent的方法里，当横向滑动的距离大于纵向滑动距离，返回false。
 * 讲事件交给下级view
 */
public class ScrollViewExtend extends ScrollView {

    /**
     * Total absolute travel per axis since the last down event, and the previous touch position
     * used to measure each step.
     */
    private float xDistance, yDistance, xLast, yLast;

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // For example, moves of (10,3) then (5,4) total 15 against 7, so the child keeps
                // the touch.
                if (xDistance > yDistance) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
