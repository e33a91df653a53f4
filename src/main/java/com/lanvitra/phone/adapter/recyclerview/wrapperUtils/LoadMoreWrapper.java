/*
 * Adapter that appends one footer row after another adapter's rows and uses the binding of that
 * row as the signal to load more. The footer exists only while a view or a layout id is set. It
 * then sits at the position equal to the inner count and reports type ITEM_TYPE_LOAD_MORE. Binding
 * it, which happens as it scrolls into view, calls the listener. Inner positions pass through
 * unchanged because the footer comes last.
 */
package com.lanvitra.phone.adapter.recyclerview.wrapperUtils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;

/**
 * RecyclerView 加载更多封装类
 * <p/>
 * 设置了加载更多视图时，在列表末尾多一行；这一行被绑定（滑到底部）时回调 onLoadMoreRequested
 */
public class LoadMoreWrapper<T> extends FullSpanRowsWrapper
{
    /**
     * An inner adapter that reports this same type would get the footer holder instead of its own.
     */
    public static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;// 加载更多的item类型

    private View mLoadMoreView;// 加载更多视图
    private int mLoadMoreLayoutId;// 加载更多视图的layoutId
    private OnLoadMoreListener mOnLoadMoreListener;

    public LoadMoreWrapper(RecyclerView.Adapter adapter)
    {
        super(adapter);
    }

    /**
     * 是否有加载更多视图；View 和 layoutId 都未设置（setLoadMoreView(null) 与 setLoadMoreView(0)）时关闭
     */
    private boolean hasLoadMore()
    {
        return mLoadMoreView != null || mLoadMoreLayoutId != 0;
    }

    @Override
    boolean isWrapperRow(int position)
    {
        // Example: with 10 inner rows and a footer set, position 10 is the footer; with no footer
        // set, no position is.
        return hasLoadMore() && position >= mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position)
    {
        if (isWrapperRow(position))
        {
            return ITEM_TYPE_LOAD_MORE;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == ITEM_TYPE_LOAD_MORE)
        {
            // A supplied View takes precedence over a layout id when both are set.
            if (mLoadMoreView != null)
            {
                return ViewHolder.createViewHolder(parent.getContext(), mLoadMoreView);
            }
            return ViewHolder.createViewHolder(parent.getContext(), parent, mLoadMoreLayoutId);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (isWrapperRow(position))
        {
            // The footer row has come into view: ask for the next page.
            if (mOnLoadMoreListener != null)
            {
                // Each bind of the footer row calls the listener again, including a rebind after a
                // data change, and nothing here checks whether a load is still running.
                mOnLoadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount()
    {
        // The footer is counted even when the inner adapter is empty, so an empty list shows only
        // the footer and binding it asks for a load.
        return mInnerAdapter.getItemCount() + (hasLoadMore() ? 1 : 0);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener)
    {
        mOnLoadMoreListener = loadMoreListener;
    }

    /**
     * 设置加载更多视图，null 表示不用 View
     */
    public void setLoadMoreView(View loadMoreView)
    {
        mLoadMoreView = loadMoreView;
    }

    /**
     * 设置加载更多视图的layoutId，0 表示不用 layoutId
     */
    public void setLoadMoreView(int layoutId)
    {
        mLoadMoreLayoutId = layoutId;
    }

    public interface OnLoadMoreListener
    {
        void onLoadMoreRequested();
    }
}
