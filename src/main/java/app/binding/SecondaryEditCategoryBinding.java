/*
 * Binds the item_home_secondary_edit_category layout, a ConstraintLayout root with two ImageViews
 * and a TextView, to final fields. The three-argument inflate, the only inflate here, builds the
 * tree, optionally attaches it, and passes the root to bind. bind looks up the three ids in order
 * and either constructs the binding or throws, naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import hk.lanvitra.androidapp.R;

import androidx.viewbinding.ViewBindings;

public final class SecondaryEditCategoryBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type; bind's cast enforces it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView checkmarkIcon;

  @NonNull
  public final TextView titleTextView;

  private SecondaryEditCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull ImageView checkmarkIcon,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.checkmarkIcon = checkmarkIcon;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryEditCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent contributes only layout params to the root.
    View root = inflater.inflate(R.layout.item_home_secondary_edit_category, parent, false);
    // Attaching requires a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryEditCategoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup records its id before searching, so a break reports exactly the absent view.
    // Example: if arrow_icon is found but checkmark_icon is not, the message names checkmark_icon,
    // and title_text_view is not searched.
    missingId: {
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

      // A root that is not a ConstraintLayout fails this cast with ClassCastException even when
      // all three children exist.
      return new SecondaryEditCategoryBinding((ConstraintLayout) rootView, arrowIcon,
          checkmarkIcon, titleTextView);
    }
    // Converts the id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
