/*
 * Wraps the fragment_home_screen_list layout, whose RelativeLayout root holds an ImageView under
 * add_screen_button, a RecyclerView and a SwipeRefreshLayout. inflate creates the tree and passes
 * its root to bind. bind looks each child up in turn and either returns a binding over all three
 * or throws NullPointerException with the first missing view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class FragmentHomeScreenListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addScreenButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentHomeScreenListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addScreenButton, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.addScreenButton = addScreenButton;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeScreenListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeScreenListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout's own root; with true, LayoutInflater would return
    // parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.fragment_home_screen_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeScreenListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.add_screen_button;
      // findChildViewById searches rootView's children and their subtrees, not rootView itself. It
      // returns null when rootView is not a ViewGroup, so a root of the wrong kind fails here on
      // the first id.
      ImageView addScreenButton = ViewBindings.findChildViewById(rootView, R.id.add_screen_button);
      if (addScreenButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.swipe_refresh_layout);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentHomeScreenListBinding((RelativeLayout) rootView, addScreenButton,
          recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
