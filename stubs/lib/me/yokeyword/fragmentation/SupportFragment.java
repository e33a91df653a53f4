package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

// Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation, served by no registry):
// pages stacked with androidx FragmentManager transactions and a back stack named by class, with
// the visibility, lazy-init and back-press callbacks of the library.
public class SupportFragment extends Fragment implements ISupportFragment {
    static final String ROOT = "fragmentation.root";
    protected SupportActivity _mActivity;
    private boolean mResumed;
    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private boolean mEnterDone;
    private Bundle mSavedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        updateVisible();
        if (!mEnterDone) {
            // No enter animation runs, so it "ends" right after the page first shows.
            mEnterDone = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (isAdded()) onEnterAnimationEnd(mSavedState);
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) updateVisible();
    }

    /** Visible = resumed, not hidden (a started page hides the one below), hinted, parent visible. */
    private void updateVisible() {
        Fragment parent = getParentFragment();
        boolean visible = mResumed && !isHidden() && getUserVisibleHint()
                && (!(parent instanceof SupportFragment) || ((SupportFragment) parent).isSupportVisible());
        if (visible == mSupportVisible) return;
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) ((SupportFragment) child).updateVisible();
        }
    }

    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    /** Called once, before the first onSupportVisible. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    /** @return true when the page consumed the back press; else it goes to the parent, then the activity. */
    public boolean onBackPressedSupport() {
        return false;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    /**
     * Adds the page over this one in the same container and back stack, hiding what it covers; skipped,
     * as the library skips it, when this page has already left its fragment manager.
     */
    public void start(ISupportFragment toFragment) {
        if (!isAdded()) return;
        startIn(getParentFragmentManager(), getId(), (Fragment) toFragment);
    }

    /** Starts the page in this one's place: back from it returns to the page below this one. */
    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = getParentFragmentManager();
        int containerId = getId();
        if (fm.getBackStackEntryCount() > rootEntries(fm) && !fm.isStateSaved()) fm.popBackStackImmediate();
        startIn(fm, containerId, (Fragment) toFragment);
    }

    /** Pops the top page of this page's stack; the root stays. */
    public void pop() {
        FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > rootEntries(fm) && !fm.isStateSaved()) fm.popBackStack();
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        loadRoot(getChildFragmentManager(), containerId, (Fragment) toFragment);
    }

    /** Adds every page to the container, showing only the one at showPosition; no back stack. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment f = (Fragment) toFragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) ft.hide(f);
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows one child page and hides every other one. */
    public void showHideFragment(ISupportFragment showFragment) {
        showHideFragment(showFragment, null);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        if (showFragment == hideFragment) return;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction().show((Fragment) showFragment);
        if (hideFragment != null) {
            ft.hide((Fragment) hideFragment);
        } else {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f != showFragment) ft.hide(f);
            }
        }
        ft.commitAllowingStateLoss();
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return find(getChildFragmentManager(), fragmentClass);
    }

    static void startIn(FragmentManager fm, int containerId, Fragment to) {
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f.getId() == containerId && !f.isHidden()) ft.hide(f);
        }
        String tag = to.getClass().getName();
        ft.add(containerId, to, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /** The root page is the first back stack entry of its manager (named ROOT), and is never popped. */
    static void loadRoot(FragmentManager fm, int containerId, Fragment to) {
        fm.beginTransaction().add(containerId, to, to.getClass().getName()).addToBackStack(ROOT).commitAllowingStateLoss();
    }

    static int rootEntries(FragmentManager fm) {
        return fm.getBackStackEntryCount() > 0 && ROOT.equals(fm.getBackStackEntryAt(0).getName()) ? 1 : 0;
    }

    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getClass() == fragmentClass) return (T) fragments.get(i);
        }
        return null;
    }

    /** The deepest visible page: the last visible one of fm, or of its visible children. */
    static SupportFragment active(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && ((SupportFragment) f).isSupportVisible()) {
                SupportFragment child = active(f.getChildFragmentManager());
                return child != null ? child : (SupportFragment) f;
            }
        }
        return null;
    }
}
