/*
 * Binds the CardView and TextView children of the item_list_title layout under its LinearLayout
 * root. inflate builds the tree and calls bind. bind returns a holder only when both children
 * exist, and otherwise throws an exception that names the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import hk.lanvitra.androidapp.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the item_list_title layout.
 */
public final class ItemListTitleBinding {
  private final LinearLayout rootView;

  public final CardView bottomIndicator;

  public final TextView titleTextView;

  private ItemListTitleBinding(LinearLayout rootView,
      CardView bottomIndicator, TextView titleTextView) {
    this.rootView = rootView;
    this.bottomIndicator = bottomIndicator;
    this.titleTextView = titleTextView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemListTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, and added to parent only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemListTitleBinding bind(View rootView) {
    int id;
    // Each id is stored before its search, so a break reports the first absent view. If both are
    // missing, the message names bottom_indicator.
    missingId: {
      id = R.id.bottom_indicator;
      CardView bottomIndicator = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (bottomIndicator == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after both lookups have succeeded.
      return new ItemListTitleBinding((LinearLayout) rootView, bottomIndicator, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
