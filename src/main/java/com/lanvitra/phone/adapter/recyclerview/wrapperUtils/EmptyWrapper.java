/*
 * Wraps another RecyclerView adapter and, when an empty view or layout id has been set and the
 * inner adapter reports zero items, shows a single placeholder row instead of the inner content.
 * Each overridden method first asks isEmpty() and then either handles the placeholder itself or
 * forwards to the inner adapter, so the wrapper keeps no item data of its own. The setters do not
 * notify the RecyclerView, so they should be called before the list is displayed.
 */
package com.lanvitra.phone.adapter.recyclerview.wrapperUtils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.utils.WrapperUtils;

/**
 * RecyclerView 固定视图封装类
 * <p/>
 * 主要实现对空数据时显示提示图
 *
 */
public class EmptyWrapper<T> extends RecyclerView.Adapter
{
    /**
     * Returned as the view type of the lone placeholder row; onCreateViewHolder checks isEmpty()
     * itself rather than comparing against this value.
     */
    public static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 1;// 空状态的item类型

    private RecyclerView.Adapter mInnerAdapter;// 内部 Adapter
    private View mEmptyView;// 空视图
    private int mEmptyLayoutId;// 空视图的layoutId


    public EmptyWrapper(RecyclerView.Adapter adapter)
    {
        mInnerAdapter = adapter;
    }

    /**
     * 判断是否为空
     */
    private boolean isEmpty()
    {
        // Both parts are required: with no view and a layout id of 0 nothing is configured, so an
        // empty inner adapter shows zero rows. Example: layout id set and inner count 0 gives
        // true; inner count 3 gives false.
        return (mEmptyView != null || mEmptyLayoutId != 0) && mInnerAdapter.getItemCount() == 0;
    }

    @Override
    public int getItemCount()
    {
        if (isEmpty())
        {
            //if this is empty ,we only need a item
            return 1;
        }
        return mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position)
    {
        if (isEmpty())
        {
            //ITEM_TYPE_EMPTY is probably not in mInnerAdapter,so just return
            return ITEM_TYPE_EMPTY;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        // The callback makes the placeholder span every grid column, otherwise defers to the
        // previous lookup, or 1 if none existed; with 3 columns and an empty list the single row
        // gets span 3.
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, new WrapperUtils.SpanSizeCallback()
        {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager,
                    GridLayoutManager.SpanSizeLookup oldLookup, int position)
            {
                if (isEmpty())
                {
                    return layoutManager.getSpanCount();
                }
                return oldLookup != null ? oldLookup.getSpanSize(position) : 1;
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The placeholder has nothing to bind, and the inner adapter has no item at position 0, so
        // forwarding here would bind a missing item.
        if (isEmpty())
        {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (isEmpty())
        {
            RecyclerView.ViewHolder holder = null;
            // A supplied View takes priority over a layout id when both are set.
            if (mEmptyView != null)
            {
                holder = ViewHolder.createViewHolder(parent.getContext(), mEmptyView);
            } else
            {
                holder = ViewHolder.createViewHolder(parent.getContext(), parent, mEmptyLayoutId);
            }
            return holder;
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
    {
        // The inner adapter is told about every attachment, including the placeholder holder it
        // did not create.
        mInnerAdapter.onViewAttachedToWindow(holder);
        if (isEmpty())
        {
            WrapperUtils.setFullSpan(holder);
        }
    }

    /**
     * 设置空视图
     *
     * @param emptyView 空视图
     */
    public void setEmptyView(View emptyView)
    {
        mEmptyView = emptyView;
    }

    /**
     * 设置空视图
     *
     * @param layoutId 空视图的layoutId
     */
    public void setEmptyView(int layoutId)
    {
        // A layout id of 0 counts as unset in isEmpty().
        mEmptyLayoutId = layoutId;
    }
}
