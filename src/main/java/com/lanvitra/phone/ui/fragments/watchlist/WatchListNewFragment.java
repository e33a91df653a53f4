/*
 * Shows the user's watch list of stocks in a fragment that switches between a thumbnail card list
 * and a column list with a sticky tab header, beneath a carousel of market indices. The presenter
 * delivers pages of 50 rows through showStockList, which appends them to dataTem (also
 * model.data), rebuilds the parallel id and MIC lists and the chart-free thumbnailItems, then
 * notifies both load-more wrappers; refreshAllData restarts from offset 0. In the list layout a
 * tapped row gets a chart row inserted after it, and currentExpandedPosition lets taps, page
 * numbers and navigation step over that extra row. Scrolling posts the visible stocks for
 * real-time subscription over EventBus, and incoming WebsocketOnMessageEvent prices are written
 * back into model.data with only the affected rows redrawn. A Handler drives the index carousel,
 * and a dialog lets the user add the tapped stock to, or remove it from, each custom list.
 */
package com.lanvitra.phone.ui.fragments.watchlist;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvitra.MSApplication;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.DataItem;
import com.lanvitra.models.RealTimePricesResModel;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.adapter.recyclerview.wrapperUtils.HeaderAndFooterWrapper;
import com.lanvitra.phone.adapter.recyclerview.wrapperUtils.LoadMoreWrapper;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.ChartSettingChangeEvent;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.event.WebsocketOnMessageEvent;
import com.lanvitra.phone.event.WebsocketSubscribeStocksEvent;
import com.lanvitra.phone.presenter.contract.WatchListContract;
import com.lanvitra.phone.presenter.whatlist.WatchListPresenter;
import com.lanvitra.phone.ui.activities.StockFilterWebViewActivity;
import com.lanvitra.phone.ui.activities.StockSortWebViewActivity;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.phone.ui.fragments.StockSelection.StockQuanManagefragment;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.utils.TitleFragmentPagerAdapter;
import com.lanvitra.view.CustomPopWindow;
import com.lanvitra.view.LayoutSwitchHeaderView;
import com.lanvitra.view.VerticalViewPager;
import com.lanvitra.view.adapter.stickyHeaderRecyclerView.ContentAdapter;
import com.lanvitra.view.adapter.stickyHeaderRecyclerView.TopTabAdpater;
import com.lanvitra.view.highlight.HighLight;
import com.lanvitra.view.highlight.interfaces.HighLightInterface;
import com.lanvitra.view.highlight.position.OnstockPosCallback;
import com.lanvitra.view.highlight.shape.RectLightShape;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.CompositeDisposable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import cache.CustomListCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Implements the presenter's view callbacks (showStockList, showCustomListGetTop,
 * showCustomListStockInList, showErr, needRefreshList) and is the refresh listener of the
 * thumbnail list's pull-to-refresh.
 */
