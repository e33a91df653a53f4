/*
 * Holds typed references to every view of the stock evaluation layout, so callers reach its price,
 * rating and detail widgets through fields instead of repeated id lookups. The static bind method
 * is the only way to get an instance: it takes a root that is already inflated, finds each child
 * by resource id in a fixed order, and hands them all to the private constructor. No inflate
 * method is offered, so the caller inflates the layout elsewhere and passes its root to bind.
 * Every field is final and set once, so a binding stays tied to the view tree it was built from.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class StockEvaluationBinding {
  /**
   * Set from the same cast root object that bind also passes for rootLinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final RelativeLayout priceLayoutWrapper;

  @NonNull
  public final View priceLine;

  @NonNull
  public final LinearLayout priceLinearLayout;

  /**
   * Not found by id: bind fills it with the root view itself after casting it, so it always refers
   * to the same object as rootView.
   */
  @NonNull
  public final LinearLayout rootLinearLayout;

  @NonNull
  public final TextView stockBuyRating;

  @NonNull
  public final TextView stockEpsRating;

  @NonNull
  public final TextView stockEvaluationDetailChange;

  @NonNull
  public final TextView stockEvaluationDetailChangeRatio;

  @NonNull
  public final TextView stockEvaluationDetailHigh;

  @NonNull
  public final TextView stockEvaluationDetailLow;

  @NonNull
  public final TextView stockEvaluationDetailPrice;

  @NonNull
  public final TextView stockEvaluationDetailTurnover;

  @NonNull
  public final TextView stockEvaluationDetailVolume;

  @NonNull
  public final TextView stockEvaluationDetailVolumeToAvgVol50;

  @NonNull
  public final TextView stockEvaluationMarketCapital;

  @NonNull
  public final TextView stockEvaluationPb;

  @NonNull
  public final TextView stockEvaluationPe;

  @NonNull
  public final TextView stockGroupRating;

  @NonNull
  public final TextView stockMyselect;

  @NonNull
  public final TextView stockONilRating;

  @NonNull
  public final TextView stockPriceRating;

  @NonNull
  public final TextView stockStatus;

  @NonNull
  public final TextView stockTime;

  /**
   * Looked up under the resource id textView2, not under an id matching the field name. Renaming
   * the id in the layout therefore means changing the R.id reference in bind as well.
   */
  @NonNull
  public final TextView evaluationTextView;

  /**
   * Private, so bind is the only caller. Bind reaches this call only after every lookup returned a
   * view, which is what makes the NonNull annotations on all arguments hold.
   */
  private StockEvaluationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout priceLayout,
      @NonNull RelativeLayout priceLayoutWrapper, @NonNull View priceLine,
      @NonNull LinearLayout priceLinearLayout, @NonNull LinearLayout rootLinearLayout,
      @NonNull TextView stockBuyRating, @NonNull TextView stockEpsRating,
      @NonNull TextView stockEvaluationDetailChange,
      @NonNull TextView stockEvaluationDetailChangeRatio,
      @NonNull TextView stockEvaluationDetailHigh, @NonNull TextView stockEvaluationDetailLow,
      @NonNull TextView stockEvaluationDetailPrice, @NonNull TextView stockEvaluationDetailTurnover,
      @NonNull TextView stockEvaluationDetailVolume,
      @NonNull TextView stockEvaluationDetailVolumeToAvgVol50,
      @NonNull TextView stockEvaluationMarketCapital, @NonNull TextView stockEvaluationPb,
      @NonNull TextView stockEvaluationPe, @NonNull TextView stockGroupRating,
      @NonNull TextView stockMyselect, @NonNull TextView stockONilRating,
      @NonNull TextView stockPriceRating, @NonNull TextView stockStatus,
      @NonNull TextView stockTime, @NonNull TextView evaluationTextView) {
    this.rootView = rootView;
    this.linearLayout4 = linearLayout4;
    this.priceLayout = priceLayout;
    this.priceLayoutWrapper = priceLayoutWrapper;
    this.priceLine = priceLine;
    this.priceLinearLayout = priceLinearLayout;
    this.rootLinearLayout = rootLinearLayout;
    this.stockBuyRating = stockBuyRating;
    this.stockEpsRating = stockEpsRating;
    this.stockEvaluationDetailChange = stockEvaluationDetailChange;
    this.stockEvaluationDetailChangeRatio = stockEvaluationDetailChangeRatio;
    this.stockEvaluationDetailHigh = stockEvaluationDetailHigh;
    this.stockEvaluationDetailLow = stockEvaluationDetailLow;
    this.stockEvaluationDetailPrice = stockEvaluationDetailPrice;
    this.stockEvaluationDetailTurnover = stockEvaluationDetailTurnover;
    this.stockEvaluationDetailVolume = stockEvaluationDetailVolume;
    this.stockEvaluationDetailVolumeToAvgVol50 = stockEvaluationDetailVolumeToAvgVol50;
    this.stockEvaluationMarketCapital = stockEvaluationMarketCapital;
    this.stockEvaluationPb = stockEvaluationPb;
    this.stockEvaluationPe = stockEvaluationPe;
    this.stockGroupRating = stockGroupRating;
    this.stockMyselect = stockMyselect;
    this.stockONilRating = stockONilRating;
    this.stockPriceRating = stockPriceRating;
    this.stockStatus = stockStatus;
    this.stockTime = stockTime;
    this.evaluationTextView = evaluationTextView;
  }

  /**
   * Resolves the views one by one with ViewBindings.findChildViewById, which searches below the
   * given root, and stops at the first one that is absent. Each generic result is assigned to a
   * typed local. A view that exists under the id but has a different class therefore fails with
   * ClassCastException rather than with the missing-view message.
   */
  @NonNull
  public static StockEvaluationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // A null check breaks out of this labeled block and skips the return, reaching the error code
    // while id still holds the id that failed. When several views are absent, the order of these
    // lookups decides which one is reported.
    missingId: {
      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.price_layout_wrapper;
      RelativeLayout priceLayoutWrapper = ViewBindings.findChildViewById(rootView, id);
      if (priceLayoutWrapper == null) {
        break missingId;
      }

      id = R.id.price_Line;
      View priceLine = ViewBindings.findChildViewById(rootView, id);
      if (priceLine == null) {
        break missingId;
      }

      id = R.id.price_LinearLayout;
      LinearLayout priceLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLinearLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up. If it is not a LinearLayout, this throws
      // ClassCastException only after the five lookups above have succeeded and before any lookup
      // below runs.
      LinearLayout rootLinearLayout = (LinearLayout) rootView;

      id = R.id.stock_buy_rating;
      TextView stockBuyRating = ViewBindings.findChildViewById(rootView, id);
      if (stockBuyRating == null) {
        break missingId;
      }

      id = R.id.stock_eps_rating;
      TextView stockEpsRating = ViewBindings.findChildViewById(rootView, id);
      if (stockEpsRating == null) {
        break missingId;
      }

      id = R.id.stock_evaluation_detail_change;
      TextView stockEvaluationDetailChange = ViewBindings.findChildViewById(rootView, id);
      if (stockEvaluationDetailChange == null) {
        break missingId;
      }

      id = R.id.stock_evaluation_detail_changeRatio;
      TextView stockEvaluationDetailChangeRatio = ViewBindings.findChildViewById(rootView, id);
      if (stockEvaluationDetailChangeRatio == null) {
        break missingId;
      }

      id = R.id.stock_evaluation_detail_high;
      TextView stockEvaluationDetailHigh = ViewBindings.findChildViewById(rootView, id);
      if (stockEvaluationDetailHigh == null) {
        break missingId;
      }

      id = R.id.stock_evaluation_detail_low;
      TextView stockEvaluationDetailLow = ViewBindings.findChildViewById(rootView, id);
      if (stockEvaluationDetailLow == null) {
        break missingId;
      }

      id = R.id.stock_evaluation_detail_price;
      TextView stockEvaluationDetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (stockEvaluationDetailPrice == null) {
        break missingId;
      }

      id = R.id.stock_evaluation_detail_turnover;
      TextView stockEvaluationDetailTurnover = ViewBindings.findChildViewById(rootView, id);
      if (stockEvaluationDetailTurnover == null) {
        break missingId;
      }

      id = R.id.stock_evaluation_detail_volume;
      TextView stockEvaluationDetailVolume = ViewBindings.findChildViewById(rootView, id);
      if (stockEvaluationDetailVolume == null) {
        break missingId;
      }

      id = R.id.stock_evaluation_detail_volumeToAvgVol50;
      TextView stockEvaluationDetailVolumeToAvgVol50 = ViewBindings.findChildViewById(rootView, id);
      if (stockEvaluationDetailVolumeToAvgVol50 == null) {
        break missingId;
      }

      id = R.id.stock_evaluation_marketCapital;
      TextView stockEvaluationMarketCapital = ViewBindings.findChildViewById(rootView, id);
      if (stockEvaluationMarketCapital == null) {
        break missingId;
      }

      id = R.id.stock_evaluation_pb;
      TextView stockEvaluationPb = ViewBindings.findChildViewById(rootView, id);
      if (stockEvaluationPb == null) {
        break missingId;
      }

      id = R.id.stock_evaluation_pe;
      TextView stockEvaluationPe = ViewBindings.findChildViewById(rootView, id);
      if (stockEvaluationPe == null) {
        break missingId;
      }

      id = R.id.stock_group_rating;
      TextView stockGroupRating = ViewBindings.findChildViewById(rootView, id);
      if (stockGroupRating == null) {
        break missingId;
      }

      id = R.id.stock_myselect;
      TextView stockMyselect = ViewBindings.findChildViewById(rootView, id);
      if (stockMyselect == null) {
        break missingId;
      }

      id = R.id.stock_oNil_rating;
      TextView stockONilRating = ViewBindings.findChildViewById(rootView, id);
      if (stockONilRating == null) {
        break missingId;
      }

      id = R.id.stock_price_rating;
      TextView stockPriceRating = ViewBindings.findChildViewById(rootView, id);
      if (stockPriceRating == null) {
        break missingId;
      }

      id = R.id.stock_status;
      TextView stockStatus = ViewBindings.findChildViewById(rootView, id);
      if (stockStatus == null) {
        break missingId;
      }

      id = R.id.stock_time;
      TextView stockTime = ViewBindings.findChildViewById(rootView, id);
      if (stockTime == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView evaluationTextView = ViewBindings.findChildViewById(rootView, id);
      if (evaluationTextView == null) {
        break missingId;
      }

      // rootLinearLayout is passed twice: once as the constructor's rootView and once for its own
      // field. Both fields therefore end up pointing at one view.
      return new StockEvaluationBinding(rootLinearLayout, linearLayout4, priceLayout,
          priceLayoutWrapper, priceLine, priceLinearLayout, rootLinearLayout, stockBuyRating,
          stockEpsRating, stockEvaluationDetailChange, stockEvaluationDetailChangeRatio,
          stockEvaluationDetailHigh, stockEvaluationDetailLow, stockEvaluationDetailPrice,
          stockEvaluationDetailTurnover, stockEvaluationDetailVolume,
          stockEvaluationDetailVolumeToAvgVol50, stockEvaluationMarketCapital, stockEvaluationPb,
          stockEvaluationPe, stockGroupRating, stockMyselect, stockONilRating, stockPriceRating,
          stockStatus, stockTime, evaluationTextView);
    }
    // Worked case: if stock_time is the first view missing from the tree, id still holds
    // R.id.stock_time here. getResourceName then turns it into the package:type/entry form ending
    // in id/stock_time.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name goes into an unchecked NullPointerException, so the crash names the
    // missing layout entry and bind needs no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
