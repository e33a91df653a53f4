/*
 * Declares two callback interfaces that report an item's position and its view, one for clicks and
 * one for long clicks.
 */
package com.lanvitra.view.EasyLayoutScroll;

import android.view.View;

/**
 * 事件接口
 */

public class EasyLayoutListener {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, View view);
    }
}
