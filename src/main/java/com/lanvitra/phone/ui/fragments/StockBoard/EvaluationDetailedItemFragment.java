/*
 * A screen that shows one security's evaluation: a price header, a chart, rating rows with
 * descriptions, the lists that hold the stock, and a dialog for adding it to custom portfolios.
 * onCreate reads the argument map and works out mic, securityId and marketid from it. Each time
 * the fragment becomes visible or refreshData runs, it asks the presenter for price, price time
 * and rating data, and the presenter answers through the show* callbacks. Live quotes arrive as
 * WebsocketOnMessageEvent only between onStart and onStop, because that is when the fragment is
 * registered on EventBus. Chart loads wait for a layout pass and carry chartLoadRequestId, so only
 * the most recent request draws.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.MSApplication;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.FundamentalModel;
import com.lanvitra.models.MarketPriceModelV2;
import com.lanvitra.models.RealTimePricesResModel;
import com.lanvitra.models.StockInList;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.ChangeStock;
import com.lanvitra.phone.event.ChartIndexChangeEvent;
import com.lanvitra.phone.event.ChartSettingChangeEvent;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.event.WebsocketOnMessageEvent;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.phone.presenter.stockboard.EvaluationDetailedItemPresenter;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.utils.TimeUtils;
import com.lanvitra.view.CustomPopWindow;
import com.lanvitra.view.MyScrollView;
import com.lanvitra.view.chartview.ChartPreferenceUtils;
import com.lanvitra.view.chartview.MobileChartView;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class EvaluationDetailedItemFragment extends MvpFragment<EvaluationDetailedItemPresenter>
        implements StockBoardContract.EvaluationDetailedItemView {

    // Maps a letter rating (or a numeric string) to a progress value
    private int ValueForProgress(String value) {
      // A null rating gives an empty bar rather than reaching the switch, which would throw on a
      // null string.
      if (value == null) {
        return 0;
      }
      // Letter grades rise from 10 for E to 100 for A+ in steps of 7 or 8. For example "B" gives
      // 70 and "C+" gives 55.
      switch (value) {
        case "E": return 10;
        case "D-": return 18;
        case "D": return 25;
        case "D+": return 33;
        case "C-": return 40;
        case "C": return 48;
        case "C+": return 55;
        case "B-": return 63;
        case "B": return 70;
        case "B+": return 78;
        case "A-": return 85;
        case "A": return 93;
        case "A+": return 100;
        // Any other string must be a plain integer and is returned unchanged, so "85" gives 85. A
        // non-numeric string throws NumberFormatException back into the adapter's convert.
        default: return Integer.parseInt(value);
      }
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel. For example 50dp at density 2.75 is 137.5 + 0.5, which gives 138 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * The inverse of dip2px with the same rounding: 138 px at density 2.75 is 50.18 + 0.5, which
     * truncates to 50dp.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public boolean mIsIndex = false;

    /**
     * This row is portrait only, and updateConfigurationView hides it in landscape.
     */
    @BindView(R.id.stock_board_ly_control)
    LinearLayout mLytPeriodicityControl;

    @BindView(R.id.stock_board_ly_bottom_control)
    LinearLayout mLytbottomControl;

    @BindView(R.id.stock_evaluation_pb)
    TextView stockpb;

    @BindView(R.id.stock_evaluation_pe)
    TextView stockpe;

    /**
     * The land* views repeat the header values for landscape. showPriceTime writes every field to
     * both copies, but updatePrice only writes the portrait ones.
     */
    @BindView(R.id.stock_evaluation_detail_land_price)
    TextView landpriceTV;

    @BindView(R.id.stock_evaluation_detail_land_change)
    TextView landchangeTV;

    @BindView(R.id.stock_evaluation_detail_land_changeRatio)
    TextView landchangeRatioTV;

    @BindView(R.id.stock_evaluation_detail_land_turnover)
    TextView landturnoverTV;

    @BindView(R.id.stock_evaluation_land_marketCapital)
    TextView landmarketCapitalTV;

    @BindView(R.id.stock_evaluation_land_pe)
    TextView landstockpe;

    @BindView(R.id.stock_evaluation_land_pb)
    TextView landstockpb;

    @BindView(R.id.stock_evaluation_detail_land_high)
    TextView landhighTV;

    @BindView(R.id.stock_evaluation_detail_land_low)
    TextView landlowTV;

    @BindView(R.id.stock_evaluation_detail_land_volume)
    TextView landvolumeTV;

    @BindView(R.id.stock_evaluation_detail_land_volumeToAvgVol50)
    TextView landvolumeToAvgVol50TV;

    @BindView(R.id.stock_evaluation_marketCapital)
    TextView marketCapital;

    @BindView(R.id.show_ly)
    LinearLayout show_ly;

    @BindView(R.id.show_view)
    View show_view;

    @BindView(R.id.show_more)
    LinearLayout show_more;

    /**
     * The chart is loaded by scheduleChartLoad and chartSettingChange, and initView hands it
     * chartLoading as its progress view.
     */
    @BindView(R.id.chart_container)
    MobileChartView chartContainer;

    @BindView(R.id.chart_loading)
    ProgressBar chartLoading;

    @BindView(R.id.evaluation_item_inlist_btn)
    ImageView evaluationItemInlistBtn;

    @BindView(R.id.stock_evaluation_detail_price)
    TextView priceTV;

    @BindView(R.id.stock_evaluation_detail_high)
    TextView highTV;

    @BindView(R.id.stock_evaluation_detail_change)
    TextView changeTV;

    @BindView(R.id.stock_evaluation_detail_changeRatio)
    TextView changeRatioTV;

    @BindView(R.id.stock_evaluation_detail_low)
    TextView lowTV;

    @BindView(R.id.stock_evaluation_detail_volume)
    TextView volumeTV;

    @BindView(R.id.stock_evaluation_detail_volumeToAvgVol50)
    TextView volumeToAvgVol50TV;

    @BindView(R.id.stock_evaluation_detail_turnover)
    TextView turnoverTV;

    /**
     * This bar is visible only in landscape. Tapping it runs the same path as back, which returns
     * to portrait.
     */
    @BindView(R.id.full_screen_linearlayout)
    LinearLayout full_screen_linearlayout;

    /**
     * This button is visible only in portrait and flips the requested orientation.
     */
    @BindView(R.id.full_sreen_button)
    Button full_sreen_button;

    /**
     * Both navigation buttons are shown only when the isShowNextButton argument is true.
     */
    @BindView(R.id.next_button)
    Button nextButton;


    @BindView(R.id.prev_button)
    Button preButton;

    @BindView(R.id.stock_status)
    TextView stockStatus;

    @BindView(R.id.stock_time)
    TextView stockTime;

    @BindView(R.id.stock_eps_rating)
    TextView stock_eps_rating;

    @BindView(R.id.stock_buy_rating)
    TextView stock_buy_rating;

    @BindView(R.id.stock_group_rating)
    TextView stock_group_rating;

    @BindView(R.id.stock_price_rating)
    TextView stock_price_rating;

    @BindView(R.id.stock_oNil_rating)
    TextView stock_oNil_rating;


    /**
     * This is the landscape header row; the field's name is the same as the class name. It is
     * visible only in landscape, and scheduleChartLoad subtracts its height from the scroll view's
     * height to size the chart.
     */
    @BindView(R.id.evaluation_item_land_head_head)
    LinearLayout LinearLayout;


    @BindView(R.id.evaluation_item_land_head_Name)
    TextView evaluation_item_land_head_Name;


    @BindView(R.id.evaluation_item_land_head_Symbol)
    TextView evaluation_item_land_head_Symbol;

    @BindView(R.id.stock_evaluation_wisdowRV)
    RecyclerView mEvaluationItemWisdowRv;

    @BindView(R.id.stock_evaluation_Related_operationsRv)
    RecyclerView mEvaluationItemInListRv;

    /**
     * The outer scroll view. Its height sizes the landscape chart, and it scrolls to the bottom
     * when the last rating row is expanded.
     */
    @BindView(R.id.evaluation_item_sl_control)
    MyScrollView mSlControl;

    @BindView(R.id.stock_protfolio_detail)
    LinearLayout stock_protfolio_detail;

    /**
     * The frame that holds the chart. updateConfigurationView sets it to 300dp in portrait and
     * MATCH_PARENT in landscape, and scheduleChartLoad then narrows it in landscape.
     */
    @BindView(R.id.fragment_tip)
    FrameLayout fragment_tip;


    /**
     * This section, show_ly and show_view are hidden together when showInList receives an empty
     * list.
     */
    @BindView(R.id.evaluation_item_inlist_proessing)
    LinearLayout mLinearLayoutProessing;

    /**
     * price_layout and land_price_layout start with a fully transparent background. A price change
     * raises the alpha to 100 and runs the fade animation.
     */
    @BindView(R.id.price_layout)
    LinearLayout price_layout;
    @BindView(R.id.price_Line)
    View price_Line;
    @BindView(R.id.price_LinearLayout)
    LinearLayout price_LinearLayout;

    /**
     * The label's text also records the toggle state: showmore compares it with Full_Message to
     * decide whether to expand or collapse.
     */
    @BindView(R.id.show_tx)
    TextView show_tx;

    @BindView(R.id.land_price_layout)
    LinearLayout land_price_layout;


    /**
     * The argument map set in onCreate. Every presenter request sends its
     * MSConstans.STOCK_SECURITY_ID entry, so the fragment must be built through newInstance.
     */
    private Map<String, String> stockDatas;

    /**
     * One entry per rating row, at the same index, holding the description HTML currently shown.
     * That is Desc alone when collapsed, or Desc plus LongDesc when expanded, and the Desc click
     * handler reads it to know which state the row is in.
     */
    private List<String> allList = new ArrayList<>();

    /**
     * stockname and stocksymbol stay empty until showPrice fills them. They are used in the
     * commentary screen arguments and in the portfolio dialog text.
     */
    private String stockname = "";

    private String stocksymbol = "";

    /**
     * When more than two entries arrive, this holds the full list and the next field holds the
     * first two. showmore switches the list between them.
     */
    private List<StockInList.DataDTO> allInListEntries = new ArrayList<>();

    private List<StockInList.DataDTO> firstTwoInListEntries = new ArrayList<>();

    /**
     * Kept so that a new portfolio request dismisses a dialog that is still showing before it
     * opens another.
     */
    private MaterialDialog dialog;

    /**
     * Set from the MIC in onCreate and left empty for any MIC the switch does not name. It is
     * passed to every chart load and to CommentaryListFragment.
     */
    private String marketid = "";
    private String mic = "";
    private String securityId = "";

    /**
     * Defaults to "O" and is replaced first by the argument, then by showPrice. Any value other
     * than "O" clears mCompositeDisposable.
     */
    private String status = "O";
    /**
     * Used to post the scroll-to-bottom so that it runs after the expanded description has been
     * laid out.
     */
    private Handler mHandler = new Handler();

    /**
     * Cleared when the fragment becomes invisible and when showPrice reports a status other than
     * "O". clear disposes the current subscriptions but leaves the container usable.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    static String ARG_MAPS = "arg_maps";

    /**
     * Stays "STOCK" until showPriceTime supplies a non-empty secType. A value of "INDUSTRY"
     * shortens the time stamp format to month and day.
     */
    private String secType = "STOCK";
    /**
     * The exclusive upper bound for the index that the next button may post.
     */
    private int totalStockCount = 1;

    /**
     * Creates the fragment with its arguments.
     */
    public static EvaluationDetailedItemFragment newInstance(Map<String, String> map, String status, boolean isShowNextButton , int totalStockCount) {
        // The map is cast to Serializable, so a map that is not serializable throws
        // ClassCastException here. The status is stored with putSerializable but read back with
        // getString, and a String value works with both.
        Bundle args = new Bundle();
        args.putSerializable(ARG_MAPS, (Serializable) map);
        args.putSerializable("status", status);
        args.putBoolean("isShowNextButton", isShowNextButton);
        args.putInt("totalStockCount", totalStockCount);
        EvaluationDetailedItemFragment fragment = new EvaluationDetailedItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments stockDatas stays null, so the fragment depends on being created
        // through newInstance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            stockDatas = (Map<String, String>) bundle.getSerializable(ARG_MAPS);
            mic = stockDatas.get("MIC");
            securityId = stockDatas.get(MSConstans.STOCK_SECURITY_ID);
            status = bundle.getString("status", "O");
            totalStockCount = bundle.getInt("totalStockCount", 1);
            // XHKG maps to HKSHARES, XASE, XNAS and XNYS map to USSHARES, and XSHE and XSHG map to
            // ASHARES. Any other MIC leaves marketid empty.
            if (!StringUtils.isEmpty(mic)) {
                switch (mic){
                    case "XHKG":
                        marketid = "HKSHARES";
                        break;
                    case "XASE":
                    case "XNAS":
                    case "XNYS":
                        marketid = "USSHARES";
                        break;
                    case "XSHE":
                    case "XSHG":
                        marketid = "ASHARES";
                        break;
                }
            }
        }
    }


    private DisposableObserver getObserver() {
        return new DisposableObserver<Object>() {

            @Override
            public void onNext(Object o) {
                mvpPresenter.getPrice(stockDatas.get(MSConstans.STOCK_SECURITY_ID));
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_evaluation_item, container, false);
        // Views must be bound before any field below is touched; otherwise every @BindView field
        // is still null.
        ButterKnife.bind(this, v);
        price_LinearLayout.setVisibility(View.VISIBLE);
        price_Line.setVisibility(View.VISIBLE);
        // The flash backgrounds start fully transparent so that nothing shows until the first
        // price change.
        price_layout.getBackground().setAlpha(0);
        land_price_layout.getBackground().setAlpha(0);
        initView();
        // Applies the layout for the current orientation before the first chart load.
        updateConfigurationView(isLandscape());

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing flag counts as false, so both navigation buttons are hidden by default.
            boolean isShowNextButton = bundle.getBoolean("isShowNextButton", false);
            if (isShowNextButton ) {
                nextButton.setVisibility(View.VISIBLE);
                preButton.setVisibility(View.VISIBLE);
            }else{
                nextButton.setVisibility(View.GONE);
                preButton.setVisibility(View.GONE);
            }
        }

        return v;

            }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // The in-list data is requested here once, on the first lazy init. After that it is
        // requested again only through refreshData and showRefreshCustomList.
        super.onLazyInitView(savedInstanceState);
        mvpPresenter.getInList(stockDatas.get(MSConstans.STOCK_SECURITY_ID));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering the same subscriber twice makes EventBus throw, so the check lets onStart
        // run repeatedly.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // After unregistering, live quotes and chart setting events stop reaching this fragment
        // until the next onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected EvaluationDetailedItemPresenter createPresenter() {
        return new EvaluationDetailedItemPresenter(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        chartContainer.setChartLoadingView(chartLoading);
        evaluationItemInlistBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // This reads the literal "SecurityId" key, while other requests use
               // MSConstans.STOCK_SECURITY_ID.
               String securityId = stockDatas.get("SecurityId");
                EventBus.getDefault().post(new StartBrotherEvent(PortfolioEditFragment.newInstance(securityId)));
            }
        });

    }


    /**
     * Builds a new layout manager and adapter on every call, so showmore swaps lists by calling it
     * again with the other list. Vertical scrolling is turned off so the list sizes to its content
     * inside the outer scroll view.
     */
    private void initItemInListRV(final List<StockInList.DataDTO> maps) {

         LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mEvaluationItemInListRv.setLayoutManager(layoutManager);
        mEvaluationItemInListRv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        CommonAdapter commonAdapter = new CommonAdapter<StockInList.DataDTO>(_mActivity, R.layout.module_evaluation_item_inlist, maps) {
            @Override
            protected void convert(ViewHolder holder, StockInList.DataDTO map, int position) {
                TextView tv = holder.getView(R.id.evaluation_item_inlist_Yield);
                TextView textView_ = holder.getView(R.id.evaluation_item_inlist_chang);
                ImageView view = holder.getView(R.id.evaluation_item_inlist_next);
                if (map != null) {
                    holder.setText(R.id.evaluation_item_inlist_title, map.getDateAdded());
                    textView_.setText(map.getListName());
                    holder.setText(R.id.evaluation_item_inlist_Yield, map.getRatio());
                    tv.setTextColor(StockUtils.getChangeColor(map.getRatio()));
                    // Only rows whose list id is "WONPORTFOLIO" show the next arrow, and only
                    // those rows respond to a click below.
                    if(map.getListId().equals("WONPORTFOLIO")){
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        mEvaluationItemInListRv.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A row with a null list id does nothing. A "WONPORTFOLIO" row opens the
                // commentary screen with the market, security, name, symbol, and that row's date
                // added and ratio.
                if(maps.get(position).getListId() != null ) {
                    if (maps.get(position).getListId().equals("WONPORTFOLIO")) {
                        String securityId = stockDatas.get(MSConstans.STOCK_SECURITY_ID);
                        EventBus.getDefault().post(new StartBrotherEvent(CommentaryListFragment.newInstance(marketid, securityId, stockname, stocksymbol, maps.get(position).getDateAdded(), maps.get(position).getRatio())));
                    }
                }
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }


    private String getWisdomTitle(Map<String, String> map) {
        // Known rating keys map to localized titles, and a missing or unknown key falls back to
        // the row's "Title" value.
        String title = map.get("RatingKey");
        if (null == title) return map.get("Title");
        switch (title) {
            case "epsRating": // eps评级
                return getString(R.string.EPS_Rating);
            case "accDis": // 买盘需求
                return getString(R.string.stock_Buy_Demand);
            case "groupRank": // 股组实力
                return getString(R.string.stock_Group_Strength);
            case "rsRating": // 个股价格实力
                return getString(R.string.Price_Strength);
            case "DGRT":// O'neil 卓越表现
                return getString(R.string.ONeil_Score);
            case "smrRating":  //SMR 评级
                return getString(R.string.SMR_Rating);
        }
        return map.get("Title");
    }

    /**
     * Each row shows a title, a flag, a description in HTML and a progress bar. A marker image and
     * a value text sit above the bar, pushed right by margins in proportion to how full the bar
     * is.
     */
    private void initWisdomRV(final List<Map<String, String>> maps) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mEvaluationItemWisdowRv.setLayoutManager(layoutManager);
        mEvaluationItemWisdowRv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        CommonAdapter commonAdapter = new CommonAdapter<Map<String, String>>(_mActivity, R.layout.module_evaluation_item_wisdom, maps) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> map, int position) {
                holder.setText(R.id.evaluation_item_wisdom_title, getWisdomTitle(map));
                holder.setText(R.id.evaluation_item_wisdom_value, map.get("Flag"));
                TextView textView = holder.getView(R.id.evaluation_item_wisdom_Desc);

                // A null Desc sets empty text, so a recycled holder does not keep the previous
                // row's description.
                if(maps.get(position).get("Desc")!=null){
                    textView.setText(Html.fromHtml(maps.get(position).get("Desc")));
                }else{
                    textView.setText("");
                }
                TextView textView_ = holder.getView(R.id.wisdom_canslim);
                ProgressBar pb = holder.getView(R.id.evaluation_item_wisdom_progress);
                if (map.get("Value") != null) {
                    // The bar must be set before the marker offsets below read pb.getProgress(), or
                    // the marker margins would use the previous row's value. RelativeValue is what
                    // gets mapped, so a null RelativeValue gives 0 even when Value is present.
                    holder.setProgress(R.id.evaluation_item_wisdom_progress, ValueForProgress(map.get("RelativeValue")));
                } else {
                    holder.setProgress(R.id.evaluation_item_wisdom_progress, 0);
                }

                ImageView imgeview = holder.getView(R.id.wisdom_src);
                TextView wisdomCur = holder.getView(R.id.wisdom_cur);
                // A missing Value shows as empty text.
                String des = map.get("Value");
                if (des == null) {
                    des = "";
                }
                wisdomCur.setText(des);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // The offsets scale the filled fraction of the bar to 100dp for the marker, 95dp
                // for the value text, and 70dp for groupRank value text. For example, progress 70
                // of a max of 100 gives offsets of 70dp, 66.5dp and 49dp, each converted to
                // pixels.
                int ss = dip2px(_mActivity,(float)pb.getProgress()/(float)pb.getMax()*100);

                int ss2 = dip2px(_mActivity,(float)pb.getProgress()/(float)pb.getMax()*95);

                int ss3 = dip2px(_mActivity,(float)pb.getProgress()/(float)pb.getMax()*70);

                lp.setMargins(ss,0, 0, 0);
                lp1.setMargins(ss2,0, 0, 0);
                lp2.setMargins(ss3,0, 0, 0);

                // groupRank rows place the value text on the shorter 70dp scale, and all other
                // rows use 95dp.
                if("groupRank".equals(map.get("RatingKey"))){
                    wisdomCur.setLayoutParams(lp2);
                }else{
                    wisdomCur.setLayoutParams(lp1);

                }
                imgeview.setLayoutParams(lp);

                String ratingKey = map.get("RatingKey");
                // With no rating key the label is cleared and convert returns early, after the bar
                // and marker have already been positioned.
                if (ratingKey == null) {
                    textView_.setText("");
                    return;
                }
                // Each key highlights different letters of the label: epsRating highlights "CA",
                // accDis "I", groupRank, rsRating and DGRT "L", and smrRating "S". Any other key
                // blanks the label.
                switch (ratingKey) {
                    case "epsRating":
                        textView_.setText(Html.fromHtml("<font color='#fe9833'>CA</font>N SLIM"));
                        break;
                    case "accDis":
                        textView_.setText(Html.fromHtml("CAN SL<font color='#fe9833'>I</font>M"));
                        break;
                    case "groupRank":
                        textView_.setText(Html.fromHtml("CAN S<font color='#fe9833'>L</font>IM"));

                        break;
                    case "rsRating":
                        textView_.setText(Html.fromHtml("CAN S<font color='#fe9833'>L</font>IM"));


                        break;
                    case "DGRT":
                        textView_.setText(Html.fromHtml("CAN S<font color='#fe9833'>L</font>IM"));

                        break;
                    case "smrRating":
                        textView_.setText(Html.fromHtml("CAN <font color='#fe9833'>S</font>LIM"));

                        break;
                    default:
                        textView_.setText("");
                        break;
                }
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position) {
                // Both listeners are cleared first because holders are recycled. Without this, a
                // row lacking Wisdom or LongDesc could keep a click handler bound to another row's
                // position.
                super.onBindViewHolder(holder, position);
                View viewTitle = holder.getView(R.id.evaluation_item_wisdom_title);
                View viewDes = holder.getView(R.id.evaluation_item_wisdom_Desc);
                viewTitle.setOnClickListener(null);
                viewDes.setOnClickListener(null);
                // 这个是弹窗
                if (!TextUtils.isEmpty(maps.get(position).get("Wisdom"))) {
                    viewTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.module_evaluation_detail_pop_layout, null);
                            TextView tv = contentView.findViewById(R.id.evaluation_item_wisdom_pop_tv);
                            tv.setText(maps.get(position).get("Wisdom"));
                            //设置PopupWindow
                            CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(_mActivity)
                                    .setView(contentView)
                                    .setFocusable(true)
                                    .setOutsideTouchable(true)
                                    .create();
                            mPopWindow.showAsDropDown(holder.getView(R.id.evaluation_item_wisdom_title), 0, 0);
                        }
                    });
                }

                // 这个是收起展开
                if (!TextUtils.isEmpty(maps.get(position).get("Desc")) && !TextUtils.isEmpty(maps.get(position).get("LongDesc"))) {
                    viewDes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView tv = holder.getView(R.id.evaluation_item_wisdom_Desc);
                            if (allList.get(position).equals(maps.get(position).get("Desc"))) {
                                // The expanded text is Desc, then two HTML breaks, then LongDesc.
                                // It is stored back so the next tap sees the row as expanded and
                                // collapses it.
                                allList.set(position, maps.get(position).get("Desc") + "<br></br><br></br>" + maps.get(position).get("LongDesc"));
                                tv.setText(Html.fromHtml(maps.get(position).get("Desc") + "<br></br><br></br>" + maps.get(position).get("LongDesc")));
                                // Only expanding the last row scrolls the outer view to the
                                // bottom, so the newly revealed text comes into view.
                                if (position == maps.size() - 1) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSlControl.fullScroll(View.FOCUS_DOWN);
                                        }
                                    });
                                }
                            } else {
                                allList.set(position, maps.get(position).get("Desc"));
                                tv.setText(Html.fromHtml(maps.get(position).get("Desc")));
                            }
                        }
                    });
                }

            }
        };
        mEvaluationItemWisdowRv.setAdapter(commonAdapter);

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();



        // Runs every time the fragment becomes visible: it reloads the chart and requests price,
        // price time and rating data. The in-list data is not requested here, because
        // onLazyInitView already did that.
        loadChartForCurrentOrientation();
        SharedPreferenceUtil.setStockPos(0);
        getPrice();
        getPriceTime();
        mvpPresenter.getWisdom(stockDatas.get(MSConstans.STOCK_SECURITY_ID));
        ChartPreferenceUtils.getPreference(null);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout switches at once, but the chart reloads only while visible. An invisible
        // fragment picks up the new orientation in onSupportVisible.
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateConfigurationView(landscape);
        if (isSupportVisible()) {
            scheduleChartLoad(landscape);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops the subscriptions held by this fragment while it is off screen.
        mCompositeDisposable.clear();


    }

    @Override
    public void onDestroyView() {
        // Raising the counter before the view goes away makes any pending layout callback see a
        // stale id and return without loading the chart.
        chartLoadRequestId++;
        super.onDestroyView();
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public void refreshData() {
        // 视图未创建时跳过刷新
        if (getView() == null) return;
        
        loadChartForCurrentOrientation();
        SharedPreferenceUtil.setStockPos(0);
        mvpPresenter.getInList(stockDatas.get(MSConstans.STOCK_SECURITY_ID));
        getPrice();
        getPriceTime();
        mvpPresenter.getWisdom(stockDatas.get(MSConstans.STOCK_SECURITY_ID));
        ChartPreferenceUtils.getPreference(null);
    }

    public void getPriceTime() {
        mvpPresenter.getPriceTime(stockDatas.get(MSConstans.STOCK_SECURITY_ID));
    }

    public void setPriceBack(TextView tv, String rating) {
        // Empty text or "0" gets no background. Otherwise the letters are tested in order: A or B
        // first, then C, then D or E. The "-" placeholder from setRating contains none of them and
        // so gets no background.
        if (TextUtils.isEmpty(rating) ||"0".equals(rating)) {
            tv.setBackgroundResource(0);
        } else {
            if (rating.contains("A") || rating.contains("B")) {
                tv.setBackgroundResource(R.drawable.stock_borad_rating_bg);
            } else if (rating.contains("C")) {
                tv.setBackgroundResource(R.drawable.stock_borad_rating_c_bg);
            } else if (rating.contains("D") || rating.contains("E")) {
                tv.setBackgroundResource(R.drawable.stock_borad_rating_d_bg);
            } else {
                tv.setBackgroundResource(0);
            }
        }

    }

    private void setRating(TextView tv, String evalueText) {
        // An empty or "0" rating is shown as "-" before the background is chosen.
        if (TextUtils.isEmpty(evalueText) ||"0".equals(evalueText)) {
            evalueText = "-";
        }
        tv.setText(evalueText);
        setPriceBack(tv, evalueText);

    }

    public void getPrice() {
        mvpPresenter.getPrice(stockDatas.get(MSConstans.STOCK_SECURITY_ID));
    }

    @OnClick(R.id.full_sreen_button)
    void fun() {
        // Portrait switches to landscape and stores 0; landscape switches to portrait and stores
        // 1. The view layout then follows from onConfigurationChanged.
        int orientation = _mActivity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            SharedPreferenceUtil.setOrientation(1);

        } else {
            _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            SharedPreferenceUtil.setOrientation(0);
        }
    }

    @OnClick(R.id.full_screen_linearlayout)
    void offFullScreen() {
        onBackPressedSupport();
    }

    @Override
    public boolean onBackPressedSupport() {
        // In landscape, back returns to portrait and consumes the press. In portrait, it is left
        // to the superclass.
        int orientation = _mActivity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            SharedPreferenceUtil.setOrientation(1);

            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    private void updateConfigurationView(boolean landscape) {
        // Landscape hides the portrait controls and the full-screen button, shows the exit bar and
        // header, and lets the chart frame fill its parent. Portrait reverses this and sets the
        // frame to 300dp. Both casts require fragment_tip's parent to be a LinearLayout.
        if (landscape) {
            mLytbottomControl.setVisibility(View.GONE);
            mLytPeriodicityControl.setVisibility(View.GONE);
            full_sreen_button.setVisibility(View.GONE);
            full_screen_linearlayout.setVisibility(View.VISIBLE);
            LinearLayout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment_tip.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            fragment_tip.setLayoutParams(layoutParams);
        } else {
            mLytPeriodicityControl.setVisibility(View.VISIBLE);
            mLytbottomControl.setVisibility(View.VISIBLE);
            full_sreen_button.setVisibility(View.VISIBLE);
            full_screen_linearlayout.setVisibility(View.GONE);
            LinearLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) fragment_tip.getLayoutParams();
            layoutParams1.height =SystemUtil.dp2px(300.0f);
                    fragment_tip.setLayoutParams(layoutParams1);

        }
        fragment_tip.requestLayout();
    }

    private boolean isLandscape() {
        return _mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void loadChartForCurrentOrientation() {
        boolean landscape = isLandscape();
        updateConfigurationView(landscape);
        scheduleChartLoad(landscape);
    }

    private void scheduleChartLoad(boolean landscape) {
        // Every call takes a new id, so an earlier listener that fires late finds a different
        // chartLoadRequestId and returns. Only the latest request loads the chart.
        final int requestId = ++chartLoadRequestId;
        fragment_tip.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so it runs once per schedule. Removing from an
                // observer that is no longer alive would throw, hence the check.
                if (fragment_tip.getViewTreeObserver().isAlive()) {
                    fragment_tip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // The load is also dropped if the view is gone or the orientation has changed
                // since this request was scheduled.
                if (getView() == null || requestId != chartLoadRequestId || landscape != isLandscape()) {
                    return;
                }
                if (landscape) {
                    // The landscape chart gets the scroll view's height minus the header's, with a
                    // minimum of 1; for example 1000 px minus 120 px gives 880 px. If the frame is
                    // not already that height, it is resized and the load is scheduled again. The
                    // chart therefore loads only on a pass that finds the height settled.
                    int availableHeight = Math.max(1, mSlControl.getHeight() - LinearLayout.getHeight());
                    ViewGroup.LayoutParams layoutParams = fragment_tip.getLayoutParams();
                    if (layoutParams.height != availableHeight) {
                        layoutParams.height = availableHeight;
                        fragment_tip.setLayoutParams(layoutParams);
                        scheduleChartLoad(true);
                        return;
                    }
                }
                // Landscape loads use 101 and portrait loads use 100, as in chartSettingChange.
                chartContainer.loadChart((landscape) ? MobileChartView.HORIZONTAL : MobileChartView.VERTICAL, securityId, marketid);
            }
        });
        // Forces a layout pass so the listener fires even when nothing else on screen has changed.
        fragment_tip.requestLayout();
    }

    @Override
    public void showPrice(FundamentalModel result) {
        // A null result changes nothing. Otherwise the name and symbol are stored, broadcast as
        // ChangeStock, and shown in the landscape header.
        if (null != result) {
            this.stockname = result.name;
            this.stocksymbol = result.symbol;
            EventBus.getDefault().post(new ChangeStock(result.name, result.symbol));
            evaluation_item_land_head_Name.setText(stockname);
            evaluation_item_land_head_Symbol.setText(stocksymbol);
            status = result.status;
            if (!"O".equals(status)) {
                mCompositeDisposable.clear();
            }
        }
    }

    public void updatePrice(RealTimePricesResModel.RealTimePricesModel msg) {
        // There is no flash for the first price, because priceTV is still empty then; only later
        // updates flash.
        if (priceTV.getText() != null && !StringUtils.isEmpty(priceTV.getText().toString().trim())) {
            // The version string picks the colour scheme for a rise. That version and chart colour
            // 2 or above use background_price_up. Chart colour 0 inverts this, so 10.0 moving to
            // 10.5 shows background_price_down. Chart colour 1 uses the oneil pair. An unchanged
            // price always takes the else branch.
            if(MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                // The old displayed price is compared with the new last price to pick the flash
                // colour. This must happen before priceTV is overwritten below, and both texts must
                // parse as floats or Float.valueOf throws NumberFormatException.
                if (Float.valueOf(priceTV.getText().toString()) < Float.valueOf(msg.last)) {
                    price_layout.setBackgroundResource(R.drawable.background_price_up);
                    land_price_layout.setBackgroundResource(R.drawable.background_price_up);
                } else {
                    price_layout.setBackgroundResource(R.drawable.background_price_down);
                    land_price_layout.setBackgroundResource(R.drawable.background_price_down);
                }
            }else if(ChartPreferenceUtils.getChartColor() == 0){
                if (Float.valueOf(priceTV.getText().toString()) < Float.valueOf(msg.last)) {
                    price_layout.setBackgroundResource(R.drawable.background_price_down);
                    land_price_layout.setBackgroundResource(R.drawable.background_price_down);
                } else {
                    price_layout.setBackgroundResource(R.drawable.background_price_up);
                    land_price_layout.setBackgroundResource(R.drawable.background_price_up);
                }
            }else if(ChartPreferenceUtils.getChartColor() == 1){
               if (Float.valueOf(priceTV.getText().toString()) < Float.valueOf(msg.last)) {

                    price_layout.setBackgroundResource(R.drawable.background_oneil_up);
                    land_price_layout.setBackgroundResource(R.drawable.background_oneil_up);
                } else {
                    price_layout.setBackgroundResource(R.drawable.background_oneil_down);
                    land_price_layout.setBackgroundResource(R.drawable.background_oneil_down);
                }
            }else{
               if (Float.valueOf(priceTV.getText().toString()) < Float.valueOf(msg.last)) {
                   price_layout.setBackgroundResource(R.drawable.background_price_up);
                   land_price_layout.setBackgroundResource(R.drawable.background_price_up);
                } else {
                   price_layout.setBackgroundResource(R.drawable.background_price_down);
                   land_price_layout.setBackgroundResource(R.drawable.background_price_down);
                }
            }



            // Both layouts get their background at alpha 100 of 255 and start the price_alpha
            // fade, so the flash shows in either orientation.
            price_layout.getBackground().setAlpha(100);
            AlphaAnimation af = (AlphaAnimation) AnimationUtils.loadAnimation(_mActivity, R.anim.price_alpha);
            price_layout.setAnimation(af);

            land_price_layout.getBackground().setAlpha(100);
            AlphaAnimation af11 = (AlphaAnimation) AnimationUtils.loadAnimation(_mActivity, R.anim.price_alpha);
            land_price_layout.setAnimation(af11);
        }
        // Only the portrait fields are written here, and the text colours are left as they are.
        this.highTV.setText(msg.high);
        this.changeRatioTV.setText(msg.changePct);
        this.lowTV.setText(msg.low);
        this.priceTV.setText(msg.last);
        this.volumeTV.setText(msg.volumeLocal);
        this.changeTV.setText(msg.change);

        // Security ids that begin with "3" are formatted in New York time and all others in
        // Shanghai time.
        String timeZone = securityId.startsWith("3") ? "America/New_York" : "Asia/Shanghai";

        String formatType = secType.equals("INDUSTRY")? "MM/dd" : "MM/dd HH:mm";
        // priceTime is passed unscaled here and only truncated to an integer. showPriceTime
        // multiplies its own priceTime by 1000 before the same conversion.
        BigDecimal priceTimeStamp = new BigDecimal(msg.priceTime);
        String dates = TimeUtils.timestampConverter(priceTimeStamp.toBigInteger().toString(), formatType, timeZone);
        this.stockTime.setText(dates);
        this.stockStatus.setText(msg.status);
    }

    @Override
    public void showWisdom(List<Map<String, String>> result) {
        // All five header ratings are reset to "-" first, so a rating missing from this response
        // does not keep the previous stock's value.
        allList.clear();
        setRating(stock_oNil_rating, null);
        setRating(stock_eps_rating, null);
        setRating(stock_buy_rating, null);
        setRating(stock_price_rating, null);
        setRating(stock_group_rating, null);
        for (int k = 0; k < result.size(); ++k) {
            Map<String, String> map = result.get(k);
            // allList gets exactly one entry per row, using "" when Desc is null, so its indexes
            // match the adapter positions that the expand handler uses.
            if (map.get("Desc") != null)

                allList.add(map.get("Desc"));
            else {
                allList.add("");
            }
            // The header badges use RelativeValue1, while the progress bars in the rows use
            // RelativeValue. smrRating has no header badge, so it appears only as a row.
            String RatingKey = map.get("RatingKey");
            if (RatingKey != null) {
                switch (RatingKey) {
                    case "epsRating": // eps评级
                        setRating(stock_eps_rating, map.get("RelativeValue1"));
                        break;
                    case "accDis": // 买盘需求
                        setRating(stock_buy_rating, map.get("RelativeValue1"));
                        break;
                    case "groupRank": // 股组实力
                        setRating(stock_group_rating, map.get("RelativeValue1"));
                        break;
                    case "rsRating": // 个股价格实力
                        setRating(stock_price_rating, map.get("RelativeValue1"));
                        break;
                    case "DGRT":// O'neil 卓越表现
                        setRating(stock_oNil_rating, map.get("RelativeValue1"));
                        break;
                }
            }

        }
        initWisdomRV(result);
    }

    @Override
    public void showInList(List<StockInList.DataDTO> result, boolean is) {
        // Both cached lists are emptied, and show_tx goes back to Full_Message, so the collapsed
        // label matches the two-entry view built below.
        allInListEntries.clear();
        firstTwoInListEntries.clear();
        // The flag only decides whether the portfolio edit button is shown.
        if (is) {
            evaluationItemInlistBtn.setVisibility(View.VISIBLE);
        } else {

            evaluationItemInlistBtn.setVisibility(View.GONE);
        }
        show_tx.setText(_mActivity.getResources().getString(R.string.Full_Message));

        if (result != null) {
            // One or two entries are shown as they are. More than two keeps a full copy in
            // allInListEntries and the first two in firstTwoInListEntries, and show_more switches
            // between them. An empty list hides the section, and a null result leaves visibility
            // unchanged.
            if (result.size() > 0 && result.size() <= 2) {
                initItemInListRV(result);
                show_more.setVisibility(View.GONE);
                show_ly.setVisibility(View.VISIBLE);
                show_view.setVisibility(View.VISIBLE);
                mLinearLayoutProessing.setVisibility(View.VISIBLE);
            } else if (result.size() > 2) {
                // Both lists are copies, so later changes to result do not affect them. For
                // example, five entries show two at first, and show_more expands to all five.
                allInListEntries=new ArrayList<>(result);
                firstTwoInListEntries=new ArrayList<>(result.subList(0, 2));
                initItemInListRV(firstTwoInListEntries);
                show_more.setVisibility(View.VISIBLE);
                show_ly.setVisibility(View.VISIBLE);
                show_view.setVisibility(View.VISIBLE);
                mLinearLayoutProessing.setVisibility(View.VISIBLE);

            } else {
                show_ly.setVisibility(View.GONE);
                show_view.setVisibility(View.GONE);
                mLinearLayoutProessing.setVisibility(View.GONE);
                show_more.setVisibility(View.GONE);

            }

        }


    }


    @Override
    public void showPriceTime(MarketPriceModelV2 result) {
        // A null result or null data changes nothing.
        if (null != result) {
            MarketPriceModelV2.StockInfo data = result.data;
            if (data != null) {
                if(priceTV.getText()!= null) {
                    if (data.price != null) {
                        String price = priceTV.getText().toString().trim();
                        // The flash fires when the shown price text differs from the new one as a
                        // string, so "10.50" against "10.5" also counts as a change. Only the
                        // alpha is raised, and the background drawable stays whatever updatePrice
                        // last set.
                        if (!StringUtils.isEmpty(price)&&!price.equals(data.price)) {
                            price_layout.getBackground().setAlpha(100);
                            AlphaAnimation af = (AlphaAnimation) AnimationUtils.loadAnimation(_mActivity, R.anim.price_alpha);
                            price_layout.setAnimation(af);

                            land_price_layout.getBackground().setAlpha(100);
                            AlphaAnimation af11 = (AlphaAnimation) AnimationUtils.loadAnimation(_mActivity, R.anim.price_alpha);
                            land_price_layout.setAnimation(af11);
                        }
                    }
                }
                // Each field below is written only when non-empty, so an empty value leaves the
                // previous text. Price and change take their colour from priceChangePct.
                if (!StringUtils.isEmpty(data.volume)) {
                    volumeTV.setText(data.volume);
                    landvolumeTV.setText(data.volume);
                }

                if (!StringUtils.isEmpty(data.priceHigh)) {
                    highTV.setText(data.priceHigh);
                    landhighTV.setText(data.priceHigh);
                }
                if (!StringUtils.isEmpty(data.priceLow)) {
                    lowTV.setText(data.priceLow);
                    landlowTV.setText(data.priceLow);
                }
                if (!StringUtils.isEmpty(data.priceChangePct)) {
                    changeRatioTV.setText(data.priceChangePct);
                    changeRatioTV.setTextColor(StockUtils.getChangeColor(data.priceChangePct));
                    landchangeRatioTV.setText(data.priceChangePct);
                    landchangeRatioTV.setTextColor(StockUtils.getChangeColor(data.priceChangePct));
                }
                if (!StringUtils.isEmpty(data.volVsAvol)) {
                    volumeToAvgVol50TV.setText(data.volVsAvol);
                    landvolumeToAvgVol50TV.setText(data.volVsAvol);
                }
                // The price is overwritten only after the comparison above has read the old text.
                if (!StringUtils.isEmpty(data.price)) {
                    priceTV.setText(data.price);
                    priceTV.setTextColor(StockUtils.getChangeColor(data.priceChangePct));
                    landpriceTV.setText(data.price);
                    landpriceTV.setTextColor(StockUtils.getChangeColor(data.priceChangePct));
                }
                if (!StringUtils.isEmpty(data.priceChange)) {
                    changeTV.setText(data.priceChange);
                    changeTV.setTextColor(StockUtils.getChangeColor(data.priceChangePct));
                    landchangeTV.setText(data.priceChange);
                    landchangeTV.setTextColor(StockUtils.getChangeColor(data.priceChangePct));
                }
                if (!StringUtils.isEmpty(data.turnover)) {
                    turnoverTV.setText(data.turnover);
                    landturnoverTV.setText(data.turnover);
                }

                if (!StringUtils.isEmpty(data.mktcap)) {
                    marketCapital.setText(data.mktcap);
                    landmarketCapitalTV.setText(data.mktcap);
                }
                if (!StringUtils.isEmpty(data.pe)) {
                    stockpe.setText(data.pe);
                    landstockpe.setText(data.pe);
                }
                if (!StringUtils.isEmpty(data.pb)) {
                    stockpb.setText(data.pb);
                    landstockpb.setText(data.pb);
                }
                String timeZone = securityId.startsWith("3") ? "America/New_York" : "Asia/Shanghai";
                // secType is replaced only by a non-empty value, so the last known type stays in
                // effect.
                if (!result.data.secType.isEmpty()) {
                    secType = result.data.secType;
                }
                String formatType = secType.equals("INDUSTRY") ? "MM/dd" : "MM/dd HH:mm";
                BigDecimal bigDecimal = new BigDecimal(result.data.priceTime);

                // priceTime is in seconds; the converter expects milliseconds
                BigDecimal priceTimeStamp = bigDecimal.multiply(BigDecimal.valueOf(1000));
                // For example, 1234.6 seconds becomes 1234600 ms, and the fraction is dropped by
                // toBigInteger.
                String dates = TimeUtils.timestampConverter(priceTimeStamp.toBigInteger().toString(), formatType, timeZone);
                this.stockTime.setText(dates);
                this.stockStatus.setText(result.data.status);


            }
        }
    }

    /**
     * A counter for chart loads, raised by scheduleChartLoad and onDestroyView. A layout callback
     * loads the chart only if its own id still matches.
     */
    private int chartLoadRequestId = 0;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realTimePrice(WebsocketOnMessageEvent pricelist) {
        // Only quotes whose secid equals this fragment's securityId are applied. Several matches
        // in one message are applied in order.
        if (null != pricelist) {
            for (RealTimePricesResModel.RealTimePricesModel realTimePricesModel : pricelist.prices) {
                if (realTimePricesModel.secid.equals(securityId)) {
                    // The subscriber already runs on the main thread, so runOnUiThread runs the
                    // update straight away.
                    getActivity().runOnUiThread(()->updatePrice(realTimePricesModel));
                }
            }
        }
    }

    @Subscribe
    public void chartSettingChange(ChartSettingChangeEvent event) {
        // The sticky event is removed so it is not delivered again to later subscribers. The chart
        // then reloads with 101 in landscape and 100 in portrait.
        EventBus.getDefault().removeStickyEvent(event);
        if (event != null) {
            // The reload happens only while the fragment is added and the chart view is bound, and
            // it also requests the price again.
            if (isAdded()) {
                if (chartContainer != null) {
                    chartContainer.loadChart(_mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? MobileChartView.HORIZONTAL : MobileChartView.VERTICAL, securityId, marketid);
                    mvpPresenter.getPrice(stockDatas.get(MSConstans.STOCK_SECURITY_ID));
                }
            }
        }
    }




    @Override
    public void showErr() {
    }

    public static boolean checkName(String name) {
        // The whole name must be letters, digits, or CJK ideographs in the range U+4E00 to U+9FA5.
        // Spaces, punctuation and the empty string all fail.
        String regex = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";
        Pattern p = Pattern.compile(regex);
        return Pattern.matches(regex, name);
    }

    @OnClick(R.id.show_more)

    public void showmore() {
        // The show_more control is visible only after showInList has received more than two
        // entries, so both cached lists are filled whenever this runs.
        if(show_tx.getText().toString().equals(_mActivity.getResources().getString(R.string.Full_Message))){
            show_tx.setText(_mActivity.getResources().getString(R.string.Collapse));
            initItemInListRV(allInListEntries);
        }else{
            show_tx.setText(_mActivity.getResources().getString(R.string.Full_Message));
            initItemInListRV(firstTwoInListEntries);
        }

    }


    @OnClick(R.id.stock_protfolio_detail)
    public void showDetail() {
        View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.module_stock_detail_pop_layout, null);
        TextView tv = contentView.findViewById(R.id.evaluation_item_wisdom_pop_tv);
        tv.setText(getResources().getString(R.string.chg_detail));
        //设置PopupWindow
        CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(_mActivity)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
        mPopWindow.showAsDropDown(stock_protfolio_detail, 0, 0);

    }

    @OnClick({R.id.prev_button})
    public void prevButtonClick() {
        // chartIndex is a static value shared by every fragment. prev posts only if the new index
        // is 0 or more, and next only if it is below totalStockCount; with 5 stocks at index 4,
        // next does nothing.
        int newIndex = ChartIndexChangeEvent.chartIndex - 1;
        if(newIndex >= 0){
            EventBus.getDefault().post(new ChartIndexChangeEvent(newIndex));
        }
    }

    @OnClick({R.id.next_button})
    public void nextButtonClick() {
        int newIndex = ChartIndexChangeEvent.chartIndex + 1;
        if(newIndex < totalStockCount){
            EventBus.getDefault().post(new ChartIndexChangeEvent(newIndex));
        }
    }


    @OnClick(R.id.stock_protfolio_add_btn)

    void addSelect() {
        // The presenter's answer arrives in showCustomListStockInList, which opens the portfolio
        // dialog.
        mvpPresenter.getCustomListStockInList(stockDatas.get(MSConstans.STOCK_SECURITY_ID));

    }

    @Override
    public void showCustomListStockInList(final List<Map<String, String>> datas) {
        // The ids are collected in the same order as datas, so a click position maps directly to
        // its list id.
        final List<String> mListIds = new ArrayList<String>();
        for (Map<String, String> target : datas) {
            mListIds.add(target.get("ListId"));
        }
        CommonAdapter commonAdapter = new CommonAdapter<Map<String, String>>(_mActivity, R.layout.module_selection_dialog_item, datas) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> map, int position) {
                holder.setText(R.id.select_dialog_text, map.get("ListName"));
                // A row is checked only when InList is exactly "1".
                if (map.get("InList").equals("1")) {
                    holder.setChecked(R.id.select_dialog_cb, true);
                } else {
                    holder.setChecked(R.id.select_dialog_cb, false);
                }

            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                CheckBox view1 = (CheckBox) view.findViewById(R.id.select_dialog_cb);
                view1.toggle();
                // The new state is written back into the row map, so a rebind shows it. Checking
                // adds the stock to that list and unchecking removes it.
                datas.get(position).put("InList", view1.isChecked() ? "1" : "0");

                if (view1.isChecked()) {
                    mvpPresenter.postCustomListAddStock(mListIds.get(position), stockDatas.get(MSConstans.STOCK_SECURITY_ID));
                } else {
                    mvpPresenter.postCustomListDelStock(mListIds.get(position), stockDatas.get(MSConstans.STOCK_SECURITY_ID));
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        // A dialog from an earlier request is dismissed so that only one stays open.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        // autoDismiss is false, so the dialog stays open while rows are toggled and while the
        // neutral button opens the create dialog.
        this.dialog = (new MaterialDialog.Builder(_mActivity)).title(_mActivity.getResources().getString(R.string.My_Portfolio)).titleGravity(GravityEnum.CENTER).
                titleColorRes(R.color.blackfont).content(stockname + "  " + stocksymbol).contentGravity(GravityEnum.CENTER).contentColor(_mActivity.getResources().getColor(R.color.market_price_data)).
                adapter(commonAdapter, null).autoDismiss(false).neutralText(_mActivity.getResources().getString(R.string.New_Portfolio)).onNeutral(new MaterialDialog.SingleButtonCallback() {
            // Opens a second dialog for the name of a new portfolio. Its input callback runs on
            // every change because of alwaysCallInputCallback.
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                (new MaterialDialog.Builder(_mActivity)).title(_mActivity.getResources().getString(R.string.New_Portfolio)).inputType(8289).widgetColorRes(R.color.orange)
                        .positiveText(_mActivity.getResources().getString(R.string.OK)).positiveColorRes(R.color.orange).negativeText(_mActivity.getResources().getString(R.string.action_cancel))
                        .negativeColor(_mActivity.getResources().getColor(R.color.orange)).alwaysCallInputCallback().input(_mActivity.getResources().getString(R.string.Up_to_characters), null, false, new MaterialDialog.InputCallback() {
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // OK is disabled for an empty name, for a name that fails checkName, and
                        // for a name longer than 16 bytes in GBK, with a toast for the last two.
                        // GBK stores a CJK character in 2 bytes, so 8 CJK characters or 16 ASCII
                        // ones pass, and 9 CJK characters fail.
                        if (TextUtils.isEmpty(input.toString())) {
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                        } else {
                            boolean flag = checkName(dialog.getInputEditText().getText().toString());
                            if (flag) {
                                try {
                                    if (dialog.getInputEditText().getText().toString().getBytes("GBK").length > 16) {
                                        Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.Up_to_characters), Toast.LENGTH_SHORT).show();
                                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                        return;
                                    }
                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                } catch (UnsupportedEncodingException e) {
                                    // If GBK is unavailable, the callback returns without changing
                                    // the OK button's state.
                                    e.printStackTrace();
                                    return;
                                }


                            } else {
                                Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.No_special_characters), Toast.LENGTH_SHORT).show();
                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                            }
                        }

                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Creates the list with the typed name and this stock's security id.
                        mvpPresenter.postCustomListCreate(dialog.getInputEditText().getText().toString(), stockDatas.get(MSConstans.STOCK_SECURITY_ID));
                    }

                }).show();
            }
        }).neutralColorRes(R.color.orange).show();
        // Runs after show so the window exists; it caps the dialog at 60% of the display height,
        // for example 1200 px on a 2000 px display.
        WindowManager windowManager = _mActivity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = (int) ((double) display.getHeight() * 0.6);
        window.setAttributes(lp);
    }

    @Override
    public void showRefreshCustomList() {
        // Requests the in-list data again so the rows reflect the portfolio change.
        mvpPresenter.getInList(stockDatas.get(MSConstans.STOCK_SECURITY_ID));
    }

    public void showLoadingView() {

    }

    public void dismissLoadingView() {

    }
}
