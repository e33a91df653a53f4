/*
 * Contract for one row type: its layout id, a test for which items it claims, and a binder that
 * fills the holder.
 */
package com.lanvitra.phone.adapter.recyclerview.base;

/**
 * 一种条目类型：布局、是否适用于某条数据、如何绑定
 */
public interface ItemViewDelegate<T>
{

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

}
