/*
 * Binds the sort web view fragment layout: a toolbar with back and save buttons and a title, a
 * container, a loading indicator and the project's StockSortWebView, all under a LinearLayout
 * root. The inflate overloads inflate fragment_stock_sort_web_view and then call bind, which finds
 * the eight children in field order and builds the binding only if every one exists. getRoot
 * returns the LinearLayout root, for example to hand back as a fragment's view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.lanvitra.phone.ui.views.stocks.StockSortWebView;

import hk.lanvitra.androidapp.R;

public final class StockSortWebViewFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final RelativeLayout containerView;

  @NonNull
  public final ProgressBar loadingIndicator;

  /**
   * A RelativeLayout here, while the note list binding types its save_button as a TextView. A
   * handler written for one screen's field type does not fit the other.
   */
  @NonNull
  public final RelativeLayout saveButton;

  /**
   * Found by id like the platform widgets. If the view under stock_sort_web_view has another
   * class, the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final StockSortWebView stockSortWebView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarContent;

  private StockSortWebViewFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull RelativeLayout containerView,
      @NonNull ProgressBar loadingIndicator, @NonNull RelativeLayout saveButton,
      @NonNull StockSortWebView stockSortWebView, @NonNull TextView titleTextView,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout toolbarContent) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.containerView = containerView;
    this.loadingIndicator = loadingIndicator;
    this.saveButton = saveButton;
    this.stockSortWebView = stockSortWebView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.toolbarContent = toolbarContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockSortWebViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from the layout_ attributes on
    // its XML element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockSortWebViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params. Attaching is done separately
    // by addView, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_stock_sort_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached when bind runs, so a missing view throws with the root left
    // inside parent.
    return bind(root);
  }

  /**
   * Each lookup records its id before searching. The first null sends control to the error code
   * with that id, and later lookups are not attempted.
   */
  @NonNull
  public static StockSortWebViewFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.back_button;
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.container_view;
      RelativeLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.save_button;
      RelativeLayout saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.stock_sort_web_view;
      StockSortWebView stockSortWebView = ViewBindings.findChildViewById(rootView, id);
      if (stockSortWebView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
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

      // The root cast comes last. A root that is not a LinearLayout fails with ClassCastException
      // only after every child has been found.
      return new StockSortWebViewFragmentBinding((LinearLayout) rootView, backButton, containerView,
          loadingIndicator, saveButton, stockSortWebView, titleTextView, toolbar, toolbarContent);
    }
    // For example, if the loading indicator is absent but the back button and container exist, id
    // holds R.id.loading_indicator, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
