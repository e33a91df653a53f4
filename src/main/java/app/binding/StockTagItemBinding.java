/*
 * Binds one tag row layout: an expand button container, a left icon and an EditText under
 * text_view, in a ConstraintLayout root. Only bind is offered, so whoever inflates the row passes
 * its root here, and bind checks the three children in order before building the binding.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class StockTagItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout expandButton;

  @NonNull
  public final ImageView leftIcon;

  /**
   * Typed EditText even though its id is text_view, so callers get EditText's Editable from
   * getText rather than plain text.
   */
  @NonNull
  public final EditText textView;

  private StockTagItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout expandButton, @NonNull ImageView leftIcon, @NonNull EditText textView) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.leftIcon = leftIcon;
    this.textView = textView;
  }

  @NonNull
  public static StockTagItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // The three lookups run in field order. The first null breaks out with id set to that view's
    // id, so exactly one missing view is named even if more are absent.
    missingId: {
      id = R.id.expand_button;
      LinearLayout expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.text_view;
      EditText textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all three children are found. Any other root
      // type gives ClassCastException instead of the missing-view message.
      return new StockTagItemBinding((ConstraintLayout) rootView, expandButton, leftIcon, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
