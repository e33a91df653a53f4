/*
 * Reads the current display width from the context's resources.
 */
package com.lanvitra.view.videoPlay.utils;

import android.content.Context;

public class ScreenUtils {

    /** 屏幕宽度, in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
