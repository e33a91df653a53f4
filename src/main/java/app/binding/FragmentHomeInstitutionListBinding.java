/*
 * Gives typed access to the three required child views of the fragment_home_institution_list
 * layout and to its RelativeLayout root. The inflate methods build the view tree from that layout
 * and pass its root to bind. bind finds each child by id and either returns a binding holding all
 * three or throws NullPointerException naming the first one it could not find.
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

public final class FragmentHomeInstitutionListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FreeTrialMaskView freeTrialMaskView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so every instance comes from bind and holds only views that bind has already found to
   * be non-null.
   */
  private FragmentHomeInstitutionListBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentHomeInstitutionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeInstitutionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build the root's layout parameters from it.
    // Attaching is done by hand below, so attachToParent true with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home_institution_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeInstitutionListBinding bind(@NonNull View rootView) {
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
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.swipe_refresh_layout);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, and throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new FragmentHomeInstitutionListBinding((RelativeLayout) rootView, freeTrialMaskView,
          recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
