/*
 * Ties the views of the fragment_new_screener_with_category layout to typed public fields so
 * callers can use them without their own lookups. Both inflate paths build the view tree and hand
 * it to bind. bind looks up fourteen child views by ID in a fixed order and constructs the binding
 * only once every one is found. The constructor is private and called only from bind, so every
 * field of an instance is non-null, and a missing view instead ends bind with a
 * NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hk.lanvitra.androidapp.R;
import androidx.viewbinding.ViewBindings;

public final class NewScreenerWithCategoryBinding {
    /**
     * Root of the inflated layout, exposed through getRoot. bind casts the View it receives to
     * RelativeLayout, so any other root type fails with ClassCastException after the lookups.
     */
    private final RelativeLayout rootView;

    public final ImageView arrowImageView;

    public final TextView cancelButton;

    public final ImageView closeButton;

    public final TextView confirmButton;

    public final CardView contentContainer;

    public final TextInputEditText descEditText;

    public final TextInputLayout descInputLayout;

    public final EditText screenerNameInputView;

    public final TextView screenerNameTitle;

    public final RelativeLayout selectCategoryContainer;

    public final TextView selectedCategoryTitle;

    public final TextView selectedFirstLabel;

    public final RelativeLayout titleContainer;

    public final TextView titleTextView;

    /**
     * Only stores references; bind, its only caller, has already checked every argument against
     * null.
     */
    private NewScreenerWithCategoryBinding(RelativeLayout rootView,
            ImageView arrowImageView, TextView cancelButton,
            ImageView closeButton, TextView confirmButton,
            CardView contentContainer, TextInputEditText descEditText,
            TextInputLayout descInputLayout, EditText screenerNameInputView,
            TextView screenerNameTitle, RelativeLayout selectCategoryContainer,
            TextView selectedCategoryTitle, TextView selectedFirstLabel,
            RelativeLayout titleContainer, TextView titleTextView) {
        this.rootView = rootView;
        this.arrowImageView = arrowImageView;
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.contentContainer = contentContainer;
        this.descEditText = descEditText;
        this.descInputLayout = descInputLayout;
        this.screenerNameInputView = screenerNameInputView;
        this.screenerNameTitle = screenerNameTitle;
        this.selectCategoryContainer = selectCategoryContainer;
        this.selectedCategoryTitle = selectedCategoryTitle;
        this.selectedFirstLabel = selectedFirstLabel;
        this.titleContainer = titleContainer;
        this.titleTextView = titleTextView;
    }

    /**
     * Returns the same object bind received; after inflate without attaching, the caller must add
     * it to a parent itself.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflateAttached with no parent and no attaching, so the root has no parent to take
     * layout params from.
     */
    public static NewScreenerWithCategoryBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it. When
     * it is false, parent may be null and only takes part in inflation.
     */
    public static NewScreenerWithCategoryBinding inflateAttached(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so the returned View is the layout's own root
        // rather than the parent, which is what bind needs to cast.
        View root = inflater.inflate(R.layout.fragment_new_screener_with_category, parent, false);
        if (attachToParent) {
            // Attaching happens only after inflation, so bind then runs its lookups on a root that
            // already has a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also accepts a root inflated elsewhere. Each lookup stores its ID in id before searching, so
     * when a search returns null and the block is left, id still holds the ID of the view that was
     * not found.
     */
    public static NewScreenerWithCategoryBinding bind(View rootView) {
        // Stops at the first required view that is missing and reports its resource name.
        int id;
        // Breaking out of this labelled block skips the return and falls through to the error
        // report; the block itself always ends in return.
        missingId: {
            // Example: if arrow_image_view is found but cancel_button is not, the break leaves id
            // equal to R.id.cancel_button, and the twelve views after it are never searched.
            id = R.id.arrow_image_view;
            ImageView arrowImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrowImageView == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            TextView confirmButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.content_container;
            CardView contentContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.desc_edit_text;
            TextInputEditText descEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (descEditText == null) {
                break missingId;
            }

            id = R.id.desc_input_layout;
            TextInputLayout descInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (descInputLayout == null) {
                break missingId;
            }

            id = R.id.screener_name_input_view;
            EditText screenerNameInputView = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (screenerNameInputView == null) {
                break missingId;
            }

            id = R.id.screener_name_title;
            TextView screenerNameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (screenerNameTitle == null) {
                break missingId;
            }

            id = R.id.select_category_container;
            RelativeLayout selectCategoryContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (selectCategoryContainer == null) {
                break missingId;
            }

            id = R.id.selected_category_title;
            TextView selectedCategoryTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (selectedCategoryTitle == null) {
                break missingId;
            }

            id = R.id.selected_first_label;
            TextView selectedFirstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (selectedFirstLabel == null) {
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

            // Reached only when all fourteen lookups returned a view.
            return new NewScreenerWithCategoryBinding((RelativeLayout) rootView, arrowImageView,
                    cancelButton, closeButton, confirmButton, contentContainer, descEditText,
                    descInputLayout, screenerNameInputView, screenerNameTitle,
                    selectCategoryContainer, selectedCategoryTitle, selectedFirstLabel,
                    titleContainer, titleTextView);
        }
        // Turns the numeric ID into its full resource name, so the message names the missing view
        // instead of showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers that want to handle a layout without one of these views must catch
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
