/*
 * Binds a card view tree whose root is a RelativeLayout to typed references for its close button,
 * title, description, list and subscribe button. The caller inflates the layout and passes its
 * root to bind, the only public entry point. bind looks up eight required children in a fixed
 * order, then calls the private constructor. No method returns the root, so callers hold on to the
 * View they passed in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

/**
 * Fields are public and final: callers read the views directly, and a binding cannot be pointed at
 * a different tree after it is made.
 */
public final class SubscribeCardBinding {
    private final RelativeLayout rootView;

    /**
     * Like every view field here, this is non-null whenever an instance exists, because bind
     * throws before construction if any child is missing.
     */
    public final ImageView closeButton;

    public final CardView containerCardView;

    public final TextView descTextView;

    public final RecyclerView recyclerView;

    /**
     * Three fields here are CardViews, so their lookups cast to CardView, and a child of another
     * class fails with ClassCastException.
     */
    public final CardView recyclerViewContainer;

    public final CardView subscribeButton;

    public final RelativeLayout titleContainer;

    public final TextView titleTextView;

    /**
     * Private, so its arguments always come from the lookups in bind and are never null.
     */
    private SubscribeCardBinding(RelativeLayout rootView, ImageView closeButton,
                                 CardView containerCardView, TextView descTextView,
                                 RecyclerView recyclerView, CardView recyclerViewContainer,
                                 CardView subscribeButton, RelativeLayout titleContainer,
                                 TextView titleTextView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.containerCardView = containerCardView;
        this.descTextView = descTextView;
        this.recyclerView = recyclerView;
        this.recyclerViewContainer = recyclerViewContainer;
        this.subscribeButton = subscribeButton;
        this.titleContainer = titleContainer;
        this.titleTextView = titleTextView;
    }

    /**
     * The root's RelativeLayout cast runs only at the return, after the eight child lookups
     * succeed, so a root of the wrong type throws ClassCastException at that point.
     */
    public static SubscribeCardBinding bind(View rootView) {
        // Finds each required child; the first missing one is reported by its resource name.
        int id;
        // A failed check breaks out of this block with id set to the ID just tried; the code after
        // the block turns that ID into the error message.
        missingId: {
            // Lookups stop at the first gap. For example, if both close_button and
            // subscribe_button are absent, the message names close_button because it is checked
            // first.
            id = R.id.close_button;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.container_card_view;
            CardView containerCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (containerCardView == null) {
                break missingId;
            }

            id = R.id.desc_text_view;
            TextView descTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descTextView == null) {
                break missingId;
            }

            // Only presence and type are checked; the RecyclerView gets no adapter or layout
            // manager from this class.
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.recycler_view_container;
            CardView recyclerViewContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewContainer == null) {
                break missingId;
            }

            id = R.id.subscribe_button;
            CardView subscribeButton = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (subscribeButton == null) {
                break missingId;
            }

            id = R.id.title_container;
            RelativeLayout titleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order. Swapping two views
            // of the same type would still compile but store them in the wrong fields.
            return new SubscribeCardBinding((RelativeLayout) rootView, closeButton, containerCardView, descTextView,
                    recyclerView, recyclerViewContainer, subscribeButton, titleContainer, titleTextView);
        }
        // getResourceName maps the int ID back to a name such as
        // hk.lanvitra.androidapp:id/desc_text_view, so the failure names the missing entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
