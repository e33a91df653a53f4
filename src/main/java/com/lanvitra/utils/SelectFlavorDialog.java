package com.lanvitra.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.lanvitra.RuntimeBuildConfig;

/**
 * Hidden environment menu: lists the server flavors this build can use. The build has one, the
 * server RuntimeBuildConfig points at, shown as selected. The chosen one is stored under "flavor"
 * in the default preferences, beside EnvironmentManager's "isTester".
 */
public class SelectFlavorDialog extends DialogFragment {

    public static SelectFlavorDialog newInstance() {
        return new SelectFlavorDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] flavors = {RuntimeBuildConfig.V2_HOST};
        return new AlertDialog.Builder(requireContext())
                .setTitle("Select Flavor")
                .setSingleChoiceItems(flavors, 0, (dialog, which) -> {
                    PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                            .putString("flavor", flavors[which]).apply();
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
