/*
 * Wraps a PopupWindow that is built once from a PopupWindowBuilder. The builder collects the
 * content view and touch flags, create copies them into a new window, and the caller then shows it
 * below an anchor and later dismisses it. Width and height stay WRAP_CONTENT, as the builder has
 * no setter for them.
 */
package com.lanvitra.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 自定义 PopupWindow，由 PopupWindowBuilder 链式创建
 */
public class CustomPopWindow {

    private final PopupWindow mPopupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        // A content view must be set before create, as the window is shown with the view it gets
        // here.
        mPopupWindow = new PopupWindow(builder.mContentView, builder.mWidth, builder.mHeight, builder.mFocusable);
        mPopupWindow.setOutsideTouchable(builder.mOutsideTouchable);
        // A background lets a touch outside the window dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 显示在 anchor 下方，偏移 xOff、yOff 像素
     */
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private View mContentView;
        /**
         * Both start as WRAP_CONTENT, so the window sizes itself to its content.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * By default the window takes focus and closes on an outside touch.
         */
        private boolean mFocusable = true;
        private boolean mOutsideTouchable = true;

        /**
         * The window takes its context from the content view, so the context is not kept.
         */
        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View contentView) {
            mContentView = contentView;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mOutsideTouchable = outsideTouchable;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
