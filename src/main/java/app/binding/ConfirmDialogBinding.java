/*
 * Binds a view tree whose root is a RelativeLayout to typed references for its confirm button,
 * content container and title text. The caller inflates the layout elsewhere and passes the root
 * to bind, the only public entry point. bind checks all three children in order, then builds the
 * binding. No method returns the root, so callers keep their own reference to the View they passed
 * in.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class ConfirmDialogBinding {
    private final RelativeLayout rootView;

    public final Button confirmButton;

    public final RelativeLayout contentContainer;

    public final TextView titleTextView;

    /**
     * Private; bind calls it only after each argument has been found and cast.
     */
    private ConfirmDialogBinding(RelativeLayout rootView, Button confirmButton,
                                 RelativeLayout contentContainer, TextView titleTextView) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.contentContainer = contentContainer;
        this.titleTextView = titleTextView;
    }

    /**
     * The root is cast to RelativeLayout last, so a root of the wrong type throws
     * ClassCastException only after the three child lookups succeed.
     */
    public static ConfirmDialogBinding bind(View rootView) {
        // Finds each required child; the first missing one is reported by its resource name.
        int id;
        // Breaking out leaves id holding the resource ID that just failed, so the code after the
        // block can name it.
        missingId: {
            // Checked first: if confirm_button is missing, the lookups for the container and the
            // title never run.
            id = R.id.confirm_button;
            Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // The fully qualified R names the same class as the imported R, so this resolves
            // exactly like the other IDs.
            id = hk.lanvitra.androidapp.R.id.content_container;
            RelativeLayout contentContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = hk.lanvitra.androidapp.R.id.title_text_view;
            TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new ConfirmDialogBinding((RelativeLayout) rootView, confirmButton, contentContainer, titleTextView);
        }
        // getResourceName turns the int ID back into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
