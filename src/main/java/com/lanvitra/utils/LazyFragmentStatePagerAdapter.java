package com.lanvitra.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Titled pager adapter whose pages are given as Fragment classes: each page is created (with its
 * no-argument constructor) only when the pager first asks for it.
 */
public class LazyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private final FragmentManager mFragmentManager;
    private final List<Class<? extends Fragment>> mFragmentClasses;
    private final String[] titles;

    public LazyFragmentStatePagerAdapter(FragmentManager fm, List<Class<? extends Fragment>> fragmentClasses, String[] titles) {
        super(fm);
        this.mFragmentManager = fm;
        this.mFragmentClasses = fragmentClasses;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return mFragmentClasses.size();
    }

    @Override
    public Fragment getItem(int position) {
        Class<? extends Fragment> fragmentClass = mFragmentClasses.get(position);
        return mFragmentManager.getFragmentFactory().instantiate(fragmentClass.getClassLoader(), fragmentClass.getName());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
