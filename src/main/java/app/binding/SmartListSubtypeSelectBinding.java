/*
 * Binds fragment_smart_list_subtype_select, a RelativeLayout holding a close icon, a CardView
 * content container, a RecyclerView and a title container, to typed fields. inflate builds the
 * tree and passes it to bind, which resolves the four children in order and throws a
 * NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class SmartListSubtypeSelectBinding {
  private final RelativeLayout rootView;

  public final ImageView closeButton;

  public final CardView contentContainer;

  public final RecyclerView recyclerView;

  public final RelativeLayout titleContainer;

  /**
   * Only bind calls this, and only after confirming that all four children are non-null.
   */
  private SmartListSubtypeSelectBinding(RelativeLayout rootView, ImageView closeButton,
      CardView contentContainer, RecyclerView recyclerView, RelativeLayout titleContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.recyclerView = recyclerView;
    this.titleContainer = titleContainer;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SmartListSubtypeSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SmartListSubtypeSelectBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done separately with addView so that the returned binding wraps the inflated
    // root rather than parent. Passing attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_smart_list_subtype_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SmartListSubtypeSelectBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      CardView contentContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout means that a view tree with a different root type fails
      // with ClassCastException, even though every child was found.
      return new SmartListSubtypeSelectBinding((RelativeLayout) rootView, closeButton,
          contentContainer, recyclerView, titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
