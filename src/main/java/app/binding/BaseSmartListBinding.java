/*
 * Binds the fragment_base_smart_list layout, a LinearLayout root with eighteen required child
 * views, to public final fields. The inflate overloads create the tree and pass its root to bind,
 * which resolves each id in a fixed sequence. A complete set produces the binding, and the first
 * absent id aborts with an exception that carries its resource name. Several fields share a class,
 * such as the three RecyclerViews and two SwipeRefreshLayouts, and nothing but their ids keeps
 * them apart.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvitra.view.LayoutSwitchHeaderView;

import hk.lanvitra.androidapp.R;

import androidx.viewbinding.ViewBindings;

public final class BaseSmartListBinding {
  /**
   * Kept private; getRoot is the only way out, and it returns the reference bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout allListContainer;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final LinearLayout emptyViewContainer;

  @NonNull
  public final RelativeLayout layoutSwitchContainer;

  @NonNull
  public final LayoutSwitchHeaderView layoutSwitchHeader;

  @NonNull
  public final RelativeLayout listContainer;

  @NonNull
  public final LinearLayout listSheetContainer;

  @NonNull
  public final RecyclerView listSheetRecyclerContent;

  @NonNull
  public final SwipeRefreshLayout listSheetSwipeRefresh;

  @NonNull
  public final LinearLayout listSheetTopTitle;

  @NonNull
  public final TextView noStockHintTextView;

  /**
   * The same class as listSheetRecyclerContent and stockListRecyclerView; if two ids were swapped
   * in the layout, bind would still succeed and hand back the wrong views.
   */
  @NonNull
  public final RecyclerView rvTabRight;

  @NonNull
  public final LinearLayout sortTypeContainer;

  @NonNull
  public final TextView sortTypeTextView;

  @NonNull
  public final RecyclerView stockListRecyclerView;

  /**
   * Like listSheetSwipeRefresh, this is told apart only by its id, so the layout decides which
   * refresh container each field holds.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final TextView tvPageNumber;

  /**
   * Private; bind is the sole caller and passes only non-null views, so no argument is rechecked
   * here.
   */
  private BaseSmartListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout allListContainer, @NonNull ImageView emptyImageView,
      @NonNull LinearLayout emptyViewContainer, @NonNull RelativeLayout layoutSwitchContainer,
      @NonNull LayoutSwitchHeaderView layoutSwitchHeader, @NonNull RelativeLayout listContainer,
      @NonNull LinearLayout listSheetContainer, @NonNull RecyclerView listSheetRecyclerContent,
      @NonNull SwipeRefreshLayout listSheetSwipeRefresh, @NonNull LinearLayout listSheetTopTitle,
      @NonNull TextView noStockHintTextView, @NonNull RecyclerView rvTabRight,
      @NonNull LinearLayout sortTypeContainer, @NonNull TextView sortTypeTextView,
      @NonNull RecyclerView stockListRecyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvLeftTitle,
      @NonNull TextView tvPageNumber) {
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
    this.sortTypeContainer = sortTypeContainer;
    this.sortTypeTextView = sortTypeTextView;
    this.stockListRecyclerView = stockListRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvLeftTitle = tvLeftTitle;
    this.tvPageNumber = tvPageNumber;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attach, which leaves the root without parent-derived layout params.
   */
  @NonNull
  public static BaseSmartListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseSmartListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here even when parent is given; parent only shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_base_smart_list, parent, false);
    // Requires a non-null parent when true, since addView is invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind surfaces after the optional addView, leaving the new root already inside
    // parent.
    return bind(root);
  }

  /**
   * Works on any LinearLayout root whose subtree holds all eighteen ids, not only one from
   * inflate.
   */
  @NonNull
  public static BaseSmartListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The labelled block lets one error path serve all eighteen lookups. A null result breaks out
    // with id still set to that lookup's id. Example: all_list_container through
    // layout_switch_container are found but layout_switch_header is not, so the exception names
    // the layout_switch_header entry and the remaining lookups never run.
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
      // A custom view class; a plain view under this id fails the cast with ClassCastException
      // rather than taking the missing-id path.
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

      id = R.id.sort_type_container;
      LinearLayout sortTypeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sortTypeContainer == null) {
        break missingId;
      }

      id = R.id.sort_type_text_view;
      TextView sortTypeTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sortTypeTextView == null) {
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

      // Only reached with all eighteen views in hand; casting rootView throws ClassCastException
      // if the root is not a LinearLayout.
      return new BaseSmartListBinding((LinearLayout) rootView, allListContainer, emptyImageView,
          emptyViewContainer, layoutSwitchContainer, layoutSwitchHeader, listContainer,
          listSheetContainer, listSheetRecyclerContent, listSheetSwipeRefresh, listSheetTopTitle,
          noStockHintTextView, rvTabRight, sortTypeContainer, sortTypeTextView,
          stockListRecyclerView, swipeRefreshLayout, tvLeftTitle, tvPageNumber);
    }
    // getResourceName gives the full package:type/entry name of the absent id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reports a layout mismatch, not a null argument passed by the
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
