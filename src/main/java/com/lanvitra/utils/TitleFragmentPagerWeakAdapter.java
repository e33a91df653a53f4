/*
 * Feeds fragments to a state-saving view pager while holding each one only through a weak
 * reference, so this adapter alone does not keep a page alive; titles come from an optional
 * parallel array.
 */
package com.lanvitra.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that holds its pages through weak references.
 */
public class TitleFragmentPagerWeakAdapter extends FragmentStatePagerAdapter {
    /**
     * Filled once by the constructor in the order of the given list; clear() is the only other
     * change, after which getCount reports zero.
     */
    private List<WeakReference<Fragment>> mFragmentList = new ArrayList<WeakReference<Fragment>>();
    private FragmentManager mFragmentManager;
    private String[] titles;

    public TitleFragmentPagerWeakAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mFragmentManager = fm;
        for (Fragment fragment : fragmentList) {
            mFragmentList.add(new WeakReference<Fragment>(fragment));
        }
    }

    public TitleFragmentPagerWeakAdapter(FragmentManager fm, List<Fragment> list, String[] titles) {
        this(fm, list);
        this.titles = titles;
    }

    public void clear() {
        mFragmentList.clear();
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null when the position is out of range or the fragment has already been
        // garbage-collected, so callers must cope with a null page.
        if (position < mFragmentList.size()) {

            WeakReference<Fragment> reference = mFragmentList.get(position);

            if (reference != null) {
                return reference.get();
            }
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A titles array shorter than the page count yields null for the pages beyond it.
        if (titles != null && titles.length > 0 && position < titles.length) {
            return this.titles[position];
        } else {
            return null;
        }

    }
}
