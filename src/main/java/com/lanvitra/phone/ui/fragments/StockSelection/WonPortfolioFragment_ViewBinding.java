/*
 * Binds a WonPortfolioFragment to views inside a given root view with ButterKnife helpers. The
 * constructor looks up each view by resource ID, casts it to the type of the fragment field and
 * assigns it. For six clickable views it then attaches debounced click listeners that call
 * fragment methods. It keeps those six views so that unbind can detach their listeners. unbind
 * clears every bound field, and calling it a second time throws.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class WonPortfolioFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; a null value marks the bindings as already cleared.
   */
  private WonPortfolioFragment target;

  /**
   * This and the following View fields exist only so unbind can remove the click listeners the
   * constructor attached.
   */
  private View wonLayoutView;

  private View portfolioNameLayoutView;

  private View stockMyselectView;

  private View selectionWonBackView;

  private View stockSelectAllView;

  private View selectWomcommentaryAllView;

  /**
   * source must contain every listed ID, or a lookup throws an exception naming the field or
   * method. Fields assigned before the failing lookup stay set on the fragment.
   */
  public WonPortfolioFragment_ViewBinding(final WonPortfolioFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so every view is looked up once and that same instance is
    // stored, cast and given its listener.
    View view;
    target.wonPortfolioCommentaryListRV = Utils.findRequiredViewAsType(source, R.id.portfolio_wonPortfolioCommentaryListRV, "field 'wonPortfolioCommentaryListRV'", RecyclerView.class);
    target.yieldTV = Utils.findRequiredViewAsType(source, R.id.portfolio_summaries_yield, "field 'yieldTV'", TextView.class);
    target.subtitleTV = Utils.findRequiredViewAsType(source, R.id.portfolio_summaries_subtitle, "field 'subtitleTV'", TextView.class);
    target.descriptionTV = Utils.findRequiredViewAsType(source, R.id.portfolio_summaries_description, "field 'descriptionTV'", TextView.class);
    target.portfolioName = Utils.findRequiredViewAsType(source, R.id.portfolio_Name, "field 'portfolioName'", TextView.class);
    target.portfolioPrice = Utils.findRequiredViewAsType(source, R.id.portfolio_Price, "field 'portfolioPrice'", TextView.class);
    target.portfolioChangeRatio = Utils.findRequiredViewAsType(source, R.id.portfolio_ChangeRatio, "field 'portfolioChangeRatio'", TextView.class);
    target.portfolioMasterScore = Utils.findRequiredViewAsType(source, R.id.portfolio_MasterScore, "field 'portfolioMasterScore'", TextView.class);
    target.portfolioEPSRating = Utils.findRequiredViewAsType(source, R.id.portfolio_EPSRating, "field 'portfolioEPSRating'", TextView.class);
    target.portfolioRsRating = Utils.findRequiredViewAsType(source, R.id.portfolio_RsRating, "field 'portfolioRsRating'", TextView.class);
    target.portfolioACCDIS = Utils.findRequiredViewAsType(source, R.id.portfolio_ACCDIS, "field 'portfolioACCDIS'", TextView.class);
    target.portfolioGroupRank = Utils.findRequiredViewAsType(source, R.id.portfolio_GroupRank, "field 'portfolioGroupRank'", TextView.class);
    target.stock_market_item_miniChart = Utils.findRequiredViewAsType(source, R.id.stock_market_item_miniChart, "field 'stock_market_item_miniChart'", ImageView.class);
    target.selectionTypeTV = Utils.findRequiredViewAsType(source, R.id.selection_type, "field 'selectionTypeTV'", TextView.class);
    // won_layout is both a field and a click target, so it is found once as a plain View and cast
    // afterwards. The field and the listener then share one instance.
    view = Utils.findRequiredView(source, R.id.won_layout, "field 'won_layout' and method 'tostock'");
    target.won_layout = Utils.castView(view, R.id.won_layout, "field 'won_layout'", LinearLayout.class);
    wonLayoutView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so a burst of
    // taps runs the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tostock();
      }
    });
    target.portfolio_symbol = Utils.findRequiredViewAsType(source, R.id.portfolio_symbol_tv, "field 'portfolio_symbol'", TextView.class);
    target.portfolio_ChangeRatio1_tv = Utils.findRequiredViewAsType(source, R.id.portfolio_ChangeRatio1_tv, "field 'portfolio_ChangeRatio1_tv'", TextView.class);
    target.chat_show_pattern = Utils.findRequiredViewAsType(source, R.id.chat_show_pattern, "field 'chat_show_pattern'", ImageView.class);
    // This and the later click-only views get no fragment field, so the local reference kept here
    // is the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.portfolio_name_layout, "method 'ProNameDetail'");
    portfolioNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ProNameDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.stock_myselect, "method 'todia'");
    stockMyselectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.todia();
      }
    });
    view = Utils.findRequiredView(source, R.id.selection_won_back, "method 'toBack'");
    selectionWonBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.stock_select_all, "method 'more'");
    stockSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.more();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_womcommentary_all, "method 'showCommentaryList'");
    selectWomcommentaryAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showCommentaryList();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and the field cleared before any other work, so a repeat call fails
    // fast at the null check instead of clearing fields twice.
    WonPortfolioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields keeps the fragment from holding on to a view hierarchy
    // that is being torn down.
    target.wonPortfolioCommentaryListRV = null;
    target.yieldTV = null;
    target.subtitleTV = null;
    target.descriptionTV = null;
    target.portfolioName = null;
    target.portfolioPrice = null;
    target.portfolioChangeRatio = null;
    target.portfolioMasterScore = null;
    target.portfolioEPSRating = null;
    target.portfolioRsRating = null;
    target.portfolioACCDIS = null;
    target.portfolioGroupRank = null;
    target.stock_market_item_miniChart = null;
    target.selectionTypeTV = null;
    target.won_layout = null;
    target.portfolio_symbol = null;
    target.portfolio_ChangeRatio1_tv = null;
    target.chat_show_pattern = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // fragment reachable.
    wonLayoutView.setOnClickListener(null);
    wonLayoutView = null;
    portfolioNameLayoutView.setOnClickListener(null);
    portfolioNameLayoutView = null;
    stockMyselectView.setOnClickListener(null);
    stockMyselectView = null;
    selectionWonBackView.setOnClickListener(null);
    selectionWonBackView = null;
    stockSelectAllView.setOnClickListener(null);
    stockSelectAllView = null;
    selectWomcommentaryAllView.setOnClickListener(null);
    selectWomcommentaryAllView = null;
  }
}
