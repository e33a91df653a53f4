package com.lanvitra.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Asks for the admin password before the hidden environment menu (EnvironmentManager). A right
 * password calls onActionPerformed; a wrong one, Cancel or Back call onActionCancelled.
 */
public class AskPasswordDialog extends DialogFragment {

    public interface ActionListener {
        void onActionCancelled();

        void onActionPerformed();
    }

    /**
     * The admin password is not part of this source: it comes from this system property, and
     * while the property is unset no password is accepted.
     */
    private static final String ADMIN_PASSWORD_PROPERTY = "lanvitra.admin_password";

    private ActionListener listener;

    public static AskPasswordDialog newInstance(String title, String message, String hint, String positiveText, ActionListener listener) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("hint", hint);
        args.putString("positiveText", positiveText);
        AskPasswordDialog dialog = new AskPasswordDialog();
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final EditText passwordInput = new EditText(requireContext());
        passwordInput.setHint(args.getString("hint"));
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setView(passwordInput)
                .setPositiveButton(args.getString("positiveText"), (dialog, which) -> {
                    String adminPassword = System.getProperty(ADMIN_PASSWORD_PROPERTY, "");
                    notifyListener(!adminPassword.isEmpty() && adminPassword.equals(passwordInput.getText().toString()));
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> notifyListener(false))
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        notifyListener(false);
    }

    /**
     * The listener is not kept across re-creation of the dialog; a re-created dialog reports to
     * nobody.
     */
    private void notifyListener(boolean performed) {
        if (listener == null) {
            return;
        }
        if (performed) {
            listener.onActionPerformed();
        } else {
            listener.onActionCancelled();
        }
    }
}
