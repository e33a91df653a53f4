/*
 * Gives typed access to the views of the fragment_feedback_web_view layout, whose root must be a
 * LinearLayout. inflate creates the tree and passes its root to bind, which finds six required
 * child views by ID and builds the binding only if all are present. The first absent ID ends the
 * search and is reported in a NullPointerException, so a returned binding never holds a null
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.lanvitra.view.FeedbackWebView;

import hk.lanvitra.androidapp.R;

public final class FeedbackFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout commentaryDetailBack;

  @NonNull
  public final RelativeLayout containerView;

  @NonNull
  public final FeedbackWebView feedbackWebView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarContent;

  /**
   * Reached only from bind, once all six lookups have returned non-null views.
   */
  private FeedbackFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout commentaryDetailBack, @NonNull RelativeLayout containerView,
      @NonNull FeedbackWebView feedbackWebView, @NonNull ProgressBar loadingIndicator,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout toolbarContent) {
    this.rootView = rootView;
    this.commentaryDetailBack = commentaryDetailBack;
    this.containerView = containerView;
    this.feedbackWebView = feedbackWebView;
    this.loadingIndicator = loadingIndicator;
    this.toolbar = toolbar;
    this.toolbarContent = toolbarContent;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching; the caller then adds
    // getRootView() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters for the new root and is never
    // attached here. The returned view is therefore that root and not the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_feedback_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackFragmentBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order from commentary_detail_back to toolbar_content, and a null result
    // leaves the block with id still set. For a tree lacking both loading_indicator and toolbar,
    // only loading_indicator reaches the message.
    missingId: {
      id = R.id.commentary_detail_back;
      RelativeLayout commentaryDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (commentaryDetailBack == null) {
        break missingId;
      }

      id = R.id.container_view;
      RelativeLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.feedback_web_view;
      // The assignment fixes the expected class: a view with this ID that is not a FeedbackWebView
      // or a subclass of it throws ClassCastException here instead of yielding null.
      FeedbackWebView feedbackWebView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackWebView == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_content;
      RelativeLayout toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }

      return new FeedbackFragmentBinding((LinearLayout) rootView, commentaryDetailBack,
          containerView, feedbackWebView, loadingIndicator, toolbar, toolbarContent);
    }
    // Produces a readable name, for example "hk.lanvitra.androidapp:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
