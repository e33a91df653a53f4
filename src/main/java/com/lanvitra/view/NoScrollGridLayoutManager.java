package com.lanvitra.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid that never scrolls by itself, for a short grid inside a scrolling page.
 */
public class NoScrollGridLayoutManager extends GridLayoutManager {

    public NoScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
