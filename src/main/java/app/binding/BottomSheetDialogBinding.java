/*
 * Gives typed access to the views in the bottom_sheet_dialog layout. Both inflate overloads build
 * the view tree and pass its root to bind. bind looks up fifteen required children by ID and hands
 * them, with the root, to the private constructor. Callers that already hold an inflated tree can
 * call bind directly and skip inflate. Every field is final, so a binding stays tied to the one
 * tree it was made from, and getRoot returns that tree's top LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import hk.lanvitra.androidapp.R;

/**
 * Instances can only come from bind, because the constructor is private. The public final fields
 * let callers reach each view without calling findViewById again.
 */
public final class BottomSheetDialogBinding {
    /**
     * Private, and read back only through getRoot.
     */
    private final LinearLayout rootView;

    /**
     * Every public view field is non-null, because bind throws before it reaches the constructor
     * if any lookup comes back empty.
     */
    public final RelativeLayout aShareButton;

    public final LinearLayout aShareInnerContainer;

    public final TextView aShareText;

    public final RelativeLayout aShareUpgradeButton;

    public final MaterialCardView cancelButton;

    public final ImageView closeButton;

    public final RelativeLayout hkShareButton;

    public final LinearLayout hkShareInnerContainer;

    public final TextView hkShareText;

    public final RelativeLayout hkShareUpgradeButton;

    public final TextView titleLabel;

    public final RelativeLayout usShareButton;

    public final LinearLayout usShareInnerContainer;

    public final TextView usShareText;

    public final RelativeLayout usShareUpgradeButton;

    /**
     * Stores the references exactly as given, with no checks of its own. It relies on bind having
     * already proved that each one is present and of the right type.
     */
    private BottomSheetDialogBinding(LinearLayout rootView, RelativeLayout aShareButton,
                                     LinearLayout aShareInnerContainer, TextView aShareText,
                                     RelativeLayout aShareUpgradeButton,
                                     MaterialCardView cancelButton, ImageView closeButton,
                                     RelativeLayout hkShareButton,
                                     LinearLayout hkShareInnerContainer, TextView hkShareText,
                                     RelativeLayout hkShareUpgradeButton, TextView titleLabel,
                                     RelativeLayout usShareButton,
                                     LinearLayout usShareInnerContainer, TextView usShareText,
                                     RelativeLayout usShareUpgradeButton) {
        this.rootView = rootView;
        this.aShareButton = aShareButton;
        this.aShareInnerContainer = aShareInnerContainer;
        this.aShareText = aShareText;
        this.aShareUpgradeButton = aShareUpgradeButton;
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.hkShareButton = hkShareButton;
        this.hkShareInnerContainer = hkShareInnerContainer;
        this.hkShareText = hkShareText;
        this.hkShareUpgradeButton = hkShareUpgradeButton;
        this.titleLabel = titleLabel;
        this.usShareButton = usShareButton;
        this.usShareInnerContainer = usShareInnerContainer;
        this.usShareText = usShareText;
        this.usShareUpgradeButton = usShareUpgradeButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no container to build LayoutParams from, so layout_*
     * attributes on the layout's root element take no effect until the caller supplies params or
     * adds the view to a container.
     */
    public static BottomSheetDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomSheetDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // parent. Passing parent still lets the inflater create LayoutParams that match the
        // parent's type.
        View root = inflater.inflate(R.layout.bottom_sheet_dialog, parent, false);
        // A true attachToParent needs a non-null parent; with parent null, this call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the view has been attached, so if a child is missing the exception
        // arrives with the root already added to parent.
        return bind(root);
    }

    /**
     * rootView must itself be a LinearLayout. That cast happens only at the constructor call,
     * after all fifteen lookups pass, so a wrong root type gives a ClassCastException instead of
     * the missing-view message.
     */
    public static BottomSheetDialogBinding bind(View rootView) {
        // Finds each required child; the first missing one is reported by its resource name.
        int id;
        // The labeled block is a single failure exit. Each failed lookup breaks out while id still
        // holds the ID it just tried. The block's only normal exit is the return, so falling out
        // of it always means a view was missing.
        missingId: {
            // Lookups run in this fixed order and stop at the first gap. For example, if both
            // cancel_button and title_label are absent, the message names cancel_button and never
            // title_label.
            id = R.id.a_share_button;
            // If a child with this ID exists but is of another class, the cast throws
            // ClassCastException rather than the missing-view NullPointerException.
            RelativeLayout aShareButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (aShareButton == null) {
                break missingId;
            }

            id = R.id.a_share_inner_container;
            LinearLayout aShareInnerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (aShareInnerContainer == null) {
                break missingId;
            }

            id = R.id.a_share_text;
            TextView aShareText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (aShareText == null) {
                break missingId;
            }

            id = R.id.a_share_upgrade_button;
            RelativeLayout aShareUpgradeButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (aShareUpgradeButton == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            MaterialCardView cancelButton = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.hk_share_button;
            RelativeLayout hkShareButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (hkShareButton == null) {
                break missingId;
            }

            id = R.id.hk_share_inner_container;
            LinearLayout hkShareInnerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (hkShareInnerContainer == null) {
                break missingId;
            }

            id = R.id.hk_share_text;
            TextView hkShareText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hkShareText == null) {
                break missingId;
            }

            id = R.id.hk_share_upgrade_button;
            RelativeLayout hkShareUpgradeButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (hkShareUpgradeButton == null) {
                break missingId;
            }

            id = R.id.title_label;
            TextView titleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.us_share_button;
            RelativeLayout usShareButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (usShareButton == null) {
                break missingId;
            }

            id = R.id.us_share_inner_container;
            LinearLayout usShareInnerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (usShareInnerContainer == null) {
                break missingId;
            }

            id = R.id.us_share_text;
            TextView usShareText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (usShareText == null) {
                break missingId;
            }

            id = R.id.us_share_upgrade_button;
            RelativeLayout usShareUpgradeButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (usShareUpgradeButton == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned non-null views.
            return new BottomSheetDialogBinding((LinearLayout) rootView, aShareButton, aShareInnerContainer, aShareText,
                    aShareUpgradeButton, cancelButton, closeButton, hkShareButton, hkShareInnerContainer, hkShareText,
                    hkShareUpgradeButton, titleLabel, usShareButton, usShareInnerContainer, usShareText,
                    usShareUpgradeButton);
        }
        // getResourceName gives the full package:type/entry form, such as
        // hk.lanvitra.androidapp:id/close_button, so the message identifies the absent entry
        // precisely.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
