/*
 * Shows one market board's stock list in two switchable layouts, a thumbnail list and a column
 * sheet, both drawn from a single SmartStockModel held here. The board and market id arrive as
 * arguments. The view model is fetched when the page is first visible and resumed, pages data into
 * that model, and the observers pass each result to every adapter. Real-time price events then
 * patch rows in place, and sheet taps insert or remove one chart row after a stock. Scrolling
 * drives the page counter, the header show/hide callback and re-subscription of the visible
 * security ids over EventBus; row taps open a detail page through a StartBrotherEvent.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.MarketBaseListLayoutBinding;

import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.CustomListStockInListModel;
import com.lanvitra.models.RealTimePricesResModel;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.StockThumbnailListAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.adapter.recyclerview.wrapperUtils.LoadMoreWrapper;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.ChartSettingChangeEvent;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.event.WebsocketOnMessageEvent;
import com.lanvitra.phone.event.WebsocketSubscribeStocksEvent;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.phone.ui.fragments.StockSelection.MyQuanStock;
import com.lanvitra.phone.ui.viewModels.BaseMarketListViewModel;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.view.LayoutSwitchHeaderView;
import com.lanvitra.view.adapter.stickyHeaderRecyclerView.ContentAdapter;
import com.lanvitra.view.adapter.stickyHeaderRecyclerView.TopTabAdpater;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

import hk.lanvitra.androidapp.R;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lifecycle order matters here. Arguments are read in onCreate, and views, adapters and the
 * EventBus registration are set up in onCreateView. The view model comes only in onSupportVisible.
 * onDestroyView undoes the view work, and EventBus is also dropped in onPause and restored in
 * onResume.
 */
public class MarketBaseListFragment extends BaseFragment {
    /**
     * The listener the adapter keeps holds the fragment only through a weak reference, so each
     * callback does nothing once the fragment has been collected.
     */
    private static class WeakViewHolderListener implements StockThumbnailListAdapter.ViewHolderEventsLisetner {
        private final WeakReference<MarketBaseListFragment> fragmentRef;
        
        WeakViewHolderListener(MarketBaseListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }
        
        @Override
        public void favoriteButtonDidTap(SmartStockModel.SmartStockModelData model) {
            // Taps are ignored while viewModel is null, which is the case before the first visible
            // resume and after onDestroyView.
            MarketBaseListFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.viewModel != null) {
                fragment.viewModel.getCustomListStockInList(model);
            }
        }
        
