/*
 * Feeds ViewPager2 from a caller-built list of fragments: the page count is the list size and each
 * page is the stored instance at its index.
 */
package com.lanvitra.phone.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 adapter over a ready list of page fragments: page i is list item i.
 */
public class HomeViewPagerAdapter extends FragmentStateAdapter {

    private final List<? extends Fragment> mFragmentList;

    public HomeViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<? extends Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.mFragmentList = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands back the same object every time rather than a new fragment; the list is held by
        // reference, so changing it after construction changes what the pages report.
        return mFragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragmentList.size();
    }
}
