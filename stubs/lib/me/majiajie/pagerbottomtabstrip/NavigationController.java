package me.majiajie.pagerbottomtabstrip;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

// Stand-in for PagerBottomTabStrip's NavigationController (me.majiajie.pagerbottomtabstrip, served by
// no registry): selects tabs (by click or setSelect) and tells the listeners; the first tab starts selected.
public class NavigationController {
    private final List<BaseTabItem> mItems;
    private final List<OnTabItemSelectedListener> mListeners = new ArrayList<>();
    private int mSelected = -1;

    NavigationController(List<BaseTabItem> items) {
        mItems = items;
        for (int i = 0; i < items.size(); i++) {
            int index = i;
            items.get(i).setOnClickListener(v -> setSelect(index));
            items.get(i).setChecked(i == 0);
        }
        if (!items.isEmpty()) mSelected = 0;
    }

    /** Selects the tab and calls onSelected(index, old), or onRepeat(index) when it is already selected. */
    public void setSelect(int index) {
        if (index == mSelected) {
            for (OnTabItemSelectedListener listener : mListeners) listener.onRepeat(index);
            return;
        }
        int old = mSelected;
        mSelected = index;
        for (int i = 0; i < mItems.size(); i++) mItems.get(i).setChecked(i == index);
        for (OnTabItemSelectedListener listener : mListeners) listener.onSelected(index, old);
    }

    public void addTabItemSelectedListener(OnTabItemSelectedListener listener) {
        mListeners.add(listener);
    }

    public void setHasMessage(int index, boolean hasMessage) {
        mItems.get(index).setHasMessage(hasMessage);
    }
}