public class WatchListNewFragment extends MvpFragment<WatchListPresenter> implements WatchListContract.View, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Pull-to-refresh container around the thumbnail list; its top margin moves with the layout
     * switch header in showLayoutSwitchHeader.
     */
    @BindView(R.id.watchlist_stock_sw)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.watchlist_market_stockry)
    RecyclerView mWatchListStcokRy;
    @BindView(R.id.watchlist_marketshow_ry)
    RecyclerView mWatchListShowRy;
    @BindView(R.id.watch_null)
    LinearLayout watch_null;
    @BindView(R.id.watchlist_new_down)
    LinearLayout watch_manage_down;
    @BindView(R.id.watchlist_manage_tx)
    TextView watch_manage_tx;
    @BindView(R.id.watchlist_market_showly)
    LinearLayout mWatchlistShowly;
    /**
     * Carousel of the enabled market indices, built in showCustomListGetTop and advanced by
     * mhandler.
     */
    @BindView(R.id.watchlist_market_scroll)
    VerticalViewPager mViewPager;
    /**
     * Shows the "shown / total" label built in onScrolledWith; it is drawn at half opacity while a
     * list scrolls and hidden at rest.
     */
    @BindView(R.id.tv_page_number)
    TextView mTvPageNumber;
    @BindView(R.id.watchlist_open_filter)
    RelativeLayout watchlist_open_filter;
    @BindView(R.id.watchlist_scroll_market)
    RelativeLayout watchlist_scroll_market;
    @BindView(R.id.watchlist_cancel_filter)//取消筛选
    TextView watchlist_cancel_filter;
    @BindView(R.id.watchlist_cancel_sort)//取消排序
    TextView watchlist_cancel_sort;
    @BindView(R.id.watchllist_edit_iv)
    ImageView watchllist_edit_iv;
    @BindView(R.id.watchlist_stock_edit)
    RelativeLayout watchlist_stock_edit;
    /**
     * Pull-to-refresh of the list layout; it runs the same refreshAllData as mSwipeRefresh, and
     * while either spinner is on, item taps are ignored.
     */
    @BindView(R.id.list_view_swipe_refresh)
    SwipeRefreshLayout listViewSwipeRefresh;
    @BindView(R.id.list_container)
    LinearLayout listContainer;
    @BindView(R.id.list_top_title)
    LinearLayout listTopTitle;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.rv_tab_right)
    RecyclerView rvTabRight;
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.layout_switch_header)
    LayoutSwitchHeaderView layoutSwitchHeaderView;
    List<View> mViews = new ArrayList<>();
    /**
     * Adapter of the market panel, bound to mDatas.
     */
    CommonAdapter<Map<String, String>> mAdapter;

    /**
     * Thumbnail adapter; loadMoreWrapper wraps it, and the wrapper is what the recycler shows and
     * what gets notified.
     */
    CommonAdapter<SmartStockModel.SmartStockModelData> mAdapter1;
    /**
     * Every index row from the presenter, listed in the market panel; mDatas2 keeps only the rows
     * whose stored flag is on and feeds the carousel.
     */
    private List<Map<String, String>> mDatas = new ArrayList<>();
    private List<Map<String, String>> mDatas1 = new ArrayList<>();
    private List<Map<String, String>> mDatas2 = new ArrayList<>();
    /**
     * Security ids of the stock rows in display order, rebuilt from all of dataTem on each page;
     * MICLists is filled in the same loop, so one position reads both. refreshAllData clears them,
     * so a tap during a reload finds no entry.
     */
    List<String> SecurityIdLists = new ArrayList<>();
    List<String> MICLists = new ArrayList<>();
    /**
     * Carousel page last settled on; pages 0 and size - 1 are copies, so onPageSelected keeps this
     * within 1 to size - 2.
     */
    int currentPosition = 1;
    /**
     * Symbol of the stock whose heart was tapped, shown next to mCurrentName in the custom list
     * dialog.
     */
    String symbol;
    LoadMoreWrapper loadMoreWrapper;
    LoadMoreWrapper listLoadMoreWrapper;
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private ArrayList<Fragment> fragments;
    MaterialDialog dialog;
    /**
     * Stock whose heart was last tapped; the dialog adds this id to, or removes it from, the
     * chosen lists.
     */
    String mCurrentSecurityId, mCurrentName;
    String watchListId;
    /**
     * The first carousel advance comes MSG_DELAY ms after the carousel is built or a swipe
     * settles; later advances come every MSG_DELAY - 1000 ms, that is 4000 ms.
     */
    protected static final long MSG_DELAY = 5000;
    private static final int UPDATE_MSG = 1;
    private static final int STOP_MSG = 2;
    /**
     * Filter and sort settings from the latest page; null until the first page arrives, and until
     * then the cancel buttons only change the local flags and the popup's filter and sort rows do
     * nothing.
     */
    private ScreenerSettingsModel screenerSettings;
    /**
     * 0 while the layout switch header is shown and -50 once it is hidden; showLayoutSwitchHeader
     * starts an animation only when this value changes.
     */
    int layoutSwitchHeaderTopOffset = 0;
    /**
     * Visible range last sent for real-time subscription; both recyclers share it and compare
     * against it on every scroll, so an unchanged range sends nothing.
     */
    int firstPosition = -1;
    int lastPosition = -1;

    private ContentAdapter listViewContentAdapter;

    /**
     * Auto-advances the carousel. Every message first removes any queued UPDATE_MSG, so sending
     * STOP_MSG cancels the pending advance, and a handled UPDATE_MSG clears stale advances before
     * scheduling the next.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mhandler.hasMessages(UPDATE_MSG)) {
                mhandler.removeMessages(UPDATE_MSG);
            }

            switch (msg.what) {
                case UPDATE_MSG:
                    // In a carousel of two or more markets this reaches onPageSelected, which
                    // jumps off the copy pages at either end.
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    mhandler.sendEmptyMessageDelayed(UPDATE_MSG, MSG_DELAY - 1000);
                // UPDATE_MSG reaches this break after rescheduling; STOP_MSG needs nothing beyond
                // the removal above.
                case STOP_MSG:
                    break;
            }
        }
    };
    private TopTabAdpater topTabAdpater;
    /**
     * Layout chosen in the switch header; showStockList reads it to decide which container to show
     * once rows exist.
     */
    private LayoutSwitchHeaderView.LayoutType currentPage = LayoutSwitchHeaderView.LayoutType.Thumbnail;

    public static boolean checkName(String name) {
        String regEx = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";
        return Pattern.matches(regEx, name);
    }

    //newInstance构造方法传参
    public static WatchListNewFragment newInstance() {
        Bundle args = new Bundle();
        WatchListNewFragment fragment = new WatchListNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //像素转换
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Public entry point that runs the same reload as a pull-to-refresh.
     */
    public void getStock() {
        onRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each time the fragment becomes visible it re-reads the filter and sort flags into the header
     * buttons, refetches the index rows for the carousel and reloads the stock list from offset 0.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        initView();
        mvpPresenter.getcustomListTopIndices();
        getStock();
    }

    /**
     * Drops the subscriptions held in mCompositeDisposable while hidden; the carousel handler is
     * stopped separately in onPause.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        mCompositeDisposable.clear();
    }

    /**
     * Presenter callback after the watch list data changed; reloads from the first page.
     */
    @Override
    public void needRefreshList() {
        refreshAllData();
    }

    /**
     * Restarts paging. Setting offset to 0 makes showStockList clear dataTem and thumbnailItems
     * before adding the new page, which also drops any chart row, so the expanded index is reset
     * here with it. Both spinners are turned on and block item taps until showStockList or showErr
     * turns them off.
     */
    public void refreshAllData() {
        // Both wrappers are created in onCreateView; before that, the views this method touches
        // are not bound.
        if (loadMoreWrapper == null && listLoadMoreWrapper == null) {
            return;
        }
        offset = 0;
        currentExpandedPosition = -1;
        SecurityIdLists.clear();
        MICLists.clear();
        listViewSwipeRefresh.setRefreshing(true);
        mSwipeRefresh.setRefreshing(true);

        mvpPresenter.getScreenerSettingsData(SharedPreferenceUtil.getWatch(), offset, 50);
    }

    /**
     * Guide overlay built by setGuideView; remove() takes it down.
     */
    private HighLight mHightLight;

    public void remove(View v) {
        mHightLight.remove();
    }

    /**
     * Builds the guide overlay; the highlights are added only in the layout callback, after the
     * overlay has been laid out. Both tips point at watch_manage_down, and the bt_tip button in
     * the shown view removes the overlay and clears the stored flag, so onLazyInitView will not
     * show the guide again.
     */
    private void setGuideView() {
        mHightLight = new HighLight(_mActivity)
                .autoRemove(false)
                .intercept(true)
                .setClickCallback(new HighLightInterface.OnClickCallback() {
                    @Override
                    public void onClick() {

                    }
                })
                .setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
                    @Override
                    public void onLayouted() {

                        mHightLight.addHighLight(watch_manage_down, R.layout.watchlist_tip, new OnstockPosCallback(), new RectLightShape())
                                .addHighLight(watch_manage_down, R.layout.stock_tip, new OnstockPosCallback(), new RectLightShape());
                        mHightLight.show();
                        Button bt_tip = (Button) mHightLight.getHightLightView().findViewById(R.id.bt_tip);
                        bt_tip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                remove(null);
                                SharedPreferenceUtil.setwatchList(false);
                            }
                        });

                    }
                });
    }

    //加载自选股列表布后
    private void setupStockListLayout() {
        // Restores the layout the user last picked by tapping the matching header button in code;
        // a null stored value keeps the current layout, Thumbnail by default.
        SharedPreferenceUtil.StockListSelectedLayout selectedLayout = SharedPreferenceUtil.getSelectedStockListLayout();
        if (selectedLayout == null) {
            return;
        }
        switch (selectedLayout) {
            case thumbnail:
                layoutSwitchHeaderView.thumbnailButton.callOnClick();
                break;
            case list:
                layoutSwitchHeaderView.listButton.callOnClick();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initStockView attaches scroll listeners to both recyclers, and
        // initStickyHeaderListView creates topTabAdpater, listViewContentAdapter and
        // listLoadMoreWrapper, which showStockList and refreshAllData use without null checks.
        View view = inflater.inflate(R.layout.fragment_new_watchlist, container, false);
        ButterKnife.bind(this, view);
        // Registration is paired with the unregister in onDestroyView, so chartSettingChange and
        // realTimePrice are delivered only while this view exists.
        EventBus.getDefault().register(this);
        //下拉的样式
        mSwipeRefresh.setColorSchemeResources(R.color.orange);
        mSwipeRefresh.setOnRefreshListener(this);

        initStockView();
        initStickyHeaderListView();
        initTopView();

        setupTapEvent();

        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The switcher stays disabled until showStockList enables it, so the layout cannot be
        // changed before any rows exist.
        layoutSwitchHeaderView.setEnabled(false);
        if (SharedPreferenceUtil.getwatchList()) {
            // Waits for the window's first global layout so the guide can measure
            // watch_manage_down; the listener removes itself, so it runs once.
            getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    setGuideView();
                }
            });
        }

        setupStockListLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        // STOP_MSG is handled by removing any queued UPDATE_MSG, so the carousel stops advancing
        // while paused; it resumes when a page swipe settles or the carousel is rebuilt.
        mhandler.sendEmptyMessage(STOP_MSG);
    }

    private void setupTapEvent() {
        // Thumbnail shows only mSwipeRefresh. List shows listContainer, plus its refresh view and
        // title row only when thumbnailItems has stocks, so an empty list shows neither.
        layoutSwitchHeaderView.setLayoutOnClickListener(new LayoutSwitchHeaderView.LayoutOnClickListener() {
            @Override
            public void layoutButtonDidTap(LayoutSwitchHeaderView.LayoutType layoutType) {
                switch (layoutType) {
                    case Thumbnail:
                        currentPage = LayoutSwitchHeaderView.LayoutType.Thumbnail;
                        mSwipeRefresh.setVisibility(View.VISIBLE);
                        listContainer.setVisibility(View.GONE);
                        listViewSwipeRefresh.setVisibility(View.GONE);
                        listTopTitle.setVisibility(View.GONE);

                        break;
                    case List:
                        currentPage = LayoutSwitchHeaderView.LayoutType.List;
                        mSwipeRefresh.setVisibility(View.GONE);
                        listContainer.setVisibility(View.VISIBLE);
                        if (thumbnailItems.size() > 0) {
                            listViewSwipeRefresh.setVisibility(View.VISIBLE);
                            listTopTitle.setVisibility(View.VISIBLE);
                        } else {
                            listViewSwipeRefresh.setVisibility(View.GONE);
                            listTopTitle.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //StockView的初始
    public void initStockView() {

        // The scroll listener also reads mLayoutManager for the visible range and the page number.
        mWatchListStcokRy.setLayoutManager(mLayoutManager);
        mWatchListStcokRy.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Thumbnail adapter over thumbnailItems, which holds the stocks without any chart row.
        mAdapter1 = new CommonAdapter<SmartStockModel.SmartStockModelData>(getActivity(), R.layout.module_stock_markettype_item, thumbnailItems) {
            @Override
            protected void convert(ViewHolder holder, SmartStockModel.SmartStockModelData item, int position) {

                // Rebuilds the chart-free rows of model.data on every bind so that position
                // matches item: thumbnailItems holds the same filter of dataTem, and showStockList
                // makes model.data that same dataTem.
                List<SmartStockModel.SmartStockModelData> list = new ArrayList<>();
                for (SmartStockModel.SmartStockModelData smartModel : model.data) {
                    if (smartModel.isChartView) {

                    } else {
                        list.add(smartModel);
                    }
                }
                Map jsonData = list.get(position).jsonData;
                // The five score cells come from model.thumbnail entries 0 to 4, each naming a
                // jsonData key and a display name, so model.thumbnail must hold at least five
                // entries. A missing value or name shows as "--".
                List<SmartStockModel.Thumbnail> thumbnais = model.thumbnail;

                String FundamentalScore = jsonData.get(thumbnais.get(0).name) != null ? jsonData.get(thumbnais.get(0).name).toString() : "--";
                String FundamentalScoreName = thumbnais.get(0).displayName != null ? thumbnais.get(0).displayName : "--";
                String EPSScore = jsonData.get(thumbnais.get(1).name) != null ? jsonData.get(thumbnais.get(1).name).toString() : "--";
                String EPSScoreName = thumbnais.get(1).displayName != null ? thumbnais.get(1).displayName : "--";
                String RSScore = jsonData.get(thumbnais.get(2).name) != null ? jsonData.get(thumbnais.get(2).name).toString() : "--";
                String RSScoreName = thumbnais.get(2).displayName != null ? thumbnais.get(2).displayName : "--";
                String AccDis = jsonData.get(thumbnais.get(3).name) != null ? jsonData.get(thumbnais.get(3).name).toString() : "--";
                String AccDisName = thumbnais.get(3).displayName != null ? thumbnais.get(3).displayName : "--";
                String IndGrpRank = jsonData.get(thumbnais.get(4).name) != null ? jsonData.get(thumbnais.get(4).name).toString() : "--";
                String IndGrpRankName = thumbnais.get(4).displayName != null ? thumbnais.get(4).displayName : "--";

                holder.setText(R.id.portfolio_Name, item.name);
                holder.setText(R.id.portfolio_Price, item.price0);
                holder.setText(R.id.portfolio_ChangeRatio, item.pchg0pct);
                holder.setText(R.id.portfolio_MasterScore, String.valueOf(FundamentalScore));
                holder.setText(R.id.oneil_score, FundamentalScoreName);
                holder.setText(R.id.eps_rating, EPSScoreName);
                holder.setText(R.id.portfolio_EPSRating, EPSScore);
                holder.setText(R.id.group_strength, RSScoreName);
                holder.setText(R.id.portfolio_RsRating, RSScore);
                holder.setText(R.id.buy_demand, AccDisName);
                holder.setText(R.id.portfolio_ACCDIS, AccDis);
                holder.setText(R.id.price_strength, IndGrpRankName);
                holder.setText(R.id.portfolio_GroupRank, IndGrpRank);
                holder.setText(R.id.portfolio_symbol_tv, item.symbol);
                holder.setText(R.id.portfolio_ChangeRatio1_tv, item.getChartPrice());

                // Price, change ratio and chart price are coloured by the sign reported by
                // StockUtils.getChangeColor.
                holder.setTextColor(R.id.portfolio_Price, StockUtils.getChangeColor(item.pchg0pct));
                holder.setTextColor(R.id.portfolio_ChangeRatio, StockUtils.getChangeColor(item.pchg0pct));
                holder.setTextColor(R.id.portfolio_ChangeRatio1_tv, StockUtils.getChangeColor(item.getChartPrice()));

                // The mini chart is loaded by Glide from the URL for the stock's security id, with
                // one image as a placeholder while loading and another on error.
                ImageView chatview = holder.getView(R.id.stock_market_item_miniChart);

                // show_pr toggles the pattern marker; inCusList picks the filled heart for stocks
                // already in a custom list.
                if (item.show_pr) {
                    holder.getView(R.id.chat_show_pattern).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.chat_show_pattern).setVisibility(View.GONE);
                }

                if (item.inCusList) {
                    holder.setImageResource(R.id.stock_myselect, R.mipmap.heart_selected);
                } else {
                    holder.setImageResource(R.id.stock_myselect, R.mipmap.ic_add_myselect);
                }

                Glide.with(_mActivity).load(StringUtils.getMiniChatUrl(item.securityId, "")).apply(new RequestOptions().placeholder(R.mipmap.minichat_null).error(R.mipmap.minichat_error)).into(chatview);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {

                super.onBindViewHolder(holder, position);


                holder.getView(R.id.stock_myselect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView tex = holder.getView(R.id.portfolio_Name);
                        // The bounds check stops a tap made after a refresh cleared
                        // SecurityIdLists from reading past its end.
                        if (SecurityIdLists != null && SecurityIdLists.size() > position && SecurityIdLists.get(position) != null) {
                            mCurrentSecurityId = SecurityIdLists.get(position);
                            mCurrentName = tex.getText().toString().trim();
                            mvpPresenter.getCustomListStockInList(SecurityIdLists.get(position));
                            symbol = WatchListNewFragment.this.thumbnailItems.get(position).symbol;
                        }
                    }
                });
            }
        };

        // The wrapper starts without a loading footer; showStockList sets the default_loading
        // footer whenever more pages remain.
        loadMoreWrapper = new LoadMoreWrapper(mAdapter1);
        loadMoreWrapper.setLoadMoreView(null);
        loadMoreWrapper.setLoadMoreView(0);
        // Each request asks for the next 50 rows. offset is shared with the list layout's loader
        // and reset by refreshAllData; after the first page, offset goes from 0 to 50 and rows 50
        // to 99 are requested.
        loadMoreWrapper.setOnLoadMoreListener(() -> {
            offset += 50;
            mvpPresenter.getScreenerSettingsData(SharedPreferenceUtil.getWatch(), offset, 50);
        });
        mWatchListStcokRy.setAdapter(loadMoreWrapper);
        mAdapter1.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Taps are ignored while either list is refreshing, because SecurityIdLists is
                // empty or being rebuilt then.
                if (!mSwipeRefresh.isRefreshing() && !listViewSwipeRefresh.isRefreshing()) {
                    stockDidSelect(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        setOnScrollListerner();

        // Any touch on the stock list collapses the market panel; returning false lets the
        // recycler still scroll.
        mWatchListStcokRy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mWatchlistShowly.setVisibility(View.GONE);
                return false;
            }
        });

    }

    //TopView的初始化
    public void initTopView() {
        // The market panel lists every index row in mDatas; rows whose stored flag is on get the
        // blue style, and the others a muted one.
        mWatchListShowRy.setLayoutManager(new LinearLayoutManager(_mActivity));
        mWatchListShowRy.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mWatchListShowRy.setNestedScrollingEnabled(false);
        mAdapter = new CommonAdapter<Map<String, String>>(getActivity(), R.layout.module_watchlist_marketshow, mDatas) {
            @Override
            protected void convert(ViewHolder holder, final Map<String, String> item, int position) {
                holder.setText(R.id.watchlist_markets_name, item.get("Name"));
                holder.setText(R.id.watchlist_market_price, item.get("PriceCurrent"));
                holder.setText(R.id.watchlist_market_change, item.get("Change"));
                holder.setText(R.id.watchlist_market_ChangeRatio, item.get("ChangeRatio"));
                holder.setTextColor(R.id.watchlist_market_price, StockUtils.getChangeColor(item.get("ChangeRatio")));
                holder.setTextColor(R.id.watchlist_market_change, StockUtils.getChangeColor(item.get("ChangeRatio")));
                holder.setTextColor(R.id.watchlist_market_ChangeRatio, StockUtils.getChangeColor(item.get("ChangeRatio")));
                // Only the first row shows the control that closes the panel.
                if (position == 0) {
                    holder.getView(R.id.watchlist_item_show).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.watchlist_item_show).setVisibility(View.GONE);
                }
                TextView marketsName = holder.getView(R.id.watchlist_markets_name);
                LinearLayout marketName = holder.getView(R.id.watchlist_marketname);
                marketsName.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.bluefont));
                marketName.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.trans_businessblue));
                // Each of the four known SecurityId values is paired with one stored flag, named
                // HS, US, SZ and SC by its getter; other ids keep the blue style set above. A
                // switch on a null String throws NullPointerException, so every row must carry a
                // SecurityId.
                switch (item.get("SecurityId")) {
                    case "20002190":
                        if (SharedPreferenceUtil.getWatchListHS()) {
                            marketsName.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.bluefont));
                            marketName.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.trans_businessblue));
                        } else {
                            marketsName.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.watch_list_bak));
                            marketName.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.watchlist_show_market));

                        }
                        break;
                    case "30000156":
                        if (SharedPreferenceUtil.getWatchListUS()) {
                            marketsName.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.bluefont));
                            marketName.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.trans_businessblue));
                        } else {
                            marketsName.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.watch_list_bak));
                            marketName.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.watchlist_show_market));

                        }
                        break;
                    case "10003872":
                        if (SharedPreferenceUtil.getWatchListSZ()) {
                            marketsName.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.bluefont));
                            marketName.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.trans_businessblue));
                        } else {
                            marketsName.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.watch_list_bak));
                            marketName.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.watchlist_show_market));
                        }
                        break;
                    case "10003888":
                        if (SharedPreferenceUtil.getWatchListSC()) {
                            marketsName.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.bluefont));
                            marketName.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.trans_businessblue));
                        } else {
                            marketsName.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.watch_list_bak));
                            marketName.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.watchlist_show_market));
                        }
                        break;
                }

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                // Closing the panel refetches the index rows, so showCustomListGetTop rebuilds the
                // carousel from the flags just chosen.
                holder.getView(R.id.watchlist_item_show).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mvpPresenter.getcustomListTopIndices();
                        mWatchlistShowly.setVisibility(View.GONE);
                    }
                });

                // A tap toggles that market's flag and restyles the row at once. HS or US can be
                // turned off only while SZ or SC is on, SZ only while HS or SC is on, and SC only
                // while SZ or HS is on; otherwise the tap changes nothing. For example, with only
                // HS and US on, tapping HS keeps it on.
                holder.getView(R.id.watchlist_market_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView marketsName = holder.getView(R.id.watchlist_markets_name);
                        LinearLayout marketName = holder.getView(R.id.watchlist_marketname);
                        String securityId = mDatas.get(position).get("SecurityId");
                        switch (securityId) {
                            case "20002190":
                                if (SharedPreferenceUtil.getWatchListHS()) {
                                    if (SharedPreferenceUtil.getWatchListSZ() || SharedPreferenceUtil.getWatchListSC()) {
                                        SharedPreferenceUtil.setWatchListHS(false);
                                        marketsName.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.watch_list_bak));
                                        marketName.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.watchlist_show_market));
                                    }
                                } else {
                                    SharedPreferenceUtil.setWatchListHS(true);
                                    marketsName.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.bluefont));
                                    marketName.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.trans_businessblue));
                                }
                                break;
                            case "30000156":
                                if (SharedPreferenceUtil.getWatchListUS()) {
                                    if (SharedPreferenceUtil.getWatchListSZ() || SharedPreferenceUtil.getWatchListSC()) {
                                        SharedPreferenceUtil.setWatchListUS(false);
                                        marketsName.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.watch_list_bak));
                                        marketName.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.watchlist_show_market));
                                    }
                                } else {
                                    SharedPreferenceUtil.setWatchListUS(true);
                                    marketsName.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.bluefont));
                                    marketName.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.trans_businessblue));
                                }
                                break;
                            case "10003872":
                                if (SharedPreferenceUtil.getWatchListSZ()) {
                                    if (SharedPreferenceUtil.getWatchListHS() || SharedPreferenceUtil.getWatchListSC()) {
                                        SharedPreferenceUtil.setWatchListSZ(false);
                                        marketsName.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.watch_list_bak));
                                        marketName.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.watchlist_show_market));
                                    }
                                } else {
                                    SharedPreferenceUtil.setWatchListSZ(true);
                                    marketsName.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.bluefont));
                                    marketName.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.trans_businessblue));
                                }
                                break;
                            case "10003888":
                                if (SharedPreferenceUtil.getWatchListSC()) {
                                    if (SharedPreferenceUtil.getWatchListSZ() || SharedPreferenceUtil.getWatchListHS()) {
                                        SharedPreferenceUtil.setWatchListSC(false);
                                        marketsName.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.watch_list_bak));
                                        marketName.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.watchlist_show_market));
                                    }
                                } else {
                                    SharedPreferenceUtil.setWatchListSC(true);
                                    marketsName.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.bluefont));
                                    marketName.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.trans_businessblue));
                                }
                                break;
                        }

                    }
                });

            }
        };

        mWatchListShowRy.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Maps the two stored flags onto the header: with either flag on, the carousel row is swapped
     * for the filter row. Both on shows two buttons labelled Screen_Off and Sort_Off; only filter
     * shows watchlist_cancel_sort labelled Screen_Off; only sort shows it labelled Sort_Off. The
     * label, not the view id, decides which flag a click clears.
     */
    public void initView() {
        if (SharedPreferenceUtil.getWatchListFilterEnable() || SharedPreferenceUtil.getWatchListSortEnable()) {
            watchlist_scroll_market.setVisibility(View.GONE);
            watchlist_open_filter.setVisibility(View.VISIBLE);
        } else {
            watchlist_scroll_market.setVisibility(View.VISIBLE);
            watchlist_open_filter.setVisibility(View.GONE);
        }
        if (SharedPreferenceUtil.getWatchListSortEnable() && SharedPreferenceUtil.getWatchListFilterEnable()) {
            watchlist_cancel_filter.setVisibility(View.VISIBLE);
            watchlist_cancel_filter.setText(getResources().getString(R.string.Screen_Off));
            watchlist_cancel_sort.setVisibility(View.VISIBLE);
            watchlist_cancel_sort.setText(getResources().getString(R.string.Sort_Off));
        } else if (!SharedPreferenceUtil.getWatchListSortEnable() && SharedPreferenceUtil.getWatchListFilterEnable()) {
            watchlist_cancel_filter.setVisibility(View.GONE);
            watchlist_cancel_sort.setVisibility(View.VISIBLE);
            watchlist_cancel_sort.setText(getResources().getString(R.string.Screen_Off));
        } else if (SharedPreferenceUtil.getWatchListSortEnable() && !SharedPreferenceUtil.getWatchListFilterEnable()) {
            watchlist_cancel_filter.setVisibility(View.GONE);
            watchlist_cancel_sort.setVisibility(View.VISIBLE);
            watchlist_cancel_sort.setText(getResources().getString(R.string.Sort_Off));
        } else {
            watchlist_cancel_filter.setVisibility(View.GONE);
            watchlist_cancel_sort.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the market panel; a touch on the stock list or the panel's close control hides it.
     */
    @OnClick({R.id.watchlist_market_showly})
    public void ShowAllMarket() {
        mWatchlistShowly.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the flag named by the button's label, hides the button, then sends both flags with
     * the setting id and market to the presenter. Without loaded settings, only the local flag
     * changes.
     */
    @OnClick(R.id.watchlist_cancel_filter)
    public void cancelFilter() {
        if (watchlist_cancel_filter.getText().equals(getResources().getString(R.string.Screen_Off))) {
            SharedPreferenceUtil.setWatchListFilterEnable(false);
        } else {
            SharedPreferenceUtil.setWatchListSortEnable(false);
        }
        watchlist_cancel_filter.setVisibility(View.GONE);
        if (screenerSettings != null) {
            mvpPresenter.setPortfolioScreenerFilterSort(screenerSettings.setting.id, SharedPreferenceUtil.getWatchListFilterEnable(), SharedPreferenceUtil.getWatchListSortEnable(), screenerSettings.setting.market);
        }
    }

    /**
     * Works like cancelFilter for the second button. With only filtering on, this button reads
     * Screen_Off, so the click clears the filter flag, not the sort flag.
     */
    @OnClick(R.id.watchlist_cancel_sort)
    public void cancelSort() {
        if (watchlist_cancel_sort.getText().equals(getResources().getString(R.string.Screen_Off))) {
            SharedPreferenceUtil.setWatchListFilterEnable(false);
        } else {
            SharedPreferenceUtil.setWatchListSortEnable(false);
        }
        watchlist_cancel_sort.setVisibility(View.GONE);
        if (screenerSettings != null) {
            mvpPresenter.setPortfolioScreenerFilterSort(screenerSettings.setting.id, SharedPreferenceUtil.getWatchListFilterEnable(), SharedPreferenceUtil.getWatchListSortEnable(), screenerSettings.setting.market);
        }
    }

    /**
     * Drops a popup below the edit icon, shifted by dip2px(-18dp) horizontally and dip2px(5dp)
     * vertically. The edit row opens the list editor; the filter and sort rows open web screens
     * for the current screener id and market, and until screenerSettings is loaded they do nothing
     * and leave the popup open.
     */
    @OnClick(R.id.watchlist_stock_edit)
    public void toWatchListEdit() {
        View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.watchlist_popupwindow_edit, null);
        RelativeLayout watchlistEditRl = contentView.findViewById(R.id.watchlist_edit_rl);
        RelativeLayout watchlistFilterRl = contentView.findViewById(R.id.watchlist_filter_rl);
        RelativeLayout watchlistSortRl = contentView.findViewById(R.id.watchlist_sort_rl);
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(_mActivity)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create()
                .showAsDropDown(watchllist_edit_iv,dip2px(_mActivity,-18f),dip2px(_mActivity,5f));

        watchlistEditRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dissmiss();
                // The editor gets the stored list index and the stored value of whether that list
                // can be managed.
                EventBus.getDefault().post(new StartBrotherEvent(WatchListEditFragment.newInstance(SharedPreferenceUtil.getWatch(), SharedPreferenceUtil.getWatchManageable())));
            }
        });
        watchlistFilterRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入筛减页
                if (screenerSettings != null) {
                    popWindow.dissmiss();
                    getArguments();
                    Intent intent = new Intent(getContext(), StockFilterWebViewActivity.class);
                    intent.putExtra("argTitle", "WONPORTFOLIO");
                    intent.putExtra("argMarketId", screenerSettings.setting.market);
                    intent.putExtra("argScreenerId", screenerSettings.setting.id);
                    getActivity().startActivity(intent);
                }
            }
        });
        watchlistSortRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (screenerSettings != null) {
                    popWindow.dissmiss();
                    getArguments();
                    Intent intent = new Intent(getContext(), StockSortWebViewActivity.class);
                    intent.putExtra("argTitle", "WONPORTFOLIO");
                    intent.putExtra("argMarketId", screenerSettings.setting.market);
                    intent.putExtra("argScreenerId", screenerSettings.setting.id);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * This and toSearch open the same search fragment.
     */
    @OnClick(2131230835)
    void toAddStock() {
        EventBus.getDefault().post(new StartBrotherEvent(WatchListSearchFragment.newInstance()));
    }

    @OnClick(2131233024)
    void toSearch() {
        EventBus.getDefault().post(new StartBrotherEvent(WatchListSearchFragment.newInstance()));
    }

    @OnClick(2131233021)
    public void toStockManage() {
        // Opens list management with the list name shown in the header label and the type tag
        // "watch".
        EventBus.getDefault().post(new StartBrotherEvent(StockQuanManagefragment.newInstance(watch_manage_tx.getText().toString(), "watch")));
    }

    private static final int FIRST_PAGE = 1;

    /**
     * Builds the "shown / total" label. The count is the 1-based last visible row, and the total
     * is model.total1 because model is created non-null. In the list layout an expanded chart row
     * above the bottom is subtracted: with the chart row just after stock 3, a last visible index
     * of 9 gives 10, which is greater than 4, so the label reads 9.
     */
    private void onScrolledWith(RecyclerView recyclerView, int dx, int dy, LinearLayoutManager layoutManager) {
        String pageNumber;
        //生成分页
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition() + 1;
        final int totalCount;
        //PageNumberDisplay
        if (model != null) {
            totalCount = model.total1;
        } else {
            totalCount = layoutManager.getItemCount();
        }
        if (listContainer.getVisibility() == View.VISIBLE && currentExpandedPosition != -1 && lastVisibleItem > currentExpandedPosition + 1) {
            // the expanded chart row is not counted as a stock
            lastVisibleItem = lastVisibleItem - 1;
            pageNumber = String.format(getString(R.string.rich_list_page_number), lastVisibleItem, totalCount);
        } else {
            pageNumber = String.format(getString(R.string.rich_list_page_number), lastVisibleItem, totalCount);
        }

        if (mTvPageNumber != null) {
            mTvPageNumber.setText(pageNumber);
        }
    }

    /**
     * Dragging and settling both show the label at half opacity, and idle hides it; every state
     * change re-checks whether the layout switch header should show.
     */
    private void onScrollStageChanged(RecyclerView recyclerView, int newState, LinearLayoutManager layoutManager) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                mTvPageNumber.setAlpha(0.5f);
                setLayoutSwitchHeaderDisplay(layoutManager);
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                mTvPageNumber.setAlpha(0f);
                setLayoutSwitchHeaderDisplay(layoutManager);
                break;
        }
    }

    /**
     * The header shows only when row 0 is the first visible row and sits flush at the top; if the
     * first visible row has no view yet, the header keeps its state.
     */
    public void setLayoutSwitchHeaderDisplay(LinearLayoutManager layoutManager) {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        // Hid sectionheader if first item is either not showing or scroll down
        View title = layoutManager.findViewByPosition(firstPosition);
        if (title != null) {
            // Considering top padding of recycler view also
            if (title.getTop() == 0 && firstPosition == 0) {
                showLayoutSwitchHeader(true);
            } else {
                showLayoutSwitchHeader(false);
            }
        }
    }

    /**
     * Recycler that already has the listeners. setOnScrollListerner runs from initStockView and
     * from every showStockList, and this check keeps listeners from piling up; a view rebuilt
     * after onDestroyView has new recyclers, which get listeners again.
     */
    private RecyclerView scrollListenerTarget;

    public void setOnScrollListerner() {
        if (scrollListenerTarget == mWatchListStcokRy) {
            return;
        }
        scrollListenerTarget = mWatchListStcokRy;
        // Callbacks from the thumbnail list use mLayoutManager; those from the list layout below
        // use listLayoutManager.
        mWatchListStcokRy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {


                super.onScrollStateChanged(recyclerView, newState);
                onScrollStageChanged(recyclerView, newState, mLayoutManager);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                onScrolledWith(recyclerView, dx, dy, mLayoutManager);

                // Resubscribes only when the visible range changes, so scrolling within the same
                // rows sends nothing.
                int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                int lastItemPosition = mLayoutManager.findLastVisibleItemPosition();
                if (lastItemPosition == lastPosition && firstItemPosition == firstPosition) {
                } else {
                    firstPosition = firstItemPosition;
                    lastPosition = lastItemPosition;
                    subscribeRealTime();
                }
            }


        });
        recyclerContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onScrollStageChanged(recyclerView, newState, listLayoutManager);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                onScrolledWith(recyclerView, dx, dy, listLayoutManager);

                // Same range check as for the thumbnail list, using the shared firstPosition and
                // lastPosition, so scrolling the other layout to a different range resubscribes.
                int firstItemPosition = listLayoutManager.findFirstVisibleItemPosition();
                int lastItemPosition = listLayoutManager.findLastVisibleItemPosition();
                if (lastItemPosition == lastPosition && firstItemPosition == firstPosition) {

                } else {
                    firstPosition = firstItemPosition;
                    lastPosition = lastItemPosition;
                    subscribeRealTime();
                }
            }
        });
    }

    /**
     * Rebuilds the market panel from all rows and the carousel from the rows whose flag is on.
     * With no enabled rows the pager keeps its previous adapter; with one it shows a single page
     * and schedules no auto-advance.
     */
    @Override
    public void showCustomListGetTop(List<Map<String, String>> list) {
        mViews.clear();
        mDatas.clear();
        mDatas2.clear();
        if (list != null) {
            mDatas.addAll(list);
            mAdapter.notifyDataSetChanged();
            for (int i = 0; i < list.size(); i++) {
                switch (list.get(i).get("SecurityId")) {
                    case "20002190":
                        if (SharedPreferenceUtil.getWatchListHS()) {
                            mDatas2.add(list.get(i));
                        }
                        break;
                    case "30000156":
                        if (SharedPreferenceUtil.getWatchListUS()) {
                            mDatas2.add(list.get(i));
                        }
                        break;
                    case "10003872":
                        if (SharedPreferenceUtil.getWatchListSZ()) {
                            mDatas2.add(list.get(i));
                        }
                        break;
                    case "10003888":
                        if (SharedPreferenceUtil.getWatchListSC()) {
                            mDatas2.add(list.get(i));
                        }
                        break;
                    default:
                        break;
                }
            }
            fragments = new ArrayList<>();
            if (mDatas2.size() == 1) {
                fragments.add(WatchListMarketItemFragment.newInstance(mDatas2.get(0).get("Name"),
                        mDatas2.get(0).get("PriceCurrent"), mDatas2.get(0).get("Change"),
                        mDatas2.get(0).get("ChangeRatio"), mDatas2.get(0).get("SecurityId")));
                TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments);
                mViewPager.setAdapter(adapter);
                mViewPager.setCurrentItem(0);
                return;
            }
            // For enabled markets A, B and C the pages are C, A, B, C, A. onPageSelected jumps
            // without animation from page 4 (the copy of A) to page 1, and from page 0 (the copy
            // of C) to page 3, so swiping past either end looks endless. Two markets A and B give
            // B, A, B, A.
            if (mDatas2.size() > 1) {
                // endless carousel: the last market is put in front and the first one at the end
                for (int i = 0; i < mDatas2.size(); i++) {
                    if (i == 0) {
                        int last = mDatas2.size() - 1;
                        fragments.add(WatchListMarketItemFragment.newInstance(mDatas2.get(last).get("Name"),
                                mDatas2.get(last).get("PriceCurrent"), mDatas2.get(last).get("Change"),
                                mDatas2.get(last).get("ChangeRatio"), mDatas2.get(last).get("SecurityId")));
                        fragments.add(WatchListMarketItemFragment.newInstance(mDatas2.get(i).get("Name"),
                                mDatas2.get(i).get("PriceCurrent"), mDatas2.get(i).get("Change"),
                                mDatas2.get(i).get("ChangeRatio"), mDatas2.get(i).get("SecurityId")));
                    } else if (i == mDatas2.size() - 1) {
                        fragments.add(WatchListMarketItemFragment.newInstance(mDatas2.get(i).get("Name"),
                                mDatas2.get(i).get("PriceCurrent"), mDatas2.get(i).get("Change"),
                                mDatas2.get(i).get("ChangeRatio"), mDatas2.get(i).get("SecurityId")));
                        fragments.add(WatchListMarketItemFragment.newInstance(mDatas2.get(0).get("Name"),
                                mDatas2.get(0).get("PriceCurrent"), mDatas2.get(0).get("Change"),
                                mDatas2.get(0).get("ChangeRatio"), mDatas2.get(0).get("SecurityId")));
                    } else {
                        fragments.add(WatchListMarketItemFragment.newInstance(mDatas2.get(i).get("Name"),
                                mDatas2.get(i).get("PriceCurrent"), mDatas2.get(i).get("Change"),
                                mDatas2.get(i).get("ChangeRatio"), mDatas2.get(i).get("SecurityId")));
                    }
                }
                TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments);
                mViewPager.setAdapter(adapter);
                mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (position == fragments.size() - 1) {
                            currentPosition = 1;
                            mViewPager.setCurrentItem(1, false);
                        } else if (position == 0) {
                            currentPosition = fragments.size() - 2;
                            mViewPager.setCurrentItem(currentPosition, false);
                        } else {
                            currentPosition = position;
                            mViewPager.setCurrentItem(position, true);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        if (state == ViewPager.SCROLL_STATE_IDLE) {
                            mhandler.sendEmptyMessageDelayed(UPDATE_MSG, MSG_DELAY);
                        } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                            mhandler.sendEmptyMessage(STOP_MSG);
                        }
                    }
                });
                // Starts on page 1, the first real market, and schedules the first auto-advance.
                mViewPager.setCurrentItem(1);
                mhandler.sendEmptyMessageDelayed(UPDATE_MSG, MSG_DELAY);
            }
        }
    }

    @Override
    public void showCustomListGetheards(List<Map<String, String>> list, List<Map<String, String>> headerList,
            List<DataItem> dataItems, String listId) {
    }

    /**
     * Slides the header in or out by 50dp over 300 ms and moves the top margins of both list
     * containers with it. If the stored offset already matches the request, nothing runs, so
     * repeated scroll callbacks do not restart the animation.
     */
    public void showLayoutSwitchHeader(boolean show) {
        int animationOffset1 = -SystemUtil.dp2px(50f);
        int animationOffset2 = -SystemUtil.dp2px(50f);
        int animationOffset3 = -SystemUtil.dp2px(50f);
        boolean shouldHandleAnimation = false;
        if (show) {
            if (layoutSwitchHeaderTopOffset != 0) {
                shouldHandleAnimation = true;
                layoutSwitchHeaderTopOffset = 0;
                animationOffset1 = 0;
                animationOffset2 = 0;
                animationOffset3 = 0;
            }
        } else {
            if (layoutSwitchHeaderTopOffset != -50) {
                shouldHandleAnimation = true;
                layoutSwitchHeaderTopOffset = -50;
            }
        }

        if (shouldHandleAnimation) {
            Animation animation;
            if (show) {
                // Showing runs from -50dp to 0; hiding runs from 0 to -50dp, because
                // animationOffset1 keeps its initial value when hiding.
                animation = new TranslateAnimation(0, 0, -SystemUtil.dp2px(50f), animationOffset1);
            } else {
                animation = new TranslateAnimation(0, 0, 0, animationOffset1);
            }
            animation.setDuration(300);
            // setFillAfter keeps the header at its end offset after the animation, since a
            // TranslateAnimation moves only the drawing and not the view's layout.
            animation.setFillAfter(true);
            mSwipeRefresh.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            listContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            // The animator runs from 0 to 0 and so only supplies update calls over 300 ms. Each
            // call sets the final margins (0 when showing, -50dp when hiding), and the CHANGING
            // layout transition enabled above animates the move.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 0);
            valueAnimator.setDuration(300);
            final int finalTopMargin = animationOffset2;
            final int finalListTopMargin = animationOffset3;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.MarginLayoutParams recyclerViewParams = (ViewGroup.MarginLayoutParams) mSwipeRefresh.getLayoutParams();
                    ViewGroup.MarginLayoutParams listParams = (ViewGroup.MarginLayoutParams) listContainer.getLayoutParams();
                    recyclerViewParams.setMargins(0, finalTopMargin, 0, 0);
                    listParams.setMargins(0, finalListTopMargin, 0, 0);
                    mSwipeRefresh.requestLayout();
                    listContainer.requestLayout();
                }
            });
            valueAnimator.start();
            layoutSwitchHeaderView.startAnimation(animation);
        }
    }

    @Override
    public void showStockList(SmartStockModel model, boolean isLastPage, List<DataItem> currentWatchList, String currentWatchListId, ScreenerSettingsModel screenerSetting) {
        // On the last page the load-more footer is cleared. Otherwise default_loading is set on
        // both wrappers.
        if (isLastPage) {
            loadMoreWrapper.setLoadMoreView(null);
            loadMoreWrapper.setLoadMoreView(0);
            listLoadMoreWrapper.setLoadMoreView(null);
            listLoadMoreWrapper.setLoadMoreView(0);
        } else {
            loadMoreWrapper.setLoadMoreView(R.layout.default_loading);
            listLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);

        }


        // A first page (offset 0) replaces the rows and later pages append. dataTem then becomes
        // model.data, so both names refer to one list.
        if (offset == 0) {
            dataTem.clear();
            thumbnailItems.clear();
        }

        // The filter, sort and cancel actions read these settings later.
        screenerSettings = screenerSetting;
        dataTem.addAll(model.data);

        model.data = dataTem;
        this.model = model;
        // Both lists are rebuilt from all of dataTem, not just the new page.
        SecurityIdLists.clear();
        MICLists.clear();
        watchListId = currentWatchListId;

        // Ids and MICs are rebuilt from every stock row of dataTem in the same order, so one
        // position indexes both.
        for (int i = 0; i < dataTem.size(); i++) {
            if (dataTem.get(i).isChartView) continue;
            SecurityIdLists.add(dataTem.get(i).securityId);
            MICLists.add(dataTem.get(i).mic);
        }

        // With no rows at all, the empty view shows and both layouts are hidden.
        if (dataTem.size() == 0) {
            watch_null.setVisibility(View.VISIBLE);
            mSwipeRefresh.setVisibility(View.GONE);
            listContainer.setVisibility(View.GONE);
            listViewSwipeRefresh.setVisibility(View.GONE);
            listTopTitle.setVisibility(View.GONE);
        } else {
            watch_null.setVisibility(View.GONE);
            // With rows present, the layout chosen in the header decides which container shows.
            switch (currentPage) {
                case Thumbnail:
                    mSwipeRefresh.setVisibility(View.VISIBLE);
                    listContainer.setVisibility(View.GONE);
                    listViewSwipeRefresh.setVisibility(View.GONE);
                    listTopTitle.setVisibility(View.GONE);
                    break;
                case List:
                    mSwipeRefresh.setVisibility(View.GONE);
                    listContainer.setVisibility(View.VISIBLE);
                    listViewSwipeRefresh.setVisibility(View.VISIBLE);
                    listTopTitle.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        // thumbnailItems must be rebuilt after every change to dataTem; it is dataTem without
        // chart rows.
        resetThumbnailListData();

        // Both adapters are refreshed in full, and the tab header and the list content adapter get
        // the same model.
        listLoadMoreWrapper.notifyDataSetChanged();
        loadMoreWrapper.notifyDataSetChanged();
        topTabAdpater.setDatas(model);
        listViewContentAdapter.setDatas(this.model);
        mSwipeRefresh.setRefreshing(false);
        listViewSwipeRefresh.setRefreshing(false);
        // The header title is the name of the list at the stored index in currentWatchList.
        watch_manage_tx.setText(currentWatchList.get(SharedPreferenceUtil.getWatch()).getName());
        layoutSwitchHeaderView.setEnabled(true);

        if (model._sys_status != null && model._sys_status.equals("0")) {
            mCompositeDisposable.clear();
        }
        // Re-reads the filter and sort flags into the header, then makes sure the scroll listeners
        // exist.
        initView();
        setOnScrollListerner();
    }

    /**
     * Posts the security ids in the last visible range to the websocket layer under the
     * "smartlist" tag. Positions index the stock rows of model.data with chart rows left out, and
     * positions past the end are skipped; a range of 3 to 7 over 6 stock rows subscribes rows 3, 4
     * and 5.
     */
    public void subscribeRealTime() {
        List<String> subscribeList = new ArrayList<>();
        List<SmartStockModel.SmartStockModelData> modelDatas1 = new ArrayList<>();
        if (model != null) {
            List<SmartStockModel.SmartStockModelData> modelDatas = model.data;
            if (modelDatas != null) {
                for (SmartStockModel.SmartStockModelData modelData : modelDatas) {
                    if (modelData.isChartView) {

                    } else {
                        modelDatas1.add(modelData);
                    }
                }
            }
        }
        for (int i = firstPosition; i < lastPosition + 1; i++) {
            if (i < modelDatas1.size()) {
                subscribeList.add(modelDatas1.get(i).securityId);
            }
        }
        EventBus.getDefault().post(new WebsocketSubscribeStocksEvent("smartlist", subscribeList));
    }

    @Override
    public void onRefresh() {
        refreshAllData();
    }

    /**
     * Turns off both spinners after a failed load, which also lets item taps through again.
     */
    @Override
    public void showErr() {
        mSwipeRefresh.setRefreshing(false);
        listViewSwipeRefresh.setRefreshing(false);
    }

    /**
     * Shows one checkbox row per custom list for the stock stored by the heart tap; an InList
     * value of "1" marks lists that already hold it, so each row must carry InList. mListIds keeps
     * the list ids in row order.
     */
    @Override
    public void showCustomListStockInList(List<Map<String, String>> customLists) {
        final List<String> mListIds = new ArrayList<>();
        for (Map<String, String> item : customLists) {
            mListIds.add(item.get("ListId"));
        }
        MultiItemTypeAdapter adapter = new CommonAdapter<Map<String, String>>(_mActivity, R.layout.module_selection_dialog_item, customLists) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> item, int position) {
                holder.setText(R.id.select_dialog_text, item.get("ListName"));
                if (item.get("InList").equals("1")) {
                    holder.setChecked(R.id.select_dialog_cb, true);
                } else {
                    holder.setChecked(R.id.select_dialog_cb, false);
                }
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // The toggle is written back into customLists so a rebind keeps the checkbox
                // state, and the stock is added to or removed from that list at once.
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.select_dialog_cb);
                checkBox.toggle();
                customLists.get(position).put("InList", checkBox.isChecked() ? "1" : "0");
                SmartStockModel.SmartStockModelData smartStockModelData = new SmartStockModel.SmartStockModelData();
                // Looks up the stock in thumbnailItems to update its heart locally. If it is not
                // found, the flag is set on a new object that no list holds.
                for (SmartStockModel.SmartStockModelData data : thumbnailItems) {
                    if (data.securityId.equals(mCurrentSecurityId)) {
                        smartStockModelData = data;
                    }
                }
                if (checkBox.isChecked()) {

                    mvpPresenter.postCustomListAddStock(mListIds.get(position), mCurrentSecurityId);
                    smartStockModelData.inCusList = true;

                } else if (!checkBox.isChecked()) {

                    CustomListCache.log(mListIds.get(position) + mCurrentSecurityId);
                    mvpPresenter.postCustomListDelStock(mListIds.get(position), mCurrentSecurityId);
                    smartStockModelData.inCusList = false;
                }
                // Redraws the thumbnails so the heart follows the new flag; closing the dialog
                // reloads everything anyway.
                loadMoreWrapper.notifyDataSetChanged();

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // A previous dialog that is still showing is dismissed before the new one is built.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // autoDismiss(false) keeps the dialog open while boxes are toggled; closing it triggers
        // refreshAllData through the dismiss listener.
        dialog = new MaterialDialog.Builder(_mActivity)
                .title(_mActivity.getResources().getString(R.string.My_Portfolio))
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.blackfont)
                .content(mCurrentName + "  " + symbol)
                .contentGravity(GravityEnum.CENTER)
                .contentColor(_mActivity.getResources().getColor(R.color.market_price_data))
                .adapter(adapter, null)
                .autoDismiss(false)
                .neutralText(_mActivity.getResources().getString(R.string.New_Portfolio))
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(final MaterialDialog materialDialog, DialogAction action) {
                        // Asks for a new list name; OK is enabled only for a name that passes
                        // checkName and fits in 16 bytes of GBK.
                        new MaterialDialog.Builder(_mActivity)
                                .title(_mActivity.getResources().getString(R.string.New_Portfolio))
                                .inputType(InputType.TYPE_CLASS_TEXT
                                        | InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                                        | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                                .widgetColorRes(R.color.orange)
                                .positiveColorRes(R.color.orange)
                                .positiveText(_mActivity.getResources().getString(R.string.OK))
                                .negativeText(_mActivity.getResources().getString(R.string.action_cancel))
                                .negativeColor(_mActivity.getResources().getColor(R.color.orange))
                                .alwaysCallInputCallback()
                                .input(_mActivity.getResources().getString(R.string.Up_to_characters), null, false, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog inputDialog, CharSequence input) {
                                        // An empty name disables OK without a toast.
                                        if (TextUtils.isEmpty(input.toString())) {
                                            inputDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                        } else {
                                            boolean isOkName = checkName(inputDialog.getInputEditText().getText().toString());
                                            if (isOkName) {
                                                try {
                                                    // GBK uses one byte per ASCII character and two per
                                                    // CJK character, so 16 letters or 8 CJK characters
                                                    // fit, while 9 CJK characters (18 bytes) disable OK
                                                    // and show a toast.
                                                    byte[] STR_GBK = inputDialog.getInputEditText().getText().toString().getBytes("GBK");
                                                    if (STR_GBK.length > 16) {
                                                        Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.Up_to_characters), Toast.LENGTH_SHORT).show();
                                                        inputDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                                    } else {
                                                        inputDialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                                    }
                                                } catch (UnsupportedEncodingException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {

                                                Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.No_special_characters), Toast.LENGTH_SHORT).show();
                                                inputDialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                            }

                                        }

                                    }
                                }).onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog inputDialog, DialogAction action) {
                                        // Creates the list under the name as typed, with the
                                        // current stock added.
                                        mvpPresenter.postCustomListCreate(inputDialog.getInputEditText().getText().toString(), mCurrentSecurityId);
                                    }
                                })
                                .show();
                    }
                })
                .neutralColorRes(R.color.orange)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        refreshAllData();
                    }
                }).show();

        // Sets the dialog height to 60% of the display height, for example 1200 px on a display
        // 2000 px high.
        WindowManager wm = _mActivity.getWindowManager();
        Window window = dialog.getWindow();
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.6); // 高度设置为屏幕的0.6
        window.setAttributes(p); // 设置生效

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected WatchListPresenter createPresenter() {
        return new WatchListPresenter(this);
    }

    /**
     * Index in model.data of the stock whose chart row follows it in the list layout, or -1 when
     * no chart is open.
     */
    int currentExpandedPosition = -1;

    /**
     * Sets up the list layout: a horizontal tab header that is also handed to ContentAdapter, and
     * the content recycler wrapped by listLoadMoreWrapper.
     */
    public void initStickyHeaderListView() {

        //tab
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTabRight.setLayoutManager(layoutManager);
        topTabAdpater = new TopTabAdpater(getActivity());
        rvTabRight.setAdapter(topTabAdpater);

        //content
        recyclerContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerContent.setHasFixedSize(true);

        listViewContentAdapter = new ContentAdapter(getActivity(), rvTabRight);

        listViewSwipeRefresh.setColorSchemeResources(R.color.orange);
        listViewSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAllData();
            }
        });

        listViewContentAdapter.setOnListItemClickHandler(new ContentAdapter.OnListItemClickHandler() {
            @Override
            public void titleOnClick(int i) {
                if (!mSwipeRefresh.isRefreshing() && !listViewSwipeRefresh.isRefreshing()) {
                    stockDidSelect(i);
                }
            }

            // Tapping the expanded row closes its chart. Tapping a row below an open chart uses i
            // - 1, because removing the old chart row shifts later rows up: with the chart row at
            // 3 after stock 2, tapping i = 5 expands the stock now at 4 and puts its chart at 5.
            @Override
            public void itemOnClick(int i) {
                if (!mSwipeRefresh.isRefreshing() && !listViewSwipeRefresh.isRefreshing()) {
                    SmartStockModel.SmartStockModelData smartStockModelData = model.data.get(i);
                    if (currentExpandedPosition == i) {
                        removeChartViewItem();
                    } else if (currentExpandedPosition != -1 && currentExpandedPosition < i) {
                        addChartViewItem(smartStockModelData, i - 1);
                    } else {
                        addChartViewItem(smartStockModelData, i);
                    }
                }
            }
        });

        listLoadMoreWrapper = new LoadMoreWrapper(listViewContentAdapter);
        listLoadMoreWrapper.setLoadMoreView(null);
        listLoadMoreWrapper.setLoadMoreView(0);
        // Loads the next 50 rows, like the thumbnail loader; both share offset.
        listLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                offset = offset + 50;
                mvpPresenter.getScreenerSettingsData(SharedPreferenceUtil.getWatch(), offset, 50);
            }
        });

        // listLayoutManager replaces the manager set above, and the scroll listener reads the
        // visible range from it.
        recyclerContent.setLayoutManager(listLayoutManager);
        recyclerContent.setAdapter(listLoadMoreWrapper);

    }

    /**
     * In the list layout, a position below an open chart row is one too high, so it is lowered
     * before indexing SecurityIdLists. The details screen gets the tapped id and MIC, plus the
     * name, symbol, id and MIC of every thumbnail stock in order.
     */
    private void stockDidSelect(int position) {
        if (currentExpandedPosition != -1 && position > currentExpandedPosition && listContainer.getVisibility() == View.VISIBLE) {
            position = position - 1;
        }


        if (position >= 0 && position < SecurityIdLists.size() && SecurityIdLists.get(position) != null) {
            List<Map<String, String>> mapList = new ArrayList<>();
            for (SmartStockModel.SmartStockModelData smartItem : thumbnailItems) {
                HashMap<String, String> hsmp = new HashMap<String, String>();
                hsmp.put(MSConstans.STOCK_NAME, smartItem.name);
                hsmp.put(MSConstans.STOCK_SYMBOL, smartItem.symbol);
                hsmp.put(MSConstans.STOCK_SECURITY_ID, smartItem.securityId);
                hsmp.put(MSConstans.STOCK_MIC, smartItem.mic);
                mapList.add(hsmp);
            }
            EventBus.getDefault().post(new StartBrotherEvent(Evaluationfragment.newInstance(SecurityIdLists.get(position), MICLists.get(position), mapList)));
        }
    }

    // 添加图标成员
    private void addChartViewItem(SmartStockModel.SmartStockModelData smartStockModelData, int position) {
        removeChartViewItem();
        currentExpandedPosition = position;
        // position is read after removeChartViewItem, so the caller must already have adjusted it
        // for the removed row, as itemOnClick does.
        model.data.get(position).isExpanded = true;
        SmartStockModel.SmartStockModelData modelData = new SmartStockModel.SmartStockModelData();
        modelData.isChartView = true;
        modelData.securityId = smartStockModelData.securityId;
        dataTem.add(position + 1, modelData);
        model.data = dataTem;
        resetThumbnailListData();
        listLoadMoreWrapper.notifyDataSetChanged();
        listViewContentAdapter.setDatas(model);
    }

    // 删除图标成员
    private void removeChartViewItem() {
        currentExpandedPosition = -1;
        List<SmartStockModel.SmartStockModelData> smartStockModelDataList = new ArrayList<>();

        for (SmartStockModel.SmartStockModelData smartStockModelData : model.data) {
            if (smartStockModelData.isChartView) {

            } else {
                smartStockModelData.isExpanded = false;
                smartStockModelDataList.add(smartStockModelData);
            }
        }
        if (smartStockModelDataList.size() < model.data.size()) {
            dataTem = smartStockModelDataList;
            model.data = smartStockModelDataList;
            listLoadMoreWrapper.notifyDataSetChanged();
            listViewContentAdapter.setDatas(model);
        }
    }

    private LinearLayoutManager mLayoutManager = new LinearLayoutManager(_mActivity);
    private LinearLayoutManager listLayoutManager = new LinearLayoutManager(_mActivity);
    /**
     * Created empty so that code reading model gets a non-null value before the first page.
     */
    private SmartStockModel model = new SmartStockModel();
    /**
     * All loaded rows across pages, including any chart row; showStockList makes model.data this
     * same list.
     */
    private List<SmartStockModel.SmartStockModelData> dataTem = new ArrayList<>();
    /**
     * dataTem without chart rows. mAdapter1 is bound to this instance, so it is only cleared and
     * refilled, never replaced.
     */
    private List<SmartStockModel.SmartStockModelData> thumbnailItems = new ArrayList<>();

    /**
     * Row offset of the next page request, in steps of 50; 0 means the next response replaces all
     * rows.
     */
    int offset = 0;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Takes the event off the sticky store so it is handled once, then redraws the open chart, if
     * any.
     */
    @Subscribe
    public void chartSettingChange(final ChartSettingChangeEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        refreshExpandedChart();
    }

    /**
     * Runs on the main thread. For each price, every stock row with that security id gets its
     * price, change ratio and change written into its fields and jsonData when the price or ratio
     * differs. Changed rows are recorded by index in model.data; equals on the stored strings
     * requires price0 and pchg0pct to be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realTimePrice(final WebsocketOnMessageEvent event) {
        if (event != null) {
            List<RealTimePricesResModel.RealTimePricesModel> prices = event.prices;
            List<SmartStockModel.SmartStockModelData> datas = model.data;
            boolean isChanged = false;
            List<Integer> changedRow = new ArrayList<>();

            if (datas != null) {
                for (RealTimePricesResModel.RealTimePricesModel p : prices) {
                    for (int i = 0; i < datas.size(); i++) {
                        SmartStockModel.SmartStockModelData d = datas.get(i);

                        if (!d.isChartView && p.secid.equals(d.securityId)) {
                            boolean priceChanged = !d.price0.equals(p.last);
                            boolean changeChanged = !d.pchg0pct.equals(p.changePct);

                            if (priceChanged || changeChanged) {
                                isChanged = true;
                                CustomListCache.log("RealTimePrice" + "Updating stock: " + d.securityId + ", new price: " + p.last + ", new change: " + p.changePct);
                                d.price0 = p.last;
                                d.pchg0pct = p.changePct;
                                d.jsonData.put("price0", d.price0);
                                d.jsonData.put("pchg0pct", p.changePct);
                                d.jsonData.put("pchg0", p.change);
                                datas.set(i, d);
                                changedRow.add(i);
                            }
                        }
                    }
                }

                if (isChanged) {
                    model.data = datas;
                    // Adapter updates go through the UI thread, where this handler runs too.
                    getActivity().runOnUiThread(() -> {
                        for (int i : changedRow) {
                            // Each changed row maps to its thumbnail row by object lookup in
                            // thumbnailItems, because chart rows shift list positions: a stock at
                            // index 4 after a chart row at 2 is thumbnail row 3. The bounds check
                            // skips rows removed before this runs.
                            if (i >= 0 && i < model.data.size()) {
                                int thumbnailRow = thumbnailItems.indexOf(model.data.get(i));
                                if (thumbnailRow >= 0) {
                                    loadMoreWrapper.notifyItemChanged(thumbnailRow);
                                }
                                if (!model.data.get(i).isChartView) {
                                    listLoadMoreWrapper.notifyItemChanged(i);
                                }
                            }
                        }
                    });
                }
            }
        } else {
            CustomListCache.log("RealTimePrice", "Event is null");
        }
    }

    /**
     * Derives thumbnailItems from dataTem, leaving out chart rows.
     */
    private void resetThumbnailListData() {
        thumbnailItems.clear();
        for (SmartStockModel.SmartStockModelData smartStockModelData : dataTem) {
            if (smartStockModelData.isChartView) {

            } else {
                thumbnailItems.add(smartStockModelData);
            }
        }
    }


    /**
     * isAdded returns early when the event arrives after the fragment has left its activity.
     */
    private void refreshExpandedChart() {
        if (isAdded() == false) {
            return;
        }
        if (currentExpandedPosition != -1 && listViewContentAdapter != null) {
            listViewContentAdapter.refreshExpandedChart(currentExpandedPosition);
        }
    }

}
