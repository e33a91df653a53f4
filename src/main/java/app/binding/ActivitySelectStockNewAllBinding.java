/*
 * Binds the activity_select_stock_new_all layout to typed view references. inflate builds the view
 * tree and passes its root to bind. bind looks up the one required frame_layout descendant and
 * wraps the root and that frame in an immutable holder. If the frame is absent, bind throws
 * instead of returning a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class ActivitySelectStockNewAllBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout frameLayout;

  private ActivitySelectStockNewAllBinding(ConstraintLayout rootView,
      FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivitySelectStockNewAllBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attachToRoot false even when a parent is given, so the parent only
   * supplies layout params. Attaching happens afterwards, which means attachToParent true needs a
   * non-null parent or addView throws NullPointerException.
   */
  public static ActivitySelectStockNewAllBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_stock_new_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySelectStockNewAllBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      return new ActivitySelectStockNewAllBinding((ConstraintLayout) rootView, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
