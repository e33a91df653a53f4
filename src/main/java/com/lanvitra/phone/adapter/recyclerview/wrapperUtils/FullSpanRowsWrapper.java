/*
 * Shared base of the adapters that wrap another adapter and add rows of their own. Subclasses mark
 * their own positions through isWrapperRow. On attach, a span lookup makes those rows as wide as
 * the grid's span count while inner rows keep their earlier span. WrapperUtils.setFullSpan is
 * applied to the holders of those rows as they are attached.
 */
package com.lanvitra.phone.adapter.recyclerview.wrapperUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.utils.WrapperUtils;

/**
 * 封装类的公共部分：封装类自己加的行（头部、加载更多）在网格和瀑布流中占满整行
 */
abstract class FullSpanRowsWrapper extends RecyclerView.Adapter
{
    protected final RecyclerView.Adapter mInnerAdapter;// 内部 Adapter

    FullSpanRowsWrapper(RecyclerView.Adapter adapter)
    {
        mInnerAdapter = adapter;
    }

    /**
     * 该位置是否为封装类自己加的行
     */
    abstract boolean isWrapperRow(int position);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        WrapperUtils.onAttachedToRecyclerView(mInnerAdapter, recyclerView, new WrapperUtils.SpanSizeCallback()
        {
            @Override
            public int getSpanSize(GridLayoutManager layoutManager,
                    GridLayoutManager.SpanSizeLookup oldLookup, int position)
            {
                if (isWrapperRow(position))
                {
                    return layoutManager.getSpanCount();
                }
                // Inner rows keep the size given by the lookup the grid had before, or 1 span when
                // there was none.
                return oldLookup != null ? oldLookup.getSpanSize(position) : 1;
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
    {
        // The inner adapter still gets its attach callback for every holder, wrapper rows
        // included.
        mInnerAdapter.onViewAttachedToWindow(holder);
        if (isWrapperRow(holder.getLayoutPosition()))
        {
            WrapperUtils.setFullSpan(holder);
        }
    }
}
