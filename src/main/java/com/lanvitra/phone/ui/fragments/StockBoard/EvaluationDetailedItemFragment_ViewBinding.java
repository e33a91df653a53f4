/*
 * Connects a fragment's stock-detail layout to the fragment by looking up each required view by
 * id, storing it in a field of the fragment and attaching click handlers that call fragment
 * methods. The constructor does all lookups and listener wiring at once, starting from a root view
 * passed in by the caller. Seven clickable views are also kept in fields here, so that unbind can
 * later detach their listeners. Calling unbind clears every fragment field and listener and ends
 * the binding. After that the fragment must no longer use those views, and a second unbind call
 * fails.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitra.view.MyScrollView;
import com.lanvitra.view.chartview.MobileChartView;

import hk.lanvitra.androidapp.R;

/**
 * Each instance serves one fragment and one inflated view tree, and it is good for a single
 * bind-unbind cycle, since unbind clears the target and will not run again.
 */
public class EvaluationDetailedItemFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null value here marks a binding that is
   * already released and makes a repeated unbind throw.
   */
  private EvaluationDetailedItemFragment target;

  /**
   * Holds the views that got click listeners, one field per listener, so unbind can detach them
   * even if the fragment's own fields are already cleared or never existed for that view.
   */
  private View protfolioDetailView;
  private View showMoreView;
  private View fullScreenButtonView;
  private View nextButtonView;
  private View prevButtonView;
  private View fullscreenOffView;
  private View stockMyselectView;

  /**
   * Runs every lookup against the given source view. Each required lookup throws if the id is
   * missing or has the wrong type, and the quoted description names the field and method in that
   * error, so a layout missing any listed id fails at once during binding rather than later with a
   * null field.
   */
  public EvaluationDetailedItemFragment_ViewBinding(final EvaluationDetailedItemFragment target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener, so the same object can be
    // cast into the fragment field and also kept locally for listener removal.
    View view;
    target.mEvaluationItemInListRv = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_Related_operationsRv, "field 'mEvaluationItemInListRv'", RecyclerView.class);
    target.mEvaluationItemWisdowRv = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_wisdowRV, "field 'mEvaluationItemWisdowRv'", RecyclerView.class);
    target.mLinearLayoutProessing = Utils.findRequiredViewAsType(source, R.id.evaluation_item_inlist_proessing, "field 'mLinearLayoutProessing'", LinearLayout.class);
    target.evaluationItemInlistBtn = Utils.findRequiredViewAsType(source, R.id.evaluation_item_inlist_btn, "field 'evaluationItemInlistBtn'", ImageView.class);
    // Looked up untyped first and then cast, because the untyped view is also stored in
    // protfolioDetailView. The description lists both the field and showDetail, so a failure names
    // both uses.
    view = Utils.findRequiredView(source, R.id.stock_protfolio_detail, "field 'stock_protfolio_detail' and method 'showDetail'");
    target.stock_protfolio_detail = Utils.castView(view, R.id.stock_protfolio_detail, "field 'stock_protfolio_detail'", LinearLayout.class);
    protfolioDetailView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap runs showDetail only once. The anonymous class captures the final
    // target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDetail();
      }
    });
    // The plain views and the land-prefixed views are all required, so the inflated layout must
    // contain every id of both groups. Removing one group from a layout variant makes this
    // constructor throw.
    target.volumeTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_volume, "field 'volumeTV'", TextView.class);
    target.highTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_high, "field 'highTV'", TextView.class);
    target.changeRatioTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_changeRatio, "field 'changeRatioTV'", TextView.class);
    target.volumeToAvgVol50TV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_volumeToAvgVol50, "field 'volumeToAvgVol50TV'", TextView.class);
    target.priceTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_price, "field 'priceTV'", TextView.class);
    target.lowTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_low, "field 'lowTV'", TextView.class);
    target.changeTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_change, "field 'changeTV'", TextView.class);
    target.turnoverTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_turnover, "field 'turnoverTV'", TextView.class);
    target.landvolumeTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_land_volume, "field 'landvolumeTV'", TextView.class);
    target.landhighTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_land_high, "field 'landhighTV'", TextView.class);
    target.landchangeRatioTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_land_changeRatio, "field 'landchangeRatioTV'", TextView.class);
    target.landvolumeToAvgVol50TV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_land_volumeToAvgVol50, "field 'landvolumeToAvgVol50TV'", TextView.class);
    target.landpriceTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_land_price, "field 'landpriceTV'", TextView.class);
    target.landlowTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_land_low, "field 'landlowTV'", TextView.class);
    target.landchangeTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_land_change, "field 'landchangeTV'", TextView.class);
    target.landturnoverTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_land_turnover, "field 'landturnoverTV'", TextView.class);
    target.landmarketCapitalTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_land_marketCapital, "field 'landmarketCapitalTV'", TextView.class);
    target.mLytPeriodicityControl = Utils.findRequiredViewAsType(source, R.id.stock_board_ly_control, "field 'mLytPeriodicityControl'", LinearLayout.class);
    target.mLytbottomControl = Utils.findRequiredViewAsType(source, R.id.stock_board_ly_bottom_control, "field 'mLytbottomControl'", LinearLayout.class);
    target.mSlControl = Utils.findRequiredViewAsType(source, R.id.evaluation_item_sl_control, "field 'mSlControl'", MyScrollView.class);
    target.chartContainer = Utils.findRequiredViewAsType(source, R.id.chart_container, "field 'chartContainer'", MobileChartView.class);
    target.chartLoading = Utils.findRequiredViewAsType(source, R.id.chart_loading, "field 'chartLoading'", ProgressBar.class);
    target.marketCapital = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_marketCapital, "field 'marketCapital'", TextView.class);
    target.stockpe = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_pe, "field 'stockpe'", TextView.class);
    target.stockpb = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_pb, "field 'stockpb'", TextView.class);
    target.landstockpe = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_land_pe, "field 'landstockpe'", TextView.class);
    target.landstockpb = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_land_pb, "field 'landstockpb'", TextView.class);
    // Wired the same way as the portfolio detail view: the field receives the layout cast and the
    // click calls showmore.
    view = Utils.findRequiredView(source, R.id.show_more, "field 'show_more' and method 'showmore'");
    target.show_more = Utils.castView(view, R.id.show_more, "field 'show_more'", LinearLayout.class);
    showMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showmore();
      }
    });
    // Kept as a plain View with no cast, so any view type under this id is accepted.
    target.show_view = Utils.findRequiredView(source, R.id.show_view, "field 'show_view'");
    target.show_ly = Utils.findRequiredViewAsType(source, R.id.show_ly, "field 'show_ly'", LinearLayout.class);
    target.show_tx = Utils.findRequiredViewAsType(source, R.id.show_tx, "field 'show_tx'", TextView.class);
    target.LinearLayout = Utils.findRequiredViewAsType(source, R.id.evaluation_item_land_head_head, "field 'LinearLayout'", LinearLayout.class);
    // The description string names the method fun as it stands, so a lookup failure message refers
    // to that method name.
    view = Utils.findRequiredView(source, R.id.full_sreen_button, "field 'full_sreen_button' and method 'fun'");
    target.full_sreen_button = Utils.castView(view, R.id.full_sreen_button, "field 'full_sreen_button'", Button.class);
    fullScreenButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fun();
      }
    });
    target.evaluation_item_land_head_Name = Utils.findRequiredViewAsType(source, R.id.evaluation_item_land_head_Name, "field 'evaluation_item_land_head_Name'", TextView.class);
    target.fragment_tip = Utils.findRequiredViewAsType(source, R.id.fragment_tip, "field 'fragment_tip'", FrameLayout.class);
    target.evaluation_item_land_head_Symbol = Utils.findRequiredViewAsType(source, R.id.evaluation_item_land_head_Symbol, "field 'evaluation_item_land_head_Symbol'", TextView.class);
    target.price_LinearLayout = Utils.findRequiredViewAsType(source, R.id.price_LinearLayout, "field 'price_LinearLayout'", LinearLayout.class);
    target.price_Line = Utils.findRequiredView(source, R.id.price_Line, "field 'price_Line'");
    // The five rating text views are plain required fields with no listeners, so they have no
    // entry among the stored clickable views.
    target.stock_oNil_rating = Utils.findRequiredViewAsType(source, R.id.stock_oNil_rating, "field 'stock_oNil_rating'", TextView.class);
    target.stock_eps_rating = Utils.findRequiredViewAsType(source, R.id.stock_eps_rating, "field 'stock_eps_rating'", TextView.class);
    target.stock_buy_rating = Utils.findRequiredViewAsType(source, R.id.stock_buy_rating, "field 'stock_buy_rating'", TextView.class);
    target.stock_price_rating = Utils.findRequiredViewAsType(source, R.id.stock_price_rating, "field 'stock_price_rating'", TextView.class);
    target.stock_group_rating = Utils.findRequiredViewAsType(source, R.id.stock_group_rating, "field 'stock_group_rating'", TextView.class);
    target.price_layout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'price_layout'", LinearLayout.class);
    target.land_price_layout = Utils.findRequiredViewAsType(source, R.id.land_price_layout, "field 'land_price_layout'", LinearLayout.class);
    target.full_screen_linearlayout = Utils.findRequiredViewAsType(source, R.id.full_screen_linearlayout, "field 'full_screen_linearlayout'", LinearLayout.class);
    // The next and previous buttons each get their own listener and stored view. Both ids must
    // exist, even if the fragment shows only one at a time.
    view = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'nextButtonClick'");
    target.nextButton = Utils.castView(view, R.id.next_button, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.prev_button, "field 'preButton' and method 'prevButtonClick'");
    target.preButton = Utils.castView(view, R.id.prev_button, "field 'preButton'", Button.class);
    prevButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.prevButtonClick();
      }
    });
    target.stockTime = Utils.findRequiredViewAsType(source, R.id.stock_time, "field 'stockTime'", TextView.class);
    target.stockStatus = Utils.findRequiredViewAsType(source, R.id.stock_status, "field 'stockStatus'", TextView.class);
    // This view and the one below get only a click listener and no fragment field, so the fragment
    // cannot reach them. The stored view here is the only reference that lets unbind remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.fullscreenoff, "method 'offFullScreen'");
    fullscreenOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.offFullScreen();
      }
    });
    // Tapping this view calls addSelect. The same debouncing applies, so repeated taps before
    // handling do not add twice from one burst.
    view = Utils.findRequiredView(source, R.id.stock_myselect, "method 'addSelect'");
    stockMyselectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addSelect();
      }
    });
  }

  /**
   * Releases the binding once. The target is copied to a local first, so the fields can still be
   * cleared after this.target has been nulled.
   */
  @Override
  public void unbind() {
    EvaluationDetailedItemFragment target = this.target;
    // A second call, or a call after a failed clear, meets a null target and throws, so the caller
    // must unbind exactly once per constructor call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so that a repeated call is rejected even though the work
    // below uses the local copy.
    this.target = null;

    // Nulling each bound field lets the fragment outlive its view tree without holding those
    // views. Code in the fragment that runs after this point sees null for every one of them.
    target.mEvaluationItemInListRv = null;
    target.mEvaluationItemWisdowRv = null;
    target.mLinearLayoutProessing = null;
    target.evaluationItemInlistBtn = null;
    target.stock_protfolio_detail = null;
    target.volumeTV = null;
    target.highTV = null;
    target.changeRatioTV = null;
    target.volumeToAvgVol50TV = null;
    target.priceTV = null;
    target.lowTV = null;
    target.changeTV = null;
    target.turnoverTV = null;
    target.landvolumeTV = null;
    target.landhighTV = null;
    target.landchangeRatioTV = null;
    target.landvolumeToAvgVol50TV = null;
    target.landpriceTV = null;
    target.landlowTV = null;
    target.landchangeTV = null;
    target.landturnoverTV = null;
    target.landmarketCapitalTV = null;
    target.mLytPeriodicityControl = null;
    target.mLytbottomControl = null;
    target.mSlControl = null;
    target.chartContainer = null;
    target.chartLoading = null;
    target.marketCapital = null;
    target.stockpe = null;
    target.stockpb = null;
    target.landstockpe = null;
    target.landstockpb = null;
    target.show_more = null;
    target.show_view = null;
    target.show_ly = null;
    target.show_tx = null;
    target.LinearLayout = null;
    target.full_sreen_button = null;
    target.evaluation_item_land_head_Name = null;
    target.fragment_tip = null;
    target.evaluation_item_land_head_Symbol = null;
    target.price_LinearLayout = null;
    target.price_Line = null;
    target.stock_oNil_rating = null;
    target.stock_eps_rating = null;
    target.stock_buy_rating = null;
    target.stock_price_rating = null;
    target.stock_group_rating = null;
    target.price_layout = null;
    target.land_price_layout = null;
    target.full_screen_linearlayout = null;
    target.nextButton = null;
    target.preButton = null;
    target.stockTime = null;
    target.stockStatus = null;

    // Each listener holds the fragment through its captured target, so detaching them breaks that
    // link if the views live longer than the binding. These calls need the constructor to have
    // finished, since a field left null would fail here.
    protfolioDetailView.setOnClickListener(null);
    protfolioDetailView = null;
    showMoreView.setOnClickListener(null);
    showMoreView = null;
    fullScreenButtonView.setOnClickListener(null);
    fullScreenButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    prevButtonView.setOnClickListener(null);
    prevButtonView = null;
    fullscreenOffView.setOnClickListener(null);
    fullscreenOffView = null;
    // Last of the seven stored views. With this cleared, the binding keeps no reference to the
    // fragment or to its views.
    stockMyselectView.setOnClickListener(null);
    stockMyselectView = null;
  }
}
