/*
 * Collects the RelativeLayout root, RecyclerView and SwipeRefreshLayout of the
 * fragment_home_smart_list layout into final fields, so callers can use them without repeated id
 * lookups. Each inflate overload builds the view tree and passes it to bind. Callers that already
 * have a tree call bind directly. bind checks that both child views exist and builds the holder
 * only when it finds them all; otherwise it throws and names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hk.lanvitra.androidapp.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the fragment_home_smart_list layout.
 */
public final class FragmentHomeSmartListBinding {
  private final RelativeLayout rootView;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentHomeSmartListBinding(RelativeLayout rootView,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeSmartListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHomeSmartListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false lets a non-null parent supply layout params without adding the
    // view to it. The view is added afterwards only when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_smart_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHomeSmartListBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first view not
    // found. If both views are absent, the message names recycler_view, because it is checked
    // first.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout =
          (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentHomeSmartListBinding((RelativeLayout) rootView, recyclerView,
          swipeRefreshLayout);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
