/*
 * Binds the fragment_blank_web_view layout to final fields: a LinearLayout root plus six required
 * children, including a WebView, a ProgressBar and a Toolbar. The one-argument inflate delegates
 * to the three-argument one, which inflates, optionally attaches, and calls bind. bind resolves
 * the ids in order and builds the binding only when all six are present. Otherwise it throws with
 * the first absent id's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import hk.lanvitra.androidapp.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentBlankWebViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout commentaryDetailBack;

  @NonNull
  public final RelativeLayout containerView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarContent;

  /**
   * The WebView object is created during inflation, so calling inflate builds a new one each time.
   */
  @NonNull
  public final WebView webView;

  private FragmentBlankWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout commentaryDetailBack, @NonNull RelativeLayout containerView,
      @NonNull ProgressBar loadingIndicator, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout toolbarContent, @NonNull WebView webView) {
    this.rootView = rootView;
    this.commentaryDetailBack = commentaryDetailBack;
    this.containerView = containerView;
    this.loadingIndicator = loadingIndicator;
    this.toolbar = toolbar;
    this.toolbarContent = toolbarContent;
    this.webView = webView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlankWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so no attach occurs and the root gets no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlankWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root correct layout params while
    // leaving addView to the flag.
    View root = inflater.inflate(R.layout.fragment_blank_web_view, parent, false);
    // parent must be non-null when this is true, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlankWebViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run from commentary_detail_back to web_view; the first null breaks out with id still
    // holding that entry. Example: if loading_indicator is absent, the message names it, and
    // toolbar, toolbar_content and web_view are never looked up.
    missingId: {
      id = R.id.commentary_detail_back;
      RelativeLayout commentaryDetailBack = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentaryDetailBack == null) {
        break missingId;
      }

      id = R.id.container_view;
      RelativeLayout containerView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_content;
      RelativeLayout toolbarContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }

      id = R.id.web_view;
      // A view of another class under web_view fails this cast with ClassCastException instead of
      // reaching the missing-id message.
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only with all six views found; the cast requires the root to be a LinearLayout.
      return new FragmentBlankWebViewBinding((LinearLayout) rootView, commentaryDetailBack, containerView,
          loadingIndicator, toolbar, toolbarContent, webView);
    }
    // The numeric id is resolved to its package:type/entry name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
