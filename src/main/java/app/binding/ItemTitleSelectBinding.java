/*
 * Binds item_title_select, a RelativeLayout with a selection ImageView and a title TextView. Only
 * the three-argument inflate is provided, so callers always pass a parent explicitly, possibly
 * null. bind requires both views and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class ItemTitleSelectBinding {
  private final RelativeLayout rootView;

  public final ImageView selectImageView;

  public final TextView titleTextView;

  private ItemTitleSelectBinding(RelativeLayout rootView,
      ImageView selectImageView, TextView titleTextView) {
    this.rootView = rootView;
    this.selectImageView = selectImageView;
    this.titleTextView = titleTextView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent false, the root comes back detached, carrying only layout params built
   * from parent, and the caller must add it to a container.
   */
  public static ItemTitleSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_title_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTitleSelectBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.select_image_view;
      ImageView selectImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires the layout's root element to be
      // a RelativeLayout.
      return new ItemTitleSelectBinding((RelativeLayout) rootView, selectImageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
