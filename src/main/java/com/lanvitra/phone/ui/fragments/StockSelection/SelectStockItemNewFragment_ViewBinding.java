/*
 * Fills twelve view fields of SelectStockItemNewFragment from its inflated layout and empties them
 * again. The constructor resolves each id against source and casts it to the field's type: three
 * RecyclerViews, two SwipeRefreshLayouts, three TextViews, three LinearLayouts and one
 * LayoutSwitchHeaderView. After unbind every one of these fields is null, so the fragment must not
 * touch them past that point.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvitra.view.LayoutSwitchHeaderView;

import hk.lanvitra.androidapp.R;

public class SelectStockItemNewFragment_ViewBinding implements Unbinder {
  private SelectStockItemNewFragment target;

  /**
   * Every lookup is required. If the layout lacks an id, or the view there is of another type,
   * findRequiredViewAsType throws and the fields after it stay unset, so the layout and this list
   * must change together.
   */
  public SelectStockItemNewFragment_ViewBinding(SelectStockItemNewFragment target, View source) {
    this.target = target;

    // select_all_ry and tv_page_number are the same ids that SelectStockItemFragment_ViewBinding
    // uses, bound here to fields with other names.
    target.selectAllRy = Utils.findRequiredViewAsType(source, R.id.select_all_ry, "field 'selectAllRy'", RecyclerView.class);
    target.selectStockItemSw = Utils.findRequiredViewAsType(source, R.id.select_stock_item_sw, "field 'selectStockItemSw'", SwipeRefreshLayout.class);
    target.tvPageNumber = Utils.findRequiredViewAsType(source, R.id.tv_page_number, "field 'tvPageNumber'", TextView.class);
    target.layoutSwitchHeader = Utils.findRequiredViewAsType(source, R.id.layout_switch_header, "field 'layoutSwitchHeader'", LayoutSwitchHeaderView.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.rvTabRight = Utils.findRequiredViewAsType(source, R.id.rv_tab_right, "field 'rvTabRight'", RecyclerView.class);
    target.listContainer = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'listContainer'", LinearLayout.class);
    target.listTopTitle = Utils.findRequiredViewAsType(source, R.id.list_top_title, "field 'listTopTitle'", LinearLayout.class);
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    target.listViewSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.list_view_swipe_refresh, "field 'listViewSwipeRefresh'", SwipeRefreshLayout.class);
    target.emptyViewContainer = Utils.findRequiredViewAsType(source, R.id.empty_view_container, "field 'emptyViewContainer'", LinearLayout.class);
    target.noStockHintTextView = Utils.findRequiredViewAsType(source, R.id.no_stock_hint_text_view, "field 'noStockHintTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectStockItemNewFragment target = this.target;
    // target is cleared before the fields, so a second unbind fails with this exception instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectAllRy = null;
    target.selectStockItemSw = null;
    target.tvPageNumber = null;
    target.layoutSwitchHeader = null;
    target.tvLeftTitle = null;
    target.rvTabRight = null;
    target.listContainer = null;
    target.listTopTitle = null;
    target.recyclerContent = null;
    target.listViewSwipeRefresh = null;
    target.emptyViewContainer = null;
    target.noStockHintTextView = null;
  }
}
