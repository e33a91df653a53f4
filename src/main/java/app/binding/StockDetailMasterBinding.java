/*
 * Binds fragment_stock_detail_master, a LinearLayout root, to typed references for its text views,
 * a button, several containers, a RecyclerView and a nested StockEvaluationBinding for the header.
 * inflate creates the tree and defers to bind, which checks nine children in a fixed order and
 * binds the header through StockEvaluationBinding.bind. It builds the holder only after every
 * lookup has succeeded. A missing child stops the sequence and is reported by its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class StockDetailMasterBinding {
  private final LinearLayout rootView;

  /**
   * Field names and ids differ here: descText comes from desc_text_view and freeButton from
   * free_bt, so search the XML by id when tracing a field.
   */
  public final TextView descText;

  public final Button freeButton;

  public final TextView freeDesc;

  public final RelativeLayout freeStock;

  public final RelativeLayout selectScreenerContainer;

  public final TextView selectedScreenerTitle;

  /**
   * Holds the nested binding for stock_detail_header rather than the header View.
   */
  public final StockEvaluationBinding stockDetailHeader;

  public final RecyclerView stockboardMasterRecyclerView;

  public final LinearLayout subscribeContainer;

  private StockDetailMasterBinding(LinearLayout rootView, TextView descText, Button freeButton,
      TextView freeDesc, RelativeLayout freeStock, RelativeLayout selectScreenerContainer,
      TextView selectedScreenerTitle, StockEvaluationBinding stockDetailHeader,
      RecyclerView stockboardMasterRecyclerView, LinearLayout subscribeContainer) {
    this.rootView = rootView;
    this.descText = descText;
    this.freeButton = freeButton;
    this.freeDesc = freeDesc;
    this.freeStock = freeStock;
    this.selectScreenerContainer = selectScreenerContainer;
    this.selectedScreenerTitle = selectedScreenerTitle;
    this.stockDetailHeader = stockDetailHeader;
    this.stockboardMasterRecyclerView = stockboardMasterRecyclerView;
    this.subscribeContainer = subscribeContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static StockDetailMasterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StockDetailMasterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stock_detail_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StockDetailMasterBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.desc_text_view;
      TextView descText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.free_bt;
      Button freeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (freeButton == null) {
        break missingId;
      }

      id = R.id.free_desc;
      TextView freeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (freeDesc == null) {
        break missingId;
      }

      id = R.id.free_stock;
      RelativeLayout freeStock = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (freeStock == null) {
        break missingId;
      }

      id = R.id.select_screener_container;
      RelativeLayout selectScreenerContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectScreenerContainer == null) {
        break missingId;
      }

      id = R.id.selected_screener_title;
      TextView selectedScreenerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedScreenerTitle == null) {
        break missingId;
      }

      id = R.id.stock_detail_header;
      // Looked up as a plain View with no cast; the header's contents are resolved by the nested
      // binding created next.
      View stockDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (stockDetailHeader == null) {
        break missingId;
      }
      // This nested bind runs before stockboard_master_recycler_view and subscribe_container are
      // searched, so anything it throws surfaces before those two ids are checked.
      StockEvaluationBinding binding_stockDetailHeader = StockEvaluationBinding.bind(stockDetailHeader);

      // If only this id is absent, id is left at R.id.stockboard_master_recycler_view and the
      // message names it, even though the header has already been bound.
      id = R.id.stockboard_master_recycler_view;
      RecyclerView stockboardMasterRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (stockboardMasterRecyclerView == null) {
        break missingId;
      }

      id = R.id.subscribe_container;
      LinearLayout subscribeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscribeContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; the nested header binding is passed in
      // place of a view.
      return new StockDetailMasterBinding((LinearLayout) rootView, descText, freeButton, freeDesc,
          freeStock, selectScreenerContainer, selectedScreenerTitle, binding_stockDetailHeader,
          stockboardMasterRecyclerView, subscribeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
