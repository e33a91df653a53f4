/*
 * Gives typed access to the views of activity_stock_filter_web_view: its root, cast to
 * ConstraintLayout, and one FrameLayout found by frame_layout. Inflating and binding are separate
 * entry points, so bind can also wrap a tree that was inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class ActivityStockFilterWebViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout frameLayout;

  private ActivityStockFilterWebViewBinding(ConstraintLayout rootView,
      FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityStockFilterWebViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStockFilterWebViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stock_filter_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block lets a failed lookup jump straight to the error path while id still holds
   * the id that was missing, so the exception names that view. If rootView is not a
   * ConstraintLayout, the cast throws ClassCastException instead.
   */
  public static ActivityStockFilterWebViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      return new ActivityStockFilterWebViewBinding((ConstraintLayout) rootView, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
