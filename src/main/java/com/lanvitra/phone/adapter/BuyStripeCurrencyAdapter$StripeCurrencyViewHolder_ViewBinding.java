/*
 * Looks up, by id, the three views that BuyStripeCurrencyAdapter.StripeCurrencyViewHolder uses and
 * stores them in the holder. unbind nulls them again and can succeed only once.
 */
package com.lanvitra.phone.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class BuyStripeCurrencyAdapter$StripeCurrencyViewHolder_ViewBinding implements Unbinder {
  private BuyStripeCurrencyAdapter.StripeCurrencyViewHolder target;

  public BuyStripeCurrencyAdapter$StripeCurrencyViewHolder_ViewBinding(BuyStripeCurrencyAdapter.StripeCurrencyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type.
    target.mFreeDay = Utils.findRequiredViewAsType(source, R.id.free_day, "field 'mFreeDay'", TextView.class);
    target.mFreeFee = Utils.findRequiredViewAsType(source, R.id.free_fee, "field 'mFreeFee'", TextView.class);
    target.mPriceFreeContainer = Utils.findRequiredViewAsType(source, R.id.price_free_container, "field 'mPriceFreeContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    BuyStripeCurrencyAdapter.StripeCurrencyViewHolder target = this.target;
    // After the first unbind target is null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFreeDay = null;
    target.mFreeFee = null;
    target.mPriceFreeContainer = null;
  }
}
