/*
 * Tells the adapter library's load-more footer which layout to inflate and which child view stands
 * for each state, so all three ids must exist in view_custom_load_more.
 */
package com.lanvitra.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import hk.lanvitra.androidapp.R;

/**
 * 消息列表的加载更多底部视图：加载中、加载失败、没有更多三种状态各对应布局中的一个子 View
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
