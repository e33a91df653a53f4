/*
 * Subclasses MyInfoHandbookWebFragment and adds a factory that sets an "overview" flag in its
 * arguments; the creation-extras override only delegates to the parent.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;

import androidx.lifecycle.viewmodel.CreationExtras;

public class MyInfoHandbookFragment extends MyInfoHandbookWebFragment {
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    /**
     * Use this instead of the constructor so the argument bundle is attached.
     */
    public static MyInfoHandbookFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("overview", true);
        MyInfoHandbookFragment myInfoHandbookFragment = new MyInfoHandbookFragment();
        myInfoHandbookFragment.setArguments(bundle);
        return myInfoHandbookFragment;
    }
}
