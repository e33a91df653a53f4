package com.lanvitra.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.lanvitra.RuntimeBuildConfig;

/**
 * Hidden environment menu: lists the server flavors this build can use. The build has one, the
 * server RuntimeBuildConfig points at, shown as selected.
 */
public class SelectFlavorDialog extends DialogFragment {

    public static SelectFlavorDialog newInstance() {
        return new SelectFlavorDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("Select Flavor")
                .setSingleChoiceItems(new String[]{RuntimeBuildConfig.V2_HOST}, 0, (dialog, which) -> dialog.dismiss())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
