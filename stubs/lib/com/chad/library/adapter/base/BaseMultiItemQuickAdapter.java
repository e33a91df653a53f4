/*
 * Expanding and collapsing go only one level deep in this stub. The library's versions also open
 * or remove nested expandable sub-items. Here expandAll leaves nested sub-items closed, and
 * collapse removes only the direct sub-items.
 */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseMultiItemQuickAdapter (com.chad.library, 2.x
// served by no registry): one layout per item type, and expandable items whose sub-items are
// inserted below them.
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(getItemView(layouts.get(viewType), parent));
    }

    /** @return how many sub-items were inserted after position (0 if not expandable or already open). */
    public int expand(int position) {
        int count = expandAt(position);
        if (count > 0) {
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, count);
        }
        return count;
    }

    public int collapse(int position) {
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem) || !((AbstractExpandableItem) item).isExpanded()) return 0;
        AbstractExpandableItem expandable = (AbstractExpandableItem) item;
        expandable.setExpanded(false);
        int count = expandable.getSubItems().size();
        mData.subList(position + 1, position + 1 + count).clear();
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }

    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) expandAt(i);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private int expandAt(int position) {
        T item = getItem(position);
        if (!(item instanceof AbstractExpandableItem) || ((AbstractExpandableItem) item).isExpanded()) return 0;
        AbstractExpandableItem expandable = (AbstractExpandableItem) item;
        expandable.setExpanded(true);
        List<T> subItems = expandable.getSubItems();
        mData.addAll(position + 1, subItems);
        return subItems.size();
    }
}
