/*
 * Exposes the date, subtitle and title TextViews and a separator view of the item_recent_ops
 * layout, under its LinearLayout root. inflate builds the view tree and delegates to bind. bind
 * resolves the four ids in order, throws on the first one it cannot find, and otherwise returns
 * the holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.lanvitra.androidapp.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the item_recent_ops layout.
 */
public final class ItemRecentOpsBinding {
  private final LinearLayout rootView;

  public final TextView dateTextView;

  public final View separatorLine;

  public final TextView subtitleTextView;

  public final TextView titleTextView;

  private ItemRecentOpsBinding(LinearLayout rootView, TextView dateTextView,
      View separatorLine, TextView subtitleTextView,
      TextView titleTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.separatorLine = separatorLine;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemRecentOpsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that parent only supplies layout params. The later addView runs only
    // when attachToParent is true, and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_recent_ops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRecentOpsBinding bind(View rootView) {
    int id;
    // id is set before every lookup, so a break leaves the first missing id for the message. If
    // date_text_view and title_text_view are both missing, the message names date_text_view.
    missingId: {
      id = R.id.date_text_view;
      TextView dateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.separator_line;
      // No cast is applied here, so any View type under separator_line satisfies this lookup. Only
      // its absence stops binding.
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The LinearLayout cast on the root is checked only after all four children are found.
      return new ItemRecentOpsBinding((LinearLayout) rootView, dateTextView, separatorLine,
          subtitleTextView, titleTextView);
    }
    // getResourceName formats the failing id as package:type/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
