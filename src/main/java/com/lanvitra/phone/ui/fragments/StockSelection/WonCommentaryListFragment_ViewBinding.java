/*
 * Binds the fragment's annotated views and back click the way ButterKnife does. The constructor
 * looks up the refresh layout and the list by id and stores them in the fragment's fields. It also
 * attaches a debounced click on the back view that calls toBack. unbind clears those fields and
 * the listener, and may run only once.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class WonCommentaryListFragment_ViewBinding implements Unbinder {
  private WonCommentaryListFragment target;

  private View backView;

  @UiThread
  public WonCommentaryListFragment_ViewBinding(final WonCommentaryListFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view is of another
    // type.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.won_commentary_re, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.wonCommentary = Utils.findRequiredViewAsType(source, R.id.won_commentary_ry, "field 'wonCommentary'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.selection_woncommentary_back, "method 'toBack'");
    // Kept so unbind can remove the click listener later.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WonCommentaryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail the null check above.
    this.target = null;

    target.swipeRefresh = null;
    target.wonCommentary = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
