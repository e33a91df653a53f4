/*
 * Gives typed access to the views of the item_homepage_institution_list layout, whose root must be
 * a LinearLayout. inflate creates the tree and passes its root to bind, which looks up 35 required
 * child views by ID in alphabetical order of ID name and hands them, with the root, to the private
 * constructor. The first ID with no matching view stops the search and is reported through a
 * NullPointerException, so any binding that exists holds non-null references in all 36 fields.
 * Most fields come in sets whose names differ only by a digit from 0 to 3.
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
import androidx.viewbinding.ViewBindings;

import com.lanvitra.view.DrawableTextView;

import hk.lanvitra.androidapp.R;

public final class HomepageInstitutionItemBinding {
  /**
   * Exposed through getRootView(). It is the object bind received, cast to LinearLayout, so a root
   * of another class fails in bind with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once by the constructor, so pointing a field at a
   * different view means creating a new binding through bind.
   */
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final CardView cornerContainer;

  @NonNull
  public final ImageView noStockHintImageView;

  @NonNull
  public final TextView noStockHintTextView;

  @NonNull
  public final RelativeLayout noStockHintView;

  @NonNull
  public final RelativeLayout permissionHintView;

  /**
   * Fields with a digit 0 to 3 form four sets of six: change container, change text, hint text, id
   * text, name text and value text. Code that fills set n reads the fields whose names carry n,
   * for example stockName2TextView with stockValue2TextView. Only set 0 also has a row container
   * field, stockRow0Container.
   */
  @NonNull
  public final CardView stockChange0CornerContainer;

  @NonNull
  public final TextView stockChange0TextView;

  @NonNull
  public final CardView stockChange1CornerContainer;

  @NonNull
  public final TextView stockChange1TextView;

  @NonNull
  public final CardView stockChange2CornerContainer;

  @NonNull
  public final TextView stockChange2TextView;

  @NonNull
  public final CardView stockChange3CornerContainer;

  @NonNull
  public final TextView stockChange3TextView;

  @NonNull
  public final TextView stockHint0TextView;

  @NonNull
  public final TextView stockHint1TextView;

  @NonNull
  public final TextView stockHint2TextView;

  @NonNull
  public final TextView stockHint3TextView;

  /**
   * Declared as DrawableTextView, so for each of the four stock_id IDs bind accepts only a view of
   * that class or a subclass.
   */
  @NonNull
  public final DrawableTextView stockId0TextView;

  @NonNull
  public final DrawableTextView stockId1TextView;

  @NonNull
  public final DrawableTextView stockId2TextView;

  @NonNull
  public final DrawableTextView stockId3TextView;

  @NonNull
  public final LinearLayout stockListContainer;

  @NonNull
  public final TextView stockName0TextView;

  @NonNull
  public final TextView stockName1TextView;

  @NonNull
  public final TextView stockName2TextView;

  @NonNull
  public final TextView stockName3TextView;

  @NonNull
  public final RelativeLayout stockRow0Container;

  @NonNull
  public final TextView stockValue0TextView;

  @NonNull
  public final TextView stockValue1TextView;

  @NonNull
  public final TextView stockValue2TextView;

  @NonNull
  public final TextView stockValue3TextView;

  /**
   * The three title views are found last in bind, so a layout lacking only one of them is reported
   * after all 32 earlier lookups have succeeded.
   */
  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final ImageView titleIconImageView;

  /**
   * Like the stockId fields, this is typed DrawableTextView. Changing this view's class in the
   * layout to a plain TextView would make bind throw ClassCastException at its lookup.
   */
  @NonNull
  public final DrawableTextView titleTextView;

  /**
   * Takes the root first and then the 35 child views in alphabetical order of ID, the same order
   * bind finds them in. Because many parameters share a type, swapping two of the same type, such
   * as stockHint1TextView and stockHint2TextView, would still compile and silently cross the
   * views.
   */
  private HomepageInstitutionItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull CardView cornerContainer,
      @NonNull ImageView noStockHintImageView, @NonNull TextView noStockHintTextView,
      @NonNull RelativeLayout noStockHintView, @NonNull RelativeLayout permissionHintView,
      @NonNull CardView stockChange0CornerContainer, @NonNull TextView stockChange0TextView,
      @NonNull CardView stockChange1CornerContainer, @NonNull TextView stockChange1TextView,
      @NonNull CardView stockChange2CornerContainer, @NonNull TextView stockChange2TextView,
      @NonNull CardView stockChange3CornerContainer, @NonNull TextView stockChange3TextView,
      @NonNull TextView stockHint0TextView, @NonNull TextView stockHint1TextView,
      @NonNull TextView stockHint2TextView, @NonNull TextView stockHint3TextView,
      @NonNull DrawableTextView stockId0TextView, @NonNull DrawableTextView stockId1TextView,
      @NonNull DrawableTextView stockId2TextView, @NonNull DrawableTextView stockId3TextView,
      @NonNull LinearLayout stockListContainer, @NonNull TextView stockName0TextView,
      @NonNull TextView stockName1TextView, @NonNull TextView stockName2TextView,
      @NonNull TextView stockName3TextView, @NonNull RelativeLayout stockRow0Container,
      @NonNull TextView stockValue0TextView, @NonNull TextView stockValue1TextView,
      @NonNull TextView stockValue2TextView, @NonNull TextView stockValue3TextView,
      @NonNull RelativeLayout titleContainer, @NonNull ImageView titleIconImageView,
      @NonNull DrawableTextView titleTextView) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.cornerContainer = cornerContainer;
    this.noStockHintImageView = noStockHintImageView;
    this.noStockHintTextView = noStockHintTextView;
    this.noStockHintView = noStockHintView;
    this.permissionHintView = permissionHintView;
    this.stockChange0CornerContainer = stockChange0CornerContainer;
    this.stockChange0TextView = stockChange0TextView;
    this.stockChange1CornerContainer = stockChange1CornerContainer;
    this.stockChange1TextView = stockChange1TextView;
    this.stockChange2CornerContainer = stockChange2CornerContainer;
    this.stockChange2TextView = stockChange2TextView;
    this.stockChange3CornerContainer = stockChange3CornerContainer;
    this.stockChange3TextView = stockChange3TextView;
    this.stockHint0TextView = stockHint0TextView;
    this.stockHint1TextView = stockHint1TextView;
    this.stockHint2TextView = stockHint2TextView;
    this.stockHint3TextView = stockHint3TextView;
    this.stockId0TextView = stockId0TextView;
    this.stockId1TextView = stockId1TextView;
    this.stockId2TextView = stockId2TextView;
    this.stockId3TextView = stockId3TextView;
    this.stockListContainer = stockListContainer;
    this.stockName0TextView = stockName0TextView;
    this.stockName1TextView = stockName1TextView;
    this.stockName2TextView = stockName2TextView;
    this.stockName3TextView = stockName3TextView;
    this.stockRow0Container = stockRow0Container;
    this.stockValue0TextView = stockValue0TextView;
    this.stockValue1TextView = stockValue1TextView;
    this.stockValue2TextView = stockValue2TextView;
    this.stockValue3TextView = stockValue3TextView;
    this.titleContainer = titleContainer;
    this.titleIconImageView = titleIconImageView;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the same LinearLayout on every call; this is the view to add to a parent when inflate
   * was called with attachToParent false.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here, so callers without a parent pass null and false.
   */
  @NonNull
  public static HomepageInstitutionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater turn the root's layout_ attributes into layout parameters
    // of the parent's type. The attach flag is held back so that the call returns the new root,
    // not the parent.
    View root = inflater.inflate(R.layout.item_homepage_institution_list, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true; a null parent then throws NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the 35 lookups walks the tree below rootView, so callers that reuse an inflated root
   * should keep the returned binding instead of binding the same root again.
   */
  @NonNull
  public static HomepageInstitutionItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Lookups follow alphabetical ID order, not the order of the numbered sets, so every
    // stock_change view is checked before any stock_hint one. A tree lacking both
    // stock_hint_0_text_view and stock_change_3_text_view is therefore reported as
    // stock_change_3_text_view.
    missingId: {
      id = R.id.arrow_icon;
      // findChildViewById searches each direct child of rootView in turn and returns null when
      // none carries this ID, and the check below turns that null into the exception. The root's
      // own ID is not searched. When two views share an ID, the one under the earliest child is
      // returned.
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.corner_container;
      CardView cornerContainer = ViewBindings.findChildViewById(rootView, id);
      if (cornerContainer == null) {
        break missingId;
      }

      id = R.id.no_stock_hint_image_view;
      ImageView noStockHintImageView = ViewBindings.findChildViewById(rootView, id);
      if (noStockHintImageView == null) {
        break missingId;
      }

      id = R.id.no_stock_hint_text_view;
      TextView noStockHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (noStockHintTextView == null) {
        break missingId;
      }

      id = R.id.no_stock_hint_view;
      RelativeLayout noStockHintView = ViewBindings.findChildViewById(rootView, id);
      if (noStockHintView == null) {
        break missingId;
      }

      id = R.id.permission_hint_view;
      RelativeLayout permissionHintView = ViewBindings.findChildViewById(rootView, id);
      if (permissionHintView == null) {
        break missingId;
      }

      id = R.id.stock_change_0_corner_container;
      // Typed CardView here and for the other three stock_change corner containers; a view under
      // this ID whose class is not CardView or a subclass fails this assignment with
      // ClassCastException.
      CardView stockChange0CornerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stockChange0CornerContainer == null) {
        break missingId;
      }

      id = R.id.stock_change_0_text_view;
      TextView stockChange0TextView = ViewBindings.findChildViewById(rootView, id);
      if (stockChange0TextView == null) {
        break missingId;
      }

      id = R.id.stock_change_1_corner_container;
      CardView stockChange1CornerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stockChange1CornerContainer == null) {
        break missingId;
      }

      id = R.id.stock_change_1_text_view;
      TextView stockChange1TextView = ViewBindings.findChildViewById(rootView, id);
      if (stockChange1TextView == null) {
        break missingId;
      }

      id = R.id.stock_change_2_corner_container;
      CardView stockChange2CornerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stockChange2CornerContainer == null) {
        break missingId;
      }

      id = R.id.stock_change_2_text_view;
      TextView stockChange2TextView = ViewBindings.findChildViewById(rootView, id);
      if (stockChange2TextView == null) {
        break missingId;
      }

      id = R.id.stock_change_3_corner_container;
      CardView stockChange3CornerContainer = ViewBindings.findChildViewById(rootView, id);
      if (stockChange3CornerContainer == null) {
        break missingId;
      }

      id = R.id.stock_change_3_text_view;
      TextView stockChange3TextView = ViewBindings.findChildViewById(rootView, id);
      if (stockChange3TextView == null) {
        break missingId;
      }

      id = R.id.stock_hint_0_text_view;
      TextView stockHint0TextView = ViewBindings.findChildViewById(rootView, id);
      if (stockHint0TextView == null) {
        break missingId;
      }

      id = R.id.stock_hint_1_text_view;
      TextView stockHint1TextView = ViewBindings.findChildViewById(rootView, id);
      if (stockHint1TextView == null) {
        break missingId;
      }

      id = R.id.stock_hint_2_text_view;
      TextView stockHint2TextView = ViewBindings.findChildViewById(rootView, id);
      if (stockHint2TextView == null) {
        break missingId;
      }

      id = R.id.stock_hint_3_text_view;
      TextView stockHint3TextView = ViewBindings.findChildViewById(rootView, id);
      if (stockHint3TextView == null) {
        break missingId;
      }

      id = R.id.stock_id_0_text_view;
      DrawableTextView stockId0TextView = ViewBindings.findChildViewById(rootView, id);
      if (stockId0TextView == null) {
        break missingId;
      }

      id = R.id.stock_id_1_text_view;
      DrawableTextView stockId1TextView = ViewBindings.findChildViewById(rootView, id);
      if (stockId1TextView == null) {
        break missingId;
      }

      id = R.id.stock_id_2_text_view;
      DrawableTextView stockId2TextView = ViewBindings.findChildViewById(rootView, id);
      if (stockId2TextView == null) {
        break missingId;
      }

      id = R.id.stock_id_3_text_view;
      DrawableTextView stockId3TextView = ViewBindings.findChildViewById(rootView, id);
      if (stockId3TextView == null) {
        break missingId;
      }

      id = R.id.stock_list_container;
      LinearLayout stockListContainer = ViewBindings.findChildViewById(rootView, id);
      if (stockListContainer == null) {
        break missingId;
      }

      id = R.id.stock_name_0_text_view;
      TextView stockName0TextView = ViewBindings.findChildViewById(rootView, id);
      if (stockName0TextView == null) {
        break missingId;
      }

      id = R.id.stock_name_1_text_view;
      TextView stockName1TextView = ViewBindings.findChildViewById(rootView, id);
      if (stockName1TextView == null) {
        break missingId;
      }

      id = R.id.stock_name_2_text_view;
      TextView stockName2TextView = ViewBindings.findChildViewById(rootView, id);
      if (stockName2TextView == null) {
        break missingId;
      }

      id = R.id.stock_name_3_text_view;
      TextView stockName3TextView = ViewBindings.findChildViewById(rootView, id);
      if (stockName3TextView == null) {
        break missingId;
      }

      id = R.id.stock_row_0_container;
      // Looked up between the stock_name and stock_value views because bind follows ID order, not
      // the grouping of the fields.
      RelativeLayout stockRow0Container = ViewBindings.findChildViewById(rootView, id);
      if (stockRow0Container == null) {
        break missingId;
      }

      id = R.id.stock_value_0_text_view;
      TextView stockValue0TextView = ViewBindings.findChildViewById(rootView, id);
      if (stockValue0TextView == null) {
        break missingId;
      }

      id = R.id.stock_value_1_text_view;
      TextView stockValue1TextView = ViewBindings.findChildViewById(rootView, id);
      if (stockValue1TextView == null) {
        break missingId;
      }

      id = R.id.stock_value_2_text_view;
      TextView stockValue2TextView = ViewBindings.findChildViewById(rootView, id);
      if (stockValue2TextView == null) {
        break missingId;
      }

      id = R.id.stock_value_3_text_view;
      TextView stockValue3TextView = ViewBindings.findChildViewById(rootView, id);
      if (stockValue3TextView == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.title_icon_image_view;
      ImageView titleIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (titleIconImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      // This is the last lookup; reaching the constructor below means all 35 views were found.
      DrawableTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Adding a view means adding its
      // field, its parameter, its argument here and its lookup above together, and a final field
      // left out of the constructor does not compile.
      return new HomepageInstitutionItemBinding((LinearLayout) rootView, arrowIcon,
          cornerContainer, noStockHintImageView, noStockHintTextView, noStockHintView,
          permissionHintView, stockChange0CornerContainer, stockChange0TextView,
          stockChange1CornerContainer, stockChange1TextView, stockChange2CornerContainer,
          stockChange2TextView, stockChange3CornerContainer, stockChange3TextView,
          stockHint0TextView, stockHint1TextView, stockHint2TextView, stockHint3TextView,
          stockId0TextView, stockId1TextView, stockId2TextView, stockId3TextView,
          stockListContainer, stockName0TextView, stockName1TextView, stockName2TextView,
          stockName3TextView, stockRow0Container, stockValue0TextView, stockValue1TextView,
          stockValue2TextView, stockValue3TextView, titleContainer, titleIconImageView,
          titleTextView);
    }
    // Turns the numeric ID into a readable name, for example
    // "hk.lanvitra.androidapp:id/arrow_icon". An ID unknown to these resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers of inflate or bind see that type for a layout
    // lacking any of the 35 IDs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
