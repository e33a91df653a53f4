/*
 * Gives typed access to the views in the bottom_sheet_homepage_settings layout, whose root is a
 * RelativeLayout. The inflate overloads build the tree and hand its root to bind. bind looks up
 * twelve required children, among them three RadioButtons, their RadioGroup, a RecyclerView, and
 * the title and confirm controls, then passes them to the private constructor. bind can also be
 * called directly on a tree inflated elsewhere, and getRoot returns the same root that was bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

/**
 * The fields are final, so a binding always points at the views of one tree; a fresh tree needs a
 * fresh bind.
 */
public final class HomepageSettingsBinding {
    /**
     * Exposed through getRoot; it is the same object that was passed to bind.
     */
    private final RelativeLayout rootView;

    /**
     * Together with the other view fields, this is never null once construction succeeds, because
     * bind throws on the first view it cannot find.
     */
    public final RadioButton aMarketSelector;

    public final ImageView closeButton;

    public final Button confirmButton;

    public final RadioButton hkMarketSelector;

    public final RecyclerView recyclerView;

    public final TextView resetButton;

    public final LinearLayout segmentedContainer;

    public final RadioGroup segmentedControl;

    public final TextView subtitleTextView;

    public final RelativeLayout titleContainer;

    public final TextView titleTextView;

    public final RadioButton usMarketSelector;

    /**
     * Stores the arguments without checking them, relying on bind to have validated each one.
     */
    private HomepageSettingsBinding(RelativeLayout rootView, RadioButton aMarketSelector,
                                    ImageView closeButton, Button confirmButton,
                                    RadioButton hkMarketSelector, RecyclerView recyclerView,
                                    TextView resetButton, LinearLayout segmentedContainer,
                                    RadioGroup segmentedControl, TextView subtitleTextView,
                                    RelativeLayout titleContainer, TextView titleTextView,
                                    RadioButton usMarketSelector) {
        this.rootView = rootView;
        this.aMarketSelector = aMarketSelector;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.hkMarketSelector = hkMarketSelector;
        this.recyclerView = recyclerView;
        this.resetButton = resetButton;
        this.segmentedContainer = segmentedContainer;
        this.segmentedControl = segmentedControl;
        this.subtitleTextView = subtitleTextView;
        this.titleContainer = titleContainer;
        this.titleTextView = titleTextView;
        this.usMarketSelector = usMarketSelector;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The null parent means the root's layout_* attributes get no LayoutParams from a container
     * until the caller adds the view somewhere.
     */
    public static HomepageSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomepageSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflates detached, even when attachToParent is true, so the returned root is the
        // layout's own RelativeLayout rather than parent. Passing parent still lets the inflater
        // size LayoutParams for the parent's type.
        View root = inflater.inflate(R.layout.bottom_sheet_homepage_settings, parent, false);
        // This path needs a non-null parent; if parent is null, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching, so a missing child throws while the root is already
        // inside parent.
        return bind(root);
    }

    /**
     * rootView is cast to RelativeLayout only at the return, so a root of another type throws
     * ClassCastException after all twelve lookups pass.
     */
    public static HomepageSettingsBinding bind(View rootView) {
        // Finds each required child; the first missing one is reported by its resource name.
        int id;
        // Leaving this block through break is the only way to reach the throw. id still holds
        // whichever ID failed, because each step assigns it just before its lookup.
        missingId: {
            // The order is fixed and stops at the first gap. For example, if both recycler_view
            // and title_text_view are missing, only recycler_view appears in the message.
            id = R.id.a_market_selector;
            RadioButton aMarketSelector = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (aMarketSelector == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.hk_market_selector;
            RadioButton hkMarketSelector = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (hkMarketSelector == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            // If recycler_view resolves to a view that is not a RecyclerView, this cast throws
            // ClassCastException instead of the missing-view error.
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.reset_button;
            TextView resetButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            id = R.id.segmented_container;
            LinearLayout segmentedContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (segmentedContainer == null) {
                break missingId;
            }

            id = R.id.segmented_control;
            // Only the group's presence and type are checked here; which of the three selectors it
            // holds is decided by the layout, not by this code.
            RadioGroup segmentedControl = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (segmentedControl == null) {
                break missingId;
            }

            id = R.id.subtitle_text_view;
            TextView subtitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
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

            id = R.id.us_market_selector;
            RadioButton usMarketSelector = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (usMarketSelector == null) {
                break missingId;
            }

            // Reached only after every lookup has returned a non-null view of the expected class.
            return new HomepageSettingsBinding((RelativeLayout) rootView, aMarketSelector, closeButton, confirmButton,
                    hkMarketSelector, recyclerView, resetButton, segmentedContainer, segmentedControl,
                    subtitleTextView, titleContainer, titleTextView, usMarketSelector);
        }
        // getResourceName yields the package:type/entry form, for example
        // hk.lanvitra.androidapp:id/reset_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
