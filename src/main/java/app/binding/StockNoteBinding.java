/*
 * Binds the item_stock_note layout, whose root is a ConstraintLayout, to typed fields: a card
 * container, title and date labels, edit and delete icons, a calendar icon, a bottom container, a
 * guideline and a TagContainerLayout. inflate builds the tree and passes it to bind, which finds
 * nine children in a fixed order. bind constructs the binding only when every lookup succeeds.
 * Instances come only from bind, so every field is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import co.lujun.androidtagview.TagContainerLayout;

import hk.lanvitra.androidapp.R;
import androidx.viewbinding.ViewBindings;

public final class StockNoteBinding {
    private final ConstraintLayout rootView;

    public final RelativeLayout bottomContainer;

    public final ImageView calendarIcon;

    public final CardView container;

    public final TextView dateLabel;

    public final ImageView deleteButton;

    public final ImageView editButton;

    /**
     * Required like any other view: if the layout lacks guideline2, bind fails even though no
     * visible content is missing.
     */
    public final Guideline guideline2;

    public final TagContainerLayout tagsContainer;

    public final TextView titleLabel;

    private StockNoteBinding(ConstraintLayout rootView,
            RelativeLayout bottomContainer, ImageView calendarIcon,
            CardView container, TextView dateLabel,
            ImageView deleteButton, ImageView editButton,
            Guideline guideline2, TagContainerLayout tagsContainer,
            TextView titleLabel) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.calendarIcon = calendarIcon;
        this.container = container;
        this.dateLabel = dateLabel;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.guideline2 = guideline2;
        this.tagsContainer = tagsContainer;
        this.titleLabel = titleLabel;
    }

    /**
     * Returns the root that bind cast; after inflate without attaching, the caller adds it to a
     * parent.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true needs a non-null parent, because addView is called on it. Attach is
     * always false during inflation, so the returned View is the item root that bind casts.
     */
    public static StockNoteBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_stock_note, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its ID in id before searching, so a break leaves id naming the missing
     * view. Example: if only tags_container is missing, the first seven lookups succeed, id ends
     * as R.id.tags_container, and title_label is never searched.
     */
    public static StockNoteBinding bind(View rootView) {
        // Stops at the first required view that is missing and reports its resource name.
        int id;
        // Breaking out of this labelled block skips the return and falls through to the error
        // report.
        missingId: {
            id = R.id.bottom_container;
            RelativeLayout bottomContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.calendar_icon;
            ImageView calendarIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (calendarIcon == null) {
                break missingId;
            }

            id = R.id.container;
            CardView container = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.date_label;
            TextView dateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateLabel == null) {
                break missingId;
            }

            id = R.id.delete_button;
            ImageView deleteButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.edit_button;
            ImageView editButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }

            id = R.id.guideline2;
            Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null) {
                break missingId;
            }

            id = R.id.tags_container;
            TagContainerLayout tagsContainer = (TagContainerLayout) ViewBindings.findChildViewById(rootView, id);
            if (tagsContainer == null) {
                break missingId;
            }

            id = R.id.title_label;
            TextView titleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed. The root is cast here, so a root that
            // is not a ConstraintLayout throws ClassCastException only after every child was
            // found.
            return new StockNoteBinding((ConstraintLayout) rootView, bottomContainer, calendarIcon,
                    container, dateLabel, deleteButton, editButton, guideline2, tagsContainer,
                    titleLabel);
        }
        // Turns the numeric ID left in id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers that want to handle a layout without one of these views must catch
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
