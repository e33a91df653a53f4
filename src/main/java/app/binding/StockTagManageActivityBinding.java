/*
 * Binds the tag management activity layout: a FrameLayout under frame_layout inside a root of the
 * project's CustomLinearLayout class. The inflate overloads inflate activity_stock_tag_manage,
 * optionally attach the root, and delegate to bind, which does the one lookup and casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.lanvitra.view.CustomLinearLayout;

import hk.lanvitra.androidapp.R;

public final class StockTagManageActivityBinding {
  @NonNull
  private final CustomLinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  private StockTagManageActivityBinding(@NonNull CustomLinearLayout rootView,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @NonNull
  public CustomLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockTagManageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML get no parent to build layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockTagManageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The addView below attaches only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_stock_tag_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockTagManageActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The root must be a CustomLinearLayout or a subclass. Any other class fails this cast after
      // the frame lookup has succeeded.
      return new StockTagManageActivityBinding((CustomLinearLayout) rootView, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
