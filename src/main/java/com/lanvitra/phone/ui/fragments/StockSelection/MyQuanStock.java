/*
 * Shows the stocks from the user's current stock screener, either as a thumbnail card list or as a
 * table list with a horizontally scrolling column header, where a row can open an inline chart
 * row. Loading starts in requestData, which calls the presenter. showSelectedScreener reads the
 * current screener from preferences and requests a 50-row page at the current offset, and
 * showScreenerStockList merges each page and pushes it to both adapters. dataTem, model.data,
 * thumbnailItems, SecurityIdLists and MICLists are shared state rebuilt together, so their indices
 * line up for non-chart rows. A timer repeats requestData until a list response arrives or the
 * fragment is hidden, and a heart tap opens a dialog for adding the stock to custom portfolios or
 * removing it from them.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cache.CustomListCache;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.adapter.recyclerview.wrapperUtils.LoadMoreWrapper;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.ChartSettingChangeEvent;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.StockSelection.MyQuanStockPresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.phone.ui.activities.StockFilterWebViewActivity;
import com.lanvitra.phone.ui.activities.StockSortWebViewActivity;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.view.LayoutSwitchHeaderView;
import com.lanvitra.view.adapter.stickyHeaderRecyclerView.ContentAdapter;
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

/**
 * Receives the screener callbacks from the presenter and handles pull-to-refresh for the thumbnail
 * list.
 */
