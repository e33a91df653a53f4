/*
 * Connects the fragment's view fields to the views of its inflated layout and clears them again.
 * The constructor looks up each id in the source view and casts it to the field's type, failing
 * with that field's name in the message if the view is missing. unbind nulls target before the
 * fields, so a second call throws IllegalStateException.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class BuyStripeFragment_ViewBinding implements Unbinder {
  private BuyStripeFragment target;

  public BuyStripeFragment_ViewBinding(BuyStripeFragment target, View source) {
    this.target = target;

    target.currencyRv = Utils.findRequiredViewAsType(source, R.id.currency_rv, "field 'currencyRv'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.buyBtn = Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'buyBtn'", Button.class);
    target.buyPaymentText = Utils.findRequiredViewAsType(source, R.id.buy_payment_text, "field 'buyPaymentText'", TextView.class);
    target.buyPaymentUnit = Utils.findRequiredViewAsType(source, R.id.buy_payment_unit, "field 'buyPaymentUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyStripeFragment target = this.target;
    // Guards against a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currencyRv = null;
    target.mRecyclerView = null;
    target.buyBtn = null;
    target.buyPaymentText = null;
    target.buyPaymentUnit = null;
  }
}
