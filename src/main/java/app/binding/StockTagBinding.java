/*
 * Binds item_stock_tag, a ConstraintLayout root with delete and edit icons and a title label, to
 * typed fields. inflate builds the tree and passes it to bind, which resolves the three children
 * in order and throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class StockTagBinding {
  private final ConstraintLayout rootView;

  public final ImageView deleteButton;

  public final ImageView editButton;

  public final TextView titleLabel;

  private StockTagBinding(ConstraintLayout rootView, ImageView deleteButton, ImageView editButton,
      TextView titleLabel) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.titleLabel = titleLabel;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No single-argument overload exists here, so callers supply parent themselves. A null parent
   * works only while attachToParent is false.
   */
  public static StockTagBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stock_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StockTagBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.delete_button;
      ImageView deleteButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageView editButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, so the holder never stores a null
      // child. The root cast needs a ConstraintLayout.
      return new StockTagBinding((ConstraintLayout) rootView, deleteButton, editButton, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
