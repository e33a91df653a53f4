/*
 * RecyclerView adapter that picks a layout and a binder per item from registered delegates. A
 * delegate's index in the registration list is its view type: getItemViewType scans delegates from
 * last to first and returns the index of the first that accepts the item. onCreateViewHolder
 * inflates that delegate's layout and wires the click listeners, and onBindViewHolder repeats the
 * scan to choose which convert to call. Delegates have to be added before the first layout pass,
 * because view types are plain list indices.
 */
package com.lanvitra.phone.adapter.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.phone.adapter.recyclerview.base.ItemViewDelegate;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种条目类型的 RecyclerView 适配器
 * <p/>
 * 每种类型由一个 ItemViewDelegate 描述，viewType 即其添加顺序
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder>
{
    protected Context mContext;
    protected List<T> mDatas;

    /**
     * Entries are only appended, so a delegate's view type stays the same once it is added.
     */
    private final List<ItemViewDelegate<T>> mItemViewDelegates = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas)
    {
        mContext = context;
        mDatas = datas;
    }

    public void addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate)
    {
        mItemViewDelegates.add(itemViewDelegate);
    }

    /**
     * 多个类型都适用时，后添加的优先
     */
    private int findViewType(int position)
    {
        // Example: with delegates [A, B] that both accept an item, B at index 1 is checked first
        // and 1 is returned.
        for (int i = mItemViewDelegates.size() - 1; i >= 0; i--)
        {
            if (mItemViewDelegates.get(i).isForViewType(mDatas.get(position), position))
            {
                return i;
            }
        }
        // Reached when no delegate accepts the item, which includes an adapter with no delegates
        // at all.
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }

    @Override
    public int getItemViewType(int position)
    {
        return findViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // viewType is a delegate index from findViewType, so it selects that delegate's layout
        // directly.
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent,
                mItemViewDelegates.get(viewType).getItemViewLayoutId());
        setListener(holder);
        return holder;
    }

    /**
     * 按数据重新查找类型来绑定，所以子类改写 getItemViewType / onCreateViewHolder 后依然用得上
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        mItemViewDelegates.get(findViewType(position)).convert(holder, mDatas.get(position), position);
    }

    /**
     * The position handed to the listener is read at click time, so it follows later inserts and
     * removals.
     */
    private void setListener(final ViewHolder viewHolder)
    {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mOnItemClickListener != null)
                {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a removal is
                    // still pending in layout; the listener receives that value unchanged.
                    mOnItemClickListener.onItemClick(v, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // With no listener this returns false, leaving the long click unconsumed.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick(v, viewHolder, viewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // mDatas is the caller's list, used without a null check; changes to it reach RecyclerView
        // only through the usual notify calls.
        return mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener
    {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
