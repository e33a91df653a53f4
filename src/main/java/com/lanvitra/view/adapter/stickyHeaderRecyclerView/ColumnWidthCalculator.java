/*
 * Works out a column width in pixels from the header title's text width at 12sp. It adds 30dp of
 * padding, then clamps the result between 100dp and 160dp.
 */
package com.lanvitra.view.adapter.stickyHeaderRecyclerView;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

import com.lanvitra.utils.Utils;

final class ColumnWidthCalculator {
    private static final int MIN_WIDTH_DP = 100; // 最小寬度
    private static final int MAX_WIDTH_DP = 160; // 最大寬度
    private static final int HEADER_TEXT_SIZE_SP = 12; // Header Title 字體大小
    private static final int END_PADDING_DP = 30; // 標題文字頭尾各留出 15dp

    private ColumnWidthCalculator() {} // 禁止建立實例（靜態工具類）

    static int calculate(Context context, String headerText) {
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, HEADER_TEXT_SIZE_SP,
            context.getResources().getDisplayMetrics())); // SP 轉換為 PX
        // Rounds the measured text width first, so the padding is added to a whole pixel count.
        int textWidth = Math.round(paint.measureText(headerText)) + Utils.getPxFromDp(context, END_PADDING_DP); // 確保能完整顯示 Header 內容
        int minWidth = Utils.getPxFromDp(context, MIN_WIDTH_DP);
        int maxWidth = Utils.getPxFromDp(context, MAX_WIDTH_DP);
        // The width is clamped to [minWidth, maxWidth]. With a min of 200px and a max of 320px, a
        // text width of 150 gives 200, 250 stays 250, and 400 becomes 320.
        return Math.max(minWidth, Math.min(textWidth, maxWidth));
    }
}
