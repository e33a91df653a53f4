/*
 * Supplies a ViewPager2 with prebuilt fragments. The page count comes from the titles array, and
 * createFragment returns the fragment at the same index in the given list, so the list needs at
 * least as many entries as there are titles.
 */
package com.lanvitra.phone.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class MarketPriceTabAdapter extends FragmentStateAdapter {

    private String[] titles;

    private List<Fragment> mFragmentList;

    public MarketPriceTabAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle,String[] mTitles,List<Fragment> mFragments) {
        super(fragmentManager, lifecycle);
        this.titles = mTitles;
        this.mFragmentList = mFragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if(mFragmentList!=null){
            return mFragmentList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    /**
     * Uses the same index as createFragment, so title i labels fragment i.
     */
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
