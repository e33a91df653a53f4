package com.chad.library.adapter.base.entity;

// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (com.chad.library, 2.x served by
// no registry): an item whose type picks its layout in BaseMultiItemQuickAdapter.
public interface MultiItemEntity {
    int getItemType();
}
