/*
 * Binds a ConstraintLayout-rooted toggle to typed references for its list and thumbnail images.
 * The caller inflates the layout and passes the root to bind, which requires both children before
 * building the binding. No method returns the root, so callers keep the View they passed in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class ThumbnailToggleBinding {
    private final ConstraintLayout rootView;

    public final ImageView listButton;

    public final ImageView thumbnailButton;

    /**
     * Private; bind is the only caller, and it passes only views it has found.
     */
    private ThumbnailToggleBinding(ConstraintLayout rootView, ImageView listButton,
                                   ImageView thumbnailButton) {
        this.rootView = rootView;
        this.listButton = listButton;
        this.thumbnailButton = thumbnailButton;
    }

    /**
     * The root is cast to ConstraintLayout only after both lookups succeed, so a wrong root type
     * throws ClassCastException at the return.
     */
    public static ThumbnailToggleBinding bind(View rootView) {
        // Finds each required child; the first missing one is reported by its resource name.
        int id;
        // Both lookups share this exit: if list_button and thumbnail_button are both missing, id
        // still holds list_button when control leaves, so the message names that one.
        missingId: {
            id = R.id.list_button;
            ImageView listButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (listButton == null) {
                break missingId;
            }

            id = R.id.thumbnail_button;
            ImageView thumbnailButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnailButton == null) {
                break missingId;
            }

            return new ThumbnailToggleBinding((ConstraintLayout) rootView, listButton, thumbnailButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
