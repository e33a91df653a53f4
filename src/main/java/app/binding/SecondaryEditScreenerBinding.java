/*
 * Binds the item_home_secondary_edit_screener layout, a ConstraintLayout root with a checkmark
 * ImageView and a title TextView, to final fields. inflate creates the tree from the layout,
 * attaches it only when asked, and calls bind. bind looks up both ids and throws with the name of
 * the first absent one.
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

public final class SecondaryEditScreenerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkmarkIcon;

  @NonNull
  public final TextView titleTextView;

  private SecondaryEditScreenerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkmarkIcon, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.checkmarkIcon = checkmarkIcon;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryEditScreenerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; the inflater never attaches it here.
    View root = inflater.inflate(R.layout.item_home_secondary_edit_screener, parent, false);
    // When true, parent must be non-null, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryEditScreenerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Two lookups in order; if checkmark_icon is absent, title_text_view is never searched and the
    // message names checkmark_icon.
    missingId: {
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

      // The root cast requires a ConstraintLayout and throws ClassCastException otherwise.
      return new SecondaryEditScreenerBinding((ConstraintLayout) rootView, checkmarkIcon,
          titleTextView);
    }
    // Turns the absent id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
