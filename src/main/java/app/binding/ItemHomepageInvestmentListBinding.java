/*
 * Maps the item_homepage_investment_list layout onto 37 public, final view fields plus its
 * LinearLayout root. inflate builds the tree from that layout and passes the root to bind. bind
 * looks up every child by id in a fixed order, stops at the first lookup that returns null, and
 * reports it through a NullPointerException naming that view's resource. Only when all 37 are
 * found does bind call the private constructor, so any instance refers to every one of those
 * views. Unlike the fragment bindings there is no single-argument inflate, so callers always
 * supply a parent and an attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.lanvitra.view.DrawableTextView;

import hk.lanvitra.androidapp.R;

import me.grantland.widget.AutofitTextView;

public final class ItemHomepageInvestmentListBinding {
  /**
   * Kept private and typed as LinearLayout, the type that bind casts the passed view to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allUpValueTextView;

  @NonNull
  public final ConstraintLayout allValueContainer;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView buyDemand;

  @NonNull
  public final ConstraintLayout chartImageContainer;

  @NonNull
  public final ImageView chartShowPattern;

  /**
   * The id corner_container is also used by the recent ops and screen list item layouts. R.id
   * values are app-wide, but each bind searches only its own root, so the same id does not clash.
   */
  @NonNull
  public final CardView cornerContainer;

  @NonNull
  public final TextView epsRating;

  @NonNull
  public final ConstraintLayout epsRatingContainer;

  @NonNull
  public final TextView groupStrength;

  @NonNull
  public final ConstraintLayout groupStrengthContainer;

  @NonNull
  public final ConstraintLayout leftValueContainer;

  @NonNull
  public final ImageView lockIcon;

  /**
   * Required like every other field: a view that the layout hides still has to exist, since
   * findChildViewById matches views whatever their visibility.
   */
  @NonNull
  public final ImageView noStockHintImageView;

  @NonNull
  public final TextView noStockHintTextView;

  @NonNull
  public final RelativeLayout noStockHintView;

  /**
   * Unlike the other fields, its name does not follow its id: it holds the view found under
   * R.id.oneil_score.
   */
  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final TextView portfolioACCDIS;

  @NonNull
  public final TextView portfolioChangeRatio;

  @NonNull
  public final TextView portfolioChangeRatio1Tv;

  @NonNull
  public final TextView portfolioEPSRating;

  @NonNull
  public final TextView portfolioGroupRank;

  @NonNull
  public final TextView portfolioMasterScore;

  /**
   * The view under portfolio_Name must be an AutofitTextView, not just a TextView, for its typed
   * lookup to pass.
   */
  @NonNull
  public final AutofitTextView portfolioName;

  @NonNull
  public final TextView portfolioPrice;

  @NonNull
  public final TextView portfolioRsRating;

  @NonNull
  public final TextView portfolioSymbolTv;

  @NonNull
  public final TextView priceStrength;

  @NonNull
  public final RelativeLayout stockItem;

  @NonNull
  public final ImageView stockMarketItemMiniChart;

  @NonNull
  public final ImageView stockMyselect;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final ImageView titleIconImageView;

  /**
   * title_text_view must be a DrawableTextView here, and the screen list item binding declares the
   * same type for that id.
   */
  @NonNull
  public final DrawableTextView titleTextView;

  @NonNull
  public final TextView todayUpValueTextView;

  @NonNull
  public final TextView totalValueTextView;

  @NonNull
  public final CardView valueView;

  /**
   * Arguments are positional and many share the type TextView, so the order here must match the
   * call at the end of bind. Swapping two TextView arguments still compiles but wires each field
   * to the other view.
   */
  private ItemHomepageInvestmentListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allUpValueTextView, @NonNull ConstraintLayout allValueContainer,
      @NonNull ImageView arrowIcon, @NonNull TextView buyDemand,
      @NonNull ConstraintLayout chartImageContainer, @NonNull ImageView chartShowPattern,
      @NonNull CardView cornerContainer, @NonNull TextView epsRating,
      @NonNull ConstraintLayout epsRatingContainer, @NonNull TextView groupStrength,
      @NonNull ConstraintLayout groupStrengthContainer,
      @NonNull ConstraintLayout leftValueContainer, @NonNull ImageView lockIcon,
      @NonNull ImageView noStockHintImageView, @NonNull TextView noStockHintTextView,
      @NonNull RelativeLayout noStockHintView, @NonNull TextView scoreTextView,
      @NonNull TextView portfolioACCDIS, @NonNull TextView portfolioChangeRatio,
      @NonNull TextView portfolioChangeRatio1Tv, @NonNull TextView portfolioEPSRating,
      @NonNull TextView portfolioGroupRank, @NonNull TextView portfolioMasterScore,
      @NonNull AutofitTextView portfolioName, @NonNull TextView portfolioPrice,
      @NonNull TextView portfolioRsRating, @NonNull TextView portfolioSymbolTv,
      @NonNull TextView priceStrength, @NonNull RelativeLayout stockItem,
      @NonNull ImageView stockMarketItemMiniChart, @NonNull ImageView stockMyselect,
      @NonNull RelativeLayout titleContainer, @NonNull ImageView titleIconImageView,
      @NonNull DrawableTextView titleTextView, @NonNull TextView todayUpValueTextView,
      @NonNull TextView totalValueTextView, @NonNull CardView valueView) {
    // Stores references only; the views stay in the tree under rootView, and the binding neither
    // copies nor detaches them.
    this.rootView = rootView;
    this.allUpValueTextView = allUpValueTextView;
    this.allValueContainer = allValueContainer;
    this.arrowIcon = arrowIcon;
    this.buyDemand = buyDemand;
    this.chartImageContainer = chartImageContainer;
    this.chartShowPattern = chartShowPattern;
    this.cornerContainer = cornerContainer;
    this.epsRating = epsRating;
    this.epsRatingContainer = epsRatingContainer;
    this.groupStrength = groupStrength;
    this.groupStrengthContainer = groupStrengthContainer;
    this.leftValueContainer = leftValueContainer;
    this.lockIcon = lockIcon;
    this.noStockHintImageView = noStockHintImageView;
    this.noStockHintTextView = noStockHintTextView;
    this.noStockHintView = noStockHintView;
    this.scoreTextView = scoreTextView;
    this.portfolioACCDIS = portfolioACCDIS;
    this.portfolioChangeRatio = portfolioChangeRatio;
    this.portfolioChangeRatio1Tv = portfolioChangeRatio1Tv;
    this.portfolioEPSRating = portfolioEPSRating;
    this.portfolioGroupRank = portfolioGroupRank;
    this.portfolioMasterScore = portfolioMasterScore;
    this.portfolioName = portfolioName;
    this.portfolioPrice = portfolioPrice;
    this.portfolioRsRating = portfolioRsRating;
    this.portfolioSymbolTv = portfolioSymbolTv;
    this.priceStrength = priceStrength;
    this.stockItem = stockItem;
    this.stockMarketItemMiniChart = stockMarketItemMiniChart;
    this.stockMyselect = stockMyselect;
    this.titleContainer = titleContainer;
    this.titleIconImageView = titleIconImageView;
    this.titleTextView = titleTextView;
    this.todayUpValueTextView = todayUpValueTextView;
    this.totalValueTextView = totalValueTextView;
    this.valueView = valueView;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the inflated root when the binding
   * came from inflate.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With parent null and attachToParent false, the root is inflated without layout parameters from
   * any container.
   */
  @NonNull
  public static ItemHomepageInvestmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout parameters against it, while false
    // keeps the return value the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.item_homepage_investment_list, parent, false);
    // addView is called on parent directly, so attachToParent true with a null parent throws
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a root inflated elsewhere, as long as its tree contains all 37 ids; the method itself
   * inflates nothing.
   */
  @NonNull
  public static ItemHomepageInvestmentListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Each break leaves this block with id still set to the view just tried; the only other way
    // out of the block is the return at its end.
    missingId: {
      // Lookups run in the sorted order of the id names, from all_up_value_text_view to
      // value_view. That order decides which missing view a layout with several gaps reports.
      id = R.id.all_up_value_text_view;
      // findChildViewById walks rootView's child views and their subtrees and returns the first
      // match. If two views share an id, the one earliest in child order is bound.
      TextView allUpValueTextView = ViewBindings.findChildViewById(rootView, R.id.all_up_value_text_view);
      if (allUpValueTextView == null) {
        break missingId;
      }

      id = R.id.all_value_container;
      // Each lookup is typed by the variable it is assigned to, so a view with this id that is not
      // a ConstraintLayout throws ClassCastException rather than being reported as missing.
      ConstraintLayout allValueContainer = ViewBindings.findChildViewById(rootView, R.id.all_value_container);
      if (allValueContainer == null) {
        break missingId;
      }

      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, R.id.arrow_icon);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.buy_demand;
      TextView buyDemand = ViewBindings.findChildViewById(rootView, R.id.buy_demand);
      if (buyDemand == null) {
        break missingId;
      }

      id = R.id.chart_image_container;
      ConstraintLayout chartImageContainer = ViewBindings.findChildViewById(rootView, R.id.chart_image_container);
      if (chartImageContainer == null) {
        break missingId;
      }

      id = R.id.chart_show_pattern;
      ImageView chartShowPattern = ViewBindings.findChildViewById(rootView, R.id.chart_show_pattern);
      if (chartShowPattern == null) {
        break missingId;
      }

      id = R.id.corner_container;
      CardView cornerContainer = ViewBindings.findChildViewById(rootView, R.id.corner_container);
      if (cornerContainer == null) {
        break missingId;
      }

      id = R.id.eps_rating;
      TextView epsRating = ViewBindings.findChildViewById(rootView, R.id.eps_rating);
      if (epsRating == null) {
        break missingId;
      }

      id = R.id.eps_rating_container;
      ConstraintLayout epsRatingContainer = ViewBindings.findChildViewById(rootView, R.id.eps_rating_container);
      if (epsRatingContainer == null) {
        break missingId;
      }

      id = R.id.group_strength;
      TextView groupStrength = ViewBindings.findChildViewById(rootView, R.id.group_strength);
      if (groupStrength == null) {
        break missingId;
      }

      id = R.id.group_strength_container;
      ConstraintLayout groupStrengthContainer = ViewBindings.findChildViewById(rootView, R.id.group_strength_container);
      if (groupStrengthContainer == null) {
        break missingId;
      }

      id = R.id.left_value_container;
      ConstraintLayout leftValueContainer = ViewBindings.findChildViewById(rootView, R.id.left_value_container);
      if (leftValueContainer == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, R.id.lock_icon);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.no_stock_hint_image_view;
      ImageView noStockHintImageView = ViewBindings.findChildViewById(rootView, R.id.no_stock_hint_image_view);
      if (noStockHintImageView == null) {
        break missingId;
      }

      id = R.id.no_stock_hint_text_view;
      TextView noStockHintTextView = ViewBindings.findChildViewById(rootView, R.id.no_stock_hint_text_view);
      if (noStockHintTextView == null) {
        break missingId;
      }

      id = R.id.no_stock_hint_view;
      RelativeLayout noStockHintView = ViewBindings.findChildViewById(rootView, R.id.no_stock_hint_view);
      if (noStockHintView == null) {
        break missingId;
      }

      // Sorted by its id oneil_score, this lookup comes between no_stock_hint_view and
      // portfolio_ACCDIS even though the field is named scoreTextView.
      id = R.id.oneil_score;
      TextView scoreTextView = ViewBindings.findChildViewById(rootView, R.id.oneil_score);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.portfolio_ACCDIS;
      TextView portfolioACCDIS = ViewBindings.findChildViewById(rootView, R.id.portfolio_ACCDIS);
      if (portfolioACCDIS == null) {
        break missingId;
      }

      id = R.id.portfolio_ChangeRatio;
      TextView portfolioChangeRatio = ViewBindings.findChildViewById(rootView, R.id.portfolio_ChangeRatio);
      if (portfolioChangeRatio == null) {
        break missingId;
      }

      // portfolio_ChangeRatio and portfolio_ChangeRatio1_tv are separate ids, and both must exist.
      id = R.id.portfolio_ChangeRatio1_tv;
      TextView portfolioChangeRatio1Tv = ViewBindings.findChildViewById(rootView, R.id.portfolio_ChangeRatio1_tv);
      if (portfolioChangeRatio1Tv == null) {
        break missingId;
      }

      id = R.id.portfolio_EPSRating;
      TextView portfolioEPSRating = ViewBindings.findChildViewById(rootView, R.id.portfolio_EPSRating);
      if (portfolioEPSRating == null) {
        break missingId;
      }

      id = R.id.portfolio_GroupRank;
      TextView portfolioGroupRank = ViewBindings.findChildViewById(rootView, R.id.portfolio_GroupRank);
      if (portfolioGroupRank == null) {
        break missingId;
      }

      id = R.id.portfolio_MasterScore;
      TextView portfolioMasterScore = ViewBindings.findChildViewById(rootView, R.id.portfolio_MasterScore);
      if (portfolioMasterScore == null) {
        break missingId;
      }

      id = R.id.portfolio_Name;
      AutofitTextView portfolioName = ViewBindings.findChildViewById(rootView, R.id.portfolio_Name);
      if (portfolioName == null) {
        break missingId;
      }

      // Example: if portfolio_Price is missing, the 24 earlier lookups have succeeded and id now
      // holds R.id.portfolio_Price. The break skips the remaining 12 lookups, and the exception
      // message ends with that id's resource name.
      id = R.id.portfolio_Price;
      TextView portfolioPrice = ViewBindings.findChildViewById(rootView, R.id.portfolio_Price);
      if (portfolioPrice == null) {
        break missingId;
      }

      id = R.id.portfolio_RsRating;
      TextView portfolioRsRating = ViewBindings.findChildViewById(rootView, R.id.portfolio_RsRating);
      if (portfolioRsRating == null) {
        break missingId;
      }

      id = R.id.portfolio_symbol_tv;
      TextView portfolioSymbolTv = ViewBindings.findChildViewById(rootView, R.id.portfolio_symbol_tv);
      if (portfolioSymbolTv == null) {
        break missingId;
      }

      id = R.id.price_strength;
      TextView priceStrength = ViewBindings.findChildViewById(rootView, R.id.price_strength);
      if (priceStrength == null) {
        break missingId;
      }

      id = R.id.stock_item;
      // stock_item, stock_market_item_miniChart and stock_myselect share a prefix. Their order
      // here follows the characters after it: 'i' before 'm', then 'a' before 'y'.
      RelativeLayout stockItem = ViewBindings.findChildViewById(rootView, R.id.stock_item);
      if (stockItem == null) {
        break missingId;
      }

      id = R.id.stock_market_item_miniChart;
      ImageView stockMarketItemMiniChart = ViewBindings.findChildViewById(rootView, R.id.stock_market_item_miniChart);
      if (stockMarketItemMiniChart == null) {
        break missingId;
      }

      id = R.id.stock_myselect;
      ImageView stockMyselect = ViewBindings.findChildViewById(rootView, R.id.stock_myselect);
      if (stockMyselect == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, R.id.title_container);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.title_icon_image_view;
      ImageView titleIconImageView = ViewBindings.findChildViewById(rootView, R.id.title_icon_image_view);
      if (titleIconImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      DrawableTextView titleTextView = ViewBindings.findChildViewById(rootView, R.id.title_text_view);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.today_up_value_text_view;
      TextView todayUpValueTextView = ViewBindings.findChildViewById(rootView, R.id.today_up_value_text_view);
      if (todayUpValueTextView == null) {
        break missingId;
      }

      id = R.id.total_value_text_view;
      TextView totalValueTextView = ViewBindings.findChildViewById(rootView, R.id.total_value_text_view);
      if (totalValueTextView == null) {
        break missingId;
      }

      // value_view is the last check; once it passes, every local is non-null and the constructor
      // call below can run.
      id = R.id.value_view;
      CardView valueView = ViewBindings.findChildViewById(rootView, R.id.value_view);
      if (valueView == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after all lookups, so a root of another ViewGroup type
      // fails here with ClassCastException rather than with the missing-view message.
      return new ItemHomepageInvestmentListBinding((LinearLayout) rootView, allUpValueTextView,
          allValueContainer, arrowIcon, buyDemand, chartImageContainer, chartShowPattern,
          cornerContainer, epsRating, epsRatingContainer, groupStrength, groupStrengthContainer,
          leftValueContainer, lockIcon, noStockHintImageView, noStockHintTextView, noStockHintView,
          scoreTextView, portfolioACCDIS, portfolioChangeRatio, portfolioChangeRatio1Tv,
          portfolioEPSRating, portfolioGroupRank, portfolioMasterScore, portfolioName,
          portfolioPrice, portfolioRsRating, portfolioSymbolTv, priceStrength, stockItem,
          stockMarketItemMiniChart, stockMyselect, titleContainer, titleIconImageView,
          titleTextView, todayUpValueTextView, totalValueTextView, valueView);
    }
    // Turns the int id into its full resource name, for example
    // "hk.lanvitra.androidapp:id/value_view", so the message names the view. getResourceName
    // throws Resources.NotFoundException if the id is not a resource of the app.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the full resource name, so the message reads "Missing required view with ID:
    // " followed by a name ending in ":id/value_view" or whichever id failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
