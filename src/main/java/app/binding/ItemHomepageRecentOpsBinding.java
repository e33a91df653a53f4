/*
 * Binds the item_homepage_recent_ops layout: a LinearLayout root holding a CardView, a nested
 * LinearLayout under open_commontry_fragment and a RecyclerView. inflate creates the tree and
 * forwards its root to bind. bind checks the three ids in sorted order and returns a binding only
 * if all are present; otherwise it throws NullPointerException naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class ItemHomepageRecentOpsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cornerContainer;

  @NonNull
  public final LinearLayout openCommontryFragment;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemHomepageRecentOpsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cornerContainer, @NonNull LinearLayout openCommontryFragment,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cornerContainer = cornerContainer;
    this.openCommontryFragment = openCommontryFragment;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomepageRecentOpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the item's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.item_homepage_recent_ops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomepageRecentOpsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.corner_container;
      CardView cornerContainer = ViewBindings.findChildViewById(rootView, R.id.corner_container);
      if (cornerContainer == null) {
        break missingId;
      }

      id = R.id.open_commontry_fragment;
      // The nested LinearLayout under open_commontry_fragment is bound as its own field, separate
      // from the LinearLayout root returned by getRoot.
      LinearLayout openCommontryFragment = ViewBindings.findChildViewById(rootView, R.id.open_commontry_fragment);
      if (openCommontryFragment == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // recycler_view is also an id in the three fragment layouts above. Because the search starts
      // at this rootView, only the RecyclerView inside this item is found.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      return new ItemHomepageRecentOpsBinding((LinearLayout) rootView, cornerContainer,
          openCommontryFragment, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
