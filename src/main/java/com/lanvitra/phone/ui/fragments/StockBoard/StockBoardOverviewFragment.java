/*
 * Shows the overview tab for one security: company profile, a grid of financial indicators, and
 * quarterly and annual earnings tables, each filled by view callbacks from StockDetailPresenter.
 * onCreate reads the security map and market id from the arguments, deriving the market id from
 * the MIC when it is absent, and onCreateView binds the views and hides sections by market. Each
 * time the fragment becomes visible, refreshData sends the profile, indicator and earnings
 * requests and starts a 3-second price poll, which is cleared when the fragment becomes invisible.
 * The earnings callbacks can carry several currency variants; a popup lets the user pick one, and
 * the table is then re-rendered with it. Free-tier overlays are shown or hidden according to an
 * access check for the market.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.MSApplication;
import com.lanvitra.models.FundamentalModel;
import com.lanvitra.models.MarketPriceModelV2;
import com.lanvitra.models.StockEarningsSummaryAnnual;
import com.lanvitra.models.StockEarningsSummaryQuarter;
import com.lanvitra.models.StockIndicator;
import com.lanvitra.models.StockProfile;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.phone.presenter.stockboard.StockDetailPresenter;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoLoginFragment;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.view.CustomPopWindow;
import com.lanvitra.view.MyScrollView;

import hk.lanvitra.androidapp.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 股票类
 */
