/*
 * Binds a banner view tree, a ConstraintLayout root with ten required children, to final fields.
 * Those children are three LinearLayout containers, five TextView labels, an ImageView and one
 * more LinearLayout. There is no inflate and no getRoot, so the caller must already hold the root
 * view and pass it to bind. bind resolves the ten ids in a fixed order and either constructs the
 * binding or throws, naming the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import hk.lanvitra.androidapp.R;

import androidx.viewbinding.ViewBindings;

public final class StockBannerBinding {
  /**
   * Stored from bind but not exposed by any method here, so callers keep their own reference to
   * the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final TextView changeLabel;

  @NonNull
  public final TextView changeRatioLabel;

  @NonNull
  public final LinearLayout firstLineContainer;

  @NonNull
  public final ImageView priceArrowImage;

  @NonNull
  public final LinearLayout secondLineContainer;

  @NonNull
  public final TextView stockIdLabel;

  @NonNull
  public final TextView stockNameLabel;

  @NonNull
  public final LinearLayout stockPriceContainer;

  @NonNull
  public final TextView stockPriceLabel;

  /**
   * Private; bind is the only caller and supplies only views it has already checked for null.
   */
  private StockBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bannerContainer, @NonNull TextView changeLabel,
      @NonNull TextView changeRatioLabel, @NonNull LinearLayout firstLineContainer,
      @NonNull ImageView priceArrowImage, @NonNull LinearLayout secondLineContainer,
      @NonNull TextView stockIdLabel, @NonNull TextView stockNameLabel,
      @NonNull LinearLayout stockPriceContainer, @NonNull TextView stockPriceLabel) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.changeLabel = changeLabel;
    this.changeRatioLabel = changeRatioLabel;
    this.firstLineContainer = firstLineContainer;
    this.priceArrowImage = priceArrowImage;
    this.secondLineContainer = secondLineContainer;
    this.stockIdLabel = stockIdLabel;
    this.stockNameLabel = stockNameLabel;
    this.stockPriceContainer = stockPriceContainer;
    this.stockPriceLabel = stockPriceLabel;
  }

  /**
   * bind is the only entry point, so the caller supplies a view that was inflated or found
   * elsewhere; the view is not attached or moved.
   */
  @NonNull
  public static StockBannerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups go from banner_container to stock_price_label, and the first null breaks out with id
    // set to that lookup. Example: if change_label is found but change_ratio_label is not, the
    // exception names change_ratio_label and the last seven lookups are skipped.
    missingId: {
      id = R.id.banner_container;
      LinearLayout bannerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.change_label;
      TextView changeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (changeLabel == null) {
        break missingId;
      }

      id = R.id.change_ratio_label;
      TextView changeRatioLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (changeRatioLabel == null) {
        break missingId;
      }

      id = R.id.first_line_container;
      LinearLayout firstLineContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstLineContainer == null) {
        break missingId;
      }

      id = R.id.price_arrow_image;
      // A view of another class under this id throws ClassCastException here instead of being
      // reported as missing.
      ImageView priceArrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (priceArrowImage == null) {
        break missingId;
      }

      id = R.id.second_line_container;
      LinearLayout secondLineContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondLineContainer == null) {
        break missingId;
      }

      id = R.id.stock_id_label;
      TextView stockIdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stockIdLabel == null) {
        break missingId;
      }

      id = R.id.stock_name_label;
      TextView stockNameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stockNameLabel == null) {
        break missingId;
      }

      id = R.id.stock_price_container;
      LinearLayout stockPriceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stockPriceContainer == null) {
        break missingId;
      }

      id = R.id.stock_price_label;
      TextView stockPriceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stockPriceLabel == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root must be a ConstraintLayout or this
      // cast throws.
      return new StockBannerBinding((ConstraintLayout) rootView, bannerContainer, changeLabel,
          changeRatioLabel, firstLineContainer, priceArrowImage, secondLineContainer, stockIdLabel,
          stockNameLabel, stockPriceContainer, stockPriceLabel);
    }
    // getResourceName yields the package:type/entry name of the absent id, so the message
    // identifies which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
