/*
 * Binds activity_portfolio_name_detail: inflate inflates the layout and defers to bind, which
 * finds the frame_layout child and returns a holder pairing it with the ConstraintLayout root, or
 * throws when the child cannot be found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class PortfolioNameDetailBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout frameLayout;

  private PortfolioNameDetailBinding(ConstraintLayout rootView, FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PortfolioNameDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PortfolioNameDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_portfolio_name_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PortfolioNameDetailBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frame_layout;
      // findChildViewById searches the descendants of rootView but not rootView itself, so the
      // frame_layout id must sit on a child. A match of another type fails the FrameLayout cast.
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      return new PortfolioNameDetailBinding((ConstraintLayout) rootView, frameLayout);
    }
    // Only reached through the break, so id still holds R.id.frame_layout; getResourceName turns
    // it into a package:id/frame_layout string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
