/*
 * Pages through a caller-supplied fragment list whose size is the page count. clearFragments
 * empties that list in place and refreshes the pager.
 */
package com.lanvitra.phone.adapter;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class StockStatePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragmentList;

    @SuppressLint("WrongConstant")
    public StockStatePagerAdapter(FragmentManager fm, List<Fragment> mFragmentList) {
        // The raw 1 is FragmentStatePagerAdapter's behavior flag, which androidx defines as
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT; passing it as a bare int is why the lint check is
        // suppressed.
        super(fm, 1);
        this.mFragmentList = mFragmentList;
    }

    /**
     * Clears all fragments and refreshes the adapter
     */
    public void clearFragments() {
        // The list is held by reference, so clearing it also empties the list the caller passed
        // in.
        if (mFragmentList != null) {
            mFragmentList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // getCount equals the list size, so positions are always in range and the modulo leaves
        // them unchanged.
        return mFragmentList.get(position % mFragmentList.size());
    }
}
