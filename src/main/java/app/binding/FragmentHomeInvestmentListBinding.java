/*
 * Binds the fragment_home_investment_list layout. inflate turns that layout into a view tree, bind
 * pulls out its three required children by id, and the resulting object exposes them as final
 * fields next to the RelativeLayout root. A lookup that comes back null stops binding and raises
 * NullPointerException carrying that view's resource name, so bind never returns a half-filled
 * instance. The ids match those of the institution list layout, but each bind searches only the
 * root it is given, so the shared ids do not collide.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

import com.lanvitra.view.FreeTrialMaskView;

import hk.lanvitra.androidapp.R;

public final class FragmentHomeInvestmentListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FreeTrialMaskView freeTrialMaskView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentHomeInvestmentListBinding(@NonNull RelativeLayout rootView,
      @NonNull FreeTrialMaskView freeTrialMaskView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.freeTrialMaskView = freeTrialMaskView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeInvestmentListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeInvestmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_investment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeInvestmentListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.free_trial_mask_view;
      FreeTrialMaskView freeTrialMaskView = ViewBindings.findChildViewById(rootView, R.id.free_trial_mask_view);
      if (freeTrialMaskView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      // Example: if the layout lacks recycler_view, id already holds R.id.recycler_view when the
      // break runs. The message then ends with that view's name, and the swipe_refresh_layout
      // lookup is never tried.
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.swipe_refresh_layout);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentHomeInvestmentListBinding((RelativeLayout) rootView, freeTrialMaskView,
          recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
