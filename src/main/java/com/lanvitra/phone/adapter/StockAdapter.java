/*
 * Supplies a ViewPager with pages taken in order from a fixed list of fragments. The page count is
 * the list size, and getItem returns the entry at that position.
 */
package com.lanvitra.phone.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class StockAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;

    public StockAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // FragmentPagerAdapter reuses a fragment the manager already holds for this position and
        // calls getItem only when none exists.
        return super.instantiateItem(container,position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
