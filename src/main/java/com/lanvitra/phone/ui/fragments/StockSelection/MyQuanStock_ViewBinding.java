/*
 * Binds the MyQuanStock screen's views to its fields and sends clicks on six views to its handler
 * methods, then undoes all of it in unbind. The constructor looks up each view by id under the
 * source view. If an id is missing or the view has the wrong type, it throws an exception whose
 * message names the field or method. Views that get a click listener are also kept here so unbind
 * can detach them. unbind may run only once: it clears target first, so a second call throws.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitra.view.LayoutSwitchHeaderView;

import hk.lanvitra.androidapp.R;

public class MyQuanStock_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which treats null as "already unbound".
   */
  private MyQuanStock target;

  /**
   * This and the five View fields below exist only so unbind can remove their click listeners;
   * each is assigned once in the constructor.
   */
  private View stockManageDownView;

  private View stockQuanEditView;

  private View firstNullStockView;

  private View stockQuanBackView;

  private View stockFilterButtonView;

  private View stockSortButtonView;

  public MyQuanStock_ViewBinding(final MyQuanStock target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing view's error message
    // points to both uses of this id.
    view = Utils.findRequiredView(source, R.id.stock_manage_down, "field 'stock_manage_down' and method 'toStockManage'");
    target.stock_manage_down = Utils.castView(view, R.id.stock_manage_down, "field 'stock_manage_down'", LinearLayout.class);
    stockManageDownView = view;
    // ButterKnife's debouncing listener ignores a second tap until the main thread handles its
    // next message, across all debounced views, so a quick double tap runs toStockManage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStockManage();
      }
    });
    // findRequiredViewAsType does lookup and cast in one step; it is used for views with no click
    // handler, so the view need not be kept for unbind.
    target.listContainer = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'listContainer'", RelativeLayout.class);
    target.listRecyclerContainer = Utils.findRequiredViewAsType(source, R.id.list_recycler_container, "field 'listRecyclerContainer'", LinearLayout.class);
    target.stock_quan_ry = Utils.findRequiredViewAsType(source, R.id.stock_quan_ry, "field 'stock_quan_ry'", RecyclerView.class);
    target.quan_stock_tx = Utils.findRequiredViewAsType(source, R.id.quan_stock_tx, "field 'quan_stock_tx'", TextView.class);
    target.quan_stock_lyone = Utils.findRequiredViewAsType(source, R.id.quan_stock_lyone, "field 'quan_stock_lyone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.stock_quan_edit, "field 'stock_quan_edit' and method 'stockEdit'");
    target.stock_quan_edit = Utils.castView(view, R.id.stock_quan_edit, "field 'stock_quan_edit'", TextView.class);
    stockQuanEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stockEdit();
      }
    });
    target.my_quan_name = Utils.findRequiredViewAsType(source, R.id.my_quan_name, "field 'my_quan_name'", EditText.class);
    target.quan_stock_im = Utils.findRequiredViewAsType(source, R.id.quan_stock_im, "field 'quan_stock_im'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.first_null_stock, "field 'first_null_stock' and method 'toLog'");
    target.first_null_stock = Utils.castView(view, R.id.first_null_stock, "field 'first_null_stock'", LinearLayout.class);
    firstNullStockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLog();
      }
    });
    target.fiest_toast = Utils.findRequiredViewAsType(source, R.id.fiest_toast, "field 'fiest_toast'", TextView.class);
    target.two_toast = Utils.findRequiredViewAsType(source, R.id.two_toast, "field 'two_toast'", TextView.class);
    // The field name and the id differ here: mSwipeRefresh is bound to stock_quan_rysrl.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.stock_quan_rysrl, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.stock_filter_sort = Utils.findRequiredViewAsType(source, R.id.stock_filter_sort, "field 'stock_filter_sort'", RelativeLayout.class);
    target.stock_filter = Utils.findRequiredViewAsType(source, R.id.stock_filter, "field 'stock_filter'", ImageView.class);
    target.listViewSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.list_view_swipe_refresh, "field 'listViewSwipeRefresh'", SwipeRefreshLayout.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.rvTabRight = Utils.findRequiredViewAsType(source, R.id.rv_tab_right, "field 'rvTabRight'", RecyclerView.class);
    target.recyclerContent = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'recyclerContent'", RecyclerView.class);
    target.layoutSwitchHeaderView = Utils.findRequiredViewAsType(source, R.id.layout_switch_header, "field 'layoutSwitchHeaderView'", LayoutSwitchHeaderView.class);
    target.tvPageNumber = Utils.findRequiredViewAsType(source, R.id.tv_page_number, "field 'tvPageNumber'", TextView.class);
    // The last three views get click handlers but no field on target; only the copy kept here lets
    // unbind reach them.
    view = Utils.findRequiredView(source, R.id.stock_quan_back, "method 'toBack'");
    stockQuanBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.stock_filter_button, "method 'toFilter'");
    stockFilterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.stock_sort_button, "method 'toSort'");
    stockSortButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSort();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before clearing anything makes a repeated
    // unbind fail at the check below.
    MyQuanStock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the fragment drop its references to views that belong to a
    // destroyed layout.
    target.stock_manage_down = null;
    target.listContainer = null;
    target.listRecyclerContainer = null;
    target.stock_quan_ry = null;
    target.quan_stock_tx = null;
    target.quan_stock_lyone = null;
    target.stock_quan_edit = null;
    target.my_quan_name = null;
    target.quan_stock_im = null;
    target.first_null_stock = null;
    target.fiest_toast = null;
    target.two_toast = null;
    target.mSwipeRefresh = null;
    target.stock_filter_sort = null;
    target.stock_filter = null;
    target.listViewSwipeRefresh = null;
    target.tvLeftTitle = null;
    target.rvTabRight = null;
    target.recyclerContent = null;
    target.layoutSwitchHeaderView = null;
    target.tvPageNumber = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // fragment reachable.
    stockManageDownView.setOnClickListener(null);
    stockManageDownView = null;
    stockQuanEditView.setOnClickListener(null);
    stockQuanEditView = null;
    firstNullStockView.setOnClickListener(null);
    firstNullStockView = null;
    stockQuanBackView.setOnClickListener(null);
    stockQuanBackView = null;
    stockFilterButtonView.setOnClickListener(null);
    stockFilterButtonView = null;
    stockSortButtonView.setOnClickListener(null);
    stockSortButtonView = null;
  }
}
