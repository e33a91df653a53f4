/*
 * A one-constant enum gating a flavor-selection dialog behind actionbar taps. Users with isTester
 * set in default shared preferences get the dialog on every tap; others must tap more than five
 * times, then pass an AskPasswordDialog whose confirm or cancel resets the count. The counter
 * lives only in memory on the single instance.
 */
package com.lanvitra.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentManager;

import com.lanvitra.MSApplication;

public enum EnvironmentManager {
    INSTANCES;

    /**
     * Counts taps from non-testers; only the password dialog's callbacks set it back to zero.
     */
    private int actionbarClickCounter = 0;

    /**
     * Confirming opens the flavor selection; either outcome clears the tap count.
     */
    private void askForPassword(final FragmentManager fragmentManager) {
        AskPasswordDialog.newInstance("Password Required",
                                      "Please enter the admin password",
                                      "Admin Password",
                                      "Enable",
                                      new AskPasswordDialog.ActionListener() {
                                          @Override
                                          public void onActionCancelled() {
                                              actionbarClickCounter = 0;
                                          }

                                          @Override
                                          public void onActionPerformed() {
                                              actionbarClickCounter = 0;
                                              showFlavorSelection(fragmentManager);
                                          }
                                      })
           .show(fragmentManager, AskPasswordDialog.class.getName());
    }

    /**
     * Defaults to false when the flag was never written.
     */
    private boolean isUserATester() {
        Context c = MSApplication.getContext();
        return PreferenceManager.getDefaultSharedPreferences(c)
                                .getBoolean("isTester",
                                            false);
    }

    private void showFlavorSelection(FragmentManager fragmentManager) {
        SelectFlavorDialog.newInstance()
                          .show(fragmentManager, SelectFlavorDialog.class.getName());
    }

    public void handleActionbarClick(FragmentManager fragmentManager) {
        if (!isUserATester()) {
            actionbarClickCounter++;

            // The sixth tap is the first to ask; until the dialog resets the counter, every
            // further tap asks again.
            if (actionbarClickCounter > 5) {
                askForPassword(fragmentManager);
            }
        } else {
            showFlavorSelection(fragmentManager);
        }
    }
}
