/*
 * Connects the views of a stock board overview layout to the fields of a
 * StockBoardOverviewFragment and attaches click handlers to two of them. The constructor resolves
 * every view under the given root in a single pass, and it throws on the first id that is missing
 * or whose view has the wrong class, so the layout and the fragment must agree on all ids before
 * any field is usable. unbind then nulls each fragment field and detaches the two listeners, using
 * references the binding kept for that purpose. Create one binding per inflated layout and call
 * unbind once; a second call throws.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitra.view.MyScrollView;

import hk.lanvitra.androidapp.R;

public class StockBoardOverviewFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views. unbind clears it, which marks the binding as spent.
   */
  private StockBoardOverviewFragment target;

  /**
   * Kept so unbind can detach the stock_more listener after the fragment's own field for it is
   * gone.
   */
  private View stockMoreView;

  /**
   * Same role for the free_bt view, whose fragment field is also nulled before its listener is
   * removed.
   */
  private View freeBtView;

  public StockBoardOverviewFragment_ViewBinding(final StockBoardOverviewFragment target,
      View source) {
    this.target = target;

    View view;
    // Every lookup checks both that the id exists and that the view is an instance of the named
    // class. The description string only labels the failure message.
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", LinearLayout.class);
    target.my_overview_LinearLayout = Utils.findRequiredViewAsType(source, R.id.my_overview_LinearLayout, "field 'my_overview_LinearLayout'", LinearLayout.class);
    // The class check here is against the custom MyScrollView, so the layout must declare that
    // type (or a subclass) for my_scrollview, not a stock scroll view.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.my_scrollview, "field 'mScrollView'", MyScrollView.class);
    target.full_screen_linearlayout = Utils.findRequiredViewAsType(source, R.id.full_screen_linearlayout, "field 'full_screen_linearlayout'", LinearLayout.class);
    // The field is filled from the id stockboard_finance_detail_ry1, so renaming either the field
    // or the id means editing this line as well.
    target.stockboard_finance_ry2 = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_detail_ry1, "field 'stockboard_finance_ry2'", RecyclerView.class);
    target.stock_year_ry = Utils.findRequiredViewAsType(source, R.id.stock_year_ry, "field 'stock_year_ry'", RecyclerView.class);
    target.stock_quarter_ry = Utils.findRequiredViewAsType(source, R.id.stock_quarter_ry, "field 'stock_quarter_ry'", RecyclerView.class);
    target.stock_industryName = Utils.findRequiredViewAsType(source, R.id.stock_industryName, "field 'stock_industryName'", TextView.class);
    target.stock_webSite = Utils.findRequiredViewAsType(source, R.id.stock_webSite, "field 'stock_webSite'", TextView.class);
    target.stock_description = Utils.findRequiredViewAsType(source, R.id.stock_description, "field 'stock_description'", TextView.class);
    // Looked up untyped first so that one view serves both the stock_more field and the setLine
    // click handler. The description names both, so one error covers both uses.
    view = Utils.findRequiredView(source, R.id.stock_more, "field 'stock_more' and method 'setLine'");
    target.stock_more = Utils.castView(view, R.id.stock_more, "field 'stock_more'", TextView.class);
    stockMoreView = view;
    // Debouncing drops taps that arrive before the listener's re-enable step runs on the main
    // thread, so rapid taps call setLine once. The anonymous class captures target, which is why
    // unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setLine();
      }
    });
    // Header labels for the data tables follow; they are display-only and get no listener.
    target.stock_data_head = Utils.findRequiredViewAsType(source, R.id.stock_data_head, "field 'stock_data_head'", TextView.class);
    target.stock_eps_head = Utils.findRequiredViewAsType(source, R.id.stock_eps_head, "field 'stock_eps_head'", TextView.class);
    target.stock_epschainratio_head = Utils.findRequiredViewAsType(source, R.id.stock_epschainratio_head, "field 'stock_epschainratio_head'", TextView.class);
    target.stock_sales_head = Utils.findRequiredViewAsType(source, R.id.stock_sales_head, "field 'stock_sales_head'", TextView.class);
    target.stock_saleschainratio_head = Utils.findRequiredViewAsType(source, R.id.stock_saleschainratio_head, "field 'stock_saleschainratio_head'", TextView.class);
    target.stock_yeaar_head = Utils.findRequiredViewAsType(source, R.id.stock_yeaar_head, "field 'stock_yeaar_head'", TextView.class);
    target.stock_epsyear_head = Utils.findRequiredViewAsType(source, R.id.stock_epsyear_head, "field 'stock_epsyear_head'", TextView.class);
    target.stock_yearhigh_head = Utils.findRequiredViewAsType(source, R.id.stock_yearhigh_head, "field 'stock_yearhigh_head'", TextView.class);
    target.stock_yearlow_head = Utils.findRequiredViewAsType(source, R.id.stock_yearlow_head, "field 'stock_yearlow_head'", TextView.class);
    target.stockborad_detail_fm = Utils.findRequiredViewAsType(source, R.id.stockborad_detail_fm, "field 'stockborad_detail_fm'", FrameLayout.class);
    target.stock_comeName = Utils.findRequiredViewAsType(source, R.id.stock_comeName, "field 'stock_comeName'", TextView.class);
    target.stockboard_tx1 = Utils.findRequiredViewAsType(source, R.id.stockboard_tx1, "field 'stockboard_tx1'", TextView.class);
    target.stockboard_tx2 = Utils.findRequiredViewAsType(source, R.id.stockboard_tx2, "field 'stockboard_tx2'", TextView.class);
    target.stock_content = Utils.findRequiredViewAsType(source, R.id.stock_content, "field 'stock_content'", RelativeLayout.class);
    // Three separate layouts are bound from the free_int, free_ann and free_qut ids, and each must
    // be a RelativeLayout.
    target.free_int = Utils.findRequiredViewAsType(source, R.id.free_int, "field 'free_int'", RelativeLayout.class);
    target.free_ann = Utils.findRequiredViewAsType(source, R.id.free_ann, "field 'free_ann'", RelativeLayout.class);
    target.free_qut = Utils.findRequiredViewAsType(source, R.id.free_qut, "field 'free_qut'", RelativeLayout.class);
    target.freeDesc = Utils.findRequiredViewAsType(source, R.id.free_desc, "field 'freeDesc'", TextView.class);
    // As with stock_more, the view is found once and then both cast into freeBt and wired to
    // tofree.
    view = Utils.findRequiredView(source, R.id.free_bt, "field 'freeBt' and method 'tofree'");
    // The cast checks for TextView, so any TextView subclass under free_bt passes, a Button
    // included.
    target.freeBt = Utils.castView(view, R.id.free_bt, "field 'freeBt'", TextView.class);
    freeBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tofree();
      }
    });
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", LinearLayout.class);
    target.layout_can = Utils.findRequiredViewAsType(source, R.id.layout_can, "field 'layout_can'", LinearLayout.class);
    target.layout_line = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'layout_line'", LinearLayout.class);
    // The financial metrics come as name/price pairs, one TextView for each half. Each pair's ids
    // share the stockboard_finance_ prefix and differ only in the _name or _price suffix.
    target.UpDownRatio_name = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_UpDownRatio_name, "field 'UpDownRatio_name'", TextView.class);
    target.UpDownRatio_price = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_UpDownRatio_price, "field 'UpDownRatio_price'", TextView.class);
    target.BookValue_name = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_BookValue_name, "field 'BookValue_name'", TextView.class);
    target.BookValue_price = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_BookValue_price, "field 'BookValue_price'", TextView.class);
    target.Alpha_name = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_Alpha_name, "field 'Alpha_name'", TextView.class);
    target.Alpha_price = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_Alpha_price, "field 'Alpha_price'", TextView.class);
    target.ROE_name = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_ROE_name, "field 'ROE_name'", TextView.class);
    target.ROE_price = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_ROE_price, "field 'ROE_price'", TextView.class);
    target.Beta_name = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_Beta_name, "field 'Beta_name'", TextView.class);
    target.Beta_price = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_Beta_price, "field 'Beta_price'", TextView.class);
    target.DebtRatio_name = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_DebtRatio_name, "field 'DebtRatio_name'", TextView.class);
    target.DebtRatio_price = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_DebtRatio_price, "field 'DebtRatio_price'", TextView.class);
    target.DividendYield_name = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_DividendYield_name, "field 'DividendYield_name'", TextView.class);
    target.DividendYield_price = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_DividendYield_price, "field 'DividendYield_price'", TextView.class);
    target.CashFlowPerShare_name = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_CashFlowPerShare_name, "field 'CashFlowPerShare_name'", TextView.class);
    target.CashFlowPerShare_price = Utils.findRequiredViewAsType(source, R.id.stockboard_finance_CashFlowPerShare_price, "field 'CashFlowPerShare_price'", TextView.class);
    // Currency labels and their icons come in a plain form and a _1 form, each resolved from its
    // own id.
    target.stockboard_currency = Utils.findRequiredViewAsType(source, R.id.stockboard_currency, "field 'stockboard_currency'", TextView.class);
    target.stockboard_currency_1 = Utils.findRequiredViewAsType(source, R.id.stockboard_currency_1, "field 'stockboard_currency_1'", TextView.class);
    target.stockboard_tx2_suffix = Utils.findRequiredViewAsType(source, R.id.stockboard_tx2_suffix, "field 'stockboard_tx2_suffix'", TextView.class);
    target.stockboard_tx1_suffix = Utils.findRequiredViewAsType(source, R.id.stockboard_tx1_suffix, "field 'stockboard_tx1_suffix'", TextView.class);
    target.stockboard_currency_icon = Utils.findRequiredViewAsType(source, R.id.stockboard_currency_icon, "field 'stockboard_currency_icon'", ImageView.class);
    target.stockboard_currency_icon_1 = Utils.findRequiredViewAsType(source, R.id.stockboard_currency_icon_1, "field 'stockboard_currency_icon_1'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Fetching target and then nulling it first means any repeat call to unbind throws at once
    // instead of nulling fields a second time.
    StockBoardOverviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so the fragment drops its hold on
    // the discarded view tree. A field added to the constructor needs a matching line in this
    // list.
    target.bottomView = null;
    target.my_overview_LinearLayout = null;
    target.mScrollView = null;
    target.full_screen_linearlayout = null;
    target.stockboard_finance_ry2 = null;
    target.stock_year_ry = null;
    target.stock_quarter_ry = null;
    target.stock_industryName = null;
    target.stock_webSite = null;
    target.stock_description = null;
    target.stock_more = null;
    target.stock_data_head = null;
    target.stock_eps_head = null;
    target.stock_epschainratio_head = null;
    target.stock_sales_head = null;
    target.stock_saleschainratio_head = null;
    target.stock_yeaar_head = null;
    target.stock_epsyear_head = null;
    target.stock_yearhigh_head = null;
    target.stock_yearlow_head = null;
    target.stockborad_detail_fm = null;
    target.stock_comeName = null;
    target.stockboard_tx1 = null;
    target.stockboard_tx2 = null;
    target.stock_content = null;
    target.free_int = null;
    target.free_ann = null;
    target.free_qut = null;
    target.freeDesc = null;
    target.freeBt = null;
    target.layout_main = null;
    target.layout_can = null;
    target.layout_line = null;
    target.UpDownRatio_name = null;
    target.UpDownRatio_price = null;
    target.BookValue_name = null;
    target.BookValue_price = null;
    target.Alpha_name = null;
    target.Alpha_price = null;
    target.ROE_name = null;
    target.ROE_price = null;
    target.Beta_name = null;
    target.Beta_price = null;
    target.DebtRatio_name = null;
    target.DebtRatio_price = null;
    target.DividendYield_name = null;
    target.DividendYield_price = null;
    target.CashFlowPerShare_name = null;
    target.CashFlowPerShare_price = null;
    target.stockboard_currency = null;
    target.stockboard_currency_1 = null;
    target.stockboard_tx2_suffix = null;
    target.stockboard_tx1_suffix = null;
    target.stockboard_currency_icon = null;
    target.stockboard_currency_icon_1 = null;

    // Listener removal comes last and uses the binding's saved views, because the fragment's
    // stock_more and freeBt fields are null by this point.
    stockMoreView.setOnClickListener(null);
    stockMoreView = null;
    freeBtView.setOnClickListener(null);
    freeBtView = null;
  }
}
