/*
 * Shows one screener's stocks as a paged list in two switchable layouts: a card list (selectAllRy
 * over thumbnailItems) and a column list (recyclerContent with ContentAdapter, whose header row is
 * rvTabRight). onLazyInitView builds both lists, then asks the presenter for the first page of 50.
 * The presenter calls showStockList, which appends the page to dataTem, rebuilds the parallel id
 * lists and thumbnailItems, and hands the model to both adapters; offset grows by 50 on load-more
 * and returns to 0 on refresh. In the column list, tapping a row inserts a chart row after it, so
 * positions past the expanded row are one higher there than in the card list. Scroll listeners
 * update a page counter, show or hide the layout header, and post websocket subscriptions for the
 * visible stocks, whose price events update the rows in place.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.RealTimePricesResModel;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.adapter.recyclerview.wrapperUtils.LoadMoreWrapper;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.ChartSettingChangeEvent;
import com.lanvitra.phone.event.WebsocketOnMessageEvent;
import com.lanvitra.phone.event.WebsocketSubscribeStocksEvent;
import com.lanvitra.phone.presenter.StockSelection.SelectionStockAllPresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.view.LayoutSwitchHeaderView;
import com.lanvitra.view.adapter.stickyHeaderRecyclerView.ContentAdapter;
import com.lanvitra.view.adapter.stickyHeaderRecyclerView.StickyHeaderEntity;
import com.lanvitra.view.adapter.stickyHeaderRecyclerView.TopTabAdpater;

import hk.lanvitra.androidapp.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class SelectStockItemNewFragment extends MvpFragment<SelectionStockAllPresenter> implements StockSelectionContract.SelectionStockAllView {


    /**
     * Index in model.data of the row whose chart row sits right after it, or -1 when no chart row
     * is inserted. refreshAllData and removeChartViewItem reset it to -1; position math in
     * stockDidSelect, onScrolledWith and the list click handler subtracts one for rows below it.
     */
    Integer currentExpandedPosition = -1;
    /**
     * Bundle keys for the arguments that onLazyInitView and getRefreshData read back.
     */
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_MARKET_ID = "arg_market_id";
    private static final String ARG_BOARD_ID = "arg_board_id";
    private static final String ARG_ID = "arg_id";
    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;
    @BindView(R.id.rv_tab_right)
    RecyclerView rvTabRight;
    @BindView(R.id.select_all_ry)
    RecyclerView selectAllRy;
    @BindView(R.id.tv_page_number)
    TextView tvPageNumber;
    @BindView(R.id.empty_view_container)
    LinearLayout emptyViewContainer;
    @BindView(R.id.no_stock_hint_text_view)
    TextView noStockHintTextView;
    @BindView(R.id.select_stock_item_sw)
    SwipeRefreshLayout selectStockItemSw;
    @BindView(R.id.list_view_swipe_refresh)
    SwipeRefreshLayout listViewSwipeRefresh;
    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;
    @BindView(R.id.list_top_title)
    LinearLayout listTopTitle;
    @BindView(R.id.list_container)
    LinearLayout listContainer;
    @BindView(R.id.layout_switch_header)
    LayoutSwitchHeaderView layoutSwitchHeader;
    /**
     * Custom-list picker from showCustomListStockInList; a previous one still showing is dismissed
     * before a new one is built.
     */
    MaterialDialog dialog;
    /**
     * Both wrappers share the offset field, so a load-more from either list advances the same
     * paging position.
     */
    LoadMoreWrapper loadMoreWrapper;
    LoadMoreWrapper listLoadMoreWrapper;
    /**
     * Reassigned on every card bind just before Glide loads that card's mini chart into it.
     */
    ImageView stock_myselect;
    String detail = "";

    String argTitle = "";
    String argMarketId = "";
    String argBoardId = "";
    /**
     * Start index of the next page asked from the presenter, moved in steps of 50 to match the
     * page size passed to getScreenerSettingsData. At 0 showStockList drops earlier rows; for
     * example, after two load-more requests it is 100 and the next page is appended.
     */
    int offset = 0;
    /**
     * 0 while the layout header is shown, -50 while it is hidden; showLayoutSwitchHeader compares
     * against it so it only animates when the state actually changes.
     */
    int layoutSwitchHeaderTopOffset = 0;


    /**
     * This is the list-layout data, which may contain one chart row. thumbnailItems holds the same
     * stocks without chart rows for the thumbnail grid.
     */
    private List<SmartStockModel.SmartStockModelData> dataTem;
    /**
     * Name, security id and symbol of the stock whose heart icon was tapped last; the custom-list
     * dialog and its add, remove and create requests all read these.
     */
    String mCurrentName;
    String mCurrentSecurityId;
    String symbol;
    /**
     * Backing list of the card adapter; resetThumbnailListData clears and refills this same
     * instance so the adapter keeps seeing it.
     */
    private List<SmartStockModel.SmartStockModelData> thumbnailItems;// 数据集合;
    /**
     * After showStockList, model.data refers to dataTem, so changes through either name reach
     * both.
     */
    private SmartStockModel model;
    Unbinder unbinder;
    private ContentAdapter listViewContentAdapter;

    /**
     * SecurityIdLists and MICLists run in parallel: index i holds the id and market code of the
     * i-th non-chart row, the same order as thumbnailItems.
     */
    List<String> SecurityIdLists;
    List<String> MICLists;
    /**
     * When set, it receives each fetched page's screener settings at the end of showStockList.
     */
    public ScreenerSettingsCallbackListener screenerSettingsCallbackListener;
    public ScreenerSettingsModel screenerSettings;
    /**
     * Read from the "status" argument. "O" turns on the 3-second refetch timer; any other non-null
     * value makes showStockList clear the disposables.
     */
    String status;
    private CommonAdapter<SmartStockModel.SmartStockModelData> adapter;
    private LinearLayoutManager mLayoutManager;
    private LinearLayoutManager listLayoutManager;
    /**
     * Last visible range seen by either scroll listener; subscribeRealTime is only posted when
     * this range changes.
     */
    private int firstPosition = -1;
    private int lastPosition = -1;

    /**
     * Holds the refetch timer; cleared when the fragment becomes invisible and refilled by
     * startTimer.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * Adapter for the horizontal column-title row of the list layout.
     */
    private TopTabAdpater topTabAdpater;

    private List<StickyHeaderEntity> entities = new ArrayList<>();

    private List<String> rightMoveDatas = new ArrayList<>();

    /**
     * Stores the title, the market id and the given list under the key "model" in the arguments.
     */
    public static <E> Fragment newInstance(ArrayList<E> model, String mObjID, String title, String marketId, Object param2) {

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MARKET_ID, marketId);
        args.putSerializable("model", model);

        Fragment fragment = new SelectStockItemNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only title and market id are stored, so status stays null and startTimer does not schedule
     * refetches.
     */
    public static SelectStockItemNewFragment newInstance(String title, String marketId) {
        Bundle arg = new Bundle();
        arg.putString(ARG_TITLE, title);
        arg.putString(ARG_MARKET_ID, marketId);
        SelectStockItemNewFragment selectStockIndexNewFragment = new SelectStockItemNewFragment();
        selectStockIndexNewFragment.setArguments(arg);
        return selectStockIndexNewFragment;
    }

    /**
     * Lists and layout managers are created here so the fields are non-null before onLazyInitView
     * and the presenter callbacks use them.
     */
    public SelectStockItemNewFragment() {
        model = new SmartStockModel();
        dataTem = new ArrayList<>();
        thumbnailItems = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(_mActivity);
        listLayoutManager = new LinearLayoutManager(_mActivity);
        mCompositeDisposable = new CompositeDisposable();
        SecurityIdLists = new ArrayList<>();
        MICLists = new ArrayList<>();

    }

    /**
     * True when the name has at least one character and every character is an ASCII letter, a
     * digit or a CJK ideograph from U+4E00 to U+9FA5; for example "Growth2" passes and "My list"
     * fails on the space. The empty string fails because of the + quantifier.
     */
    public static boolean checkName(String name) {
        String all = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$"; // 英文，数字，汉字
        return Pattern.matches(all, name);
    }



    @Override
    public void backPress() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_stock_new_item, container, false);

        // Views are bound first, then the EventBus subscribers on this object start receiving
        // price and chart-setting events.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;

    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbind stops event handlers from running against views that unbind
        // has released.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The layout switch stays disabled until showStockList receives the first page and enables
        // it.
        layoutSwitchHeader.setEnabled(false);
        // The layout toggle listener is installed before initStickyHeaderListView, which ends by
        // pressing the saved layout's header button through setupStockListLayout.
        setupTapEvent();
        dataTem.clear();
        SecurityIdLists.clear();
        MICLists.clear();
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            status = bundle.getString("status");
            // dataTem was just cleared, so the refresh spinners are always shown when arguments
            // exist. The first fetch is started at the end of this method.
            if (dataTem == null || dataTem.isEmpty()) {
                selectStockItemSw.setRefreshing(true);
                listViewSwipeRefresh.setRefreshing(true);
            }
        }

        for (int i = 0; i < dataTem.size(); i++) {
            SecurityIdLists.add(dataTem.get(i).securityId);
            MICLists.add(dataTem.get(i).mic);
        }

        selectStockItemSw.setColorSchemeResources(R.color.orange);
        // A pull on the card list restarts paging from the first page through refreshAllData.
        selectStockItemSw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAllData();
            }
        });
        selectAllRy.setLayoutManager(mLayoutManager);
        selectAllRy.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // One card per non-chart row, backed by thumbnailItems.
        adapter = new CommonAdapter<SmartStockModel.SmartStockModelData>(getActivity(), R.layout.module_stock_markettype_item, thumbnailItems) {
            @Override
            protected void convert(ViewHolder holder, SmartStockModel.SmartStockModelData smartStockModelData, int position) {
                // Chart rows are filtered out of model.data again so that position points at the
                // same stock as in thumbnailItems; its jsonData holds the metric values keyed by
                // thumbnail names.
                List<SmartStockModel.SmartStockModelData> removedChartViewList = new ArrayList<>();
                for (SmartStockModel.SmartStockModelData data : model.data) {
                    if (!data.isChartView) {
                        removedChartViewList.add(data);
                    }
                }

                Map<String, Object> hashMap = removedChartViewList.get(position).jsonData;
                String metric1;
                String metric2;
                String metric3;
                String metric4;
                String metric5;
                String metric6;
                String metric7;
                String metric8;
                String metric9;
                String metric10;
                // The model's thumbnail list supplies five metric columns, read here as indices 0
                // to 4. Each gives a value looked up in jsonData by name and a label from
                // displayName, and a missing value or label is shown as "--".
                List<SmartStockModel.Thumbnail> thumbnailList = model.thumbnail;
                metric1 = hashMap.get(thumbnailList.get(0).name) != null ? hashMap.get(thumbnailList.get(0).name).toString() : "--";
                metric2 = thumbnailList.get(0).displayName != null ? thumbnailList.get(0).displayName : "--";
                metric3 = hashMap.get(thumbnailList.get(1).name) != null ? hashMap.get(thumbnailList.get(1).name).toString() : "--";
                metric4 = thumbnailList.get(1).displayName != null ? thumbnailList.get(1).displayName : "--";
                metric5 = hashMap.get(thumbnailList.get(2).name) != null ? hashMap.get(thumbnailList.get(2).name).toString() : "--";
                metric6 = thumbnailList.get(2).displayName != null ? thumbnailList.get(2).displayName : "--";
                metric7 = hashMap.get(thumbnailList.get(3).name) != null ? hashMap.get(thumbnailList.get(3).name).toString() : "--";
                metric8 = thumbnailList.get(3).displayName != null ? thumbnailList.get(3).displayName : "--";
                metric9 = hashMap.get(thumbnailList.get(4).name) != null ? hashMap.get(thumbnailList.get(4).name).toString() : "--";
                metric10 = thumbnailList.get(4).displayName != null ? thumbnailList.get(4).displayName : "--";

                // Odd-numbered metrics are values and even-numbered ones are their labels, so
                // metric1 pairs with metric2, metric3 with metric4, and so on.
                holder.setText(R.id.portfolio_Name, smartStockModelData.name);
                holder.setText(R.id.portfolio_Price, smartStockModelData.price0);
                holder.setText(R.id.portfolio_ChangeRatio, smartStockModelData.pchg0pct);
                holder.setText(R.id.portfolio_MasterScore, String.valueOf(metric1));
                holder.setText(R.id.oneil_score, metric2);
                holder.setText(R.id.eps_rating, metric4);
                holder.setText(R.id.portfolio_EPSRating, String.valueOf(metric3));
                holder.setText(R.id.group_strength, metric6);
                holder.setText(R.id.portfolio_RsRating, String.valueOf(metric5));
                holder.setText(R.id.buy_demand, metric8);
                holder.setText(R.id.portfolio_ACCDIS, String.valueOf(metric7));
                holder.setText(R.id.price_strength, metric10);
                holder.setText(R.id.portfolio_GroupRank, String.valueOf(metric9));
                holder.setText(R.id.portfolio_symbol_tv, smartStockModelData.symbol);
                holder.setText(R.id.portfolio_ChangeRatio1_tv, smartStockModelData.getChartPrice());
                // Price and change colours come from the percentage change string; the second
                // change field is coloured from getChartPrice.
                holder.setTextColor(R.id.portfolio_Price, StockUtils.getChangeColor(smartStockModelData.pchg0pct));
                holder.setTextColor(R.id.portfolio_ChangeRatio, StockUtils.getChangeColor(smartStockModelData.pchg0pct));
                holder.setTextColor(R.id.portfolio_ChangeRatio1_tv, StockUtils.getChangeColor(smartStockModelData.getChartPrice()));

                stock_myselect = holder.getView(R.id.stock_market_item_miniChart);


                // show_pr shows or hides the pattern marker on the card.
                if (smartStockModelData.show_pr) {
                    holder.getView(R.id.chat_show_pattern).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.chat_show_pattern).setVisibility(View.GONE);
                }

                // The heart reflects inCusList, which the custom-list dialog updates before
                // calling notifyDataSetChanged.
                if (smartStockModelData.inCusList) {
                    holder.setImageResource(R.id.stock_myselect, R.mipmap.heart_selected);
                } else {
                    holder.setImageResource(R.id.stock_myselect, R.mipmap.ic_add_myselect);
                }
                // The mini chart URL is built from the security id; a placeholder shows while
                // loading and an error image if the load fails.
                Glide.with(_mActivity).load(StringUtils.getMiniChatUrl(smartStockModelData.securityId, ""))
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.minichat_null)
                                .error(R.mipmap.minichat_error)).into(stock_myselect);
            }

            @Override

            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.getView(R.id.stock_myselect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView name = (TextView) holder.getView(R.id.portfolio_Name);
                        if (SecurityIdLists.get(position) != null) {
                            mCurrentSecurityId = SecurityIdLists.get(position);
                            mCurrentName = name.getText().toString().trim();

                            mvpPresenter.getCustomListStockInList(SecurityIdLists.get(position));
                            symbol = SelectStockItemNewFragment.this.thumbnailItems.get(position).symbol;

                        }
                    }
                });
            }
        };
        // Clearing the footer view and then setting it to 0 is the same reset that showStockList
        // applies when the last page arrives.
        loadMoreWrapper = new LoadMoreWrapper<>(adapter);
        loadMoreWrapper.setLoadMoreView(null);
        loadMoreWrapper.setLoadMoreView(0);
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // The next page starts 50 rows further on; because offset is no longer 0,
                // showStockList appends instead of replacing.
                offset += 50;
                getRefreshData();
            }
        });
        selectAllRy.setAdapter(loadMoreWrapper);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps are ignored while either spinner runs, because a first-page reply will
                // clear and rebuild the rows and id lists.
                if (!selectStockItemSw.isRefreshing() && !listViewSwipeRefresh.isRefreshing())
                    stockDidSelect(position);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Both lists must exist before the scroll listeners are added and before the first fetch
        // can deliver data to them.
        initStickyHeaderListView();
        setOnScrollListerner();
        // Only schedules refetches when status is "O".
        startTimer();
        String mTitle = getArguments().getString(ARG_TITLE);
        String mMarketId = getArguments().getString(ARG_MARKET_ID);
        argMarketId = mMarketId;
        argTitle = mTitle;


        // TOP33 and TOP_US portfolios go through the group-name builder; others use the general
        // request with the filter "BUYPOINT". Later fetches through getRefreshData pass the
        // portfolio id in that filter slot.
        if ("TOP33".equals(matchingPortfolioIdV2(argTitle)) || "TOP_US".equals(matchingPortfolioIdV2(argTitle))) {
            loadTop33ScreenerSettings(mMarketId, matchingPortfolioIdV2(mTitle));
        } else {
            loadGeneralScreenerSettings(mMarketId, matchingPortfolioIdV2(mTitle), "BUYPOINT");
        }
    }

    public void initStickyHeaderListView() {
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Column titles scroll horizontally; ContentAdapter receives this RecyclerView so its rows
        // follow the header.
        rvTabRight.setLayoutManager(layoutmanager);
        topTabAdpater = new TopTabAdpater(getActivity());
        rvTabRight.setAdapter(topTabAdpater);
        recyclerContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerContent.setHasFixedSize(true);

        listViewContentAdapter = new ContentAdapter(getActivity(), rvTabRight);//跟topTabAdpater 联动


        listViewSwipeRefresh.setColorSchemeResources(R.color.orange);
        listViewSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAllData();
            }
        });


        // position is an index into model.data, which includes any chart row. Tapping the expanded
        // row collapses it. Otherwise, if a chart row sits above the tapped row, that chart row is
        // removed first and the stock moves up by one. For example, with row 2 expanded (chart at
        // 3), tapping 5 expands the stock now at 4. modelData is read before that shift.
        listViewContentAdapter.setOnListItemClickHandler(new ContentAdapter.OnListItemClickHandler() {
            @Override
            public void itemOnClick(int position) {
                if (selectStockItemSw.isRefreshing() || listViewSwipeRefresh.isRefreshing()) return;
                SmartStockModel.SmartStockModelData modelData = model.data.get(position);
                if (currentExpandedPosition == position) {
                    removeChartViewItem();
                } else {
                    if (currentExpandedPosition != -1 && currentExpandedPosition < position) {
                        addChartViewItem(modelData, position - 1);
                        return;
                    }
                    addChartViewItem(modelData, position);
                }
            }

            @Override
            public void titleOnClick(int position) {
                if (selectStockItemSw.isRefreshing() || listViewSwipeRefresh.isRefreshing()) return;
                stockDidSelect(position);
            }
        });

        // Same footer reset and paging as the card list, sharing the same offset.
        listLoadMoreWrapper = new LoadMoreWrapper<>(listViewContentAdapter);
        listLoadMoreWrapper.setLoadMoreView(null);
        listLoadMoreWrapper.setLoadMoreView(0);
        listLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                offset += 50;
                getRefreshData();
            }
        });
        // listLayoutManager replaces the manager set above; the list scroll listener reads this
        // one.
        recyclerContent.setLayoutManager(listLayoutManager);
        recyclerContent.setAdapter(listLoadMoreWrapper);

        // Applies the layout the user chose last time.
        setupStockListLayout();
    }

    /**
     * The two containers are mutually exclusive: Thumbnail shows the card list, List shows the
     * column list.
     */
    private void setupTapEvent() {
        layoutSwitchHeader.setLayoutOnClickListener(new LayoutSwitchHeaderView.LayoutOnClickListener() {
            @Override
            public void layoutButtonDidTap(LayoutSwitchHeaderView.LayoutType type) {
                switch (type) {
                    case Thumbnail:
                        selectStockItemSw.setVisibility(View.VISIBLE);
                        listContainer.setVisibility(View.GONE);
                        break;
                    case List:
                        selectStockItemSw.setVisibility(View.GONE);
                        listContainer.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Turns a tap position into an index of SecurityIdLists. In the column list, rows below the
     * chart row are one higher, so with row 2 expanded a title tap at 4 becomes 3. In the card
     * list no chart row exists and position is used as is. Positions out of range are ignored.
     */
    private void stockDidSelect(int position) {
        if (currentExpandedPosition != -1 && position > currentExpandedPosition && listContainer.getVisibility() == View.VISIBLE) {
            position -= 1;
        }
        if (position < 0 || position >= SecurityIdLists.size()) return;
        if (SecurityIdLists.get(position) == null) return;

        // 点击跳入个股介绍
        List<Map<String, String>> mapList = new ArrayList<>();

        // Every loaded stock is passed along so the detail screen receives the whole list, not
        // only the tapped one.
        for (SmartStockModel.SmartStockModelData dataTemp : thumbnailItems) {
            Map<String, String> tem = new HashMap<>();
            String stockName = dataTemp.name;
            tem.put(MSConstans.STOCK_NAME, stockName);
            tem.put(MSConstans.STOCK_SYMBOL, dataTemp.symbol);
            tem.put(MSConstans.STOCK_SECURITY_ID, dataTemp.securityId);
            tem.put(MSConstans.STOCK_MIC, dataTemp.mic);
            mapList.add(tem);
        }

        // The detail screen gets the tapped stock's id and market code and the current status, and
        // is started by whichever of the two known parent fragment types hosts this one; any other
        // parent starts nothing.
        Evaluationfragment toWebView = Evaluationfragment.newInstance(SecurityIdLists.get(position), MICLists.get(position),mapList);
        toWebView.setEnableValue(status);
        if (getParentFragment() instanceof SelectionStockAllNewFragment) {
            ((SelectionStockAllNewFragment) getParentFragment()).start(toWebView);
        }
        if (getParentFragment() instanceof AgencySwipeFragment) {
            ((AgencySwipeFragment) getParentFragment()).start(toWebView);
        }
    }

    /**
     * Builds the group name from the portfolio base name plus the saved selection: 1 adds
     * "ADDITION", 2 adds "REMOVAL", anything else adds nothing. For example, TOP33 with selection
     * 1 requests "TOP33ADDITION". The portfolio id goes in the slot the general path uses for its
     * filter.
     */
    private void loadTop33ScreenerSettings(String marketId, String portfolioId) {
        String filterTem = "";//传参数
        int cur = SharedPreferenceUtil.getCurrentTop();

        StringBuilder top33group = new StringBuilder("TOP33");
        if (portfolioId == "TOP_US")
            top33group = new StringBuilder("TOP_US");

        switch (cur) {
            case 1:
                filterTem = "ADDITION";
                top33group.append(filterTem);
                break;
            case 2:
                filterTem = "REMOVAL";
                top33group.append(filterTem);
                break;
            default:
                break;

        }


        // 50 here is the page size and matches the step used for offset.
        mvpPresenter.getScreenerSettingsData(marketId, top33group.toString(), offset, 50, portfolioId);

    }

    private void loadGeneralScreenerSettings(String marketId, String portfolioId, String filter) {
        mvpPresenter.getScreenerSettingsData(marketId, portfolioId, offset, 50, filter);
    }


    /**
     * Restarts from the first page like refreshAllData but leaves currentExpandedPosition
     * unchanged.
     */
    public void setRefreshSignal(boolean refreshSignal) {
        if (refreshSignal) {
            selectStockItemSw.setRefreshing(true);
            listViewSwipeRefresh.setRefreshing(true);
            offset = 0;
            getRefreshData();
        }
    }

    /**
     * Restarts from the first page with no expanded row; showStockList clears dataTem because
     * offset is 0. It does nothing until onLazyInitView has created at least one wrapper.
     */
    public void refreshAllData() {

        if (loadMoreWrapper != null || listLoadMoreWrapper != null) {
            offset = 0;
            currentExpandedPosition = -1;
            selectStockItemSw.setRefreshing(true);
            listViewSwipeRefresh.setRefreshing(true);
            getRefreshData();
        }
    }

    /**
     * Shows "last visible / total" in the page counter, with the last value capped at total.
     * Normally it is the last visible index plus one: with index 9 visible and 120 in total, it is
     * 10 of 120. In the column list with a chart row above that index, the index itself is used,
     * because the chart row takes one slot.
     */
    private void onScrolledWith(RecyclerView recyclerView, int dx, int dy, LinearLayoutManager layoutManager) {
        int position = layoutManager.findLastVisibleItemPosition();
        int alignPosition = position + 1;
        int total = model != null ? model.total : layoutManager.getItemCount();
        int last = alignPosition;
        String format;
        if (listContainer.getVisibility() == View.VISIBLE && currentExpandedPosition != -1 && position > currentExpandedPosition)
            format = String.format(getString(R.string.rich_list_page_number), position > total ? total : position, total);
        else
            format = String.format(getString(R.string.rich_list_page_number), last > total ? total : last, total);


        if (tvPageNumber != null) {
            tvPageNumber.setText(format);
        }
    }

    /**
     * Idle hides the counter and settling shows it half transparent with fresh text. Every state
     * re-checks whether the layout header should show.
     */
    private void onScrollStageChanged(RecyclerView recyclerView, int newState, LinearLayoutManager layoutManager) {

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:


                if (tvPageNumber != null)
                    tvPageNumber.setAlpha(0);
                setLayoutSwitchHeaderDisplay(layoutManager);

                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                //手指接触滚动嘚时候 手指滚动的时候  SCROLL_STATE_DRAGGING
                setLayoutSwitchHeaderDisplay(layoutManager);

                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (tvPageNumber != null) {
                    tvPageNumber.setAlpha(0.5f);
                    onScrolledWith(recyclerView, 0, 0, layoutManager);
                }
                //手指脱离滚动时
                setLayoutSwitchHeaderDisplay(layoutManager);

                break;
        }
    }

    /**
     * RecyclerView 上下滑动时的，横条的添加和消失
     *
     * @param layoutManager
     */
    public void setLayoutSwitchHeaderDisplay(LinearLayoutManager layoutManager) {
        // The header shows only when item 0 is first and its top edge is at 0, so the list is at
        // its very top. If that item has no laid-out view, the header stays as it is.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        View firstChildView = layoutManager.findViewByPosition(firstVisibleItem);
        if (firstChildView != null) {
            if (firstChildView.getTop() == 0 && firstVisibleItem == 0) {
                showLayoutSwitchHeader(true);//关键，展示出行
            } else {
                //可变topbar上滑动效果
                showLayoutSwitchHeader(false);
            }
        }
    }

    public void setOnScrollListerner() {

        selectAllRy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onScrollStageChanged(recyclerView, newState, mLayoutManager);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onScrolledWith(recyclerView, dx, dy, mLayoutManager);
                int firstPositionCurr = mLayoutManager.findFirstVisibleItemPosition();
                int lastPositionCurr = mLayoutManager.findLastVisibleItemPosition();
                // An unchanged visible range skips re-posting the subscription, so small scrolls
                // within the same rows send nothing.
                if (lastPositionCurr == lastPosition && firstPositionCurr == firstPosition) {
                    return;
                }
                firstPosition = firstPositionCurr;
                lastPosition = lastPositionCurr;
                subscribeRealTime();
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
                int firstPositionCurr = listLayoutManager.findFirstVisibleItemPosition();
                int lastPositionCurr = listLayoutManager.findLastVisibleItemPosition();
                if (lastPositionCurr == lastPosition && firstPositionCurr == firstPosition) {
                    return;
                }
                firstPosition = firstPositionCurr;
                lastPosition = lastPositionCurr;
                subscribeRealTime();
            }
        });
    }

    /**
     * Any existing chart row is removed first, so position must be an index in the chart-free
     * list. The stock is then marked expanded and a chart row carrying only its security id is
     * inserted right after it. For the last row, position + 1 equals the size and the chart row is
     * appended.
     */
    private void addChartViewItem(SmartStockModel.SmartStockModelData modelData, int position) {
        removeChartViewItem();
        currentExpandedPosition = position;
        model.data.get(position).isExpanded = true;
        SmartStockModel.SmartStockModelData chartModel = new SmartStockModel.SmartStockModelData();
        chartModel.isChartView = true;
        chartModel.securityId = modelData.securityId;
        dataTem.add(position + 1, chartModel);
        // removeChartViewItem may have replaced dataTem with a new list, so model.data is pointed
        // at the current one again.
        model.data = dataTem;
        // Keeps the card list free of the chart row; the stocks themselves are unchanged.
        resetThumbnailListData();
        listLoadMoreWrapper.notifyDataSetChanged();
        listViewContentAdapter.setDatas(model);
    }

    /**
     * Clears isExpanded on every stock and builds a list without chart rows. dataTem is replaced
     * and the adapters notified only if a chart row was actually dropped.
     */
    private void removeChartViewItem() {
        currentExpandedPosition = -1;

        List<SmartStockModel.SmartStockModelData> removedChartViewList = new ArrayList<>();
        for (SmartStockModel.SmartStockModelData data : model.data) {
            if (!data.isChartView) {
                data.isExpanded = false;
                removedChartViewList.add(data);
            }
        }
        if (removedChartViewList.size() < model.data.size()) {
            dataTem = removedChartViewList;
            model.data = dataTem;
            listLoadMoreWrapper.notifyDataSetChanged();
            listViewContentAdapter.setDatas(model);
        }
    }

    /**
     * Refills the shared card list in place from dataTem, skipping chart rows.
     */
    private void resetThumbnailListData() {

        thumbnailItems.clear();
        for (SmartStockModel.SmartStockModelData data : dataTem) {
            if (!data.isChartView) {
                thumbnailItems.add(data);
            }
        }
    }

    /**
     * 显示没有股票
     *
     * @param isVisibility
     * @param wisdomString
     */
    private void showEmptyView(boolean isVisibility, String wisdomString) {

        // Returns when the views are not bound, for example after onDestroyView has unbound them.
        if (emptyViewContainer == null) return;
        if (isVisibility) {
            if (wisdomString == null || wisdomString.isEmpty()) {
                noStockHintTextView.setText("");
            } else {
                // A non-empty hint is followed by a blank line and an attribution line from string
                // resources.
                noStockHintTextView.setText(wisdomString + "\n\n" + "- " + getString(R.string.william_o_neil));
            }
            emptyViewContainer.setVisibility(View.VISIBLE);
        } else {
            emptyViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the presenter with one page. It sets the footer for more or no more pages, merges
     * the page into dataTem, rebuilds the id lists and card list, and updates both lists. It then
     * stops the spinners, enables the layout switch, and shows the empty view if no rows are
     * loaded.
     */
    @Override
    public void showStockList(SmartStockModel model, boolean isLastPage, ScreenerSettingsModel screenerSettings) {


        // On the last page, both wrappers get the same footer reset as at setup. Otherwise both
        // show the default_loading footer.
        if (isLastPage) {
            loadMoreWrapper.setLoadMoreView(null);
            loadMoreWrapper.setLoadMoreView(0);
            listLoadMoreWrapper.setLoadMoreView(null);
            listLoadMoreWrapper.setLoadMoreView(0);
        } else {
            loadMoreWrapper.setLoadMoreView(R.layout.default_loading);
            listLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
        }

        // Offset 0 marks a first page, from the initial load or a refresh, so earlier rows and any
        // chart row are dropped.
        if (offset == 0) {
            dataTem.clear();
        }
        this.screenerSettings = screenerSettings;
        String statusTem = this.status;


        // The page is appended and the new model's data is pointed at the combined list, so model
        // covers all loaded pages while its other fields come from this latest response.
        dataTem.addAll(model.data);
        model.data = dataTem;
        this.model = model;

        // Rebuilt from scratch with chart rows skipped, so an expanded chart row that survives a
        // load-more does not shift the indices.
        SecurityIdLists.clear();
        MICLists.clear();
        for (int i = 0; i < dataTem.size(); i++) {
            if (dataTem.get(i).isChartView) continue;
            SecurityIdLists.add(dataTem.get(i).securityId);
            MICLists.add(dataTem.get(i).mic);
        }
        resetThumbnailListData();
        loadMoreWrapper.notifyDataSetChanged();
        listLoadMoreWrapper.notifyDataSetChanged();
        topTabAdpater.setDatas(model);
        listViewContentAdapter.setDatas(model);

        selectStockItemSw.setRefreshing(false);
        listViewSwipeRefresh.setRefreshing(false);

        layoutSwitchHeader.setEnabled(true);
        // The empty view reflects all loaded pages, not just this one.
        showEmptyView(dataTem.isEmpty(), model.wisdom);

        // A non-"O" status stops any running refetch timer; with a null status nothing is cleared.
        if (statusTem != null && !"O".equals(statusTem))
            mCompositeDisposable.clear();
        // The listener gets the settings that arrived with this page, after the lists are updated.
        if (screenerSettingsCallbackListener != null) {
            screenerSettingsCallbackListener.screenerSettingsDidFetch(screenerSettings);
        }
    }

    /**
     * Showing slides the header from 50dp above into place and sets top margins of 35dp for the
     * card list and 50dp for the column list. Hiding slides it up by 50dp and sets both margins to
     * 0. Nothing happens when the header is already in the requested state.
     */
    public void showLayoutSwitchHeader(boolean isShown) {

        int listHeaderTopMargin = 0;
        int listContainerTopMargin = 0;
        boolean shouldAnimate = false;
        int translateTo = 0;

        if (isShown) {
            if (layoutSwitchHeaderTopOffset != 0) {
                translateTo = 0;
                listHeaderTopMargin = SystemUtil.dp2px(35);
                listContainerTopMargin = SystemUtil.dp2px(50);
                layoutSwitchHeaderTopOffset = 0;
                shouldAnimate = true;
            }
        } else {
            if (layoutSwitchHeaderTopOffset != -50) {
                translateTo = -SystemUtil.dp2px(50);
                layoutSwitchHeaderTopOffset = -50;
                shouldAnimate = true;
            }
        }

        if (shouldAnimate) {
            Animation animation;
            if (isShown) {
                animation = new TranslateAnimation(0, 0, -SystemUtil.dp2px(50), translateTo);
            } else {
                animation = new TranslateAnimation(0, 0, 0, translateTo);
            }
            // setFillAfter keeps the header at its end position after the 300 ms animation
            // finishes.
            animation.setDuration(300);//设置动画持续时间
            animation.setFillAfter(true);
            // Both containers must already have a LayoutTransition, since its result is used
            // directly; enabling CHANGING lets them animate the margin change.
            selectStockItemSw.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            listContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            // A 0-to-0 animator lasting 300 ms only supplies update ticks; each tick applies the
            // same fixed margins and requests layout.
            ValueAnimator va = ValueAnimator.ofInt(0, 0);
            va.setDuration(300);
            int finalListHeaderTopMargin = listHeaderTopMargin;
            int finalListContainerTopMargin = listContainerTopMargin;
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.MarginLayoutParams selectStockItemSwLayoutParams = (ViewGroup.MarginLayoutParams) selectStockItemSw.getLayoutParams();
                    ViewGroup.MarginLayoutParams listContainerLayoutParams = (ViewGroup.MarginLayoutParams) listContainer.getLayoutParams();
                    if (selectStockItemSwLayoutParams != null && listContainerLayoutParams != null) {
                        selectStockItemSwLayoutParams.setMargins(0, finalListHeaderTopMargin, 0, 0);
                        listContainerLayoutParams.setMargins(0, finalListContainerTopMargin, 0, 0);
                        selectStockItemSw.requestLayout();
                        listContainer.requestLayout();
                    }
                }
            });
            va.start();
            layoutSwitchHeader.startAnimation(animation);
        }

    }

    /**
     * The saved choice is applied by pressing the matching header button, so it takes the same
     * path as a user tap; with no saved choice the default layout stays.
     */
    private void setupStockListLayout() {
        SharedPreferenceUtil.StockListSelectedLayout selectedLayout = SharedPreferenceUtil.getSelectedStockListLayout();
        if (selectedLayout != null) {

            switch (selectedLayout) {
                case list:
                    layoutSwitchHeader.listButton.callOnClick();
                    break;
                case thumbnail:
                    layoutSwitchHeader.thumbnailButton.callOnClick();
                    break;
            }
        }
    }

    /**
     * Re-reads title and market id from the arguments on every call and uses the current offset,
     * so one method serves refresh, load-more and the timer.
     */
    private void getRefreshData() {
        String mtitle = getArguments().getString(ARG_TITLE);
        String mMarketId = getArguments().getString(ARG_MARKET_ID);
        String boardId = getArguments().getString(ARG_BOARD_ID);
        if (matchingPortfolioIdV2(mtitle) != null && (matchingPortfolioIdV2(mtitle).equals("TOP33") || matchingPortfolioIdV2(mtitle).equals("TOP_US"))) {
            loadTop33ScreenerSettings(mMarketId, matchingPortfolioIdV2(mtitle));
        } else {
            loadGeneralScreenerSettings(mMarketId, matchingPortfolioIdV2(mtitle), matchingPortfolioIdV2(mtitle));
        }
    }

    @Subscribe
    public void chartSettingChange(ChartSettingChangeEvent event) {
        // The event is removed from the sticky store so it is not delivered again later, then the
        // open chart is redrawn.
        EventBus.getDefault().removeStickyEvent(event);
        refreshExpandedChart();
    }


    /**
     * Skipped when the fragment is not attached or no row is expanded.
     */
    private void refreshExpandedChart() {
        if (!isAdded()) return;
        if (currentExpandedPosition != -1 && listViewContentAdapter != null)
            listViewContentAdapter.refreshExpandedChart(currentExpandedPosition);
    }

    /**
     * The interval starts at 0, so the first fetch runs at once and then every 3 seconds on the
     * main thread. Errors are ignored.
     */
    private void startTimer() {
        if (!"O".equals(status))
            return;

        mCompositeDisposable.add(Observable.interval(0, 3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object object) {
                getRefreshData();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        }));
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // clear disposes the timer but keeps the container usable, so onSupportVisible can add a
        // new one.
        mCompositeDisposable.clear();

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();


        // Timer refetches resume only for status "O".
        if ("O".equals(status))
            startTimer();

    }


    @Override
    protected SelectionStockAllPresenter createPresenter() {
        return new SelectionStockAllPresenter(this);
    }

    @Override
    public void showTop33(String description, List<Map<String, String>> data, List<Map<String, String>> recentAdditions, List<Map<String, String>> recentRemovals, String status) {

    }

    @Override
    public void showBoardId(String description, List<Map<String, String>> data, String status) {

    }

    @Override
    public void showWonPortfolioCommentaryList() {

    }

    /**
     * Only stops the spinners; the rows already shown stay.
     */
    @Override
    public void showErr() {
        selectStockItemSw.setRefreshing(false);
        listViewSwipeRefresh.setRefreshing(false);

    }

    @Override
    public void showUserDataGet(String query, String sort, boolean enable) {
        // The query and sort are stored, then forwarded to whichever of the two host fragment
        // types is the parent.
        SharedPreferenceUtil.setPortfolioFileter(query);
        SharedPreferenceUtil.setPortfolioSort(sort);
        if (getParentFragment() instanceof SelectionStockAllNewFragment) {
            SelectionStockAllNewFragment parent = (SelectionStockAllNewFragment) getParentFragment();
            parent.showUserDataGet(sort, sort, enable);
        }
        if (getParentFragment() instanceof AgencySwipeFragment) {
            AgencySwipeFragment parent = (AgencySwipeFragment) getParentFragment();
            parent.showUserDataGet(sort, sort, enable);
        }

    }

    /**
     * The presenter reply holds one map per custom list with "ListId", "ListName" and "InList",
     * where "1" means the current stock is in that list. mListIds follows the same order so a
     * clicked row's position gives its list id.
     */
    @Override
    public void showCustomListStockInList(List<Map<String, String>> mMaplist) {

        List<String> mListIds = new ArrayList<>();

        for (Map<String, String> mMapListTem : mMaplist) {
            String listId = mMapListTem.get("ListId");
            mListIds.add(listId);
        }
        final MultiItemTypeAdapter<Map<String, String>> listAdapter = new CommonAdapter<Map<String, String>>(_mActivity, R.layout.module_selection_dialog_item, mMaplist) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> item, int position) {
                holder.setText(R.id.select_dialog_text, item.get("ListName"));

                // Every map must have an "InList" value, since it is compared directly.
                if (item.get("InList").equals("1")) {
                    holder.setChecked(R.id.select_dialog_cb, true);
                } else holder.setChecked(R.id.select_dialog_cb, false);

            }
        };
        // A tap flips the checkbox and writes "1" or "0" back into the map so rebinding keeps the
        // state. It then sends an add or delete for the current stock and updates its heart before
        // any reply. The stock is found in thumbnailItems by security id, the last match winning;
        // if none matches, the flag goes to a new unused object.
        listAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.select_dialog_cb);
                checkBox.toggle();
                mMaplist.get(position).put("InList", checkBox.isChecked() ? "1" : "0");
                SmartStockModel.SmartStockModelData dataSelected = new SmartStockModel.SmartStockModelData();
                for (SmartStockModel.SmartStockModelData dataTemItem : thumbnailItems) {
                    if (dataTemItem.securityId.equals(mCurrentSecurityId)) {
                        dataSelected = dataTemItem;
                    }
                }

                if (checkBox.isChecked()) {
                    mvpPresenter.postCustomListAddStock(mListIds.get(position), mCurrentSecurityId);
                    dataSelected.inCusList = true;
                } else {
                    mvpPresenter.postCustomListDelStock(mListIds.get(position), mCurrentSecurityId);
                    dataSelected.inCusList = false;
                }

                loadMoreWrapper.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Only one picker is shown at a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // autoDismiss is off so checking lists or pressing New Portfolio leaves the picker open;
        // the content line shows the tapped stock's name and symbol.
        dialog = new MaterialDialog.Builder(_mActivity)
                .title(_mActivity.getResources().getString(R.string.My_Portfolio))
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.blackfont)
                .content(mCurrentName + "  " + symbol)
                .contentGravity(GravityEnum.CENTER)
                .contentColor(_mActivity.getResources().getColor(R.color.market_price_data))
                .adapter(listAdapter, null)
                .autoDismiss(false)
                .neutralText(_mActivity.getResources().getString(R.string.New_Portfolio))
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        new MaterialDialog.Builder(_mActivity)
                                .title(_mActivity.getResources().getString(R.string.New_Portfolio))
                                .inputType(InputType.TYPE_CLASS_TEXT |
                                        InputType.TYPE_TEXT_VARIATION_PERSON_NAME |
                                        InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                                .widgetColorRes(R.color.orange)
                                .positiveColorRes(R.color.orange)
                                .positiveText(_mActivity.getResources().getString(R.string.OK))
                                .negativeText(_mActivity.getResources().getString(R.string.action_cancel))
                                .negativeColor(_mActivity.getResources().getColor(R.color.orange))
                                .alwaysCallInputCallback()
                                .input(_mActivity.getResources().getString(R.string.Up_to_characters), null, false, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                                        // Runs on every edit because alwaysCallInputCallback is
                                        // set. Empty input disables OK, a name failing checkName
                                        // shows a toast and disables it, and a name over 16 GBK
                                        // bytes does the same. GBK takes one byte per ASCII
                                        // character and two per CJK character, so 8 CJK characters
                                        // (16 bytes) pass and 9 (18 bytes) do not.
                                        if (TextUtils.isEmpty(input.toString())) {
                                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                        } else {
                                            if (checkName(dialog.getInputEditText().getText().toString())) {
                                                try {
                                                    //因为 1 个 中文字占 2个字符
                                                    if (dialog.getInputEditText().getText().toString().getBytes("GBK").length > 16) {
                                                        Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.Up_to_characters), Toast.LENGTH_SHORT).show();
                                                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                                        return;
                                                    }
                                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                                } catch (UnsupportedEncodingException e) {
                                                    e.printStackTrace();
                                                }

                                            } else {
                                                Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.No_special_characters), Toast.LENGTH_SHORT).show();
                                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                            }
                                        }
                                    }
                                })

                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Creates the new list with the entered name and the
                                        // current stock's id.
                                        mvpPresenter.postCustomListCreate(dialog.getInputEditText().getText().toString(), mCurrentSecurityId);
                                    }
                                })
                                .show();

                    }
                })
                .neutralColorRes(R.color.orange)
                .show();

        // After show, the picker's height is set to 60% of the display height; for example, a
        // 2000-pixel-tall display gives 1200 pixels.
        WindowManager wm = this._mActivity.getWindowManager();

        Window windows = dialog.getWindow();
        Display d = wm.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = windows.getAttributes();  //获取对话框当前的参数值

        p.height = (int) (d.getHeight() * 0.6);   //高度设置为屏幕的0.6
        windows.setAttributes(p);     //设置生效
    }

    /**
     * Implemented by a host that wants each page's screener settings; see showStockList.
     */
    public interface ScreenerSettingsCallbackListener {
        void screenerSettingsDidFetch(ScreenerSettingsModel screenerSettingsModel);
    }


    /**
     * Each price message updates every row in model.data with the same security id, chart rows
     * included: price0 from last, pchg0pct from changePct, pchg0 from change. If any row matched,
     * all four adapters are refreshed in full. event.prices must be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realTimePrice(WebsocketOnMessageEvent event) {

        if (event == null) return;
        List<RealTimePricesResModel.RealTimePricesModel> allMessage = event.prices;

        List<SmartStockModel.SmartStockModelData> fullData = model.data;
        boolean mUpdata = false;
        for (RealTimePricesResModel.RealTimePricesModel realTimeItem : allMessage) {
            for (int i1 = 0; i1 < fullData.size(); i1++) {
                SmartStockModel.SmartStockModelData smartStockModelData = fullData.get(i1);
                if (realTimeItem.secid.equals(smartStockModelData.securityId)) {
                    smartStockModelData.price0 = realTimeItem.last;
                    smartStockModelData.pchg0pct = realTimeItem.changePct;
                    smartStockModelData.pchg0 = realTimeItem.change;
                    fullData.set(i1, smartStockModelData);
                    mUpdata = true;
                }
            }
        }


        if (mUpdata) {
            model.data = fullData;
            // EventBus delivers on the main thread, where the rows are also changed; adapter
            // updates go through runOnUiThread.
            getActivity().runOnUiThread(() -> {
                adapter.notifyDataSetChanged();
                listViewContentAdapter.notifyDataSetChanged();
                loadMoreWrapper.notifyDataSetChanged();
                listLoadMoreWrapper.notifyDataSetChanged();
            });
        }
    }

    /**
     * Looks up positions from firstPosition (at least 0) to lastPosition inclusive in the
     * chart-free row order, for example 3 to 7 gives five ids. Positions past the loaded rows,
     * such as the footer, are skipped, and with no range seen yet (-1 to -1) the list is empty.
     * The ids are then posted under the tag "smartlist".
     */
    public void subscribeRealTime() {
        List<String> mList = new ArrayList<>();
        List<SmartStockModel.SmartStockModelData> fullData = new ArrayList<>();
        for (int i = Math.max(firstPosition, 0); i < lastPosition + 1; i++) {
            if (model != null && model.data != null)
                for (SmartStockModel.SmartStockModelData item : model.data) {
                    if (!item.isChartView) {
                        fullData.add(item);
                    }
                }
            if (i < fullData.size()) {
                mList.add(fullData.get(i).securityId);
            }
        }
        EventBus.getDefault().post(new WebsocketSubscribeStocksEvent("smartlist", mList));
    }

}
