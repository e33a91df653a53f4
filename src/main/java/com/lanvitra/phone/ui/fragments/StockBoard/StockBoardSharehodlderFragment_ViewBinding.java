/*
 * Binds the views of the shareholder screen's layout onto the fields of a
 * StockBoardSharehodlderFragment and later releases them. The constructor looks up every view by
 * its resource id in the inflated source view and stores each one on the target fragment. unbind()
 * reverses this by nulling the same fields. The binding object holds the fragment as its only
 * state between the two calls.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class StockBoardSharehodlderFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value marks the binding as already
   * released.
   */
  private StockBoardSharehodlderFragment target;

  /**
   * Each Butter Knife findRequired* call throws if its id is missing from the source view, so
   * binding fails fast on a layout that lacks any of these views. findRequiredViewAsType also
   * fails if the view has a different class. The quoted string names the field in that error
   * message.
   */
  public StockBoardSharehodlderFragment_ViewBinding(StockBoardSharehodlderFragment target,
      View source) {
    this.target = target;

    // The two lists starting with stockboard_sharehodlder_ry and the two foloating_ry lists are
    // bound here. Adapters and layout managers are not set by this binding.
    target.stockboard_sharehodlder_ry1 = Utils.findRequiredViewAsType(source, R.id.stockboard_sharehodlder_ry1, "field 'stockboard_sharehodlder_ry1'", RecyclerView.class);
    target.stockboard_sharehodlder_ry2 = Utils.findRequiredViewAsType(source, R.id.stockboard_sharehodlder_ry2, "field 'stockboard_sharehodlder_ry2'", RecyclerView.class);
    target.foloating_ry = Utils.findRequiredViewAsType(source, R.id.foloating_ry, "field 'foloating_ry'", RecyclerView.class);
    target.foloating_ry1 = Utils.findRequiredViewAsType(source, R.id.foloating_ry1, "field 'foloating_ry1'", RecyclerView.class);
    // The name/value TextView pairs for total shares, A shares, holders and shares per holder are
    // bound in pairs.
    target.totalshares_name = Utils.findRequiredViewAsType(source, R.id.totalshares_name, "field 'totalshares_name'", TextView.class);
    target.totalshares_value = Utils.findRequiredViewAsType(source, R.id.totalshares_value, "field 'totalshares_value'", TextView.class);
    target.ashares_name = Utils.findRequiredViewAsType(source, R.id.ashares_name, "field 'ashares_name'", TextView.class);
    target.ashares_value = Utils.findRequiredViewAsType(source, R.id.ashares_value, "field 'ashares_value'", TextView.class);
    target.holders_name = Utils.findRequiredViewAsType(source, R.id.holders_name, "field 'holders_name'", TextView.class);
    target.holders_value = Utils.findRequiredViewAsType(source, R.id.holders_value, "field 'holders_value'", TextView.class);
    target.sharesperholder_name = Utils.findRequiredViewAsType(source, R.id.sharesperholder_name, "field 'sharesperholder_name'", TextView.class);
    target.sharesperholder_value = Utils.findRequiredViewAsType(source, R.id.sharesperholder_value, "field 'sharesperholder_value'", TextView.class);
    // There are three sets of four column views here: unsuffixed, suffix "1" and suffix "_ten".
    // Each set holds company name, holding shares, proportion and change unit.
    target.companyname = Utils.findRequiredViewAsType(source, R.id.companyname, "field 'companyname'", TextView.class);
    target.holdingshares = Utils.findRequiredViewAsType(source, R.id.holdingshares, "field 'holdingshares'", TextView.class);
    target.proportion = Utils.findRequiredViewAsType(source, R.id.proportion, "field 'proportion'", TextView.class);
    target.change_unit = Utils.findRequiredViewAsType(source, R.id.change_unit, "field 'change_unit'", TextView.class);
    target.companyname1 = Utils.findRequiredViewAsType(source, R.id.companyname1, "field 'companyname1'", TextView.class);
    target.holdingshares1 = Utils.findRequiredViewAsType(source, R.id.holdingshares1, "field 'holdingshares1'", TextView.class);
    target.proportion1 = Utils.findRequiredViewAsType(source, R.id.proportion1, "field 'proportion1'", TextView.class);
    target.change_unit1 = Utils.findRequiredViewAsType(source, R.id.change_unit1, "field 'change_unit1'", TextView.class);
    target.companyname_ten = Utils.findRequiredViewAsType(source, R.id.companyname_ten, "field 'companyname_ten'", TextView.class);
    target.holdingshares_ten = Utils.findRequiredViewAsType(source, R.id.holdingshares_ten, "field 'holdingshares_ten'", TextView.class);
    target.proportion_ten = Utils.findRequiredViewAsType(source, R.id.proportion_ten, "field 'proportion_ten'", TextView.class);
    target.change_unit_ten = Utils.findRequiredViewAsType(source, R.id.change_unit_ten, "field 'change_unit_ten'", TextView.class);
    target.totalshares_wrapper = Utils.findRequiredViewAsType(source, R.id.totalshares_wrapper, "field 'totalshares_wrapper'", LinearLayout.class);
    // This view is fetched without a type check because the target field only needs a plain View.
    target.totalshares_wrapper_dividen = Utils.findRequiredView(source, R.id.totalshares_wrapper_dividen, "field 'totalshares_wrapper_dividen'");
    target.topten_floatlayout = Utils.findRequiredViewAsType(source, R.id.topten_floatlayout, "field 'topten_floatlayout'", LinearLayout.class);
    target.us_header = Utils.findRequiredViewAsType(source, R.id.us_header, "field 'us_header'", RelativeLayout.class);
    target.top_ten_holders = Utils.findRequiredViewAsType(source, R.id.top_ten_holders, "field 'top_ten_holders'", TextView.class);
    target.layout_no_data = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layout_no_data'", LinearLayout.class);
  }

  /**
   * Must be called at most once per binding. A second call finds target already null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    // The fragment is copied to a local before the field is cleared, so the nulling below still
    // reaches it while any repeat call is rejected.
    StockBoardSharehodlderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view hierarchy, so
    // those views are not kept alive through it after unbinding.
    target.stockboard_sharehodlder_ry1 = null;
    target.stockboard_sharehodlder_ry2 = null;
    target.foloating_ry = null;
    target.foloating_ry1 = null;
    target.totalshares_name = null;
    target.totalshares_value = null;
    target.ashares_name = null;
    target.ashares_value = null;
    target.holders_name = null;
    target.holders_value = null;
    target.sharesperholder_name = null;
    target.sharesperholder_value = null;
    target.companyname = null;
    target.holdingshares = null;
    target.proportion = null;
    target.change_unit = null;
    target.companyname1 = null;
    target.holdingshares1 = null;
    target.proportion1 = null;
    target.change_unit1 = null;
    target.companyname_ten = null;
    target.holdingshares_ten = null;
    target.proportion_ten = null;
    target.change_unit_ten = null;
    target.totalshares_wrapper = null;
    target.totalshares_wrapper_dividen = null;
    target.topten_floatlayout = null;
    target.us_header = null;
    target.top_ten_holders = null;
    target.layout_no_data = null;
  }
}