public class StockBoardOverviewFragment extends MvpFragment<StockDetailPresenter> implements StockBoardContract.DetailView
        , MyScrollView.OnScrollListener {
    /**
     * Bundle key for the security map. newInstance casts the map to Serializable, so callers must
     * pass a Map implementation that is serializable, such as HashMap; any other throws
     * ClassCastException at that cast.
     */
    static String ARG_MAPS = "arg_maps";
    /**
     * Bundle key for the optional market id. When the stored value is null or missing, onCreate
     * falls back to "" and then derives the id from the MIC.
     */
    private static final String ARG_MARKET_ID = "arg_marketId";
    View view;

    MaterialDialog dialog;

    @BindView(R.id.stockborad_detail_fm)
    FrameLayout stockborad_detail_fm;

    @BindView(R.id.stockboard_currency_icon)
    ImageView stockboard_currency_icon;

    @BindView(R.id.stockboard_currency_icon_1)
    ImageView stockboard_currency_icon_1;

    @BindView(R.id.stockboard_tx1_suffix)
    TextView stockboard_tx1_suffix;

    @BindView(R.id.stockboard_tx2_suffix)
    TextView stockboard_tx2_suffix;

    @BindView(R.id.free_int)
    RelativeLayout free_int;

    @BindView(R.id.free_ann)
    RelativeLayout free_ann;

    @BindView(R.id.free_qut)
    RelativeLayout free_qut;

    @BindView(R.id.free_desc)
    TextView freeDesc;

    @BindView(R.id.free_bt)
    TextView freeBt;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @BindView(R.id.full_screen_linearlayout)
    LinearLayout full_screen_linearlayout;

    LinearLayout bottomView;

    @BindView(R.id.my_overview_LinearLayout)
    LinearLayout my_overview_LinearLayout;


    @BindView(R.id.my_scrollview)
    MyScrollView mScrollView;


    @BindView(R.id.stock_description)
    TextView stock_description;

    @BindView(R.id.stock_webSite)
    TextView stock_webSite;

    @BindView(R.id.stock_industryName)
    TextView stock_industryName;


    @BindView(R.id.stock_quarter_ry)
    RecyclerView stock_quarter_ry;

    @BindView(R.id.stock_year_ry)
    RecyclerView stock_year_ry;

    @BindView(R.id.stock_more)
    TextView stock_more;

    @BindView(R.id.stock_comeName)
    TextView stock_comeName;

    @BindView(R.id.stock_data_head)
    TextView stock_data_head;

    @BindView(R.id.stock_eps_head)
    TextView stock_eps_head;

    @BindView(R.id.stock_epschainratio_head)
    TextView stock_epschainratio_head;


    @BindView(R.id.stock_sales_head)
    TextView stock_sales_head;

    @BindView(R.id.stock_saleschainratio_head)
    TextView stock_saleschainratio_head;


    @BindView(R.id.stock_yeaar_head)
    TextView stock_yeaar_head;

    @BindView(R.id.stock_epsyear_head)
    TextView stock_epsyear_head;


    @BindView(R.id.stock_yearhigh_head)
    TextView stock_yearhigh_head;


    @BindView(R.id.stock_yearlow_head)
    TextView stock_yearlow_head;

    @BindView(R.id.layout_line)
    LinearLayout layout_line;

    @BindView(R.id.layout_can)
    LinearLayout layout_can;

    @BindView(R.id.layout_main)
    LinearLayout layout_main;

    @BindView(R.id.stockboard_currency)
    TextView stockboard_currency;


    @BindView(R.id.stockboard_currency_1)
    TextView stockboard_currency_1;


    /**
     * mAdapter backs the indicator grid, mAdapter1 the quarterly table and mAdapter2 the annual
     * table. Each is replaced by its init method on every data callback.
     */
    CommonAdapter<HashMap<String, String>> mAdapter;

    CommonAdapter<HashMap<String, String>> mAdapter1;

    CommonAdapter<HashMap<String, String>> mAdapter2;


    CommonAdapter<HashMap<String, String>> mAdapter3;

    /**
     * Row data for the indicator grid, the quarterly table and the annual table, in that order.
     * Each list is cleared at the start of the show method that fills it.
     */
    private List<HashMap<String, String>> mDatas1 = new ArrayList<>();
    private List<HashMap<String, String>> mDatas2 = new ArrayList<>();
    private List<HashMap<String, String>> mDatas3 = new ArrayList<>();

    private List<HashMap<String, String>> mDatas = new ArrayList<>();

    private me.yokeyword.fragmentation.SupportFragment[] mFragments = new me.yokeyword.fragmentation.SupportFragment[5];

    @BindView(R.id.stockboard_finance_detail_ry1)
    RecyclerView stockboard_finance_ry2;


    //    stockboard_finance_UpDownRatio
    @BindView(R.id.stockboard_finance_UpDownRatio_name)
    TextView UpDownRatio_name;

    @BindView(R.id.stockboard_finance_UpDownRatio_price)
    TextView UpDownRatio_price;

    //    stockboard_finance_BookValue
    @BindView(R.id.stockboard_finance_BookValue_name)
    TextView BookValue_name;

    @BindView(R.id.stockboard_finance_BookValue_price)
    TextView BookValue_price;

    //    stockboard_finance_Alpha
    @BindView(R.id.stockboard_finance_Alpha_name)
    TextView Alpha_name;

    @BindView(R.id.stockboard_finance_Alpha_price)
    TextView Alpha_price;

    //    stockboard_finance_ROE
    @BindView(R.id.stockboard_finance_ROE_name)
    TextView ROE_name;

    @BindView(R.id.stockboard_finance_ROE_price)
    TextView ROE_price;

    //    stockboard_finance_Beta
    @BindView(R.id.stockboard_finance_Beta_name)
    TextView Beta_name;

    @BindView(R.id.stockboard_finance_Beta_price)
    TextView Beta_price;

    //    stockboard_finance_DebtRatio
    @BindView(R.id.stockboard_finance_DebtRatio_name)
    TextView DebtRatio_name;

    @BindView(R.id.stockboard_finance_DebtRatio_price)
    TextView DebtRatio_price;

    //    stockboard_finance_DividendYield
    @BindView(R.id.stockboard_finance_DividendYield_name)
    TextView DividendYield_name;

    @BindView(R.id.stockboard_finance_DividendYield_price)
    TextView DividendYield_price;

    //    CashFlowPerShare
    @BindView(R.id.stockboard_finance_CashFlowPerShare_name)
    TextView CashFlowPerShare_name;

    @BindView(R.id.stockboard_finance_CashFlowPerShare_price)
    TextView CashFlowPerShare_price;


    @BindView(R.id.stockboard_tx1)
    TextView stockboard_tx1;

    @BindView(R.id.stockboard_tx2)
    TextView stockboard_tx2;

    /**
     * Security attributes filled in onCreate from the argument map and bundle. securityid and
     * marketid are sent with every presenter request, and status falls back to "O" when the bundle
     * lacks it.
     */
    Map<String, String> maps = new HashMap<>();
    String securityid = "";
    String mic = "";
    String marketid = "";
    String name = "";
    String symbol = "";
    String News = "news";
    String status = "O";
    String DisclosureList = "DisclosureList";
    /**
     * Holds the price-polling subscription and is cleared in onSupportInvisible. clear() disposes
     * the subscriptions but leaves the container usable, so a later getPrice can add a fresh poll.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Convenience overload that passes a null market id, which onCreate treats the same as an
     * absent one.
     */
    public static StockBoardOverviewFragment newInstance(Map<String, String> maps, String status) {
        return newInstance(maps, status, null);
    }

    /**
     * Packs the map, status and market id into the arguments bundle so they survive fragment
     * re-creation; onCreate reads them back. Status is stored with putSerializable but read with
     * getString, which works because the value is a String.
     */
    public static StockBoardOverviewFragment newInstance(Map<String, String> maps, String status, String marketId) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MAPS, (Serializable) maps);
        args.putSerializable("status", status);
        args.putString(ARG_MARKET_ID, marketId);
        StockBoardOverviewFragment fragment = new StockBoardOverviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public StockBoardOverviewFragment() {
        mCompositeDisposable = new CompositeDisposable();
    }


    @Override
    protected StockDetailPresenter createPresenter() {
        return new StockDetailPresenter(this);
    }

    /**
     * Starts polling. interval emits its first tick at once (delay 0) and then every 3 seconds, so
     * ticks arrive at 0 s, 3 s, 6 s and so on, and each becomes one getPrice(securityid) request
     * observed on the main thread. The subscription joins mCompositeDisposable so
     * onSupportInvisible can stop it. Calling this twice without a clear in between runs two polls
     * side by side.
     */
    public void getPrice() {
        mCompositeDisposable.add(Observable.interval(0, 3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(getObserver()));
    }

    /**
     * The tick value is ignored; only its arrival matters. Errors and completion do nothing, and
     * interval never completes on its own, so the poll stops only when it is disposed.
     */
    private DisposableObserver getObserver() {
        return new DisposableObserver<Object>() {
            @Override
            public void onNext(Object tick) {
                mvpPresenter.getPrice(securityid);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Clearing disposes the running interval, so no price requests go out while another tab or
     * screen is in front.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        mCompositeDisposable.clear();

    }

    /**
     * Runs on every return to visibility, not only the first, so data is fetched again and polling
     * restarts each time the tab is shown.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        refreshData();

    }

    /**
     * Returns early until the view exists, because the overlay toggles below and the result
     * callbacks write into bound views. The price poll starts first, followed by the four one-shot
     * requests whose results come back through this fragment's view callbacks.
     */
    public void refreshData() {
        if (getView() == null) {
            return;
        }
        // Stores 1 through SharedPreferenceUtil before the requests go out.
        SharedPreferenceUtil.setStockPos(1);
        getPrice();
        mvpPresenter.getIndicator(securityid, marketid);
        mvpPresenter.getProfile(securityid);
        mvpPresenter.getEarningsSummaryQuarter(marketid, securityid);
        mvpPresenter.getEarningsSummaryAnnual(marketid, securityid);
        // The three free-tier overlays free_int, free_ann and free_qut are hidden when the
        // inherited access check passes for this market and shown otherwise.
        if (hasLocalMarketContentAccess(marketid)) {
            free_int.setVisibility(View.GONE);
            free_ann.setVisibility(View.GONE);
            free_qut.setVisibility(View.GONE);
        } else {
            free_int.setVisibility(View.VISIBLE);
            free_ann.setVisibility(View.VISIBLE);
            free_qut.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts dp to pixels using the screen density, adding 0.5 before the int cast so the result
     * is rounded. With density 2.0, 5 dp gives 10.5, which becomes 10. With the same density, -18
     * dp gives -36 + 0.5 = -35.5, which the cast truncates toward zero to -35.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Reads the arguments. Without a bundle, every field keeps its default and the requests go out
     * with empty ids. The bundle must carry the map from newInstance, because maps is dereferenced
     * right after the cast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            maps = (Map<String, String>) arg.getSerializable(ARG_MAPS);
            // String concatenation turns a missing SecurityId into the text "null" rather than a
            // null reference.
            securityid = "" + maps.get("SecurityId");
            mic = maps.get("MIC");
            // The MIC is looked up under "MIC" first and then under lowercase "mic", so maps using
            // either key style work.
            if (mic == null || mic.isEmpty()) {
                mic = maps.get("mic");
            }
            name = maps.get("Name");
            status = arg.getString("status", "O");
            marketid = arg.getString(ARG_MARKET_ID, "");
            // A market id is derived only when none was passed. For example, MIC "XNAS" gives
            // "USSHARES" and "XSHE" gives "ASHARES". A MIC not listed below leaves marketid as "",
            // which then fails the ASHARES checks in onCreateView.
            if (StringUtils.isEmpty(marketid) && !StringUtils.isEmpty(mic)) {
                switch (mic) {
                    case "XHKG":
                        marketid = "HKSHARES";
                        break;

                    case "XNYS":
                        marketid = "USSHARES";
                        break;

                    case "XNAS":
                        marketid = "USSHARES";
                        break;

                    case "XASE":
                        marketid = "USSHARES";
                        break;

                    case "XSHG":
                        marketid = "ASHARES";
                        break;

                    case "XSHE":
                        marketid = "ASHARES";
                        break;
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before any bound field below is touched. ASHARES always shows
        // layout_can, layout_line and layout_main; other markets also show them, except in the
        // build whose getVersions() value equals the string below.
        view = inflater.inflate(R.layout.fragment_stockboard_overview, container, false);
        ButterKnife.bind(this, view);
        if (marketid.equals("ASHARES")) {
            layout_can.setVisibility(View.VISIBLE);
            layout_line.setVisibility(View.VISIBLE);
            layout_main.setVisibility(View.VISIBLE);
        } else {
            if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                layout_can.setVisibility(View.GONE);
                layout_line.setVisibility(View.GONE);
                layout_main.setVisibility(View.GONE);
            } else {
                layout_can.setVisibility(View.VISIBLE);
                layout_line.setVisibility(View.VISIBLE);
                layout_main.setVisibility(View.VISIBLE);
            }
        }
        // The label text doubles as the expand/collapse state: setLine compares it with
        // Full_Message + ">" to decide which way to toggle, so both places must build the string
        // the same way.
        stock_more.setText(_mActivity.getResources().getString(R.string.Full_Message) + ">");
        if (!marketid.equals("ASHARES")) {
            // Only ASHARES markets keep the stock_content block visible.
            stock_content.setVisibility(View.GONE);
        }
        // The listener is kept in a field so onDestroyView can remove the same instance.
        mScrollView.setOnScrollListener(this);
        globalLayoutListener = new GlobalLayoutListener(this);
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Toggles the description between full length (no line limit, label Collapse + "<") and two
     * lines (label Full_Message + ">"). It reads the current label to know which state it is in.
     */
    @OnClick(R.id.stock_more)
    public void setLine() {
        if (stock_more.getText().toString().equals(_mActivity.getResources().getString(R.string.Full_Message) + ">")) {
            stock_more.setText(_mActivity.getResources().getString(R.string.Collapse) + "<");
            stock_description.setMaxLines(Integer.MAX_VALUE);//解除最大行数限制
            stock_more.requestLayout();
        } else {
            stock_more.setText(_mActivity.getResources().getString(R.string.Full_Message) + ">");
            stock_description.setMaxLines(2);
            stock_more.requestLayout();
        }
    }


    @Override
    public void showPriceTime(MarketPriceModelV2 priceTime) {

    }


    @BindView(R.id.stock_content)
    RelativeLayout stock_content;

    /**
     * Fills the profile block, writing "--" for each empty field; a null data object leaves the
     * block as it was. The description is prefixed with the Summary string.
     */
    @Override
    public void showProfile(StockProfile profile) {
        StockProfile.DataDTO header_item = profile.getData();
        if (header_item != null) {
            if (!StringUtils.isEmpty(header_item.getIndustryNameWON())) {
                stock_industryName.setText(header_item.getIndustryNameWON());
            } else {
                stock_industryName.setText("--");
            }

            if (!StringUtils.isEmpty(header_item.getMainBusiness())) {
                stock_webSite.setText(header_item.getMainBusiness());
            } else {
                stock_webSite.setText("--");
            }
            if (!StringUtils.isEmpty(header_item.getDescription())) {
                stock_description.setText(getResources().getString(R.string.Summary) + header_item.getDescription());
            } else {
                stock_description.setText(getResources().getString(R.string.Summary) + " --");
            }
            // getLineCount only means something once the TextView has been laid out, so the check
            // is posted to run after the new text is measured. The expand link is shown only when
            // more than one line is laid out.
            stock_description.post(new Runnable() {
                @Override
                public void run() {
                    int lines = stock_description.getLineCount();
                    if (lines > 1) {
                        stock_more.setVisibility(View.VISIBLE);
                    } else {
                        stock_more.setVisibility(View.GONE);
                    }
                }
            });
            if (!StringUtils.isEmpty(header_item.getCompanyName())) {
                stock_comeName.setText(header_item.getCompanyName());
            } else {
                stock_comeName.setText("--");
            }
        }
    }

    /**
     * Shows the first currency variant of the annual summary at once. With two or more variants,
     * each one gets a text entry in a popup; tapping an entry re-renders the table with that
     * variant and closes the popup, and tapping the currency label opens the popup. With zero or
     * one variant the dropdown icon is hidden, and an empty list renders nothing. A fresh popup
     * and label listener are built on every call.
     */
    @Override
    public void bindEaningsSummaryAnnualDatas(List<StockEarningsSummaryAnnual.Data> list) {
        ConstraintLayout popupView = (ConstraintLayout) LayoutInflater.from(_mActivity).inflate(R.layout.earning_currncy_popupwindow, null);
        LinearLayout popupGroup = popupView.findViewById(R.id.earning_popup);
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(_mActivity).setView(popupView).setFocusable(true)
                .setOutsideTouchable(true).create();
        if (list.size() > 0) {
            showEarningsSummaryAnnual(list.get(0));
        }
        if (list.size() > 1) {
            // one selectable currency entry per data set
            for (int i = 0; i < list.size(); i++) {
                final StockEarningsSummaryAnnual.Data data = list.get(i);
                String currency = data.getHeader().getCurrency();
                TextView currencyView = new TextView(_mActivity);
                // The view is added before its layout params are read, because a TextView has none
                // until it is added. The LinearLayout then supplies LinearLayout.LayoutParams,
                // which is what makes the MarginLayoutParams cast hold. The margins are raw
                // pixels, not dp.
                popupGroup.addView(currencyView);
                currencyView.setText(currency);
                currencyView.setTextSize(12.0f);
                currencyView.setTextColor(getResources().getColor(R.color.blackfont));
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) currencyView.getLayoutParams();
                layoutParams.setMargins(20, 10, 0, 0);
                currencyView.setLayoutParams(layoutParams);
                currencyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showEarningsSummaryAnnual(data);
                        popWindow.dissmiss();
                    }
                });
            }
            stockboard_currency_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The offsets are -18 dp and 5 dp converted by dip2px, which places the popup
                    // left of and below the label.
                    popWindow.showAsDropDown(stockboard_currency_1, dip2px(_mActivity, -18.0f), dip2px(_mActivity, 5.0f));
                }
            });
        } else {
            stockboard_currency_icon_1.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as the annual binder, but for the quarterly variants, the stockboard_currency
     * label and its icon.
     */
    @Override
    public void bindEaningsSummaryQuarterDatas(List<StockEarningsSummaryQuarter.Data> list) {
        ConstraintLayout popupView = (ConstraintLayout) LayoutInflater.from(_mActivity).inflate(R.layout.earning_currncy_popupwindow, null);
        LinearLayout popupGroup = popupView.findViewById(R.id.earning_popup);
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(_mActivity).setView(popupView).setFocusable(true)
                .setOutsideTouchable(true).create();
        if (list.size() > 0) {
            showEarningsSummaryQuarter(list.get(0));
        }
        if (list.size() > 1) {
            // one selectable currency entry per data set
            for (int i = 0; i < list.size(); i++) {
                final StockEarningsSummaryQuarter.Data data = list.get(i);
                String currency = data.getHeader().getCurrency();
                TextView currencyView = new TextView(_mActivity);
                popupGroup.addView(currencyView);
                currencyView.setText(currency);
                currencyView.setTextSize(12.0f);
                currencyView.setTextColor(getResources().getColor(R.color.blackfont));
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) currencyView.getLayoutParams();
                layoutParams.setMargins(20, 10, 0, 0);
                currencyView.setLayoutParams(layoutParams);
                currencyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showEarningsSummaryQuarter(data);
                        popWindow.dissmiss();
                    }
                });
            }
            stockboard_currency.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.showAsDropDown(stockboard_currency, dip2px(_mActivity, -18.0f), dip2px(_mActivity, 5.0f));
                }
            });
        } else {
            stockboard_currency_icon.setVisibility(View.GONE);
        }
    }

    /**
     * Renders one annual variant. The header sets "/" plus the currency on the label, the column
     * titles and the suffix text. At most the first eight rows are then copied into mDatas3 as
     * maps keyed Year, EPS, YearHigh and YearLow: 12 rows copy indexes 0 to 7, 5 rows copy 0 to 4,
     * and 0 rows leave the table empty. A null header skips the labels but rows are still copied;
     * the list from getData must not be null.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void showEarningsSummaryAnnual(StockEarningsSummaryAnnual.Data summary) {
        mDatas3.clear();
        StockEarningsSummaryAnnual.Header header = summary.getHeader();
        List<StockEarningsSummaryAnnual.TableData> tableItemList = summary.getData();
        if (header != null) {
            stockboard_currency_1.setText("/" + header.getCurrency());
            // Html.fromHtml colours one letter of the suffix label. The quarterly label colours
            // the first letter and this one colours the second.
            stockboard_tx2_suffix.setText(Html.fromHtml("(C<font color='#fe9833'>A</font>N SLIM)"));
            stock_yeaar_head.setText(header.getYear());
            stock_epsyear_head.setText(header.getEps());
            stock_yearhigh_head.setText(header.getYearHigh());
            stock_yearlow_head.setText(header.getYearLow());
        }
        if (tableItemList.size() > 8) {
            for (int i = 0; i <= 7; i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Year", tableItemList.get(i).getYear());
                map.put("EPS", tableItemList.get(i).getEps());
                map.put("YearHigh", tableItemList.get(i).getYearHigh());
                map.put("YearLow", tableItemList.get(i).getYearLow());
                mDatas3.add(map);
            }
        } else if (tableItemList.size() > 0 && tableItemList.size() <= 8) {
            for (int i = 0; i <= tableItemList.size() - 1; i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Year", tableItemList.get(i).getYear());
                map.put("EPS", tableItemList.get(i).getEps());
                map.put("YearHigh", tableItemList.get(i).getYearHigh());
                map.put("YearLow", tableItemList.get(i).getYearLow());
                mDatas3.add(map);
            }
        }
        // A new adapter over the reused mDatas3 list is built and attached on every call, instead
        // of notifying the old adapter.
        initry1(mDatas3);
        stock_year_ry.setAdapter(mAdapter2);
    }

    @Override
    public void showCustomListStockInList(List<Map<String, String>> maps) {

    }

    @Override
    public void showPrice(FundamentalModel fundamentalModel) {

    }


    /**
     * Quarterly counterpart with the same eight-row cap, copying rows into mDatas2 under Date,
     * EPS, EPSChainRatio, Sales and SalesChainRatio. The chain ratio value comes from
     * getPepsChainRatiorice.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void showEarningsSummaryQuarter(StockEarningsSummaryQuarter.Data summary) {
        mDatas2.clear();
        StockEarningsSummaryQuarter.Header header = summary.getHeader();
        List<StockEarningsSummaryQuarter.TableData> tableItemList = summary.getData();
        if (header != null) {
            stockboard_currency.setText("/" + header.getCurrency());
            stockboard_tx1_suffix.setText(Html.fromHtml("(<font color='#fe9833'>C</font>AN SLIM)"));

            stock_data_head.setText(header.getDate());
            stock_eps_head.setText(header.getEps());
            stock_epschainratio_head.setText(header.getEpsChainRatio());
            stock_sales_head.setText(header.getSales());
            stock_saleschainratio_head.setText(header.getSalesChainRatio());
        }
        if (tableItemList.size() > 8) {
            for (int i = 0; i <= 7; i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Date", tableItemList.get(i).getDate());
                map.put("EPS", tableItemList.get(i).getEps());
                map.put("EPSChainRatio", tableItemList.get(i).getPepsChainRatiorice());
                map.put("Sales", tableItemList.get(i).getSales());
                map.put("SalesChainRatio", tableItemList.get(i).getSalesChainRatio());
                mDatas2.add(map);
            }
        } else if (tableItemList.size() > 0 && tableItemList.size() <= 8) {
            for (int i = 0; i <= tableItemList.size() - 1; i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Date", tableItemList.get(i).getDate());
                map.put("EPS", tableItemList.get(i).getEps());
                map.put("EPSChainRatio", tableItemList.get(i).getPepsChainRatiorice());
                map.put("Sales", tableItemList.get(i).getSales());
                map.put("SalesChainRatio", tableItemList.get(i).getSalesChainRatio());
                mDatas2.add(map);
            }
        }
        initry(mDatas2);
        stock_quarter_ry.setAdapter(mAdapter1);

    }

    /**
     * Fills the two-column indicator grid and the eight fixed name/value pairs. An empty addList
     * leaves mDatas1 cleared; a non-empty one replaces the field with the caller's list itself, so
     * a later clear also empties that list. Both header and data must be present, since every pair
     * dereferences them.
     */
    @Override
    public void showIndicator(StockIndicator indicator, List<HashMap<String, String>> addList) {
        mDatas1.clear();
        if (addList.size() > 0) {
            mDatas1 = addList;
        }
        initRy(mDatas1);
        stockboard_finance_ry2.setAdapter(mAdapter);
        StockIndicator.HeaderDTO header1 = indicator.getHeader();
        StockIndicator.DataDTO data = indicator.getData();
        UpDownRatio_name.setText(header1.getUpDownRatio());
        UpDownRatio_price.setText(data.getUpDownRatio());
        BookValue_name.setText(header1.getBookValue());
        BookValue_price.setText(data.getBookValue());
        Alpha_name.setText(header1.getAlpha());
        Alpha_price.setText(data.getAlpha());
        ROE_name.setText(header1.getRoe());
        ROE_price.setText(data.getRoe());
        Beta_name.setText(header1.getBeta());
        Beta_price.setText(data.getBeta());
        DebtRatio_name.setText(header1.getDebtRatio());
        DebtRatio_price.setText(data.getDebtRatio());
        DividendYield_name.setText(header1.getDividendYield());
        DividendYield_price.setText(data.getDividendYield());
        CashFlowPerShare_name.setText(header1.getCashFlowPerShare());
        CashFlowPerShare_price.setText(data.getCashFlowPerShare());
    }

    public void initNew(List<HashMap<String, String>> mDatas) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(_mActivity);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);

    }

    /**
     * Sets up a 2-column grid. Nested scrolling is turned off so scrolling is handled by the outer
     * scroll view rather than by the RecyclerView. Each row reads the keys "head" and "value" from
     * its map.
     */
    public void initRy(List<HashMap<String, String>> mDatas) {
        final GridLayoutManager manager = new GridLayoutManager(_mActivity, 2);
        stockboard_finance_ry2.setLayoutManager(manager);
        stockboard_finance_ry2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        stockboard_finance_ry2.setNestedScrollingEnabled(false);
        mAdapter = new CommonAdapter<HashMap<String, String>>(getActivity(), R.layout.module_stockboard_finance_item, mDatas) {

            // Every position reports type 1, so onCreateViewHolder always takes the finance_item
            // branch.
            @Override
            public int getItemViewType(int position) {
                return 1;
            }

            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> maps, int position) {
                holder.setText(R.id.stockboard_finance_name, maps.get("head"));
                holder.setText(R.id.stockboard_finance_price, maps.get("value"));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                switch (viewType) {
                    case 0:
                        View view0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_stockboard_finance_item1, parent, false);
                        return new ViewholderTh(_mActivity, view0);
                    case 1:
                        View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_stockboard_finance_item, parent, false);
                        return new ViewholderFo(_mActivity, view1);
                }
                return null;
            }

        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });
    }

    /**
     * Quarterly table adapter: a vertical list with the same nested-scroll setting. EPS or Sales
     * cells whose text contains "est" are turned orange. Each row's EPS value goes into the view
     * with id stock_eps_head.
     */
    public void initry(List<HashMap<String, String>> mDatas) {
        final LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        stock_quarter_ry.setLayoutManager(manager);
        stock_quarter_ry.setOverScrollMode(View.OVER_SCROLL_NEVER);
        stock_quarter_ry.setNestedScrollingEnabled(false);
        mAdapter1 = new CommonAdapter<HashMap<String, String>>(getActivity(), R.layout.module_quarter_item, mDatas) {

            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> maps, int position) {
                holder.setText(R.id.stock_data_data, maps.get("Date"));
                holder.setText(R.id.stock_eps_head, maps.get("EPS"));
                holder.setText(R.id.stock_epschainratio_data, maps.get("EPSChainRatio"));
                // Ratio text color comes from StockUtils.getChangeColor for the same value.
                holder.setTextColor(R.id.stock_epschainratio_data, StockUtils.getChangeColor(maps.get("EPSChainRatio")));
                holder.setText(R.id.stock_sales_data, maps.get("Sales"));
                holder.setText(R.id.stock_saleschainratio_data, maps.get("SalesChainRatio"));
                holder.setTextColor(R.id.stock_saleschainratio_data, StockUtils.getChangeColor(maps.get("SalesChainRatio")));

                if (!StringUtils.isEmpty(maps.get("EPS")) && StringUtils.isContain(maps.get("EPS"), "est")) {
                    holder.setTextColor(R.id.stock_eps_head, getResources().getColor(R.color.orange));
                }
                if (!StringUtils.isEmpty(maps.get("Sales")) && StringUtils.isContain(maps.get("Sales"), "est")) {
                    holder.setTextColor(R.id.stock_sales_data, getResources().getColor(R.color.orange));
                }
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }

        };
        mAdapter1.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });
    }

    /**
     * Annual table adapter. Only the EPS cell turns orange when its text contains "est".
     */
    public void initry1(List<HashMap<String, String>> mDatas) {
        final LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        stock_year_ry.setLayoutManager(manager);
        stock_year_ry.setOverScrollMode(View.OVER_SCROLL_NEVER);
        stock_year_ry.setNestedScrollingEnabled(false);
        mAdapter2 = new CommonAdapter<HashMap<String, String>>(getActivity(), R.layout.module_year_item, mDatas) {

            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> maps, int position) {
                holder.setText(R.id.stock_yeaar_data, maps.get("Year"));
                holder.setText(R.id.stock_epsyear_data, maps.get("EPS"));
                holder.setText(R.id.stock_yearhigh_data, maps.get("YearHigh"));
                holder.setText(R.id.stock_yearlow_data, maps.get("YearLow"));
                if (!StringUtils.isEmpty(maps.get("EPS")) && StringUtils.isContain(maps.get("EPS"), "est")) {
                    holder.setTextColor(R.id.stock_epsyear_data, getResources().getColor(R.color.orange));
                }
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }

        };
        mAdapter2.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });
    }

    /********事件*********/

    @OnClick(R.id.free_bt)
    public void tofree() {
        // Logged-in users go straight to the purchase screen. Everyone else gets the login
        // fragment pushed through an EventBus StartBrotherEvent, plus a toast asking them to log
        // in.
        if (SharedPreferenceUtil.getIsLogin()) {
            toPurchaseScreen(false);
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(false)));
            ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Please_login));
        }
    }

    /**
     * Fills the free-tier description and button through the inherited helper, using the
     * Subscribe_info string. Called from onCreateView after binding.
     */
    public void initView() {
        setupNotAuthorizedPremiumFeatureText(freeDesc, freeBt, R.string.Subscribe_info);
    }

    /**
     * Created in onCreateView and removed in onDestroyView.
     */
    private GlobalLayoutListener globalLayoutListener;

    /**
     * ScrollView滑动监听
     */
    @Override
    public void onScroll(int scrollY) {

    }

    /**
     * Removes the listener before the view goes away. A ViewTreeObserver that is no longer alive
     * throws IllegalStateException on removal, hence the isAlive check.
     */
    @Override
    public void onDestroyView() {
        if (mScrollView != null && globalLayoutListener != null) {
            ViewTreeObserver obs = mScrollView.getViewTreeObserver();
            if (obs.isAlive()) {
                obs.removeOnGlobalLayoutListener(globalLayoutListener);
            }
        }
        super.onDestroyView();
    }

    /**
     * Holds the fragment weakly so that the scroll view's observer, which can outlive the
     * fragment, does not keep it in memory. On every global layout it passes the current scroll
     * offset to onScroll, and it does nothing if the fragment has been collected or detached.
     */
    private static class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final WeakReference<StockBoardOverviewFragment> fragmentRef;

        GlobalLayoutListener(StockBoardOverviewFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onGlobalLayout() {
            StockBoardOverviewFragment fragment = fragmentRef.get();
            if (fragment != null && !fragment.isDetached()) {
                fragment.onScroll(fragment.mScrollView.getScrollY());
            }
        }
    }

}
