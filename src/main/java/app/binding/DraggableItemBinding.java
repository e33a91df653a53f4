/*
 * Holds typed references into a list-row view whose root is a ConstraintLayout: a checkmark icon,
 * a drag handle image and a title. The row is inflated elsewhere and its root passed to bind. bind
 * requires all three children, then stores them. No method returns the root, so callers keep the
 * View they passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class DraggableItemBinding {
    private final ConstraintLayout rootView;

    public final ImageView checkmarkIcon;

    public final ImageView dragButton;

    public final TextView titleTextView;

    /**
     * Private; instances exist only after bind has found all three children.
     */
    private DraggableItemBinding(ConstraintLayout rootView, ImageView checkmarkIcon,
                                 ImageView dragButton, TextView titleTextView) {
        this.rootView = rootView;
        this.checkmarkIcon = checkmarkIcon;
        this.dragButton = dragButton;
        this.titleTextView = titleTextView;
    }

    /**
     * The ConstraintLayout cast on rootView happens only after all three lookups succeed, so a
     * root of the wrong type surfaces as ClassCastException.
     */
    public static DraggableItemBinding bind(View rootView) {
        // Finds each required child; the first missing one is reported by its resource name.
        int id;
        // Each failed check jumps past the return with id still naming the view that was not
        // found.
        missingId: {
            id = R.id.checkmark_icon;
            ImageView checkmarkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkmarkIcon == null) {
                break missingId;
            }

            // Reached only if checkmark_icon was found, so when both are absent the message names
            // checkmark_icon and not drag_button.
            id = R.id.drag_button;
            ImageView dragButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dragButton == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new DraggableItemBinding((ConstraintLayout) rootView, checkmarkIcon, dragButton, titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The binding is never built halfway; the caller gets this exception or a fully populated
        // instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
