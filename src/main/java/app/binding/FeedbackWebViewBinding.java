/*
 * Wraps the inflated activity_feedback_web_view tree: inflate builds it and passes it to bind,
 * which resolves the single frame_layout child and stores it with the ConstraintLayout root. If
 * that child is absent, bind throws a NullPointerException whose message carries the resource
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class FeedbackWebViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout frameLayout;

  private FeedbackWebViewBinding(ConstraintLayout rootView, FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FeedbackWebViewBinding inflate(LayoutInflater inflater) {
    // Without a parent the inflater creates no layout params for the root, so the root's XML
    // layout_ attributes are not used.
    return inflate(inflater, null, false);
  }

  public static FeedbackWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedbackWebViewBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; binding any other root type
      // throws ClassCastException here, even after the child lookup has succeeded.
      return new FeedbackWebViewBinding((ConstraintLayout) rootView, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
