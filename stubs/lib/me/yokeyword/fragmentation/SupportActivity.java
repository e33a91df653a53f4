package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

// Stand-in for Fragmentation's SupportActivity (me.yokeyword.fragmentation, served by no registry):
// hosts the root page and routes Back to the visible pages before popping the stack.
public class SupportActivity extends AppCompatActivity {

    /** The root page: the first back stack entry, never popped by Back. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportFragment.loadRoot(getSupportFragmentManager(), containerId, (Fragment) toFragment);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportFragment.find(getSupportFragmentManager(), fragmentClass);
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** The deepest visible page, then its parents, may consume Back; else the top page is popped, or the activity finishes at the root. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        for (Fragment f = SupportFragment.active(fm); f != null; f = f.getParentFragment()) {
            if (f instanceof SupportFragment && ((SupportFragment) f).onBackPressedSupport()) return;
        }
        if (fm.getBackStackEntryCount() > SupportFragment.rootEntries(fm)) {
            if (!fm.isStateSaved()) fm.popBackStack();
        } else {
            finish();
        }
    }
}