        @Override
        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
            // The raw adapter position is forwarded; stockDidSelect adjusts it for a chart row
            // only when the sheet layout is visible.
            MarketBaseListFragment fragment = fragmentRef.get();
            if (fragment != null && !fragment.isDetached()) {
                fragment.stockDidSelect(position);
            }
        }
    }
    
    private MarketBaseListLayoutBinding binding;
    private BaseMarketListViewModel viewModel;
    /**
     * These wrap the two content adapters to add a footer row, and setLoadWrapperStatus always
     * switches both together.
     */
    private LoadMoreWrapper thumbnailListLoadMoreWrapper, columnListLoadMoreWrapper;
    /**
     * Replaced by new managers in setupRecyclerViews each time a view is created.
     */
    private LinearLayoutManager thumbnailListLayoutManager = new LinearLayoutManager(_mActivity);
    private LinearLayoutManager sheetlistLayoutManager = new LinearLayoutManager(_mActivity);
    /**
     * Created once per fragment instance and kept across view re-creations, unlike the column
     * adapters, which setupRecyclerViews rebuilds for every view.
     */
    private StockThumbnailListAdapter thumbnailListAdapter = new StockThumbnailListAdapter();
    private ContentAdapter columnListContentAdapter;
    private TopTabAdpater topTabAdpater;
    /**
     * subscribeRealTime reads this to choose which layout manager's visible range decides the
     * subscribed ids.
     */
    private LayoutSwitchHeaderView.LayoutType currentLayoutType = LayoutSwitchHeaderView.LayoutType.Thumbnail;
    /**
     * The one list both layouts read. addChartViewItem inserts a chart row into its data,
     * removeChartViewItem filters chart rows out, and price events change its entries in place.
     */
    private SmartStockModel thumbnailModel;
    
    /**
     * When set, the next onSupportVisible shows the list, starts both spinners, reloads from
     * offset zero and clears the flag.
     */
    public boolean shouldRefreshData = false;
    /**
     * Stays true until the first stock list is delivered; setupViewModel starts the spinners only
     * while it is true.
     */
    private boolean isFirstLoaded = true;
    /**
     * The visible range seen when scrolling last stopped; a new subscription is posted only when
     * the stopped range differs from it.
     */
    private int firstPosition = 0, lastPosition = 10;

    /**
     * Filled from the arguments in onCreate. The board decides the extra sheet column and which
     * detail page opens, and both values go to every stock-list request.
     */
    private String board = "", marketId = "";
    
    /**
     * Index in thumbnailModel.data of the stock whose chart row is open, or -1 when none is open;
     * the chart row always sits at this index plus one.
     */
    int currentExpandedPosition = -1;
    
    // Layout header status
    private boolean isScrolled = false;
    /**
     * Receives the show/hide decisions from setLayoutHeaderDisplay and is cleared in
     * onDestroyView.
     */
    private MarketBaseListFragment.OnScrollCallback onScrollCallback;
    int layoutSwitchHeaderTopOffset = 0;
    /**
     * Mirrors the last value sent to onScrollCallback, and refreshData reloads only while it is
     * true. It changes only when a callback is set, so without one it stays true.
     */
    private boolean isShowHeader = true;
    
    public interface OnScrollCallback {
        // true shows the layout header
        void onScroll(boolean show);
    }
    
    private static final String ARG_LIST_BORDER = "ARG_LIST_BORDER";
    
    private static final String ARG_MARKETID = "ARG_MARKETID";
    
    /**
     * Both values go into the fragment arguments so that a re-created fragment gets them back in
     * onCreate.
     */
    public static MarketBaseListFragment newInstance(String border, String marketId) {
        Bundle args = new Bundle();
        
        args.putString(ARG_LIST_BORDER, border);
        
        args.putString(ARG_MARKETID, marketId);
        
        MarketBaseListFragment fragment = new MarketBaseListFragment();
        
        fragment.setArguments(args);
        
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, board and marketId keep their empty-string defaults.
        Bundle args = getArguments();
        if (args != null) {
            board = args.getString(ARG_LIST_BORDER);
            marketId = args.getString(ARG_MARKETID);
        }
    }
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MarketBaseListLayoutBinding.inflate(getLayoutInflater());
        EventBus.getDefault().register(this);
        binding.layoutSwitchHeader.setCurrentLayoutType(currentLayoutType);
        setupRecyclerViews();
        setupEvents();
        setupStockListLayout();
        return binding.getRoot();
    }
    
    @Override
    public void onPause() {
        // Events stop while the page is paused, so price updates and chart-setting changes reach
        // only a resumed page.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The isRegistered check is needed because onCreateView has already registered before the
        // first onResume, and EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // refreshData calls the view model, so this branch expects an earlier visit to have
        // fetched it. It also reloads only while the header is shown.
        if (shouldRefreshData) {
            binding.allListContainer.setVisibility(View.VISIBLE);
            binding.emptyViewContainer.setVisibility(View.GONE);
            binding.swipeRefreshLayout.setRefreshing(true);
            binding.listSheetSwipeRefresh.setRefreshing(true);
            refreshData();
            shouldRefreshData = false;
        } else if (viewModel == null && this.isResumed()) {
            // The view model is set up when the page first shows on screen, so that only the page
            // on screen asks for entitlement (the pagers resume their pages off screen too), once per view.
            setupViewModel();
        }
        // Each time the page appears, the real-time subscription is posted again for whichever
        // layout is visible.
        setupTabLayoutVisible();
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // binding is null before onCreateView, so a hint that arrives earlier is ignored. A
        // visible hint reapplies the stored layout and then resubscribes.
        if (isVisibleToUser && binding != null) {
            setupStockListLayout();
            setupTabLayoutVisible();
        }
    }
    
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (binding != null) {
            //if partially destroyed, null-check is needed to prevent crashing
            RecyclerView thumbnailRecyclerView = binding.stockListRecyclerView;
            if (thumbnailRecyclerView != null) {
                thumbnailRecyclerView.clearOnScrollListeners();
            }
        }
        if (binding != null) {
            //if partially destroyed, null-check is needed to prevent crashing
            RecyclerView listSheetRecyclerView = binding.listSheetRecyclerContent;
            if (listSheetRecyclerView != null) {
                listSheetRecyclerView.clearOnScrollListeners();
            }
        }
        clearOnScrollCallback();
        viewModel = null;
        super.onDestroyView();
    }
    
    public void clearOnScrollCallback() {
        onScrollCallback = null;
    }
    
    /**
     * Set by the owner of the layout header; until it is set, isShowHeader never changes.
     */
    public void setOnScrollCallback(OnScrollCallback onScrollCallback) {
        this.onScrollCallback = onScrollCallback;
    }
    
    private void setupRecyclerViews() {
        //Init layout managers for thumbnail and list view in this layout
        thumbnailListLayoutManager = new LinearLayoutManager(_mActivity);
        sheetlistLayoutManager = new LinearLayoutManager(_mActivity);
        
        binding.stockListRecyclerView.setLayoutManager(thumbnailListLayoutManager);
        binding.stockListRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        
        thumbnailListLoadMoreWrapper = new LoadMoreWrapper<>(thumbnailListAdapter);
        // The footer starts in the same state setLoadWrapperStatus sets at the end of data, and
        // stays that way until the first getIsEndOfData value arrives.
        thumbnailListLoadMoreWrapper.setLoadMoreView(null);
        thumbnailListLoadMoreWrapper.setLoadMoreView(0);
        binding.stockListRecyclerView.setAdapter(thumbnailListLoadMoreWrapper); // thumbnail layout adapter
        
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.orange);
        // The adapter outlives the view, so its listener is replaced for each new view.
        thumbnailListAdapter.viewHolderEventsLisetner = new WeakViewHolderListener(MarketBaseListFragment.this);
        
        // Industry and index boards get the extra sheet column; the same two boards open
        // MarketStockindexFragment in stockDidSelect.
        boolean showQuantityColumn = board.equals(MSConstans.BOARD_INDUSTRY) || board.equals(MSConstans.BOARD_INDEX);
        columnListContentAdapter = new ContentAdapter(getActivity(), binding.rvTabRight, showQuantityColumn); // List layout adapter and tab adapter
        columnListLoadMoreWrapper = new LoadMoreWrapper<>(columnListContentAdapter);
        columnListLoadMoreWrapper.setLoadMoreView(null);
        columnListLoadMoreWrapper.setLoadMoreView(0);

        binding.listSheetRecyclerContent.setLayoutManager(sheetlistLayoutManager);
        binding.listSheetRecyclerContent.setAdapter(columnListLoadMoreWrapper);
        binding.listSheetSwipeRefresh.setColorSchemeResources(R.color.orange);
        
        columnListContentAdapter.setOnListItemClickHandler(new ContentAdapter.OnListItemClickHandler() {
            @Override
            public void itemOnClick(int position) {
                if (!binding.swipeRefreshLayout.isRefreshing() && !binding.listSheetSwipeRefresh.isRefreshing()) {//防止冲突
                    // position counts the chart row if one is open, so it indexes
                    // thumbnailModel.data directly.
                    SmartStockModel.SmartStockModelData model = thumbnailModel.data.get(position);
                    // Tapping the open stock closes its chart. Tapping a row below an open chart
                    // first removes that chart, which moves the tapped stock up one index; with
                    // the chart under stock 2 (row 3), a tap on row 5 removes row 3 and opens the
                    // chart under the same stock, now at index 4. Rows above the chart do not
                    // move, so their index is used unchanged.
                    if (currentExpandedPosition == position) {
                        removeChartViewItem();
                    } else if (currentExpandedPosition != -1 && currentExpandedPosition < position) {
                        addChartViewItem(model, position - 1);
                    } else {
                        addChartViewItem(model, position);
                    }
                }
            }
            
            @Override
            public void titleOnClick(int position) {
                if (!binding.swipeRefreshLayout.isRefreshing() && !binding.listSheetSwipeRefresh.isRefreshing()) { //防止冲突

                    // Goes through stockDidSelect, which applies the chart-row offset itself.
                    stockDidSelect(position);
                   
                }
            }
        });
        
        // Both pull-to-refresh gestures restart paging from offset zero, but only while the header
        // is shown.
        binding.swipeRefreshLayout.setOnRefreshListener(this::refreshData);
        binding.listSheetSwipeRefresh.setOnRefreshListener(this::refreshData);
        
        // Both layouts page the single shared list through one offset in the view model, so a
        // load-more in either advances it for both.
        thumbnailListLoadMoreWrapper.setOnLoadMoreListener(() -> {
            viewModel.setNextOffset();
            requestData();
        });
        columnListLoadMoreWrapper.setOnLoadMoreListener(() -> {
            viewModel.setNextOffset();
            requestData();
        });
        
        // Holds the horizontal header tabs of the sheet, which updateUI fills from the same model.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvTabRight.setLayoutManager(manager);
        topTabAdpater = new TopTabAdpater(getActivity());
        binding.rvTabRight.setAdapter(topTabAdpater);
        binding.listSheetRecyclerContent.setHasFixedSize(true);
        setOnScrollListener();
        
    }
    
    private void setupViewModel() {
        // A ViewModelProvider scoped to this fragment returns the same view model after the view
        // is re-created; the observers are bound to the view lifecycle, so they end with the view.
        viewModel = new ViewModelProvider(this).get(BaseMarketListViewModel.class);
        // The board goes into bordr and a back reference is handed over before the first fetch
        // starts.
        viewModel.bordr = board;
        viewModel.setFragment(this);
        
        if (isFirstLoaded) {
            binding.swipeRefreshLayout.setRefreshing(true);
            binding.listSheetSwipeRefresh.setRefreshing(true);
        }
        
        // The fetch starts before the observers are attached. LiveData gives an observer its
        // latest value once the observer becomes active, so a fast result still reaches updateUI.
        fetchMarketStockList();
        
        viewModel.getStocks().observe(getViewLifecycleOwner(), new Observer<SmartStockModel>() {
            @Override
            public void onChanged(SmartStockModel model) {
                // Rebuilds currentExpandedPosition from the delivered data: a chart row at index i
                // means the stock at i - 1 is expanded, so a chart row at 4 gives 3. Index 0 is
                // not checked because a chart row always follows its stock. Null data leaves the
                // value at -1.
                isFirstLoaded = false;
                binding.swipeRefreshLayout.setRefreshing(false);
                binding.listSheetSwipeRefresh.setRefreshing(false);
                currentExpandedPosition = -1;
                if (model.data != null) {
                    for (int i = 1; i < model.data.size(); i++) {
                        if (model.data.get(i).isChartView) currentExpandedPosition = i - 1;
                    }
                }
                
                thumbnailModel = model;
                updateUI(model);
            }
        });
        viewModel.getIsEndOfData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isEndOfData) {
                // Each result switches the load-more footer of both layouts together.
                setLoadWrapperStatus(isEndOfData);
            }
        });
    }
    
    /**
     * The shared entry point for the first load, refresh and load-more. When
     * requireMarketEntitlement refuses the market, both spinners stop and no request is made.
     */
    private void fetchMarketStockList() {
        if (!requireMarketEntitlement(marketId)) {
            binding.swipeRefreshLayout.setRefreshing(false);
            binding.listSheetSwipeRefresh.setRefreshing(false);
            return;
        }
        viewModel.getMarketStockList(marketId, board);
    }
    
    private void setupEvents() {
        binding.layoutSwitchHeader.setLayoutOnClickListener(new LayoutSwitchHeaderView.LayoutOnClickListener() {
            @Override
            public void layoutButtonDidTap(LayoutSwitchHeaderView.LayoutType layoutType) {
                // Swaps which container is visible, and setupTabLayoutVisible then resubscribes
                // for the list now on screen. Its checks are posted to the view queues and so run
                // after currentLayoutType is set below; subscribeRealTime therefore sees the new
                // type.
                switch (layoutType) {
                    case Thumbnail:
                        binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
                        binding.listSheetContainer.setVisibility(View.GONE);
                        setupTabLayoutVisible();
                        break;
                    case List:
                        binding.swipeRefreshLayout.setVisibility(View.GONE);
                        binding.listSheetContainer.setVisibility(View.VISIBLE);
                        setupTabLayoutVisible();
                        break;
                    default:
                        break;
                }
                currentLayoutType = layoutType;
            }
        });
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realTimePrice(WebsocketOnMessageEvent event) {
        // Updates that arrive while isScrolled is true, from a fling until the list is idle, are
        // dropped and not replayed later.
        if (event != null && !isScrolled) {
            List<RealTimePricesResModel.RealTimePricesModel> realTimePrices = event.prices;
            if (thumbnailModel != null && columnListContentAdapter != null && thumbnailListAdapter != null) {
                List<SmartStockModel.SmartStockModelData> cellModels = thumbnailModel.data;
                if (cellModels != null) {
                    final List<Integer> indexs = new ArrayList<Integer>();
                    boolean isRefresh = false;
                    // Every price is compared with every row by securityId, so the work is prices
                    // times rows, and a security listed twice gets both rows updated. A chart row
                    // carries its stock's securityId, so its index is collected too; the notify
                    // loop below skips it.
                    for (RealTimePricesResModel.RealTimePricesModel model : realTimePrices) {
                        
                        for (int index = 0; index < cellModels.size(); index++) {
                            SmartStockModel.SmartStockModelData cellModel = cellModels.get(index);
                            if (model.secid.equals(cellModel.securityId)) {
                                isRefresh = true;
                                cellModel.price0 = model.last;
                                cellModel.pchg0pct = model.changePct;
                                cellModel.pchg0 = model.change;
                                
                                // jsonData receives the same three values under the field names,
                                // so it stays in step with the typed fields.
                                cellModel.jsonData.put("price0", model.last);
                                cellModel.jsonData.put("pchg0pct", model.changePct);
                                cellModel.jsonData.put("pchg0", model.change);

                                cellModels.set(index, cellModel);
                                indexs.add(index);
                            }
                        }
                    }
                    
                    if (isRefresh) {
                        // The handler runs on the main thread, so the adapter updates run on
                        // the UI thread.
                        getActivity().runOnUiThread(() -> {
                            if (columnListContentAdapter != null && thumbnailListAdapter != null) {
                                thumbnailListAdapter.setData(thumbnailModel);
                                columnListContentAdapter.setDatasByIndex(thumbnailModel, indexs);
                                thumbnailListLoadMoreWrapper.notifyDataSetChanged();
                                // Row-level notifies are sent to the sheet only when the wrapper's
                                // count equals the data size, so that wrapper positions line up
                                // with data indices; when a footer row makes the counts differ, no
                                // row notify is sent here.
                                if (columnListLoadMoreWrapper.getItemCount() == thumbnailModel.data.size() && indexs.size() > 0) {
                                    for (int i = 0; i < indexs.size(); i++) {
                                        SmartStockModel.SmartStockModelData cellModel = thumbnailModel.data.get(indexs.get(i));
                                        if (!cellModel.isChartView)
                                            columnListLoadMoreWrapper.notifyItemChanged(indexs.get(i));
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }
    
    @Subscribe
    public void chartSettingChange(ChartSettingChangeEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        refreshExpandedChart();
    }
    
    /**
     * With rows present, every adapter gets the model and the layout switch is enabled. With no
     * rows, the empty view shows the model's wisdom followed by an attribution line, or empty text
     * when there is no wisdom, and the adapters get an empty SmartStockModel so old rows
     * disappear. The empty branch reads model.wisdom, so model itself must not be null.
     */
    private void updateUI(SmartStockModel model) {
        if (model != null && model.data != null && !model.data.isEmpty()) {
            binding.emptyViewContainer.setVisibility(View.GONE);
            binding.allListContainer.setVisibility(View.VISIBLE);
            columnListContentAdapter.setDatas(model);
            binding.layoutSwitchHeader.setEnabled(true);
            thumbnailListAdapter.setData(model);
            topTabAdpater.setDatas(model);
        } else {
            binding.emptyViewContainer.setVisibility(View.VISIBLE);
            binding.allListContainer.setVisibility(View.GONE);

            StringBuilder stockWisdomContent = new StringBuilder();
            if (model.wisdom != null && !model.wisdom.isEmpty()) {
                stockWisdomContent.append(model.wisdom);
                stockWisdomContent.append("\n\n- ").append(getContext().getResources().getString(R.string.william_o_neil));
            }
            binding.noStockHintTextView.setText(stockWisdomContent.toString());

            topTabAdpater.setDatas(new SmartStockModel());
            columnListContentAdapter.setDatas(new SmartStockModel());
            thumbnailListAdapter.setData(new SmartStockModel());
        }
        
        // Both the inner adapters and the wrappers are notified, because the RecyclerViews are
        // attached to the wrappers.
        thumbnailListAdapter.notifyDataSetChanged();
        topTabAdpater.notifyDataSetChanged();
        thumbnailListLoadMoreWrapper.notifyDataSetChanged();
        columnListLoadMoreWrapper.notifyDataSetChanged();

        // Resubscribes to prices for the rows just shown.
        setupTabLayoutVisible();
    }
    
    private void refreshData() {
        // While the list is scrolled away from its top, the header is hidden and the refresh
        // request is skipped.
        if (isShowHeader) {
            viewModel.setOffset(0);
            requestData();
        }
    }
    
    private void refreshExpandedChart() {
        // Only the open chart row is redrawn; nothing happens when no chart is open or the view is
        // gone.
        if (!isAdded() || binding == null) return;
        if (currentExpandedPosition != -1 && columnListContentAdapter != null)
            columnListContentAdapter.refreshExpandedChart(currentExpandedPosition);
    }
    
    private void setLoadWrapperStatus(boolean isEndofData) {
        if (isEndofData) {
            thumbnailListLoadMoreWrapper.setLoadMoreView(null);
            thumbnailListLoadMoreWrapper.setLoadMoreView(0);
            columnListLoadMoreWrapper.setLoadMoreView(null);
            columnListLoadMoreWrapper.setLoadMoreView(0);
        } else {
            thumbnailListLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
            columnListLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
        }
    }
    
    private void requestData() {
        // Refreshes and load-more both arrive here, so every page request passes the entitlement
        // check in fetchMarketStockList.
        fetchMarketStockList();
    }
    
    /**
     * position must index the chosen stock as it will stand after any open chart row is removed,
     * which is why itemOnClick adjusts it beforehand. The new chart row copies only the securityId
     * and goes directly after the stock.
     */
    private void addChartViewItem(SmartStockModel.SmartStockModelData model, int position) {
        removeChartViewItem();
        currentExpandedPosition = position;
        thumbnailModel.data.get(position).isExpanded = true;
        SmartStockModel.SmartStockModelData chartViewModel = new SmartStockModel.SmartStockModelData();
        chartViewModel.isChartView = true;
        chartViewModel.securityId = model.securityId;
        thumbnailModel.data.add(position + 1, chartViewModel);
        columnListLoadMoreWrapper.notifyDataSetChanged();
        columnListContentAdapter.setDatas(thumbnailModel);
    }
    
    private void removeChartViewItem() {
        // isExpanded is cleared on every stock even when no chart row is present. The list and the
        // sheet adapter change only when the size drop shows that a chart row was actually taken
        // out.
        currentExpandedPosition = -1;
        List<SmartStockModel.SmartStockModelData> temp = new ArrayList<>();
        List<SmartStockModel.SmartStockModelData> cellModels = thumbnailModel.data;
        for (SmartStockModel.SmartStockModelData cellModel : cellModels) {
            if (!cellModel.isChartView) {
                cellModel.isExpanded = false;
                temp.add(cellModel);
            }
        }
        if (temp.size() < thumbnailModel.data.size()) {
            thumbnailModel.data = temp;
            columnListLoadMoreWrapper.notifyDataSetChanged();
            columnListContentAdapter.setDatas(thumbnailModel);
        }
    }
    
    /**
     * Both lists share the same handlers, each passing its own layout manager. This runs once per
     * view from setupRecyclerViews, and onDestroyView removes the listeners.
     */
    public void setOnScrollListener() {
        binding.stockListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onScrollStageChanged(recyclerView, newState, thumbnailListLayoutManager);
            }
            
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onScrolledWith(recyclerView, dx, dy, thumbnailListLayoutManager);
            }
        });
        
        binding.listSheetRecyclerContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onScrollStageChanged(recyclerView, newState, sheetlistLayoutManager);
            }
            
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onScrolledWith(recyclerView, dx, dy, sheetlistLayoutManager);
            }
        });
    }
    
    private void onScrollStageChanged(@NonNull RecyclerView recyclerView, int newState, LinearLayoutManager layoutManager) {
        // A fling shows the page counter at half opacity and updates its text. Idle hides the
        // counter and resubscribes if the visible range moved. Dragging changes nothing here.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_SETTLING:
                View pageNumberSettling = binding.tvPageNumber;
                if (pageNumberSettling != null) {
                    pageNumberSettling.setAlpha(0.5f);
                    onScrolledWith(recyclerView, 0, 0, layoutManager);
                }
                // Price updates pause from this point until the list is idle again.
                isScrolled = true;
                setLayoutHeaderDisplay(layoutManager);
                break;
            case RecyclerView.SCROLL_STATE_IDLE:
                View pageNumber = binding.tvPageNumber;
                if (pageNumber != null) {
                    pageNumber.setAlpha(0);
                }
                setLayoutHeaderDisplay(layoutManager);
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // With the stored range 0–10, stopping at 5–15 posts a subscription for the new
                // rows, while stopping at 0–10 again posts nothing.
                if (lastVisiblePosition != lastPosition || firstVisiblePosition != firstPosition) {
                    firstPosition = firstVisiblePosition;
                    lastPosition = lastVisiblePosition;
                    subscribeRealTime();
                }
                isScrolled = false;
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                break;
        }
    }
    
    private void onScrolledWith(@NonNull RecyclerView recyclerView, int dx, int dy, LinearLayoutManager layoutManager) {
        String textPage;
        // Adding 1 turns the zero-based last visible index into a count; with nothing laid out the
        // index is -1 and the count is 0.
        int currentPosition = layoutManager.findLastVisibleItemPosition() + 1;
        int totalItem;
        // The total is the model's total field, not the number of loaded rows, so the counter can
        // read 20 of 50 while only 20 rows are loaded. Before any model arrives, the adapter item
        // count is used.
        if (thumbnailModel != null)
            totalItem = thumbnailModel.total;
        else {
            totalItem = layoutManager.getItemCount();
        }
        
        if (binding.listSheetContainer.getVisibility() == View.VISIBLE) {
            if (currentExpandedPosition != -1) {
                // The list layout may contain one chart row that is not a stock. Once the counter
                // includes the chart row, it is reduced by one so it counts stocks only.
                if (currentPosition > currentExpandedPosition + 1) {
                    // Chart under stock 5 (row 6) with last visible index 9: currentPosition 10 is
                    // above 6, so 9 is shown. The cap to the total applies before this reduction.
                    textPage = String.format(getString(R.string.rich_list_page_number), (currentPosition > totalItem ? totalItem : currentPosition - 1), totalItem);
                } else {
                    textPage = String.format(getString(R.string.rich_list_page_number), (currentPosition > totalItem ? totalItem : currentPosition), totalItem);
                }
            } else {
                textPage = String.format(getString(R.string.rich_list_page_number), (currentPosition > totalItem ? totalItem : currentPosition), totalItem);
            }
        } else {
            // Thumbnail case: last visible index 19 with a total of 50 formats 20 and 50, and a
            // count above the total is capped at the total.
            textPage = String.format(getString(R.string.rich_list_page_number), (currentPosition > totalItem ? totalItem : currentPosition), totalItem);
        }
        TextView textView = binding.tvPageNumber;
        if (textView != null) {
            textView.setText(textPage);
        }
    }

    public void setLayoutHeaderDisplay(LinearLayoutManager layoutManager) {
        // The header is shown only when row 0 is the first visible row and its top is exactly 0;
        // any other position hides it. If no view is found for the first visible position, for
        // example in an empty list, nothing changes.
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        View firstItemView = layoutManager.findViewByPosition(firstVisiblePosition);
        if (firstItemView != null) {
            if (firstItemView.getTop() == 0 && firstVisiblePosition == 0) {
                if (onScrollCallback != null) {
                    isShowHeader = true;
                    onScrollCallback.onScroll(true);
                }
            } else {
                if (onScrollCallback != null) {
                    isShowHeader = false;
                    onScrollCallback.onScroll(false);
                }
            }
        }
    }
    
    private void setupStockListLayout() {
        // The stored layout is applied by clicking its button, so the same path as a user tap
        // runs. A null preference leaves the current layout as it is.
        SharedPreferenceUtil.StockListSelectedLayout selectedLayout = SharedPreferenceUtil.getSelectedStockListLayout();
        if (selectedLayout != null && binding != null && binding.layoutSwitchHeader != null) {
            switch (selectedLayout) {
                case thumbnail:
                    binding.layoutSwitchHeader.thumbnailButton.callOnClick();
                    currentLayoutType = LayoutSwitchHeaderView.LayoutType.Thumbnail;
                    break;
                
                case list:
                    binding.layoutSwitchHeader.listButton.callOnClick();
                    currentLayoutType = LayoutSwitchHeaderView.LayoutType.List;
                    break;
                default:
            }
        }
    }
    
    private void setupTabLayoutVisible() {
        // Posting defers each check until after the current main-thread work, so visibility
        // toggles and adapter updates made just before are in place. After layoutButtonDidTap one
        // container is visible and the other gone, so one subscription fires.
        if (binding != null && binding.swipeRefreshLayout != null && binding.listSheetSwipeRefresh != null) {
            binding.swipeRefreshLayout.post(() -> {
                if (binding != null && binding.swipeRefreshLayout != null) {
                    if (binding.swipeRefreshLayout.getVisibility() == View.VISIBLE) {
                        subscribeRealTime();
                    }
                }
            });
            binding.listSheetSwipeRefresh.post(() -> {
                if (binding != null && binding.listSheetSwipeRefresh != null) {
                    if (binding.listSheetContainer.getVisibility() == View.VISIBLE) {
                        subscribeRealTime();
                    }
                }
            });
        }
    }
    
    /**
     * Collects the security ids of non-chart rows in the visible range and posts them as a
     * "market" subscription. In the sheet layout the range reaches three rows past the last
     * visible row; visible rows 0–7 in a 30-row list subscribe rows 0–10. A valid first with last
     * at -1 falls back to row 10, then is capped by the data size.
     */
    public void subscribeRealTime() {
        if (thumbnailModel != null) {
            final List<String> securityIds = new ArrayList<>();
            List<SmartStockModel.SmartStockModelData> shownList = new ArrayList<>();
            int first = thumbnailListLayoutManager.findFirstVisibleItemPosition();
            int last = thumbnailListLayoutManager.findLastVisibleItemPosition();
            if (currentLayoutType.equals(LayoutSwitchHeaderView.LayoutType.List)) {
                first = sheetlistLayoutManager.findFirstVisibleItemPosition();
                last = sheetlistLayoutManager.findLastVisibleItemPosition() + 3;
                List<SmartStockModel.SmartStockModelData> cellModels = thumbnailModel.data;
                last = Math.min(last, cellModels != null ? cellModels.size() - 1 : 0);
            }
            
            // If nothing is laid out yet, first is -1 and no ids are collected, but the empty
            // subscription is still posted.
            if (first != -1) {
                if (last == -1) {
                    last = 10;
                }
                List<SmartStockModel.SmartStockModelData> cellModels = thumbnailModel.data;
                // If the data is empty, last becomes -1, so the loop adds nothing and an empty
                // id list is posted.
                last = Math.min(last, cellModels != null ? cellModels.size() - 1 : 0);
                
                for (int i = first; i <= last; i++) {
                    if (thumbnailModel != null && thumbnailModel.data != null && i < thumbnailModel.data.size()) {
                        SmartStockModel.SmartStockModelData cellModel = thumbnailModel.data.get(i);
                        if (!cellModel.isChartView) {
                            shownList.add(cellModel);
                        }
                    }
                }
            }
            for (SmartStockModel.SmartStockModelData model : shownList) {
                securityIds.add(model.securityId);
            }

            try {
                EventBus.getDefault().post(new WebsocketSubscribeStocksEvent("market", securityIds));
            } catch (Exception e) {
                // Posting is retried only when it throws, up to three more attempts with the same
                // id list.
                retrySubscribeRealTime(securityIds, 3);
            }
        }
    }
    
    private void retrySubscribeRealTime(List<String> securityIds, int times) {
        // Each failed post recurses with one fewer attempt. After the last failure nothing more is
        // posted and no error is shown.
        if (times > 0) {
            try {
                EventBus.getDefault().post(new WebsocketSubscribeStocksEvent("market", securityIds));
            } catch (Exception e) {
                retrySubscribeRealTime(securityIds, times - 1);
            }
        }
    }
    
    private void stockDidSelect(int position) {
        // When the sheet is visible, positions past the open chart are decremented by one before
        // use; positions outside the data are ignored.
        if (currentExpandedPosition != -1 &&
                position > currentExpandedPosition &&
                binding.listSheetContainer.getVisibility() == View.VISIBLE) {
            position--;
        }
        
        if (position < 0 || position >= thumbnailModel.data.size()) {
            return;
        }

        SmartStockModel.SmartStockModelData model = thumbnailModel.data.get(position);
        if (model == null) return;

        // Every entry of the current list, not only the chosen one, goes to the detail page as
        // name, symbol, security id and mic, together with the chosen security id.
        List<Map<String, String>> listParam = new ArrayList<>();
        for (SmartStockModel.SmartStockModelData data : thumbnailModel.data) {
            Map<String, String> param = new HashMap<>();
            param.put(MSConstans.STOCK_NAME, data.name);
            param.put(MSConstans.STOCK_SYMBOL, data.symbol);
            param.put(MSConstans.STOCK_SECURITY_ID, data.securityId);
            param.put(MSConstans.STOCK_MIC,data.mic);
            listParam.add(param);
        }

        // Industry and index boards open MarketStockindexFragment; every other board opens
        // Evaluationfragment with the stock's mic and this page's marketId.
        if (MSConstans.BOARD_INDUSTRY.equals(board) || MSConstans.BOARD_INDEX.equals(board)) {
            EventBus.getDefault().post(new StartBrotherEvent(MarketStockindexFragment.newInstance(model.securityId, listParam)));
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(Evaluationfragment.newInstance(model.securityId, model.mic, marketId, listParam)));
        }
    }
    
    public void showCustomListStockInList(CustomListStockInListModel listStockInListModel, SmartStockModel.SmartStockModelData model) {
        // mListIds is built in the same order as data, so an adapter position maps straight to its
        // list id.
        List<String> mListIds = new ArrayList<>();
        for (CustomListStockInListModel.CustomListSILItemModel itemModel : listStockInListModel.data) {
            mListIds.add(itemModel.listId);
        }
        CommonAdapter<CustomListStockInListModel.CustomListSILItemModel> adapter = new CommonAdapter<CustomListStockInListModel.CustomListSILItemModel>(_mActivity, R.layout.module_selection_dialog_item, listStockInListModel.data) {
            @Override
            protected void convert(ViewHolder holder, CustomListStockInListModel.CustomListSILItemModel item, int position) {
                holder.setText(R.id.select_dialog_text, item.listName);
                // Each check box starts checked only when inList is exactly 1.
                if (item.inList == 1) {
                    holder.setChecked(R.id.select_dialog_cb, true);
                } else {
                    holder.setChecked(R.id.select_dialog_cb, false);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.select_dialog_cb);
                // toggle flips the box, and its new state is stored in the item and immediately
                // sent to the view model as an add or a remove; there is no confirm step.
                checkBox.toggle();
                listStockInListModel.data.get(position).inList = checkBox.isChecked() ? 1 : 0;
                if (checkBox.isChecked()) {
                    viewModel.postCustomListAddStock(mListIds.get(position), String.valueOf(model.securityId));
                } else {
                    viewModel.postCustomListDelStock(mListIds.get(position), String.valueOf(model.securityId));
                }
            }
            
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The dialog cannot be cancelled by touching outside it. Its negative button opens a
        // second dialog that creates a new portfolio for this stock.
        Dialog listChooseDialog = new MaterialDialog.Builder(_mActivity)
                .title(_mActivity.getResources().getString(R.string.My_Portfolio) + "-" + model.name)
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.blackfont)
                .adapter(adapter, null)
                .cancelable(false)
                .negativeText(_mActivity.getResources().getString(R.string.New_Portfolio))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(final MaterialDialog dialog1, DialogAction which) {

                        new MaterialDialog.Builder(_mActivity)
                                .title(_mActivity.getResources().getString(R.string.New_Portfolio))
                                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                                .widgetColorRes(R.color.orange)
                                .positiveColorRes(R.color.orange)
                                .positiveText(_mActivity.getResources().getString(R.string.OK))
                                .alwaysCallInputCallback()
                                .input(_mActivity.getResources().getString(R.string.Portfolio_Name), null, false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // Runs on every text change because alwaysCallInputCallback is
                                // set. Empty text disables OK, and a name that fails
                                // MyQuanStock.checkName shows a toast and disables it.
                                if (TextUtils.isEmpty(input.toString())) {
                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                } else {
                                    if (MyQuanStock.checkName(dialog.getInputEditText().getText().toString())) {
                                        try {
                                            // The limit is on GBK bytes, not characters: 16 ASCII
                                            // letters or 8 CJK characters pass, while 17 ASCII
                                            // letters fail. If GBK is unavailable, the button
                                            // keeps its previous state.
                                            if (dialog.getInputEditText().getText().toString().getBytes("GBK").length > 16) {
                                                Toast.makeText(_mActivity,
                                                        _mActivity.getResources().getString(R.string.Up_to_characters),
                                                        Toast.LENGTH_SHORT).show();
                                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                            } else {
                                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                            }
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(_mActivity,
                                                _mActivity.getResources().getString(R.string.No_special_characters),
                                                Toast.LENGTH_SHORT).show();
                                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                    }
                                }

                            }
                        }).onPositive(new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The new portfolio's name is passed along with the stock model
                                // that opened the dialog.
                                viewModel.postCustomListCreate(dialog.getInputEditText().getText().toString(), model);
                            }

                        }).show();

                    }
                })
                .negativeColorRes(R.color.orange)
                .show();
        // Limit the dialog height to 60% of the screen
        WindowManager windowManager = _mActivity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = listChooseDialog.getWindow().getAttributes();
        // A display 2000 pixels tall gives a height of 1200.
        lp.height = (int) (display.getHeight() * 0.6);
        listChooseDialog.getWindow().setAttributes(lp);

    }
    
    
}
