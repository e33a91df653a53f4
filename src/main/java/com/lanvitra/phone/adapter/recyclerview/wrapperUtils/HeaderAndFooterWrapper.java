/*
 * Adapter that places header views ahead of another adapter's rows. Positions below the header
 * count are headers. Every later position is shifted down by that count before it reaches the
 * inner adapter for type and binding. Each header has its own view type, 100000 plus its add
 * order, kept as its key in the header map.
 */
package com.lanvitra.phone.adapter.recyclerview.wrapperUtils;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;

/**
 * RecyclerView 头部封装类
 * <p/>
 * 头部视图按添加顺序排在内部 Adapter 的数据之前，每个头部视图各占一种 item 类型
 */
public class HeaderAndFooterWrapper<T> extends FullSpanRowsWrapper
{
    /**
     * Inner view types at or above this value could collide with a header key and would then get
     * that header's view in onCreateViewHolder.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;

    private final SparseArray<View> mHeaderViews = new SparseArray<>();// 类型 -> 头部视图

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter)
    {
        super(adapter);
    }

    @Override
    boolean isWrapperRow(int position)
    {
        return position < mHeaderViews.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        if (isWrapperRow(position))
        {
            // SparseArray keeps keys sorted and keys grow with add order, so keyAt(position) is
            // the type of the header added at that place: the first header is 100000 at position
            // 0.
            return mHeaderViews.keyAt(position);
        }
        // Example: with 2 headers, position 5 maps to inner position 3.
        return mInnerAdapter.getItemViewType(position - mHeaderViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View headerView = mHeaderViews.get(viewType);
        if (headerView != null)
        {
            return ViewHolder.createViewHolder(parent.getContext(), headerView);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Header views come filled in; inner rows are bound at their own position.
        if (isWrapperRow(position))
        {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
    }

    @Override
    public int getItemCount()
    {
        return mHeaderViews.size() + mInnerAdapter.getItemCount();
    }

    public void addHeaderView(View view)
    {
        // Example: adding a third header after two stores it under 100002.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }
}
