/*
 * Binds item_stock_thumbnail_info, a LinearLayout root, to typed references for its twenty-four
 * children: five ConstraintLayout containers, many text views, an AutofitTextView, image views and
 * a separator. inflate builds the tree and defers to bind, which looks up each id in the order the
 * fields are declared. It builds the holder only when all of them are present. The first absent id
 * ends the sequence and is named in the NullPointerException, so later ids are not searched.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

import me.grantland.widget.AutofitTextView;

public final class StockThumbnailInfoBinding {
  /**
   * Private and reached through getRoot; it is the same object passed to bind, cast to
   * LinearLayout.
   */
  private final LinearLayout rootView;

  /**
   * One of five ConstraintLayout fields; the cast in bind requires the element with this id to be
   * a ConstraintLayout or a subclass of it.
   */
  public final ConstraintLayout allValueContainer;

  public final TextView buyDemand;

  public final ConstraintLayout chartImageContainer;

  public final ImageView chartShowPattern;

  public final TextView epsRating;

  public final ConstraintLayout epsRatingContainer;

  public final TextView groupStrength;

  public final ConstraintLayout groupStrengthContainer;

  public final ConstraintLayout leftValueContainer;

  public final TextView oneilScore;

  /**
   * Field names are converted from mixed-case ids: portfolioAccdis comes from portfolio_ACCDIS and
   * portfolioEpsRating from portfolio_EPSRating, so search the XML by id, not by field name.
   */
  public final TextView portfolioAccdis;

  public final TextView portfolioChangeRatio;

  public final TextView portfolioChangeRatio1Tv;

  public final TextView portfolioEpsRating;

  public final TextView portfolioGroupRank;

  public final TextView portfolioMasterScore;

  /**
   * Typed as the library's AutofitTextView rather than TextView, so the XML element with id
   * portfolio_Name must be that class for the cast in bind to succeed.
   */
  public final AutofitTextView portfolioName;

  public final TextView portfolioPrice;

  public final TextView portfolioRsRating;

  public final TextView portfolioSymbolTv;

  public final TextView priceStrength;

  /**
   * Declared as a plain View, so bind needs no cast for separator_line, and a view of any type
   * with that id satisfies it.
   */
  public final View separatorLine;

  public final ImageView stockMarketItemMiniChart;

  public final ImageView stockMyselect;

  /**
   * Parameters follow the alphabetical order of the field names, which matches the order of the
   * lookups in bind. Swapping two arguments of the same type in the call would still compile but
   * would store each view in the other's field.
   */
  private StockThumbnailInfoBinding(LinearLayout rootView, ConstraintLayout allValueContainer,
      TextView buyDemand, ConstraintLayout chartImageContainer, ImageView chartShowPattern,
      TextView epsRating, ConstraintLayout epsRatingContainer, TextView groupStrength,
      ConstraintLayout groupStrengthContainer, ConstraintLayout leftValueContainer,
      TextView oneilScore, TextView portfolioAccdis, TextView portfolioChangeRatio,
      TextView portfolioChangeRatio1Tv, TextView portfolioEpsRating, TextView portfolioGroupRank,
      TextView portfolioMasterScore, AutofitTextView portfolioName, TextView portfolioPrice,
      TextView portfolioRsRating, TextView portfolioSymbolTv, TextView priceStrength,
      View separatorLine, ImageView stockMarketItemMiniChart, ImageView stockMyselect) {
    this.rootView = rootView;
    this.allValueContainer = allValueContainer;
    this.buyDemand = buyDemand;
    this.chartImageContainer = chartImageContainer;
    this.chartShowPattern = chartShowPattern;
    this.epsRating = epsRating;
    this.epsRatingContainer = epsRatingContainer;
    this.groupStrength = groupStrength;
    this.groupStrengthContainer = groupStrengthContainer;
    this.leftValueContainer = leftValueContainer;
    this.oneilScore = oneilScore;
    this.portfolioAccdis = portfolioAccdis;
    this.portfolioChangeRatio = portfolioChangeRatio;
    this.portfolioChangeRatio1Tv = portfolioChangeRatio1Tv;
    this.portfolioEpsRating = portfolioEpsRating;
    this.portfolioGroupRank = portfolioGroupRank;
    this.portfolioMasterScore = portfolioMasterScore;
    this.portfolioName = portfolioName;
    this.portfolioPrice = portfolioPrice;
    this.portfolioRsRating = portfolioRsRating;
    this.portfolioSymbolTv = portfolioSymbolTv;
    this.priceStrength = priceStrength;
    this.separatorLine = separatorLine;
    this.stockMarketItemMiniChart = stockMarketItemMiniChart;
    this.stockMyselect = stockMyselect;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static StockThumbnailInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView so that bind receives the inflated root itself. With attach
    // true the inflater would return parent instead, and bind would wrap the wrong view.
    View root = inflater.inflate(R.layout.item_stock_thumbnail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StockThumbnailInfoBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Every lookup below follows one pattern: set id first, then search and test, so a break
      // leaves id naming the view that was just found missing.
      id = R.id.all_value_container;
      ConstraintLayout allValueContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (allValueContainer == null) {
        break missingId;
      }

      id = R.id.buy_demand;
      TextView buyDemand = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buyDemand == null) {
        break missingId;
      }

      id = R.id.chart_image_container;
      ConstraintLayout chartImageContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (chartImageContainer == null) {
        break missingId;
      }

      id = R.id.chart_show_pattern;
      ImageView chartShowPattern = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chartShowPattern == null) {
        break missingId;
      }

      id = R.id.eps_rating;
      TextView epsRating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (epsRating == null) {
        break missingId;
      }

      id = R.id.eps_rating_container;
      ConstraintLayout epsRatingContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (epsRatingContainer == null) {
        break missingId;
      }

      id = R.id.group_strength;
      TextView groupStrength = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (groupStrength == null) {
        break missingId;
      }

      id = R.id.group_strength_container;
      ConstraintLayout groupStrengthContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupStrengthContainer == null) {
        break missingId;
      }

      id = R.id.left_value_container;
      ConstraintLayout leftValueContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftValueContainer == null) {
        break missingId;
      }

      // If the first nine lookups succeed and oneil_score is absent, the break leaves id at
      // R.id.oneil_score and the remaining fourteen ids are skipped.
      id = R.id.oneil_score;
      TextView oneilScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (oneilScore == null) {
        break missingId;
      }

      id = R.id.portfolio_ACCDIS;
      TextView portfolioAccdis = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (portfolioAccdis == null) {
        break missingId;
      }

      id = R.id.portfolio_ChangeRatio;
      TextView portfolioChangeRatio = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (portfolioChangeRatio == null) {
        break missingId;
      }

      // This id is separate from portfolio_ChangeRatio above; both ids must exist in the layout,
      // and each is bound to its own TextView field.
      id = R.id.portfolio_ChangeRatio1_tv;
      TextView portfolioChangeRatio1Tv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (portfolioChangeRatio1Tv == null) {
        break missingId;
      }

      id = R.id.portfolio_EPSRating;
      TextView portfolioEpsRating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (portfolioEpsRating == null) {
        break missingId;
      }

      id = R.id.portfolio_GroupRank;
      TextView portfolioGroupRank = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (portfolioGroupRank == null) {
        break missingId;
      }

      id = R.id.portfolio_MasterScore;
      TextView portfolioMasterScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (portfolioMasterScore == null) {
        break missingId;
      }

      // Mixed-case ids such as portfolio_Name keep their exact spelling in R.id. Renaming the XML
      // id changes this constant and breaks compilation here until the two match again.
      id = R.id.portfolio_Name;
      AutofitTextView portfolioName = (AutofitTextView) ViewBindings.findChildViewById(rootView, id);
      if (portfolioName == null) {
        break missingId;
      }

      id = R.id.portfolio_Price;
      TextView portfolioPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (portfolioPrice == null) {
        break missingId;
      }

      id = R.id.portfolio_RsRating;
      TextView portfolioRsRating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (portfolioRsRating == null) {
        break missingId;
      }

      id = R.id.portfolio_symbol_tv;
      TextView portfolioSymbolTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (portfolioSymbolTv == null) {
        break missingId;
      }

      id = R.id.price_strength;
      TextView priceStrength = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceStrength == null) {
        break missingId;
      }

      id = R.id.separator_line;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      // The id mixes underscores and camel case (stock_market_item_miniChart), which is why the
      // field reads stockMarketItemMiniChart.
      id = R.id.stock_market_item_miniChart;
      ImageView stockMarketItemMiniChart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stockMarketItemMiniChart == null) {
        break missingId;
      }

      id = R.id.stock_myselect;
      ImageView stockMyselect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stockMyselect == null) {
        break missingId;
      }

      // All twenty-four checked children plus the root go into the constructor in declaration
      // order; the root cast requires a LinearLayout.
      return new StockThumbnailInfoBinding((LinearLayout) rootView, allValueContainer, buyDemand,
          chartImageContainer, chartShowPattern, epsRating, epsRatingContainer, groupStrength,
          groupStrengthContainer, leftValueContainer, oneilScore, portfolioAccdis,
          portfolioChangeRatio, portfolioChangeRatio1Tv, portfolioEpsRating, portfolioGroupRank,
          portfolioMasterScore, portfolioName, portfolioPrice, portfolioRsRating, portfolioSymbolTv,
          priceStrength, separatorLine, stockMarketItemMiniChart, stockMyselect);
    }
    // For example, a missing stock_myselect yields "Missing required view with ID:
    // hk.lanvitra.androidapp:id/stock_myselect".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception has no cause attached, so the message is the only record of which id was
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
