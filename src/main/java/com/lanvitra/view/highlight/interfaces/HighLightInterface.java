/*
 * Callback types HighLight uses: one for taps on the overlay, one run after the layout pass.
 */
package com.lanvitra.view.highlight.interfaces;

/**
 * 高亮引导层的回调
 */
public interface HighLightInterface {

    /**
     * 点击引导层背景
     */
    interface OnClickCallback {
        void onClick();
    }

    /**
     * 界面布局完成，此时可以按目标 View 的位置添加高亮
     */
    interface OnLayoutCallback {
        void onLayouted();
    }
}
