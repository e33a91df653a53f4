/*
 * Same paging widget as MainViewPager, with setNoScroll(true) applied on both constructor paths,
 * since the one-argument constructor delegates to the two-argument one.
 */
package com.lanvitra.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 行情页的 ViewPager：页内列表可以左右滚动，所以不响应滑动翻页，只由标签切换页面
 */
public class CustomViewPager extends MainViewPager {

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNoScroll(true);
    }
}
