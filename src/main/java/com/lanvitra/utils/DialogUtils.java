/*
 * Closes every DialogFragment reachable from a FragmentManager, walking each fragment's child
 * manager recursively so dialogs hosted inside fragments are closed too.
 */
package com.lanvitra.utils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class DialogUtils {

    public static void dismissAllDialogs(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment == null) {
                continue;
            }

            // dismissAllowingStateLoss can run after the host's state has been saved, where a
            // plain dismiss would throw.
            if (fragment instanceof DialogFragment) {
                ((DialogFragment)fragment).dismissAllowingStateLoss();
            }

            // Children are visited for every fragment, dialogs included, so nested dialogs are
            // reached.
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            if (childFragmentManager != null) {
                dismissAllDialogs(childFragmentManager);
            }
        }
    }
}
