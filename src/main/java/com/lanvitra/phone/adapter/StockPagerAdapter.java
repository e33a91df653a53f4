/*
 * Presents a fixed fragment list as an endless pager. The count is Integer.MAX_VALUE, and getItem
 * wraps the position with modulo: with three fragments, position 7 returns index 1. An empty list
 * makes the modulo throw ArithmeticException.
 */
package com.lanvitra.phone.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class StockPagerAdapter extends CustomFragmentStatePagerAdapter {

    private List<Fragment> mFragmentList;

    public StockPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> mFragmentList) {
        super(fragmentManager);
        this.mFragmentList = mFragmentList;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position % mFragmentList.size());
    }
}