public class MyQuanStock extends MvpFragment<MyQuanStockPresenter> implements StockSelectionContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.stock_quan_rysrl)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.layout_switch_header)
    LayoutSwitchHeaderView layoutSwitchHeaderView;

    @BindView(R.id.tv_page_number)
    TextView tvPageNumber;

    @BindView(R.id.list_container)
    RelativeLayout listContainer;

    @BindView(R.id.list_recycler_container)
    LinearLayout listRecyclerContainer;


    @BindView(R.id.stock_quan_ry)
    RecyclerView stock_quan_ry;

    @BindView(R.id.recycler_content)
    RecyclerView recyclerContent;

    @BindView(R.id.rv_tab_right)
    RecyclerView rvTabRight;

    @BindView(R.id.first_null_stock)
    LinearLayout first_null_stock;

    @BindView(R.id.list_view_swipe_refresh)
    SwipeRefreshLayout listViewSwipeRefresh;

    @BindView(R.id.quan_stock_lyone)
    LinearLayout quan_stock_lyone;

    @BindView(R.id.stock_quan_edit)
    TextView stock_quan_edit;

    @BindView(R.id.quan_stock_tx)
    TextView quan_stock_tx;

    @BindView(R.id.quan_stock_im)
    ImageView quan_stock_im;

    @BindView(R.id.my_quan_name)
    EditText my_quan_name;

    @BindView(R.id.stock_manage_down)
    LinearLayout stock_manage_down;

    @BindView(R.id.stock_filter_sort)
    RelativeLayout stock_filter_sort;

    @BindView(R.id.tv_left_title)
    TextView tvLeftTitle;

    @BindView(R.id.stock_filter)
    ImageView stock_filter;

    @BindView(R.id.fiest_toast)
    TextView fiest_toast;

    @BindView(R.id.two_toast)
    TextView two_toast;


    /**
     * Row offset of the next page request. It is reset to 0 on refresh and raised by 50 on each
     * load-more, giving 0, 50, 100. A response that arrives while it is 0 replaces dataTem instead
     * of appending to it.
     */
    int offset = 0;
    /**
     * Index in model.data of the row whose chart is open in list mode, or -1 when none is open;
     * the chart placeholder row sits at this index plus one.
     */
    Integer currentExpandedPosition = -1;
    /**
     * Tracks whether the layout switch header is shown (0) or slid out of view (-50), so
     * showLayoutSwitchHeader animates only on a real change of state.
     */
    int layoutSwitchHeaderTopOffset = 0;

    String symbol;
    String market;
    String status;

    /**
     * Id of the current screener, set in showSelectedScreener. Filter and sort open only when both
     * this and marketid are non-empty.
     */
    String screeId="";
    /**
     * Market type from the last stock-list response, stored as a decimal string; toLog also checks
     * the subscription for it.
     */
    String marketid = "";

    /**
     * Security id and displayed name of the stock whose heart was last tapped. The portfolio
     * dialog and its add, delete and create requests use them.
     */
    String mCurrentSecurityId;
    String mCurrentName;
    TextView quan_changetodayratio;
    ImageView stock_myselect;
    int listId;

    private InputMethodManager mInputMethodManager;

    /**
     * Holds the polling subscription from getQuanStock. It is cleared when the fragment is hidden
     * and on every stock-list response, and clearing it stops the polling.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private CommonAdapter<SmartStockModel.SmartStockModelData> mAdapter;

    /**
     * One load-more wrapper per layout. Both share offset, so a load-more from either list fetches
     * the next page for both.
     */
    LoadMoreWrapper mLoadMoreWrapper;
    LoadMoreWrapper listLoadMoreWrapper;
    private ContentAdapter listViewContentAdapter;
    private SmartStockModel model = new SmartStockModel();
    /**
     * Every row loaded so far across pages, plus at most one chart placeholder row in list mode;
     * model.data refers to this same list after each response.
     */
    private List<SmartStockModel.SmartStockModelData> dataTem = new ArrayList<>();
    private List<SmartStockModel.SmartStockModelData> thumbnailItems = new ArrayList<>();
    private List<Map<String, String>> mapstock = new ArrayList<>();
    /**
     * Security ids and MICs of the non-chart rows, in order, rebuilt on each response. Their
     * indices match thumbnailItems, which is why list-mode positions are shifted past an open
     * chart row before lookup.
     */
    List<String> SecurityIdLists = new ArrayList<>();
    List<String> MICLists = new ArrayList<>();

    private TopTabAdpater topTabAdpater;

    private LinearLayoutManager mLayoutManager = new LinearLayoutManager(_mActivity);
    private LinearLayoutManager listLayoutManager = new LinearLayoutManager(_mActivity);
    /**
     * Set to false after opening a stock's detail page, so returning does not reload. Set to true
     * after visiting management, filter or sort, so returning reloads from offset 0.
     */
    private boolean shouldRefreshData = true;
    private ScreenerSettingsModel screenerSettingsModel;


    /**
     * Collapses any open chart first, then inserts a chart placeholder carrying the tapped row's
     * security id right after that row. Example: tapping row 3 sets currentExpandedPosition to 3
     * and inserts the chart row at index 4, which moves later rows down by one. The position
     * passed in must already allow for the chart row that removeChartViewItem takes out;
     * itemOnClick does this.
     */
    private void addChartViewItem(SmartStockModel.SmartStockModelData data, int position) {
        removeChartViewItem();
        currentExpandedPosition = position;
        model.data.get(position).isExpanded= true;

        SmartStockModel.SmartStockModelData chartViewData = new SmartStockModel.SmartStockModelData();
        chartViewData.isChartView = true;
        chartViewData.securityId=data.securityId;
        // dataTem and model.data are the same list at this point, because removeChartViewItem and
        // showScreenerStockList keep them equal, so this insertion changes both.
        dataTem.add(position + 1, chartViewData);

        model.data = dataTem;
        // The thumbnail list is rebuilt without the chart row, so the card adapter never sees it.
        resetThumbnailListData();

        listLoadMoreWrapper.notifyDataSetChanged();
        listViewContentAdapter.setDatas(model);
    }

    /**
     * Accepts one or more ASCII letters, digits or CJK unified ideographs and nothing else; an
     * empty string, spaces or punctuation fail. Callers pair it with a limit of 16 bytes in GBK.
     */
    public static boolean checkName(String name) {
        return Pattern.matches("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$", name);
    }

    /**
     * The arguments bundle starts empty. onCreateView reads "current" from it with 0 as the
     * default, so listId is 0 unless a caller adds that key.
     */
    public static MyQuanStock newInstance() {
        Bundle args = new Bundle();
        MyQuanStock fragment = new MyQuanStock();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each timer tick calls requestData. Errors and completion are ignored, so after an error the
     * Rx stream ends and no more ticks arrive.
     */
    private DisposableObserver getObserver() {
        return new DisposableObserver<Object>() {

            @Override
            public void onNext(@NonNull Object o) {
                requestData();
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Sets up the thumbnail list with its load-more wrapper and click handling, then the table
     * list, the layout switch and the scroll listeners. setupTapEvent must run before
     * setupStockListLayout, because the latter restores the saved layout by simulating a header
     * button click, and only the listener registered by the former handles that click.
     */
    private void initRv(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(mLayoutManager);
        //去除拉到顶部的阴影
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new CommonAdapter<SmartStockModel.SmartStockModelData>(
                getActivity(), R.layout.module_stock_markettype_item, thumbnailItems
        ) {
            @Override
            protected void convert(ViewHolder holder, SmartStockModel.SmartStockModelData data, final int position) {

                // The non-chart rows are rebuilt from model.data on every bind, so position here
                // matches thumbnailItems even while list mode holds a chart row.
                List<SmartStockModel.SmartStockModelData> nonChartViewItems = new ArrayList<>();
                for (SmartStockModel.SmartStockModelData item : model.data) {
                    if (!item.isChartView) {
                        nonChartViewItems.add(item);
                    }
                }

                Map<String, Object> jsonData = nonChartViewItems.get(position).jsonData;
                // The first five thumbnail column definitions, in order, give each score both its
                // label (displayName) and the jsonData key (name) for its value, filling the five
                // score cells from indices 0 through 4. A row without jsonData shows "--" for
                // every score value.
                List<SmartStockModel.Thumbnail> thumbnail = model.thumbnail;
                String MasterScore = jsonData != null ? jsonData.get(thumbnail.get(0).name).toString() : "--";
                String oneil_score = thumbnail != null ? thumbnail.get(0).displayName : "--";
                String EPSRating = jsonData != null ? jsonData.get(thumbnail.get(1).name).toString() : "--";
                String eps_rating = thumbnail != null ? thumbnail.get(1).displayName : "--";
                String RsRating = jsonData != null ? jsonData.get(thumbnail.get(2).name).toString() : "--";
                String grow_strength = thumbnail != null ? thumbnail.get(2).displayName : "--";
                String ACCDIS = jsonData != null ? jsonData.get(thumbnail.get(3).name).toString() : "--";
                String buy_demand = thumbnail != null ? thumbnail.get(3).displayName : "--";
                String GroupRank = jsonData != null ? jsonData.get(thumbnail.get(4).name).toString() : "--";
                String price_strength = thumbnail != null ? thumbnail.get(4).displayName : "--";
                holder.setText(R.id.portfolio_Name, data.name)
                        .setText(R.id.portfolio_Price, data.price0)
                        .setText(R.id.portfolio_ChangeRatio, data.pchg0pct)
                        .setText(R.id.portfolio_MasterScore, String.valueOf(MasterScore))
                        .setText(R.id.oneil_score, oneil_score)
                        .setText(R.id.eps_rating, eps_rating)
                        .setText(R.id.portfolio_EPSRating, EPSRating)
                        .setText(R.id.group_strength, grow_strength)
                        .setText(R.id.portfolio_RsRating, RsRating)
                        .setText(R.id.buy_demand, buy_demand)
                        .setText(R.id.portfolio_ACCDIS, ACCDIS)
                        .setText(R.id.price_strength, price_strength)
                        .setText(R.id.portfolio_GroupRank, GroupRank)
                        .setText(R.id.portfolio_symbol_tv, data.symbol)
                        .setText(R.id.portfolio_ChangeRatio1_tv, data.getChartPrice())
                        .setTextColor(R.id.portfolio_Price, StockUtils.getChangeColor(data.pchg0pct))
                        .setTextColor(R.id.portfolio_ChangeRatio, StockUtils.getChangeColor(data.pchg0pct))
                        .setTextColor(R.id.portfolio_ChangeRatio1_tv, StockUtils.getChangeColor(data.getChartPrice()));

                // This field is overwritten on each bind and serves only as the Glide target for
                // this row's mini chart.
                stock_myselect = (ImageView) holder.getView(R.id.stock_market_item_miniChart);
                if (data.show_pr) {
                    holder.getView(R.id.chat_show_pattern).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.chat_show_pattern).setVisibility(View.GONE);
                }
                // Shows a filled heart when the stock is already in a custom list and the add icon
                // otherwise. The portfolio dialog updates inCusList and notifies the adapter so
                // this redraws.
                if (data.inCusList) {
                    holder.setImageResource(R.id.stock_myselect, R.mipmap.heart_selected);
                } else {
                    holder.setImageResource(R.id.stock_myselect, R.mipmap.ic_add_myselect);
                }


                //加载mini k线
                Glide.with(_mActivity)
                        .load(StringUtils.getMiniChatUrl(data.securityId, ""))
                        .apply(new RequestOptions().placeholder(R.mipmap.minichat_null).error(R.mipmap.minichat_error))
                        .into(stock_myselect);


            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // The position captured at bind time indexes SecurityIdLists, and the size check
                // ignores taps on positions no longer in the list. showCustomListStockInList later
                // shows the mCurrentName and symbol stored here as its dialog content.
                holder.getView(R.id.stock_myselect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView Name = holder.getView(R.id.portfolio_Name);

                        if (SecurityIdLists != null && SecurityIdLists.size() > position && SecurityIdLists.get(position) != null) {
                            mCurrentSecurityId = SecurityIdLists.get(position);
                            mCurrentName = Name.getText().toString().trim();
                            mvpPresenter.getCustomListStockInList(SecurityIdLists.get(position));

                            symbol=thumbnailItems.get(position).symbol;
                        }
                    }
                });
            }
        };

        // Starts with no loading footer view, using the same pair of calls that
        // showScreenerStockList makes when no more pages exist.
        mLoadMoreWrapper = new LoadMoreWrapper<>(mAdapter);
        mLoadMoreWrapper.setLoadMoreView(null);
        mLoadMoreWrapper.setLoadMoreView(0);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page starts 50 rows later, which matches the page size passed to
                // getScreenerSettingsData.
                offset += 50;
                requestData();
            }
        });
        recyclerView.setAdapter(mLoadMoreWrapper);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                stockDidSelect(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        initStickyHeaderListView();
        setupTapEvent();
        setupStockListLayout();
        setOnScrollListerner();
    }

    /**
     * Hides the page-number label when scrolling stops and shows it at half opacity while dragging
     * or settling. Every state change also re-checks whether the layout switch header should show.
     */
    private void onScrollStageChanged(RecyclerView recyclerView, int newState, LinearLayoutManager layoutManager) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                if (tvPageNumber != null) {
                    tvPageNumber.setAlpha(0.0f);
                }
                setLayoutSwitchHeaderDisplay(layoutManager);
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (tvPageNumber != null) {
                    tvPageNumber.setAlpha(0.5f);
                    onScrolledWith(recyclerView, 0, 0, layoutManager);
                }
                setLayoutSwitchHeaderDisplay(layoutManager);
                break;

            default:
        }
    }

    /**
     * The label's two format values are the 1-based position of the last visible row and the
     * total. Example: a last visible index of 9 gives 10. In list mode with a chart row open above
     * that row, the chart row is not counted, so index 9 gives 9.
     */
    private void onScrolledWith(RecyclerView recyclerView, int dx, int dy, LinearLayoutManager layoutManager) {
        int lastListPosition = layoutManager.findLastVisibleItemPosition();

        int currentPosition = lastListPosition + 1;

        // The total comes from model.total1 in the last response, not from the number of rows
        // loaded.
        int totalPosition = model != null ? model.total1 : layoutManager.getItemCount();
        String txt;
        if (listRecyclerContainer.getVisibility() == View.VISIBLE && currentExpandedPosition != -1 && lastListPosition > currentExpandedPosition) {
            txt = String.format(getString(R.string.rich_list_page_number), lastListPosition, totalPosition);
        } else {
            txt = String.format(getString(R.string.rich_list_page_number), currentPosition, totalPosition);
        }
        if (tvPageNumber != null) {
            tvPageNumber.setText(txt);
        }
    }

    /**
     * Acts only while the fragment is attached and a chart row is open; the table adapter redraws
     * the chart at that row index.
     */
    private void refreshExpandedChart() {
        //更新图表
        if (isAdded() && currentExpandedPosition != -1 && listViewContentAdapter != null) {
            listViewContentAdapter.refreshExpandedChart(currentExpandedPosition);
        }
    }

    /**
     * Clears the open-chart index, drops every chart placeholder and resets isExpanded on each
     * remaining row. Adapters are notified only when a row was actually removed, so a call with
     * nothing open causes no redraw.
     */
    private void removeChartViewItem() {
        currentExpandedPosition = -1;

        List<SmartStockModel.SmartStockModelData> newData = new ArrayList<>();
        for (SmartStockModel.SmartStockModelData item : model.data) {
            if (!item.isChartView) {
                item.isExpanded=false;
                newData.add(item);
            }
        }
        if (newData.size() < model.data.size()) {
            dataTem = newData;
            model.data = newData;

            listLoadMoreWrapper.notifyDataSetChanged();
            listViewContentAdapter.setDatas(model);
        }
    }

    /**
     * thumbnailItems backs the thumbnail adapter and is cleared in place rather than replaced,
     * because mAdapter keeps this list instance.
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
     * Restores the saved layout by clicking the matching header button. With no saved choice, both
     * containers keep the visibility set in the layout.
     */
    private void setupStockListLayout() {
        SharedPreferenceUtil.StockListSelectedLayout selectedLayout = SharedPreferenceUtil.getSelectedStockListLayout();
        if (selectedLayout != null) {
            switch (selectedLayout) {
                case list:
                    layoutSwitchHeaderView.listButton.callOnClick();
                    break;
                case thumbnail:
                    layoutSwitchHeaderView.thumbnailButton.callOnClick();
                    break;
                default:
                    break;
            }
        }
    }

    private void setupTapEvent() {
        layoutSwitchHeaderView.setLayoutOnClickListener(new LayoutSwitchHeaderView.LayoutOnClickListener() {
            @Override
            public void layoutButtonDidTap(LayoutSwitchHeaderView.LayoutType type) {
                // Only one container shows at a time: mSwipeRefresh wraps the thumbnail list and
                // listRecyclerContainer the table list.
                switch (type) {
                    case List:
                        mSwipeRefresh.setVisibility(View.GONE);
                        listRecyclerContainer.setVisibility(View.VISIBLE);
                        break;
                    case Thumbnail:
                        mSwipeRefresh.setVisibility(View.VISIBLE);
                        listRecyclerContainer.setVisibility(View.GONE);
                        break;
                    default:
                }
            }
        });
    }

    /**
     * Opens the detail page for a row and hands it the whole loaded stock list. Example: in list
     * mode with a chart open at 2, tapping row 5 looks up index 4 in SecurityIdLists, because the
     * chart row at 3 has no entry there. The thumbnail list never holds chart rows, and the
     * visibility check leaves its positions unshifted.
     */
    private void stockDidSelect(int position) {
        // Returning from the detail page then skips the refresh in onSupportVisible, so the loaded
        // pages and the open chart are kept.
        shouldRefreshData = false;
        if (currentExpandedPosition != -1 && position > currentExpandedPosition && listRecyclerContainer.getVisibility() == View.VISIBLE) {
            position--;
        }
        if (position >= 0 && position < SecurityIdLists.size()) {
            if (SecurityIdLists.get(position) != null) {
                List<Map<String, String>> features = new ArrayList<>();
                for (SmartStockModel.SmartStockModelData item : thumbnailItems) {
                    Map<String, String> feature = new HashMap<>();
                    feature.put(MSConstans.STOCK_NAME, item.name);
                    feature.put(MSConstans.STOCK_SYMBOL, item.symbol);
                    feature.put(MSConstans.STOCK_SECURITY_ID, item.securityId);
                    feature.put(MSConstans.STOCK_MIC, item.mic);
                    features.add(feature);
                }

                // MICLists is indexed like SecurityIdLists, so the same position gives this
                // stock's mic.
                EventBus.getDefault().post(new StartBrotherEvent(Evaluationfragment.newInstance(SecurityIdLists.get(position), MICLists.get(position), features)));
            }
        }
    }

    /**
     * Removes the event from the sticky store so it is not delivered again later, then redraws the
     * open chart row with the new settings.
     */
    @Subscribe
    public void chartSettingChange(ChartSettingChangeEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        refreshExpandedChart();
    }


    @Override
    protected MyQuanStockPresenter createPresenter() {
        return new MyQuanStockPresenter(this);
    }
    /**
     * Runs requestData on a timer delivered to the main thread: the first tick comes after 5
     * seconds and later ticks every 3 seconds, at 5, 8 and 11 s. Polling ends when the disposable
     * is cleared, on invisibility or on any stock-list response, so in practice it repeats the
     * request until a list arrives.
     */
    public void getQuanStock() {
        mCompositeDisposable.add(Observable.interval(5, 3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(getObserver()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used to hide the soft keyboard when the screener name field loses focus.
        mInputMethodManager = (InputMethodManager) _mActivity.getSystemService(_mActivity.INPUT_METHOD_SERVICE);
    }

    @Override
    public me.yokeyword.fragmentation.anim.FragmentAnimator onCreateFragmentAnimator() {
        return new me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator();
    }

    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // Registering with EventBus here pairs with the unregister in onDestroyView. ButterKnife
         // must bind before initRv, because initRv uses the bound views.
         view = inflater.inflate(R.layout.fragment_quan_stock, container, false);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        initRv(stock_quan_ry);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            listId = arguments.getInt("current", 0);
        }

        my_quan_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The keyboard is hidden when the name field loses focus.
                    mInputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        //判断自定义选股是否为空
        mCustomSelectIsEmpty(false);
        mSwipeRefresh.setColorSchemeResources(R.color.orange);
        mSwipeRefresh.setOnRefreshListener(this);
        // Layout switching stays disabled until the first stock list arrives;
        // showScreenerStockList enables it.
        layoutSwitchHeaderView.setEnabled(false);

        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Both pull-to-refresh views call this. It resets paging so the next response replaces dataTem
     * and forgets the open chart index; the chart row itself goes away when that replacement
     * arrives.
     */
    @Override
    public void onRefresh() {
        offset = 0;
        currentExpandedPosition = -1;
        requestData();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        mCompositeDisposable.clear();
    }

    /**
     * Reloads from offset 0 unless the user is returning from a stock detail page, and restarts
     * polling in either case.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //刷新数据
        if (shouldRefreshData) {
            mSwipeRefresh.setRefreshing(true);
            onRefresh();
        }
        getQuanStock();

    }

    /**
     * Acts only while the button shows the Done string. The name must be non-empty, pass checkName
     * and take at most 16 GBK bytes, where an ASCII character is one byte and a CJK character two:
     * eight Chinese characters pass, while nine Chinese characters or 17 ASCII letters fail. On
     * success it creates a screener with that name and switches the view to its non-empty state.
     */
    @OnClick(R.id.stock_quan_edit)
    public void stockEdit() {
        if (stock_quan_edit.getText().toString().equals(_mActivity.getResources().getString(R.string.Portfolio_Done))) {
            if (TextUtils.isEmpty(my_quan_name.getText().toString())) {
                ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.enter_name));
                return;
            } else {
                if (checkName(my_quan_name.getText().toString().toString())) {
                    try {
                        if (my_quan_name.getText().toString().getBytes("GBK").length > 16) {
                            Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.Up_to_characters), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            mvpPresenter.PostscreenerCreate(my_quan_name.getText().toString());
                            my_quan_name.clearFocus();
                            my_quan_name.setText("");
                            mCustomSelectIsEmpty(false);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.No_special_characters), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @OnClick(R.id.stock_manage_down)
    public void toStockManage() {
        Log.d("=======", "toStockManage:249==== " + quan_stock_tx.getText().toString());
        shouldRefreshData = true;
        // Opens the strategy management page with the current screener name; because
        // shouldRefreshData was just set, returning reloads the list.
        start(StockMyTacticsManageFragment.newInstance(quan_stock_tx.getText().toString(), "quan"));
    }

    @OnClick(R.id.back)
    public void toBack() {
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.stock_filter)
    public void toFilter() {
        shouldRefreshData = true;
        // Both ids must be known, which needs a screener from showSelectedScreener and at least
        // one stock-list response to set marketid.
        if (screeId != null && marketid != null && screeId.length() > 0 && marketid.length() > 0) {
            Intent intent = new Intent(getContext(), StockFilterWebViewActivity.class);
            intent.putExtra("argTitle", "WON_MY_TACTICS_STOCKS");
            intent.putExtra("argMarketId", marketid);
            intent.putExtra("argScreenerId", screeId);
            //跳转后重新请求列表数据
            getActivity().startActivity(intent);

        }
    }

    @OnClick(R.id.stock_filter_sort)
    public void toSort() {
        shouldRefreshData = true;
        if (screeId != null && marketid != null && screeId.length() > 0 && marketid.length() > 0) {
            Intent intent = new Intent(getContext(), StockSortWebViewActivity.class);
            intent.putExtra("argTitle", "WON_MY_TACTICS_STOCKS");
            intent.putExtra("argMarketId", marketid);
            intent.putExtra("argScreenerId", screeId);
            //跳转后重新请求列表数据
            getActivity().startActivity(intent);
        }
    }

    /**
     * Opens the purchase screen only when the market is known and the user has no subscription for
     * it; for subscribers the tap does nothing.
     */
    @OnClick(R.id.pae_title)
    public void toLog() {
        if (!StringUtils.isEmpty(marketid) && !PurchaseUtil.getInstance().getIsSubscriber(marketid)) {
            toPurchaseScreen(false);
        }
    }

    /**
     * The table list has a horizontal header RecyclerView for column titles and a vertical content
     * list whose adapter receives that header view. It also has its own pull-to-refresh and
     * load-more wrapper, which share the fragment's paging.
     */
    public void initStickyHeaderListView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTabRight.setLayoutManager(manager);
        topTabAdpater = new TopTabAdpater(getActivity());
        rvTabRight.setAdapter(topTabAdpater);


        recyclerContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerContent.setHasFixedSize(true);

        listViewContentAdapter = new ContentAdapter(getActivity(), rvTabRight);

        // 设置下拉刷新控件
        listViewSwipeRefresh.setColorSchemeResources(R.color.orange);
        listViewSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MyQuanStock.this.onRefresh();
            }
        });
        listViewContentAdapter.setOnListItemClickHandler(new ContentAdapter.OnListItemClickHandler() {
            @Override
            public void itemOnClick(int position) {
                // Taps are ignored while either list is refreshing, because model.data is about to
                // be replaced.
                if (!mSwipeRefresh.isRefreshing() && !listViewSwipeRefresh.isRefreshing()) {
                    SmartStockModel.SmartStockModelData data = model.data.get(position);

                    // There are three cases. Tapping the open row collapses it. Tapping a row
                    // below an open chart passes position minus one, because the chart row above
                    // it is removed first: with a chart open at 2 (chart row at 3), tapping 5
                    // moves that stock to 4 and inserts its chart at 5. A row above the chart, or
                    // any row when none is open, keeps its position.
                    if (currentExpandedPosition == position) {
                        removeChartViewItem();
                    } else if (currentExpandedPosition != -1 && currentExpandedPosition < position) {
                        addChartViewItem(data, position - 1);

                    } else {
                        addChartViewItem(data, position);
                    }
                }
            }

            @Override
            public void titleOnClick(int position) {
                // stockDidSelect itself shifts the position past an open chart row.
                if (!mSwipeRefresh.isRefreshing() && !listViewSwipeRefresh.isRefreshing()) {
                    stockDidSelect(position);
                }
            }
        });

        // Uses the same paging as the thumbnail wrapper; a load-more from either list raises the
        // shared offset by 50.
        listLoadMoreWrapper = new LoadMoreWrapper<>(listViewContentAdapter);
        listLoadMoreWrapper.setLoadMoreView(null);
        listLoadMoreWrapper.setLoadMoreView(0);
        listLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                offset += 50;
                requestData();
            }
        });
        // This layout manager replaces the one set above. The scroll handlers read
        // listLayoutManager, so it must be the one attached.
        recyclerContent.setLayoutManager(listLayoutManager);
        recyclerContent.setAdapter(listLoadMoreWrapper);


    }

    //判断自定义选股是否为空
    public void mCustomSelectIsEmpty(boolean isEmpty) {
        if (isEmpty) {
            Log.d("=======", "mCustomSelectIsEmpty:264==== " + _mActivity.getResources().getString(R.string.Quant_Strategy_Select));
            //如果自定义选股是空的
            quan_stock_tx.setText(_mActivity.getResources().getString(R.string.Quant_Strategy_Select));
            first_null_stock.setVisibility(View.GONE);
            mSwipeRefresh.setVisibility(View.GONE);
            stock_filter_sort.setVisibility(View.GONE);
            quan_stock_im.setVisibility(View.GONE);
            stock_quan_edit.setVisibility(View.VISIBLE);
            quan_stock_lyone.setVisibility(View.VISIBLE);
            stock_manage_down.setClickable(false);
        } else {
//自定义选股不是空的
            quan_stock_lyone.setVisibility(View.GONE);
            stock_quan_edit.setVisibility(View.GONE);
            first_null_stock.setVisibility(View.VISIBLE);
            quan_stock_im.setVisibility(View.VISIBLE);
            stock_filter_sort.setVisibility(View.VISIBLE);
            stock_manage_down.setClickable(true);
        }
    }

    /**
     * Does nothing until initRv has created a load-more wrapper; otherwise asks the presenter for
     * all screeners.
     */
    void requestData() {
        Log.d("=======", "requestData: " + SharedPreferenceUtil.getQuan());
        if (mLoadMoreWrapper == null && listLoadMoreWrapper == null) {
            return;
        }
        mvpPresenter. getScreenerGetAllV2();
    }

    /**
     * The header shows only when the first visible item is index 0 and its top is exactly at 0,
     * and any scroll away hides it. A null top view, as with an empty list, leaves the header
     * unchanged.
     */
    public void setLayoutSwitchHeaderDisplay(@NonNull LinearLayoutManager layoutManager) {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        final View topView = layoutManager.findViewByPosition(firstVisibleItemPosition);
        if (topView != null) {
            if (topView.getTop() == 0 && firstVisibleItemPosition == 0) {
                showLayoutSwitchHeader(true);
            } else {
                showLayoutSwitchHeader(false);
            }
        }

    }

    /**
     * Both lists share one set of handlers, and each passes its own layout manager so the position
     * and header checks read the right list.
     */
    public void setOnScrollListerner() {
        stock_quan_ry.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onScrollStageChanged(recyclerView, newState, mLayoutManager);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onScrolledWith(recyclerView, dx, dy, mLayoutManager);
            }
        });

        recyclerContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onScrollStageChanged(recyclerView, newState, listLayoutManager);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                onScrolledWith(recyclerView, dx, dy, listLayoutManager);
            }
        });
    }


    /**
     * Showing slides the header down from 50dp above into place and sets top margins of 35dp on
     * the thumbnail container and 50dp on the table container. Hiding slides the header up 50dp
     * and sets both margins to 0. Repeated calls with the same state do nothing.
     */
    public void showLayoutSwitchHeader(boolean show) {
        boolean changed = false;
        int listTopMargin = 0;
        int listRecyclerTopMargin = 0;
        int translationDistance = 0;
        if (show && layoutSwitchHeaderTopOffset != 0) {
            layoutSwitchHeaderTopOffset = 0;
            listTopMargin = SystemUtil.dp2px(35);
            listRecyclerTopMargin = SystemUtil.dp2px(50);

            changed = true;
        } else if (!show && layoutSwitchHeaderTopOffset != -50) {
            layoutSwitchHeaderTopOffset = -50;
            translationDistance = SystemUtil.dp2px(50);
            changed = true;
        }

        if (changed) {
            TranslateAnimation animation;
            if (show) {
                animation = new TranslateAnimation(0, 0, -SystemUtil.dp2px(50),
                        translationDistance);
            } else {
                animation = new TranslateAnimation(0, 0, 0, -translationDistance);
            }

            animation.setDuration(300);
            // fillAfter keeps the header at its end position after the 300 ms slide, because a
            // view animation does not move the view itself.
            animation.setFillAfter(true);
            // Enabling CHANGING transitions lets both containers animate their bounds when their
            // margins change below.
            mSwipeRefresh.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            listRecyclerContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

            //更改list container 和list recycler container的top margin
            ValueAnimator valueAnimation = ValueAnimator.ofInt(0, 0);
            valueAnimation.setDuration(300);
            int finalListTopMargin = listTopMargin;
            int finalListRecyclerTopMargin = listRecyclerTopMargin;
            valueAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) mSwipeRefresh.getLayoutParams();
                    ViewGroup.MarginLayoutParams recyclerParams = (ViewGroup.MarginLayoutParams) listRecyclerContainer.getLayoutParams();
                    containerParams.setMargins(0, finalListTopMargin, 0, 0);
                    recyclerParams.setMargins(0, finalListRecyclerTopMargin, 0, 0);

                    mSwipeRefresh.requestLayout();
                    listRecyclerContainer.requestLayout();
                }
            });
            valueAnimation.start();
            layoutSwitchHeaderView.startAnimation(animation);
        }
    }

    /**
     * When the presenter reports no screener, shows the naming prompt. Otherwise it reads the
     * current screener from preferences, shows its name, starts the spinner and requests its
     * stocks. A null saved screener leaves the view unchanged.
     */
    @Override
    public void showSelectedScreener(boolean isEmpty) {
        if (isEmpty) {
            mCustomSelectIsEmpty(true);
            return;
        }
        //选股策略名

        ScreenerSettingsModel.ScreenerSettings setting= SharedPreferenceUtil.getCurrentScreener();

        if(setting!=null) {
            screeId = setting.id;
            quan_stock_tx.setText(setting.name);
            mCustomSelectIsEmpty(false);
            mSwipeRefresh.setRefreshing(true);
            getScreenerStockList(setting);
        }
    }

    /**
     * Requests a 50-row page at the current offset for the saved market type, but only when the
     * user subscribes to that market. For any other type, or without a subscription, the list is
     * hidden and a subscribe prompt is shown instead.
     */
    void getScreenerStockList(ScreenerSettingsModel.ScreenerSettings setting) {
        if(SharedPreferenceUtil.getMarketType().equals("ASHARES")&&
                PurchaseUtil.getInstance().getIsSubscriber("ASHARES")){
            mvpPresenter. getScreenerSettingsData("ASHARES",
                    setting.id, offset, 50);
            return;
        }else if(SharedPreferenceUtil.getMarketType().equals("HKSHARES")&&
                PurchaseUtil.getInstance().getIsSubscriber("HKSHARES")){
            mvpPresenter. getScreenerSettingsData("HKSHARES",
                    setting.id, offset, 50);
            return;
        }else if(SharedPreferenceUtil.getMarketType().equals("USSHARES") &&
                PurchaseUtil.getInstance().getIsSubscriber("USSHARES")){
            mvpPresenter. getScreenerSettingsData("USSHARES",
                    setting.id, offset, 50);
            return;
        }
        mSwipeRefresh.setVisibility(View.GONE);
        first_null_stock.setVisibility(View.VISIBLE);
        two_toast.setText(_mActivity.getResources().getString(R.string.Subscribe_now));
        two_toast.setTextColor(_mActivity.getResources().getColor(R.color.orange));
        setupNotAuthorizedPremiumFeatureText(fiest_toast,two_toast, R.string.Subscribe_user);

    }

    @Override
    public void showScreenerGetScreenerId(String err, List<Map<String, String>> data) {

    }

    @Override
    public void showScreenerGetAll(String default_id, List<Map<String, String>> Predata, List<Map<String, String>> Customdata, boolean IsEmpty) {


    }

    @Override
    public void showScreenerStockList(SmartStockModel model, int marketType, boolean noMoreData, ScreenerSettingsModel screenerSettings) {
        // When the last page has arrived, the loading footer is removed, so no further pages are
        // requested. Otherwise the loading footer enables paging.
        if (noMoreData) {
            mLoadMoreWrapper.setLoadMoreView(null);
            mLoadMoreWrapper.setLoadMoreView(0);

            listLoadMoreWrapper.setLoadMoreView(null);
            listLoadMoreWrapper.setLoadMoreView(0);
        } else {
            mLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);

            listLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
        }
        // A first page (offset 0) replaces all rows, including any chart row, and later pages
        // append. Example: offsets 0 and 50 each returning 50 rows leave 100 rows.
        if (offset == 0) {
            dataTem.clear();
        }
        this.screenerSettingsModel = screenerSettings;
        marketid=String.valueOf(marketType);
        dataTem.addAll(model.data);
        // The incoming model becomes the shared model with its data swapped for the accumulated
        // list, so model.total1 and the thumbnail column definitions come from the latest page.
        model.data = dataTem;
        this.model = model;


        // These lists are rebuilt from scratch each time, skipping chart rows, so their indices
        // match thumbnailItems.
        SecurityIdLists.clear();
        MICLists.clear();
        for (int i = 0; i < dataTem.size(); i++) {
            if (dataTem.get(i).isChartView) continue;
            SecurityIdLists.add(dataTem.get(i).securityId);
            MICLists.add(dataTem.get(i).mic);
        }
        // When there are still no rows after merging, shows the empty-state texts that invite the
        // user to edit, and stops polling.
        if (model.data.size() < 1) {
            mCompositeDisposable.clear();
            listContainer.setVisibility(View.GONE);
            first_null_stock.setVisibility(View.VISIBLE);
            fiest_toast.setText(_mActivity.getResources().getString(R.string.No_yet));
            two_toast.setText(_mActivity.getResources().getString(R.string.Click_Edit));
            two_toast.setTextColor(_mActivity.getResources().getColor(R.color.market_price_data));
            two_toast.setTextColor(_mActivity.getResources().getColor(R.color.market_price_data));

        } else {
            first_null_stock.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        }
        resetThumbnailListData();

        mLoadMoreWrapper.notifyDataSetChanged();

        listLoadMoreWrapper.notifyDataSetChanged();

        topTabAdpater.setDatas(model);
        listViewContentAdapter.setDatas(model);
        mSwipeRefresh.setRefreshing(false);
        listViewSwipeRefresh.setRefreshing(false);
        layoutSwitchHeaderView.setEnabled(true);
        // Any response stops polling, so the timer only retries until the first list arrives.
        mCompositeDisposable.clear();
        // The filter icon shows its selected version while the screener's filter setting is
        // enabled.
        if(screenerSettings!=null && screenerSettings.setting.enable){
            stock_filter.setImageResource(R.mipmap.portfolio_filter_select);
        }else{
            stock_filter.setImageResource(R.mipmap.stock_pro_filter);
        }
    }

    @Override
    public void showScreenerGetFilter(String string, String type, String screenFilterData) {

    }


    /**
     * Builds the portfolio dialog from one map per custom list, holding "ListId", "ListName" and
     * "InList", where "1" marks lists that already hold the current stock. mListIds keeps the ids
     * by position for the add and delete requests.
     */
    @Override
    public void showCustomListStockInList(final List<Map<String, String>> data) {
        final List<String> mListIds = new ArrayList<>();
        for (Map<String, String> item : data) {
            mListIds.add(item.get("ListId"));
        }

        MultiItemTypeAdapter listAdapter = new CommonAdapter<Map<String, String>>(
                _mActivity, R.layout.module_selection_dialog_item, data
        ) {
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
        // item点击事件
        listAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Toggling a row writes its new "InList" value so a rebind keeps the checkbox
                // state. It then flips inCusList on the thumbnail row whose security id equals
                // mCurrentSecurityId; with no match, a throwaway item takes the change.
                if (!mSwipeRefresh.isRefreshing() && !listViewSwipeRefresh.isRefreshing()) {
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.select_dialog_cb);
                    checkBox.toggle();
                    data.get(position).put("InList", checkBox.isChecked() ? "1" : "0");
                    SmartStockModel.SmartStockModelData item = new SmartStockModel.SmartStockModelData();
                    for (SmartStockModel.SmartStockModelData item1 : MyQuanStock.this.thumbnailItems) {
                        if (item1.securityId.equals(mCurrentSecurityId)) {
                            item = item1;
                        }
                    }

                    if (checkBox.isChecked()) {
                        mvpPresenter.postCustomListAddStock(mListIds.get(position), mCurrentSecurityId);
                        item.inCusList = true;
                    } else {
                        // The list id plus security id is written to the debug log before the
                        // delete request.
                        CustomListCache.remove(mListIds.get(position) + mCurrentSecurityId);
                        // When the box is unchecked, drops the cached entry keyed by the list id
                        // followed by the security id, then asks the presenter to delete the stock
                        // from that list.
                        mvpPresenter.postCustomListDelStock(mListIds.get(position), mCurrentSecurityId);
                        item.inCusList = false;
                    }
                    // Redraws the thumbnail list so the heart icon follows the new inCusList
                    // value.
                    mLoadMoreWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        // Closes any dialog left from an earlier heart tap, so only one is open.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // autoDismiss(false) keeps this dialog open after the neutral button, so the user can
        // create a list and then keep choosing.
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
                        // Dialog for naming a new portfolio. alwaysCallInputCallback runs the
                        // check on every edit, so OK stays enabled only for a non-empty name that
                        // passes checkName and fits in 16 GBK bytes.
                        new MaterialDialog.Builder(_mActivity)
                                .title(_mActivity.getResources().getString(R.string.New_Portfolio))
                                .inputType(
                                        InputType.TYPE_CLASS_TEXT |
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
                                        if (TextUtils.isEmpty(input.toString())) {
                                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                        } else {
                                            if (checkName(dialog.getInputEditText().getText().toString())) {
                                                try {
                                                    if (dialog.getInputEditText().getText().toString().getBytes("GBK").length > 16) {
                                                        Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.Up_to_characters), Toast.LENGTH_SHORT).show();

                                                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);

                                                        return;
                                                    } else {
                                                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                                    }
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
                                        // Creates the portfolio together with the current security
                                        // id.
                                        mvpPresenter.postCustomListCreate(dialog.getInputEditText().getText().toString(), mCurrentSecurityId);
                                    }
                                }).show();
                    }
                })
                .neutralColorRes(R.color.orange)
                .show();


        WindowManager wm = _mActivity.getWindowManager();
        Window dialogWindow = dialog.getWindow();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Example: a 2000 px display gives a 1200 px dialog, with any fraction dropped by the
        // cast.
        p.height = (int) (d.getHeight() * 0.6);   // 高度设置为屏幕的0.6
        dialogWindow.setAttributes(p);

    }

    @Override
    public void showErr() {
            // Both the thumbnail and the list-mode spinners are stopped here.
            mSwipeRefresh.setRefreshing(false);
            listViewSwipeRefresh.setRefreshing(false);

    }
 /**
  * Portfolio dialog currently on screen, kept so the next heart tap can dismiss it.
  */
 MaterialDialog dialog;
}
