/*
 * Feeds a caller-supplied list of fragments to a state-saving view pager, with optional tab titles
 * taken from a parallel array by position.
 */
package com.lanvitra.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TitleFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private String[] titles;
    private FragmentManager mFragmentManager;
    private List<Fragment> mFragmentList;

    public TitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> list, String[] titles) {
        super(fm);
        this.mFragmentManager = fm;
        this.mFragmentList = list;
        this.titles = titles;
    }

    /**
     * Without a titles array, titles stays null and getPageTitle returns null for every page.
     */
    public TitleFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.mFragmentManager = fm;
        this.mFragmentList = list;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions at or past the list size get the first fragment instead; getCount reports the
        // list size, so the pager normally asks only below it.
        if (position < mFragmentList.size()) {
            return mFragmentList.get(position);
        } else {
            return mFragmentList.get(0);
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && titles.length > 0) {
            return this.titles[position];
        } else {
            return null;
        }
    }
}
