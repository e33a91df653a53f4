/*
 * Gives typed access to the four required children of the fragment_switch_screener_popup layout,
 * whose root is a RelativeLayout. The inflate overloads build the tree and call bind. bind finds
 * the close button, content card, list and title container, then stores them through the private
 * constructor. bind also works on a tree inflated elsewhere, and getRoot returns the bound root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

/**
 * Each instance is tied to one tree for its whole life, since every field is final.
 */
public final class SwitchScreenerPopupBinding {
    private final RelativeLayout rootView;

    public final ImageView closeButton;

    public final CardView contentContainer;

    public final RecyclerView recyclerView;

    public final RelativeLayout titleContainer;

    /**
     * Called only from bind, after all four views have been found and cast.
     */
    private SwitchScreenerPopupBinding(RelativeLayout rootView, ImageView closeButton,
                                       CardView contentContainer, RecyclerView recyclerView,
                                       RelativeLayout titleContainer) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.contentContainer = contentContainer;
        this.recyclerView = recyclerView;
        this.titleContainer = titleContainer;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent the inflater cannot create LayoutParams, so the layout's root attributes
     * are dropped until the view is placed in a container.
     */
    public static SwitchScreenerPopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SwitchScreenerPopupBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot is always false, so the popup's own root comes back even when it is later
        // attached. A non-null parent only guides the LayoutParams.
        View root = inflater.inflate(R.layout.fragment_switch_screener_popup, parent, false);
        // If this is true while parent is null, the next line throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing child throws after the root is already in
        // parent.
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout; the cast happens at the return, after all four lookups.
     */
    public static SwitchScreenerPopupBinding bind(View rootView) {
        // Finds each required child; the first missing one is reported by its resource name.
        int id;
        // Breaking out skips the return and leaves id naming the lookup that failed.
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.content_container;
            // content_container must be a CardView here; any other class with that ID fails the
            // cast with ClassCastException.
            CardView contentContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_container;
            RelativeLayout titleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            return new SwitchScreenerPopupBinding((RelativeLayout) rootView, closeButton, contentContainer,
                    recyclerView, titleContainer);
        }
        // For example, if recycler_view is missing, the message ends with
        // hk.lanvitra.androidapp:id/recycler_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
