/*
 * Binds the weekly_review_list layout, a LinearLayout root with a required RecyclerView and
 * SwipeRefreshLayout, to final fields. Both inflate overloads build the tree and pass its root to
 * bind, which finds the two views by id or throws naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import hk.lanvitra.androidapp.R;

import androidx.viewbinding.ViewBindings;

public final class WeeklyReviewListBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id market_item1_rv, whose name differs from this field's, so an error message
   * shows the id entry, not the field name.
   */
  @NonNull
  public final RecyclerView marketItem1RecyclerView;

  /**
   * Bound from market_item1_sl; as with the RecyclerView field, the id and field names differ.
   */
  @NonNull
  public final SwipeRefreshLayout marketItem1SwipeRefresh;

  private WeeklyReviewListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView marketItem1RecyclerView,
      @NonNull SwipeRefreshLayout marketItem1SwipeRefresh) {
    this.rootView = rootView;
    this.marketItem1RecyclerView = marketItem1RecyclerView;
    this.marketItem1SwipeRefresh = marketItem1SwipeRefresh;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeklyReviewListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: nothing is attached and the root gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyReviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets parent size the root while addView stays
    // optional.
    View root = inflater.inflate(R.layout.weekly_review_list, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyReviewListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // If market_item1_rv is absent, the break carries that id and the refresh layout is never
    // searched.
    missingId: {
      id = R.id.market_item1_rv;
      RecyclerView marketItem1RecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (marketItem1RecyclerView == null) {
        break missingId;
      }

      id = R.id.market_item1_sl;
      SwipeRefreshLayout marketItem1SwipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (marketItem1SwipeRefresh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new WeeklyReviewListBinding((LinearLayout) rootView, marketItem1RecyclerView,
          marketItem1SwipeRefresh);
    }
    // The message uses the resource entry name, such as market_item1_sl, rather than the field
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
