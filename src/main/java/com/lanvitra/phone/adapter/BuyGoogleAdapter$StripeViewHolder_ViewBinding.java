/*
 * Looks up, by id, the six views that BuyGoogleAdapter.StripeViewHolder uses under a source view
 * and stores them in the holder's fields. unbind later clears those fields. The constructor must
 * run first, and unbind may run only once.
 */
package com.lanvitra.phone.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class BuyGoogleAdapter$StripeViewHolder_ViewBinding implements Unbinder {
  private BuyGoogleAdapter.StripeViewHolder target;

  public BuyGoogleAdapter$StripeViewHolder_ViewBinding(BuyGoogleAdapter.StripeViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted field name
    // goes into the error message.
    target.mFreeDay = Utils.findRequiredViewAsType(source, R.id.free_day, "field 'mFreeDay'", TextView.class);
    target.mFreeFee = Utils.findRequiredViewAsType(source, R.id.free_fee, "field 'mFreeFee'", TextView.class);
    target.mFreeUnit = Utils.findRequiredViewAsType(source, R.id.free_unit, "field 'mFreeUnit'", TextView.class);
    target.mPriceFreeContainer = Utils.findRequiredViewAsType(source, R.id.price_free_container, "field 'mPriceFreeContainer'", ConstraintLayout.class);
    target.mStripeNewIc = Utils.findRequiredViewAsType(source, R.id.stripe_new_ic, "field 'mStripeNewIc'", TextView.class);
    target.priceOriginal = Utils.findRequiredViewAsType(source, R.id.price_original, "field 'priceOriginal'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyGoogleAdapter.StripeViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the views it was bound to.
    target.mFreeDay = null;
    target.mFreeFee = null;
    target.mFreeUnit = null;
    target.mPriceFreeContainer = null;
    target.mStripeNewIc = null;
    target.priceOriginal = null;
  }
}
