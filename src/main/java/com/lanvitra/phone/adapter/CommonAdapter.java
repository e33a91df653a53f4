/*
 * Narrows MultiItemTypeAdapter to one layout: the constructor registers a single delegate that
 * accepts every item, so each position gets view type 0 and layoutId. Binding is forwarded to the
 * subclass's convert.
 */
package com.lanvitra.phone.adapter;

import android.content.Context;

import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ItemViewDelegate;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 单一布局的列表适配器，子类只需实现 convert
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T>
{

    public CommonAdapter(Context context, final int layoutId, List<T> datas)
    {
        super(context, datas);
        // One delegate that takes every item.
        addItemViewDelegate(new ItemViewDelegate<T>()
        {
            @Override
            public int getItemViewLayoutId()
            {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position)
            {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position)
            {
                // CommonAdapter.this is needed because the anonymous delegate has its own convert
                // with the same signature.
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

}
