/*
 * Returns the display's width and height in pixels from the context's resources.
 */
package com.lanvitra.utils;

import android.content.Context;

/**
 * 屏幕相关工具类: sizes in px from the context's DisplayMetrics.
 */
public class ScreenUtils {

    private ScreenUtils() {
        // Throws so that even reflective construction fails; the class holds only static methods.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
