package me.majiajie.pagerbottomtabstrip.listener;

// Stand-in for PagerBottomTabStrip's OnTabItemSelectedListener (me.majiajie.pagerbottomtabstrip,
// served by no registry): told when a tab is selected, or its selected tab pressed again.
public interface OnTabItemSelectedListener {
    void onSelected(int index, int old);

    void onRepeat(int index);
}
