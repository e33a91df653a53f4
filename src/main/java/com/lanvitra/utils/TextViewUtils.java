/*
 * Measures the pixel rectangle that text would cover when drawn with the given TextView's own
 * paint, so its size and typeface match.
 */
package com.lanvitra.utils;

import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.TextView;

public class TextViewUtils {

    public static Rect getTextBounds(TextView textView, String text) {
        Rect bounds = new Rect();//文本区域
        Paint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

}
