/*
 * Connects the views of a stock board master-item layout to the fields of a
 * StockBoardMasterItemFragment and sends four click targets to that fragment's handler methods.
 * The constructor looks up every listed view under the given root at once, so a layout that lacks
 * any id, or holds a view of the wrong class, fails here instead of at first use. unbind undoes
 * both the field assignments and the listeners. The binding keeps its own references to the four
 * clickable views so unbind can still reach them after it has nulled the fragment's fields.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class StockBoardMasterItemFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private StockBoardMasterItemFragment target;

  /**
   * Held apart from the fragment's fields so unbind can still reach each clickable view and clear
   * its listener.
   */
  private View evaluationNoDataView;

  private View freeBtView;

  private View stockMyselectView;

  private View evaluationFilterView;

  public StockBoardMasterItemFragment_ViewBinding(final StockBoardMasterItemFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not an instance of the requested
    // class. The quoted description only names the field in that error message and has no other
    // effect.
    target.stockboard_master_ry1 = Utils.findRequiredViewAsType(source, R.id.stockboard_master_ry1, "field 'stockboard_master_ry1'", RecyclerView.class);
    target.stockboard_master_rg = Utils.findRequiredViewAsType(source, R.id.stockboard_master_rg, "field 'stockboard_master_rg'", RadioGroup.class);
    target.stockboard_master_rt1 = Utils.findRequiredViewAsType(source, R.id.stockboard_master_rt1, "field 'stockboard_master_rt1'", RadioButton.class);
    target.stockboard_master_rt2 = Utils.findRequiredViewAsType(source, R.id.stockboard_master_rt2, "field 'stockboard_master_rt2'", RadioButton.class);
    target.stockboard_master_rt3 = Utils.findRequiredViewAsType(source, R.id.stockboard_master_rt3, "field 'stockboard_master_rt3'", RadioButton.class);
    target.stockboard_master_rt4 = Utils.findRequiredViewAsType(source, R.id.stockboard_master_rt4, "field 'stockboard_master_rt4'", RadioButton.class);
    target.master_name = Utils.findRequiredViewAsType(source, R.id.master_name, "field 'master_name'", TextView.class);
    target.master_passresult = Utils.findRequiredViewAsType(source, R.id.master_passresult, "field 'master_passresult'", TextView.class);
    target.master_passrate = Utils.findRequiredViewAsType(source, R.id.master_passrate, "field 'master_passrate'", TextView.class);
    // Clickable views are first found untyped so that the same view can be cast into the field and
    // also given a listener. The description names both the field and the handler, so a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.evaluation_filter, "field 'evaluation_filter' and method 'toFilter'");
    target.evaluation_filter = Utils.castView(view, R.id.evaluation_filter, "field 'evaluation_filter'", ImageView.class);
    evaluationFilterView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its pending re-enable runs on
    // the main thread, so a fast double tap calls toFilter once. The listener captures target, so
    // this view keeps the fragment reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluation_no_data, "field 'evaluation_no_data' and method 'toSetFilter'");
    target.evaluation_no_data = Utils.castView(view, R.id.evaluation_no_data, "field 'evaluation_no_data'", LinearLayout.class);
    evaluationNoDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSetFilter();
      }
    });
    // Plain display views follow; these need no listener, so they go straight into typed fields.
    target.free_stock = Utils.findRequiredViewAsType(source, R.id.free_stock, "field 'free_stock'", RelativeLayout.class);
    target.volumeTV =
        Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_volume, "field 'volumeTV'", TextView.class);
    target.highTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_high, "field 'highTV'", TextView.class);
    target.changeRatioTV =
        Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_changeRatio, "field 'changeRatioTV'", TextView.class);
    target.volumeToAvgVol50TV =
        Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_volumeToAvgVol50, "field 'volumeToAvgVol50TV'", TextView.class);
    target.priceTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_price, "field 'priceTV'", TextView.class);
    target.lowTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_low, "field 'lowTV'", TextView.class);
    target.changeTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_change, "field 'changeTV'", TextView.class);
    target.turnoverTV =
        Utils.findRequiredViewAsType(source, R.id.stock_evaluation_detail_turnover, "field 'turnoverTV'", TextView.class);
    target.marketCapital =
        Utils.findRequiredViewAsType(source, R.id.stock_evaluation_marketCapital, "field 'marketCapital'", TextView.class);
    target.stockpe = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_pe, "field 'stockpe'", TextView.class);
    target.stockpb = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_pb, "field 'stockpb'", TextView.class);
    target.layout_stock = Utils.findRequiredViewAsType(source, R.id.layout_stock, "field 'layout_stock'", LinearLayout.class);
    target.price_layout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'price_layout'", LinearLayout.class);
    target.freeDesc = Utils.findRequiredViewAsType(source, R.id.free_desc, "field 'freeDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.free_bt, "field 'freeBt' and method 'tofree'");
    target.freeBt = Utils.castView(view, R.id.free_bt, "field 'freeBt'", Button.class);
    freeBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tofree();
      }
    });
    // This view only carries a click handler and gets no fragment field, so stockMyselectView is
    // the binding's only reference to it.
    view = Utils.findRequiredView(source, R.id.stock_myselect, "method 'addSelect'");
    stockMyselectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addSelect();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and then nulling target first makes unbind single-use. A second call finds null and
    // throws instead of acting on state that is already cleared.
    StockBoardMasterItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding the old view tree after those views are
    // discarded.
    target.stockboard_master_ry1 = null;
    target.stockboard_master_rg = null;
    target.stockboard_master_rt1 = null;
    target.stockboard_master_rt2 = null;
    target.stockboard_master_rt3 = null;
    target.stockboard_master_rt4 = null;
    target.master_name = null;
    target.master_passresult = null;
    target.master_passrate = null;
    target.evaluation_filter = null;
    target.evaluation_no_data = null;
    target.free_stock = null;
    target.volumeTV = null;
    target.highTV = null;
    target.changeRatioTV = null;
    target.volumeToAvgVol50TV = null;
    target.priceTV = null;
    target.lowTV = null;
    target.changeTV = null;
    target.turnoverTV = null;
    target.marketCapital = null;
    target.stockpe = null;
    target.stockpb = null;
    target.layout_stock = null;
    target.price_layout = null;
    target.freeDesc = null;
    target.freeBt = null;

    // Listeners are removed because each anonymous listener captured the fragment, and without
    // this the views would keep it alive. The binding's own references are used here because the
    // fragment's fields were already nulled above.
    evaluationFilterView.setOnClickListener(null);
    evaluationFilterView = null;
    evaluationNoDataView.setOnClickListener(null);
    evaluationNoDataView = null;
    freeBtView.setOnClickListener(null);
    freeBtView = null;
    stockMyselectView.setOnClickListener(null);
    stockMyselectView = null;
  }
}
