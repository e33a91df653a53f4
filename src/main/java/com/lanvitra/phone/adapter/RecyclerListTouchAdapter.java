/*
 * Base for single-layout lists that can be reordered by dragging. The constructor registers one
 * item delegate that accepts every item and forwards row filling to convert, which subclasses
 * override. onItemMove reorders the data list and tells the RecyclerView, while onItemDismiss does
 * nothing, so a swipe leaves rows in place.
 */
package com.lanvitra.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvitra.phone.adapter.recyclerview.base.ItemViewDelegate;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.utils.recycleyViewItemTouchHelp.ItemTouchHelperAdapter;
import com.lanvitra.utils.recycleyViewItemTouchHelp.OnStartDragListener;

import java.util.Collections;
import java.util.List;

/**
 * 可拖动列表适配器
 */
public abstract class RecyclerListTouchAdapter<T> extends CommonAdapter<T> implements ItemTouchHelperAdapter{

    protected Context mContext;
    protected int mLayoutId;//布局id
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    private final OnStartDragListener mDragStartListener;

    public RecyclerListTouchAdapter(Context context, final int layoutId, List<T> datas, OnStartDragListener dragStartListener) {
        super(context, layoutId, datas);
        mDragStartListener = dragStartListener;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mLayoutId = layoutId;
        mDatas = datas;
        // Because isForViewType returns true, this is the only view type and every row uses
        // layoutId.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                RecyclerListTouchAdapter.this.convert(holder, t, position);
            }
        });
    }

    @Override
    protected void convert(ViewHolder holder, T t, int position) {
    }


    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Removes and then reinserts the element, so moving from 1 to 3 in [A,B,C,D,E] gives
        // [A,C,D,B,E]. Both positions must be valid indices of the list.
        mDatas.add(toPosition, mDatas.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        // Always reports the move as done.
        return true;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

}
