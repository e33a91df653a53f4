package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Stand-in for zhy's TagAdapter (com.zhy.view.flowlayout, served by no registry): makes one view
// per item for a TagFlowLayout and holds which positions are checked.
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    final Set<Integer> mCheckedPosList = new HashSet<>();
    TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Checks exactly these positions (copied; the caller's set is not kept). */
    public void setSelectedList(Set<Integer> set) {
        mCheckedPosList.clear();
        if (set != null) mCheckedPosList.addAll(set);
        if (mLayout != null) mLayout.refreshChecked();
    }
}
