/*
 * Wraps an already inflated view whose root is a ConstraintLayout and exposes its three required
 * children as typed fields. There is no inflate method, so the caller inflates the layout itself
 * and passes the root to bind. bind finds arrowIcon, checkmarkIcon and titleTextView, then builds
 * the binding, and getRoot hands back the same root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class CheckmarkItemBinding {
    private final ConstraintLayout rootView;

    public final ImageView arrowIcon;

    public final ImageView checkmarkIcon;

    public final TextView titleTextView;

    /**
     * Private, so bind is the only way to create an instance, and only after all three views have
     * been found.
     */
    private CheckmarkItemBinding(ConstraintLayout rootView, ImageView arrowIcon,
                                 ImageView checkmarkIcon, TextView titleTextView) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.checkmarkIcon = checkmarkIcon;
        this.titleTextView = titleTextView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView is cast to ConstraintLayout only at the return, so a root of another type fails
     * with ClassCastException after all three lookups have passed.
     */
    public static CheckmarkItemBinding bind(View rootView) {
        // Finds each required child; the first missing one is reported by its resource name.
        int id;
        // A failed lookup breaks out of this block with id still set to the ID that failed, which
        // is what the message below reports.
        missingId: {
            // Checked first, so if arrow_icon and title_text_view are both missing, only
            // arrow_icon is named.
            id = R.id.arrow_icon;
            ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = R.id.checkmark_icon;
            ImageView checkmarkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (checkmarkIcon == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new CheckmarkItemBinding((ConstraintLayout) rootView, arrowIcon, checkmarkIcon, titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown before any binding exists, so the caller gets no partly filled instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
