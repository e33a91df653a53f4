package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

// Stand-in for BaseRecyclerViewAdapterHelper 2.x's AbstractExpandableItem (com.chad.library, 2.x
// served by no registry): an item whose sub-items the adapter inserts below it on expand.
public abstract class AbstractExpandableItem<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems = new ArrayList<>();

    public boolean isExpanded() {
        return mExpandable;
    }

    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    public List<T> getSubItems() {
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        mSubItems.add(subItem);
    }

    public abstract int getLevel();
}
