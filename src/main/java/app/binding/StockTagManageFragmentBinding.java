/*
 * Binds the tag management fragment layout: a toolbar with back button, a title container with
 * icon and text, a swipe-refresh container and the tags list, all inside a RelativeLayout root.
 * The inflate overloads inflate fragment_stock_tag_manage and delegate to bind, which resolves the
 * eight children in field order and throws on the first one missing. Several ids (back_button,
 * quan_stock_tx, swipe_refresh_layout, toolbar, toolbar_content) are the same R.id constants used
 * by the note list and sort web view bindings. Only the inflated layout decides which views they
 * resolve to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class StockTagManageFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  /**
   * Looked up under quan_stock_im, paired with quanStockText under quan_stock_tx. The note list
   * binding binds only the text under that shared id.
   */
  @NonNull
  public final ImageView quanStockImage;

  @NonNull
  public final TextView quanStockText;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView tagsRecyclerView;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarContent;

  private StockTagManageFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull ImageView quanStockImage,
      @NonNull TextView quanStockText, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView tagsRecyclerView, @NonNull LinearLayout titleContainer,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout toolbarContent) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.quanStockImage = quanStockImage;
    this.quanStockText = quanStockText;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tagsRecyclerView = tagsRecyclerView;
    this.titleContainer = titleContainer;
    this.toolbar = toolbar;
    this.toolbarContent = toolbarContent;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockTagManageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params from the root element's layout_ attributes are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockTagManageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater. The explicit addView below does the
    // attaching, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_stock_tag_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root is already in parent.
    return bind(root);
  }

  /**
   * Every lookup sets id first. A null result breaks out of the labeled block, the remaining
   * lookups are skipped, and the error names that id.
   */
  @NonNull
  public static StockTagManageFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.back_button;
      RelativeLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.quan_stock_im;
      ImageView quanStockImage = ViewBindings.findChildViewById(rootView, id);
      if (quanStockImage == null) {
        break missingId;
      }

      id = R.id.quan_stock_tx;
      TextView quanStockText = ViewBindings.findChildViewById(rootView, id);
      if (quanStockText == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tags_recycler_view;
      RecyclerView tagsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagsRecyclerView == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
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

      // The root is cast to RelativeLayout only after all eight children are found. A root of
      // another class raises ClassCastException at this point.
      return new StockTagManageFragmentBinding((RelativeLayout) rootView, backButton,
          quanStockImage, quanStockText, swipeRefreshLayout, tagsRecyclerView, titleContainer,
          toolbar, toolbarContent);
    }
    // For example, if tags_recycler_view is absent while the back button, icon, text and
    // swipe-refresh container exist, id holds R.id.tags_recycler_view. Its package:type/entry name
    // is then put into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
