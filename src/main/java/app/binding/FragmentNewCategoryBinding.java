/*
 * Gathers the ten child views of the fragment_new_category layout under its RelativeLayout root.
 * The holder includes text inputs, title views and cancel, confirm and close controls. inflate
 * produces the view tree and delegates to bind. bind searches for each id in turn and builds the
 * holder only when all ten are present. If one is missing, bind throws a NullPointerException that
 * names the first absent id.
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
 * Holds the views of the fragment_new_category layout.
 */
public final class FragmentNewCategoryBinding {
  private final RelativeLayout rootView;

  public final TextView cancelButton;

  public final EditText categoryNameInputView;

  public final ImageView closeButton;

  public final TextView confirmButton;

  public final CardView contentContainer;

  public final TextInputEditText descEditText;

  public final TextInputLayout descInputLayout;

  public final TextView screenerNameTitle;

  public final RelativeLayout titleContainer;

  public final TextView titleTextView;

  private FragmentNewCategoryBinding(RelativeLayout rootView,
      TextView cancelButton, EditText categoryNameInputView,
      ImageView closeButton, TextView confirmButton,
      CardView contentContainer, TextInputEditText descEditText,
      TextInputLayout descInputLayout, TextView screenerNameTitle,
      RelativeLayout titleContainer, TextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.categoryNameInputView = categoryNameInputView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.contentContainer = contentContainer;
    this.descEditText = descEditText;
    this.descInputLayout = descInputLayout;
    this.screenerNameTitle = screenerNameTitle;
    this.titleContainer = titleContainer;
    this.titleTextView = titleTextView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The null parent means the root's layout attributes are not resolved into LayoutParams, and the
   * view is not attached anywhere.
   */
  public static FragmentNewCategoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNewCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The fully qualified R used here is the same class as the imported R, so the short and long
    // forms name the same resources.
    View root = inflater.inflate(hk.lanvitra.androidapp.R.layout.fragment_new_category, parent,
        false);
    // The view is added manually after an unattached inflate, so this method can always return the
    // binding. A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of fragment_new_category, or an equivalent tree, whose root is a
   * RelativeLayout. A root of another type passes every lookup and then fails at the final cast.
   */
  public static FragmentNewCategoryBinding bind(View rootView) {
    int id;
    // Each id is assigned before its search, so a break hands the failing id to the message below.
    // If both cancel_button and close_button are missing, the message names cancel_button, because
    // it is checked first.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = hk.lanvitra.androidapp.R.id.category_name_input_view;
      EditText categoryNameInputView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (categoryNameInputView == null) {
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
      // The input field and its layout are looked up separately. Both must exist for binding to
      // succeed, even though the holder exposes them as two independent fields.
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

      // Argument order must match the constructor. Five of the parameters are TextViews, so
      // swapping them would compile but wire the wrong views.
      return new FragmentNewCategoryBinding((RelativeLayout) rootView, cancelButton,
          categoryNameInputView, closeButton, confirmButton, contentContainer, descEditText,
          descInputLayout, screenerNameTitle, titleContainer, titleTextView);
    }
    // Reached only by a break, so id always holds a looked-up resource id. getResourceName renders
    // it as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
