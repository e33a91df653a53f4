/*
 * Connects the watch-list search fragment to its toolbar, hot and history lists, search input and
 * history row, and wires the clean and back controls to fragment methods. The constructor resolves
 * each view by id and fails at once if one is missing or of the wrong type. unbind() may be called
 * only once; it nulls the fragment's fields and removes both click listeners.
 */
package com.lanvitra.phone.ui.fragments.watchlist;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class WatchListSearchFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a repeated unbind() is detected.
   */
  private WatchListSearchFragment target;

  private View viewWatchSearchClean;

  private View viewSearchBack;

  /**
   * Called with the fragment and the root of its inflated layout; all lookups below run against
   * that root.
   */
  public WatchListSearchFragment_ViewBinding(final WatchListSearchFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.search_toolbar, "field 'toolbar'", Toolbar.class);
    target.mHotRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_hot_rv, "field 'mHotRecyclerView'", RecyclerView.class);
    target.mHisRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_his_rv, "field 'mHisRecyclerView'", RecyclerView.class);
    target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", EditText.class);
    target.search_hissearch = Utils.findRequiredViewAsType(source, R.id.search_hissearch, "field 'search_hissearch'", TextView.class);
    target.search_hist = Utils.findRequiredViewAsType(source, R.id.search_hist, "field 'search_hist'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type under this id fits.
    target.hit_line = Utils.findRequiredView(source, R.id.hit_line, "field 'hit_line'");
    // The clean and back controls exist only as click targets; their views are held here, not on
    // the fragment, for later detaching.
    view = Utils.findRequiredView(source, R.id.watch_search_clean, "method 'clean'");
    viewWatchSearchClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clean();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_back, "method 'toBack'");
    viewSearchBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
  }

  @Override
  public void unbind() {
    WatchListSearchFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mHotRecyclerView = null;
    target.mHisRecyclerView = null;
    target.search_et = null;
    target.search_hissearch = null;
    target.search_hist = null;
    target.hit_line = null;

    // Clearing the listeners drops the references the anonymous click handlers hold to the
    // fragment.
    viewWatchSearchClean.setOnClickListener(null);
    viewWatchSearchClean = null;
    viewSearchBack.setOnClickListener(null);
    viewSearchBack = null;
  }
}
