/*
 * Binds the detail fragment by hand. The constructor fills its title TextView and WebView fields
 * from source and attaches debounced click listeners that call goToFeedBack and back. unbind
 * reverses this once, clearing the fields and the listeners. A second unbind throws
 * IllegalStateException.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MarketPriceItem1HKstockMoreDetailFragment_ViewBinding implements Unbinder {
  private MarketPriceItem1HKstockMoreDetailFragment target;

  private View viewFeedback;

  private View viewBack;

  @UiThread
  public MarketPriceItem1HKstockMoreDetailFragment_ViewBinding(
      final MarketPriceItem1HKstockMoreDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mTextView =
        Utils.findRequiredViewAsType(
            source, R.id.market_item1_weekstock_detail_title, "field 'mTextView'", TextView.class);
    target.WeeklyDetailsWV =
        Utils.findRequiredViewAsType(source, R.id.weekly_details_wv, "field 'WeeklyDetailsWV'", WebView.class);
    // The clickable views are kept in fields so unbind can detach their listeners later.
    view = Utils.findRequiredView(source, R.id.market_item1_feedback, "method 'goToFeedBack'");
    viewFeedback = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.goToFeedBack();
          }
        });
    view = Utils.findRequiredView(source, R.id.market_item1_detail_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.back();
          }
        });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketPriceItem1HKstockMoreDetailFragment target = this.target;
    // target doubles as the bound flag, and nulling it first makes any later unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.WeeklyDetailsWV = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // classes.
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
