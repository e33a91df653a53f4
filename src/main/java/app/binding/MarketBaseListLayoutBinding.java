/*
 * Binds market_base_list_layout, a LinearLayout root with sixteen required descendants: several
 * containers, three RecyclerViews, two SwipeRefreshLayouts, a LayoutSwitchHeaderView, an
 * empty-state image and container, and four TextViews. bind walks the ids in alphabetical order
 * and stops at the first one missing, so only a complete set of views reaches the private
 * constructor. inflate wraps layout inflation around bind. Callers read the views through public
 * final fields and reach the root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.lanvitra.view.LayoutSwitchHeaderView;

import hk.lanvitra.androidapp.R;

public final class MarketBaseListLayoutBinding {
  /**
   * Exposed only through getRoot; bind casts the inflated root to LinearLayout, so the layout's
   * root element must be one.
   */
  private final LinearLayout rootView;

  public final RelativeLayout allListContainer;

  public final ImageView emptyImageView;

  public final LinearLayout emptyViewContainer;

  public final RelativeLayout layoutSwitchContainer;

  public final LayoutSwitchHeaderView layoutSwitchHeader;

  public final RelativeLayout listContainer;

  public final LinearLayout listSheetContainer;

  /**
   * The list sheet has its own RecyclerView and SwipeRefreshLayout, separate from
   * stockListRecyclerView and swipeRefreshLayout, so the two lists hold their content and refresh
   * state in different views.
   */
  public final RecyclerView listSheetRecyclerContent;

  public final SwipeRefreshLayout listSheetSwipeRefresh;

  public final LinearLayout listSheetTopTitle;

  public final TextView noStockHintTextView;

  public final RecyclerView rvTabRight;

  public final RecyclerView stockListRecyclerView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final TextView tvLeftTitle;

  public final TextView tvPageNumber;

  /**
   * Parameter order matches the field order and the call in bind. Many arguments share a type
   * (three RecyclerViews, two SwipeRefreshLayouts, several RelativeLayouts and LinearLayouts), so
   * swapping two would still compile but bind the wrong views.
   */
  private MarketBaseListLayoutBinding(LinearLayout rootView,
      RelativeLayout allListContainer, ImageView emptyImageView,
      LinearLayout emptyViewContainer, RelativeLayout layoutSwitchContainer,
      LayoutSwitchHeaderView layoutSwitchHeader, RelativeLayout listContainer,
      LinearLayout listSheetContainer, RecyclerView listSheetRecyclerContent,
      SwipeRefreshLayout listSheetSwipeRefresh, LinearLayout listSheetTopTitle,
      TextView noStockHintTextView, RecyclerView rvTabRight,
      RecyclerView stockListRecyclerView, SwipeRefreshLayout swipeRefreshLayout,
      TextView tvLeftTitle, TextView tvPageNumber) {
    this.rootView = rootView;
    this.allListContainer = allListContainer;
    this.emptyImageView = emptyImageView;
    this.emptyViewContainer = emptyViewContainer;
    this.layoutSwitchContainer = layoutSwitchContainer;
    this.layoutSwitchHeader = layoutSwitchHeader;
    this.listContainer = listContainer;
    this.listSheetContainer = listSheetContainer;
    this.listSheetRecyclerContent = listSheetRecyclerContent;
    this.listSheetSwipeRefresh = listSheetSwipeRefresh;
    this.listSheetTopTitle = listSheetTopTitle;
    this.noStockHintTextView = noStockHintTextView;
    this.rvTabRight = rvTabRight;
    this.stockListRecyclerView = stockListRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvLeftTitle = tvLeftTitle;
    this.tvPageNumber = tvPageNumber;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MarketBaseListLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MarketBaseListLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only shapes the root's layout params. The
    // optional addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.market_base_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MarketBaseListLayoutBinding bind(View rootView) {
    int id;
    // Example: if list_sheet_swipe_refresh is missing, the first eight lookups succeed, id is set
    // to R.id.list_sheet_swipe_refresh, and the null check breaks out. The exception then names
    // that id, and list_sheet_top_title and the six ids after it are never looked up.
    missingId: {
      id = R.id.all_list_container;
      RelativeLayout allListContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (allListContainer == null) {
        break missingId;
      }

      id = R.id.empty_image_view;
      ImageView emptyImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.empty_view_container;
      LinearLayout emptyViewContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }

      id = R.id.layout_switch_container;
      RelativeLayout layoutSwitchContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitchContainer == null) {
        break missingId;
      }

      id = R.id.layout_switch_header;
      // LayoutSwitchHeaderView is a custom view class; the cast throws ClassCastException if the
      // layout declares a different view type under layout_switch_header.
      LayoutSwitchHeaderView layoutSwitchHeader = (LayoutSwitchHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitchHeader == null) {
        break missingId;
      }

      id = R.id.list_container;
      RelativeLayout listContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.list_sheet_container;
      LinearLayout listSheetContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listSheetContainer == null) {
        break missingId;
      }

      id = R.id.list_sheet_recycler_content;
      RecyclerView listSheetRecyclerContent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listSheetRecyclerContent == null) {
        break missingId;
      }

      id = R.id.list_sheet_swipe_refresh;
      SwipeRefreshLayout listSheetSwipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (listSheetSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.list_sheet_top_title;
      LinearLayout listSheetTopTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listSheetTopTitle == null) {
        break missingId;
      }

      id = R.id.no_stock_hint_text_view;
      TextView noStockHintTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noStockHintTextView == null) {
        break missingId;
      }

      id = R.id.rv_tab_right;
      RecyclerView rvTabRight = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTabRight == null) {
        break missingId;
      }

      id = R.id.stock_list_recycler_view;
      RecyclerView stockListRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (stockListRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_left_title;
      TextView tvLeftTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_page_number;
      TextView tvPageNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPageNumber == null) {
        break missingId;
      }

      return new MarketBaseListLayoutBinding((LinearLayout) rootView, allListContainer,
          emptyImageView, emptyViewContainer, layoutSwitchContainer, layoutSwitchHeader,
          listContainer, listSheetContainer, listSheetRecyclerContent, listSheetSwipeRefresh,
          listSheetTopTitle, noStockHintTextView, rvTabRight, stockListRecyclerView,
          swipeRefreshLayout, tvLeftTitle, tvPageNumber);
    }
    // Reached only through a break, with id naming the first lookup that returned null. The
    // message is built from that id's resource name rather than its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
