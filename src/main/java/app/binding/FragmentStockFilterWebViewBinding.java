/*
 * Binds fragment_stock_filter_web_view: a LinearLayout root with toolbar views (a back container,
 * a title and a subtitle) and a container with a ProgressBar and a StockFilterWebView. bind
 * resolves all eight views in a fixed order and stops at the first one that is absent. It builds
 * the binding only when every view is found, and the fields then stay fixed for the binding's
 * lifetime. inflate is a thin wrapper that inflates the layout and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.lanvitra.phone.ui.views.stocks.StockFilterWebView;

import hk.lanvitra.androidapp.R;

public final class FragmentStockFilterWebViewBinding {
  /**
   * Returned by getRoot as the top of the bound tree; the cast in bind requires the layout's root
   * element to be a LinearLayout.
   */
  private final LinearLayout rootView;

  public final RelativeLayout commentaryDetailBack;

  public final RelativeLayout containerView;

  public final ProgressBar loadingIndicator;

  public final StockFilterWebView stockFilterWebView;

  public final TextView subtitleTextView;

  public final TextView titleTextView;

  public final Toolbar toolbar;

  public final RelativeLayout toolbarContent;

  private FragmentStockFilterWebViewBinding(LinearLayout rootView,
      RelativeLayout commentaryDetailBack, RelativeLayout containerView,
      ProgressBar loadingIndicator, StockFilterWebView stockFilterWebView,
      TextView subtitleTextView, TextView titleTextView,
      Toolbar toolbar, RelativeLayout toolbarContent) {
    this.rootView = rootView;
    this.commentaryDetailBack = commentaryDetailBack;
    this.containerView = containerView;
    this.loadingIndicator = loadingIndicator;
    this.stockFilterWebView = stockFilterWebView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.toolbarContent = toolbarContent;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentStockFilterWebViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStockFilterWebViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching later makes the root's layout params come from parent. With
    // attachToParent true and parent null, parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_stock_filter_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStockFilterWebViewBinding bind(View rootView) {
    int id;
    // Lookups run in declaration order, and id is reassigned before each one, so a break leaves id
    // at the first missing view. Example: if only toolbar is absent, the first six lookups
    // succeed, id is set to R.id.toolbar, toolbar is null, and control leaves the block. The
    // exception then names toolbar, and toolbar_content is never checked.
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

      id = R.id.stock_filter_web_view;
      StockFilterWebView stockFilterWebView = (StockFilterWebView) ViewBindings.findChildViewById(rootView, id);
      if (stockFilterWebView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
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

      return new FragmentStockFilterWebViewBinding((LinearLayout) rootView, commentaryDetailBack,
          containerView, loadingIndicator, stockFilterWebView, subtitleTextView, titleTextView,
          toolbar, toolbarContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
