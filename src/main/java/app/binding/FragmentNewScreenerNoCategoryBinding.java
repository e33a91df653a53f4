/*
 * Exposes the ten child views of the fragment_new_screener_no_category layout, plus its
 * RelativeLayout root, as final fields. The children include a name input, a description input
 * with its layout, titles and cancel, confirm and close controls. inflate builds the view tree and
 * passes it to bind. bind resolves each id in a fixed order and creates the holder only if every
 * view is present. Otherwise it throws an exception that names the first missing id.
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

/**
 * Holds the views of the fragment_new_screener_no_category layout.
 */
public final class FragmentNewScreenerNoCategoryBinding {
  private final RelativeLayout rootView;

  public final TextView cancelButton;

  public final ImageView closeButton;

  public final TextView confirmButton;

  public final CardView contentContainer;

  public final TextInputEditText descEditText;

  public final TextInputLayout descInputLayout;

  public final EditText screenerNameInputView;

  public final TextView screenerNameTitle;

  public final RelativeLayout titleContainer;

  public final TextView titleTextView;

  private FragmentNewScreenerNoCategoryBinding(RelativeLayout rootView,
      TextView cancelButton, ImageView closeButton,
      TextView confirmButton, CardView contentContainer,
      TextInputEditText descEditText, TextInputLayout descInputLayout,
      EditText screenerNameInputView, TextView screenerNameTitle,
      RelativeLayout titleContainer, TextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.contentContainer = contentContainer;
    this.descEditText = descEditText;
    this.descInputLayout = descInputLayout;
    this.screenerNameInputView = screenerNameInputView;
    this.screenerNameTitle = screenerNameTitle;
    this.titleContainer = titleContainer;
    this.titleTextView = titleTextView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentNewScreenerNoCategoryBinding inflate(
      LayoutInflater inflater) {
    // Passing a null parent leaves the root's layout attributes unresolved and the view detached.
    return inflate(inflater, null, false);
  }

  public static FragmentNewScreenerNoCategoryBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The fully qualified R here is the imported R, written out in full. The view is inflated
    // unattached and added below only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(
        hk.lanvitra.androidapp.R.layout.fragment_new_screener_no_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root of rootView must be a RelativeLayout for the final cast. Each child must also have
   * the type its cast expects, or a ClassCastException replaces the missing-view error.
   */
  public static FragmentNewScreenerNoCategoryBinding bind(View rootView) {
    int id;
    // id is updated before every search, so a break carries the first unresolved id out of this
    // block. For example, if only screener_name_input_view is missing, the six earlier lookups
    // succeed and the exception names that id.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = hk.lanvitra.androidapp.R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = hk.lanvitra.androidapp.R.id.content_container;
      CardView contentContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = hk.lanvitra.androidapp.R.id.desc_edit_text;
      TextInputEditText descEditText =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (descEditText == null) {
        break missingId;
      }

      id = hk.lanvitra.androidapp.R.id.desc_input_layout;
      TextInputLayout descInputLayout =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (descInputLayout == null) {
        break missingId;
      }

      id = hk.lanvitra.androidapp.R.id.screener_name_input_view;
      EditText screenerNameInputView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (screenerNameInputView == null) {
        break missingId;
      }

      id = hk.lanvitra.androidapp.R.id.screener_name_title;
      TextView screenerNameTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (screenerNameTitle == null) {
        break missingId;
      }

      id = hk.lanvitra.androidapp.R.id.title_container;
      RelativeLayout titleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = hk.lanvitra.androidapp.R.id.title_text_view;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Parameters are positional, and five are TextViews. The order must match the constructor
      // exactly, or views are silently bound to the wrong fields.
      return new FragmentNewScreenerNoCategoryBinding((RelativeLayout) rootView, cancelButton,
          closeButton, confirmButton, contentContainer, descEditText, descInputLayout,
          screenerNameInputView, screenerNameTitle, titleContainer, titleTextView);
    }
    // Reached only through a break. getResourceName formats the failing id as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
