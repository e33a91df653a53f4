/*
 * Pages fragments in a ViewPager by keeping one fragment per page position. A fragment that leaves
 * the pager is removed, but its instance state is saved first so the next fragment for that
 * position starts from it. Calls between startUpdate and finishUpdate share one pending
 * FragmentTransaction. It is created lazily by instantiateItem or destroyItem, then committed with
 * state loss allowed and executed at once in finishUpdate. saveState and restoreState carry both
 * maps across recreation in a Bundle, so fragments the FragmentManager restores are reused by
 * instantiateItem instead of being rebuilt.
 */
package com.lanvitra.phone.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class CustomFragmentStatePagerAdapter extends PagerAdapter {
    private static final String TAG = "FragmentStatePagerAdapter";
    private static final boolean DEBUG = false;

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction = null;

    /**
     * Maps page position (Integer) to the Fragment.SavedState captured when that page was
     * destroyed. A value may be null.
     */
    private Map mSavedState = new HashMap<>();
    /**
     * Maps page position to its live fragment. A null value marks a page that was destroyed, so
     * getFragment returns null for it.
     */
    private Map<Integer, Fragment> mFragments = new HashMap<>();
    /**
     * The page that currently has menu visibility and the user-visible hint. Only setPrimaryItem
     * changes it.
     */
    private Fragment mCurrentPrimaryItem = null;

    public CustomFragmentStatePagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);


    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // If we already have this item instantiated, there is nothing
        // to do.  This can happen when we are restoring the entire pager
        // from its saved state, where the fragment manager has already
        // taken care of restoring the fragments we previously had instantiated.
        if (mFragments.containsKey(position)) {
            Fragment f = mFragments.get(position);
            // A null entry means the page was destroyed, so control falls through and a new
            // fragment is created.
            if (f != null) {
                return f;
            }
        }

        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        // The subclass supplies a fresh fragment. Any saved state must be applied before the
        // fragment is added, because setInitialSavedState only affects a fragment that is not yet
        // added.
        Fragment fragment = getItem(position);
        if (mSavedState.containsKey(position)) {
            Fragment.SavedState fss = (Fragment.SavedState) mSavedState.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        // New pages start hidden. Only setPrimaryItem makes the current page's menu and hint
        // visible.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mFragments.put(position, fragment);
        // Queued on the shared transaction. Nothing is attached until finishUpdate commits.
        mCurTransaction.add(container.getId(), fragment);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // State is captured before the removal is queued, so a later instantiateItem for this
        // position restores it. The entry is set to null rather than dropped, which keeps the key
        // and marks the page as destroyed.
        mSavedState.put(position, mFragmentManager.saveFragmentInstanceState((Fragment) object));
        mFragments.put(position, null);

        mCurTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Compared by identity, so binding the same page again does not toggle its visibility.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            // Runs the committed transaction synchronously, so the fragments' views exist by the
            // time the ViewPager matches views through isViewFromObject.
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's view is the root view of its fragment, which is null until the fragment has
        // created its view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = null;
        if (mSavedState.size() > 0) {//记录上一个的View状态
            state = new Bundle();
            for (Object o : mSavedState.keySet()) {
                Integer position = (Integer) o;
                // Keys are "s" plus the position. For example, saved state for position 3 is
                // stored under "s3".
                state.putParcelable("s" + position, (Parcelable) mSavedState.get(position));
            }
        }

        // Destroyed pages (null values) are skipped. Live fragments go in under "f" plus the
        // position through the FragmentManager. The Bundle stays null if there is nothing to
        // store.
        for (Integer position : mFragments.keySet()) {
            Fragment fragment = mFragments.get(position);
            if (fragment != null) {
                if (state == null) {
                    state = new Bundle();
                }
                String key = "f" + position;
                mFragmentManager.putFragment(state, key, fragment);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            // The loader is set before any reads so the saved-state parcelables can be
            // unmarshalled.
            bundle.setClassLoader(loader);
            mSavedState.clear();
            mFragments.clear();

            for (String key : bundle.keySet()) {
                if (key.startsWith("s")) {
                    // Strips the one-letter prefix. For example, "s12" becomes position 12. Keys
                    // that start with neither "s" nor "f" are ignored.
                    int position = Integer.parseInt(key.substring(1));
                    Fragment.SavedState fss = bundle.getParcelable(key);
                    mSavedState.put(position, fss);
                }
            }

            for (String key : bundle.keySet()) {
                if (key.startsWith("f")) {
                    int position = Integer.parseInt(key.substring(1));
                    Fragment f = mFragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        // Restored fragments keep their menus hidden until setPrimaryItem picks
                        // the current page.
                        f.setMenuVisibility(false);
                        mFragments.put(position, f);
                    }
                }
            }
        }
    }

    /**
     * Returns null for a position never created or already destroyed.
     */
    public Fragment getFragment(int position) {
        return mFragments.get(position);
    }
}
