/*
 * Shows one screener-driven stock list in two switchable layouts, a thumbnail list and a column
 * sheet with a horizontal tab row, and keeps it filled with paged rows and live prices. onResume
 * binds the view model and, until the first page arrives, requests screener settings.
 * showScreenerStockList takes each page and appends it to dataTem, which is the same list as
 * model.data and is also the source for item and the parallel securityIdList/micLists. Tapping a
 * sheet row inserts a synthetic chart row after it, so several index mappings subtract one past
 * currentExpandedPosition. Scroll idling and visibility changes call subscribeRealTime, which
 * posts the visible security ids over EventBus; price events then patch matching rows in place.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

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
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BaseSmartListBinding;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.CustomListStockInListModel;
import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.models.RealTimePricesResModel;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.SmartListStockModel;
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
import com.lanvitra.phone.ui.fragments.StockSelection.MyQuanStock;
import com.lanvitra.phone.ui.viewModels.BaseSmartListViewModel;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.view.LayoutSwitchHeaderView;
import com.lanvitra.view.adapter.stickyHeaderRecyclerView.ContentAdapter;
import com.lanvitra.view.adapter.stickyHeaderRecyclerView.TopTabAdpater;

import hk.lanvitra.androidapp.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cache.CustomListCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lifecycle order matters: onCreateView builds views and adapters, onResume binds the view model,
 * and the view model's results come back through the public show methods.
 */
public class BaseSmartListFragment extends BaseFragment {


    /**
     * Bundle keys shared by newInstance and setupArguments; both must use the same strings or the
     * arguments read back as null.
     */
    private static String ARG_KEY_MODELS = "ARG_KEY_MODELS";
    private static String ARG_LIST_TYPE = "ARG_LIST_TYPE";

    private BaseSmartListBinding binding;
    private BaseSmartListViewModel viewModel;
    private StockThumbnailListAdapter thumbnailListAdapter = new StockThumbnailListAdapter();
    private ContentAdapter columnListContentAdapter;
    private TopTabAdpater topTabAdpater;
    private LoadMoreWrapper thumbnailListLoadMoreWrapper;
    private LoadMoreWrapper columnListLoadMoreWrapper;
    /**
     * Starting layout; it only seeds currentLayoutType, which is what scrolling and subscription
     * code consult afterwards.
     */
    private LayoutSwitchHeaderView.LayoutType currentPage = LayoutSwitchHeaderView.LayoutType.Thumbnail;
    /**
     * Reported to eventCallbackListener each time a page arrives together with non-null screener
     * settings.
     */
    public boolean isFilterEnabled = false; // Default filter status
    public BaseSmartListFragment.EventCallbackListener eventCallbackListener;
    /**
     * One-shot flag consumed and cleared by onSupportVisible; the empty-view tap sets it to force
     * a reload.
     */
    public boolean shouldRefreshData = false;
    /**
     * Row offset of the next page; 0 means first page, refreshData resets it, and each load-more
     * adds 50, matching the page size requested in fetchScreenerSettings.
     */
    int offset = 0;
    /**
     * Index in model.data of the stock whose chart row sits at index + 1, or -1 when nothing is
     * expanded.
     */
    int currentExpandedPosition = -1;
    /**
     * Header state in dp: 0 when shown, -50 when hidden; showLayoutSwitchHeader compares against
     * it so repeated calls do not restart the animation.
     */
    int layoutSwitchHeaderTopOffset = 0;
    private String listType = "";

    private SmartListStockModel stockModel = new SmartListStockModel();
    private SmartStockModel model = new SmartStockModel();
    /**
     * securityIdList and micLists are parallel: index i of both describes the same non-chart
     * stock, and both are rebuilt on every page.
     */
    List<String> securityIdList = new ArrayList<>();
    List<String> micLists = new ArrayList<>();
    /**
     * Accumulated rows across pages, including any chart row; model.data is pointed at this same
     * list, so an insert through either name is seen by both.
     */
    private List<SmartStockModel.SmartStockModelData> dataTem = new ArrayList<>();
    /**
     * dataTem without chart rows, in the same order; it feeds the stock list passed on when a
     * stock is opened.
     */
    private List<SmartStockModel.SmartStockModelData> item = new ArrayList<>();
    private String screenerId = "";
    private String marketId = "";
    /**
     * True until the first page arrives; while true, each onResume starts a fetch, afterwards
     * onResume only rebinds the view model.
     */
    private boolean isFirstLoaded = true;

    private LayoutSwitchHeaderView.LayoutType currentLayoutType = currentPage;
    private HomepageEditModel.EditDataItemModel keyModel;

    private ScreenerSettingsModel screenerSettings;
    private AllSmartListFragment listHost;
    /**
     * Both managers are replaced in setupRecyclerViews; the replacements are the ones scroll
     * callbacks and subscribeRealTime read.
     */
    private LinearLayoutManager thumbnailListLayoutManager = new LinearLayoutManager(_mActivity);
    private LinearLayoutManager sheetlistLayoutManager = new LinearLayoutManager(_mActivity);
    /**
     * Last visible range seen at scroll idle; a new subscription is posted only when this range
     * changes.
     */
    private int firstPosition = 0;
    private int lastPosition = 10;
    /**
     * True while a list is being dragged or is settling; realTimePrice drops price events during
     * that time.
     */
    private boolean isScrolled = false;

    /**
     * Lets a host learn the filter status each time a page with screener settings arrives.
     */
    public interface EventCallbackListener {
        void filterStatusFetched(boolean isFiltered);
    }
    /**
     * Builds the fragment with the homepage key model and list type; setupArguments reads them
     * back in onCreateView.
     */
    public static BaseSmartListFragment newInstance(HomepageEditModel.EditDataItemModel keyModel, String listType) {
        Bundle args = new Bundle();

        // Put the new model into the arguments
        args.putSerializable(ARG_KEY_MODELS, keyModel);
        args.putString(ARG_LIST_TYPE, listType);

        BaseSmartListFragment fragment = new BaseSmartListFragment();
        fragment.setArguments(args); // Set arguments to the fragment
        return fragment;
    }

    /**
     * Expands the chart under one sheet row. Any existing chart row is removed first, so position
     * must already be corrected for it: with [A,B,chart,C,D] and a tap on D at 4, itemOnClick
     * passes 3; removal gives [A,B,C,D], D is marked expanded at 3, and the chart row goes to 4.
     * The parameter model is the tapped row and shadows the field, so this.model is used for the
     * list.
     */
    private void addChartViewItem(SmartStockModel.SmartStockModelData model, int position) {
        removeChartViewItem();
        currentExpandedPosition = position;
        this.model.data.get(position).isExpanded = true;

        // The synthetic row carries only the chart flag and the security id of the stock it
        // belongs to.
        SmartStockModel.SmartStockModelData chartViewModel = new SmartStockModel.SmartStockModelData();
        chartViewModel.isChartView = true;
        chartViewModel.securityId = model.securityId;
        dataTem.add(position + 1, chartViewModel);
        this.model.data = dataTem;
        // Keeps item free of the new chart row so the thumbnail and navigation lists are
        // unaffected.
        resetThumbnailListData();

        columnListLoadMoreWrapper.notifyDataSetChanged();
        columnListContentAdapter.setDatas(this.model);
    }

    /**
     * Requests screener settings only when the key is VOLUMEUP, the market is USSHARES, or the
     * user is logged in with access to the local market. Otherwise the host's redirect flag is
     * read before being set, so the purchase screen opens only if the flag was not already set;
     * with no host it opens every time.
     */
    private void fetchScreenerSettings() {
        boolean isVolumeUp = keyModel != null && "VOLUMEUP".equals(keyModel.key);
        String market = SharedPreferenceUtil.getMarketType();
        boolean shouldFetch = isVolumeUp || "USSHARES".equals(market) || (SharedPreferenceUtil.getIsLogin() && hasLocalMarketContentAccess(market));

        if (shouldFetch) {
            // Sends the current offset with a page size of 50, the same step the load-more
            // listeners add to offset.
            viewModel.getScreenerSettings(keyModel.key, SharedPreferenceUtil.getMarketType(), offset, 50);
            return;
        }

        boolean redirectedToPurchase = listHost != null && listHost.isRedirectedToPurchase();
        if (listHost != null) {
            listHost.markRedirectedToPurchase();
        }
        if (!redirectedToPurchase) {
            toPurchaseScreen(false);
        }
        // No request is in flight on this path, so both spinners are stopped here.
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.listSheetSwipeRefresh.setRefreshing(false);
    }

    /**
     * On idle, hides the page badge, updates the header, and resubscribes only if the visible
     * range moved; during drag or settle, shows the badge at half opacity, refreshes its text
     * once, and sets isScrolled so price updates pause.
     */
    private void onScrollStageChanged(RecyclerView recyclerView, int newState, LinearLayoutManager layoutManager) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                if (binding.tvPageNumber != null) {
                    binding.tvPageNumber.setAlpha(0.0f);
                }

                setLayoutSwitchHeaderDisplay(layoutManager);

                // Example: idle at rows 0..10 after a tiny scroll that reveals no new row keeps
                // firstPosition and lastPosition unchanged, so no subscription is posted.
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                if (lastVisible != lastPosition || firstVisible != firstPosition) {
                    firstPosition = firstVisible;
                    lastPosition = lastVisible;
                    subscribeRealTime();
                }

                isScrolled = false;
                break;

            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (binding.tvPageNumber != null) {
                    binding.tvPageNumber.setAlpha(0.5f);
                    onScrolledWith(recyclerView, 0, 0, layoutManager);
                }

                setLayoutSwitchHeaderDisplay(layoutManager);
                isScrolled = true;
                break;
        }
    }

    /**
     * Sets the badge text from the last visible row and model.total. Thumbnail example: last
     * visible index 9 and total 120 give position 10, shown with 120. In the sheet with a chart
     * row expanded above, the chart row occupies one slot, so the index itself (9) is shown
     * instead of index + 1. Both values are clamped to the total, so a footer row past the end
     * cannot show 121 of 120.
     */
    private void onScrolledWith(@NonNull RecyclerView recyclerView, int dx, int dy, LinearLayoutManager layoutManager) {
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int position = lastVisibleItemPosition + 1;
        int size = model != null ? model.total : layoutManager.getItemCount();
        String pageString;

        //滚动Item在sub list内还是List后面
        final boolean subListVisible = binding.listSheetContainer.getVisibility() == View.VISIBLE;
        if (subListVisible && currentExpandedPosition != -1 && (lastVisibleItemPosition > currentExpandedPosition)) {
            if (lastVisibleItemPosition > size) {
                lastVisibleItemPosition = size;
            }
            pageString = String.format(getString(R.string.rich_list_page_number), lastVisibleItemPosition, size);
        } else {
            if (position > size) {
                position = size;
            }
            pageString = String.format(getString(R.string.rich_list_page_number), position, size);
        }

        if (binding.tvPageNumber != null) {
            binding.tvPageNumber.setText(pageString);
        }
    }

    /**
     * Redraws only the expanded chart row after a chart setting change; it does nothing once the
     * fragment is detached or has no binding, or when nothing is expanded.
     */
    private void refreshExpandedChart() {
        if (!isAdded() || binding == null) {
            return;
        }

        if (currentExpandedPosition != -1 && columnListContentAdapter != null) {
            columnListContentAdapter.refreshExpandedChart(currentExpandedPosition);
        }
    }

    /**
     * Collapses any expanded chart: copies every non-chart row, clearing isExpanded on each. The
     * list is replaced and the adapters notified only when a chart row was actually removed, so a
     * call with nothing expanded does not touch the adapters; dataTem and model.data are set to
     * the same new list.
     */
    private void removeChartViewItem() {
        currentExpandedPosition = -1;
        List<SmartStockModel.SmartStockModelData> tmp = new ArrayList<>();
        for (SmartStockModel.SmartStockModelData data : model.data) {
            if (!data.isChartView) {
                data.isExpanded = false;
                tmp.add(data);
            }
        }
        if (tmp.size() < model.data.size()) {
            dataTem = tmp;
            model.data = dataTem;
            columnListLoadMoreWrapper.notifyDataSetChanged();
            columnListContentAdapter.setDatas(model);
        }
    }

    /**
     * Does nothing until both wrappers and the view model exist, so a load-more or pull-to-refresh
     * before setupViewModel has run is dropped.
     */
    private void requestData() {
        if (columnListLoadMoreWrapper != null && thumbnailListLoadMoreWrapper != null && viewModel != null) {
            fetchScreenerSettings();
        }
    }

    /**
     * Clears item in place and refills it from dataTem in order, skipping chart rows.
     */
    private void resetThumbnailListData() {
        item.clear();
        for (SmartStockModel.SmartStockModelData elem : dataTem) {
            if (!elem.isChartView) {
                item.add(elem);
            }
        }
    }

    /**
     * Reposts the subscription until one post does not throw, at most count more times; with count
     * 3 there are up to three extra attempts.
     */
    private void retrySubscribeRealTime(List<String> securityIdList, int count) {
        if (count <= 0) {
            return;
        }

        try {
            EventBus.getDefault().post(new WebsocketSubscribeStocksEvent("smartlist", securityIdList));
        } catch (Exception e) {
            retrySubscribeRealTime(securityIdList, count - 1);
        }
    }

    /**
     * keyModel and listType come from the bundle built in newInstance; stockModel is taken from
     * keyModel. Without arguments all three keep their defaults.
     */
    private void setupArguments() {
        // Get all data from the arguments using tags
        Bundle args = getArguments();
        if (args != null) {
            keyModel = (HomepageEditModel.EditDataItemModel) args.getSerializable(ARG_KEY_MODELS);
            listType = args.getString(ARG_LIST_TYPE);
            stockModel = keyModel.stockModel;
        }
    }

    /**
     * Header taps switch which container is visible; setupTabLayoutVisible then resubscribes for
     * whichever list is now shown, and currentLayoutType records the choice for subscribeRealTime.
     */
    private void setupEvents() {
        binding.layoutSwitchHeader.setLayoutOnClickListener(new LayoutSwitchHeaderView.LayoutOnClickListener() {
            @Override
            public void layoutButtonDidTap(LayoutSwitchHeaderView.LayoutType type) {
                switch (type) {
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

                currentLayoutType = type;
            }
        });

        binding.sortTypeContainer.setOnClickListener(v -> {
            showSubtypeSelectDialog();
        });

        // Tapping the empty view reuses onSupportVisible's refresh path by raising
        // shouldRefreshData first.
        binding.emptyViewContainer.setOnClickListener(v -> {
            shouldRefreshData = true;
            onSupportVisible();
        });
    }

    /**
     * Builds both lists. Each list is wrapped in a LoadMoreWrapper, and both wrappers' load-more
     * listeners advance the same offset, so either list loads the next shared page.
     */
    private void setupRecyclerViews() {
        // These replace the field-initializer managers and are the instances read by the scroll
        // listeners and subscribeRealTime.
        thumbnailListLayoutManager = new LinearLayoutManager(_mActivity);
        sheetlistLayoutManager = new LinearLayoutManager(_mActivity);
        binding.stockListRecyclerView.setLayoutManager(thumbnailListLayoutManager);
        binding.stockListRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        thumbnailListLoadMoreWrapper = new LoadMoreWrapper(thumbnailListAdapter);
        thumbnailListLoadMoreWrapper.setLoadMoreView(null);
        thumbnailListLoadMoreWrapper.setLoadMoreView(0);
        thumbnailListLoadMoreWrapper.setOnLoadMoreListener(() -> {
            offset += 50;
            requestData();
        });

        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshData();
        });

        thumbnailListAdapter.viewHolderEventsLisetner = new StockThumbnailListAdapter.ViewHolderEventsLisetner() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                stockDidSelect(position);
            }

            @Override
            public void favoriteButtonDidTap(SmartStockModel.SmartStockModelData model) {
                if (viewModel != null) {
                    viewModel.getCustomListStockInList(model);
                }
            }
        };

        binding.stockListRecyclerView.setAdapter(thumbnailListLoadMoreWrapper);

        // Horizontal tab row of the sheet; the same RecyclerView is handed to ContentAdapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.rvTabRight.setLayoutManager(layoutManager);
        topTabAdpater = new TopTabAdpater(getActivity());
        binding.rvTabRight.setAdapter(topTabAdpater);

        binding.listSheetRecyclerContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.listSheetRecyclerContent.setHasFixedSize(true);
        columnListContentAdapter = new ContentAdapter(getActivity(), binding.rvTabRight);
        binding.listSheetSwipeRefresh.setColorSchemeResources(R.color.orange);

        columnListContentAdapter.setOnListItemClickHandler(new ContentAdapter.OnListItemClickHandler() {
            @Override
            public void titleOnClick(int position) {
                // Taps are ignored while either list is refreshing, since model.data can be
                // cleared and refilled during that time.
                if (binding.swipeRefreshLayout.isRefreshing() || binding.listSheetSwipeRefresh.isRefreshing()) {
                    return;
                }

                stockDidSelect(position);
            }

            @Override
            public void itemOnClick(int position) {
                if (binding.swipeRefreshLayout.isRefreshing() || binding.listSheetSwipeRefresh.isRefreshing()) {
                    return;
                }

                // The row is read with the raw adapter position, which still counts the chart row,
                // before the position is corrected below.
                SmartStockModel.SmartStockModelData data = model.data.get(position);

                // Tapping the expanded row collapses it; tapping any other row moves the chart
                // there. If the old chart sits above the tapped row, the index drops by one
                // because that chart row is removed before insertion.
                if (currentExpandedPosition == position) {
                    //如果点击展开的，则收起
                    removeChartViewItem();
                } else {
                    //如果点击收起的，则展开单击的股票
                    if (currentExpandedPosition != -1 && currentExpandedPosition < position) {
                        position -= 1;
                    }
                    addChartViewItem(data, position);
                }
            }
        });

        columnListLoadMoreWrapper = new LoadMoreWrapper(columnListContentAdapter);
        columnListLoadMoreWrapper.setLoadMoreView(null);
        columnListLoadMoreWrapper.setLoadMoreView(0);
        columnListLoadMoreWrapper.setOnLoadMoreListener(() -> {
            offset += 50;
            requestData();
        });

        binding.listSheetSwipeRefresh.setOnRefreshListener(() -> {
            refreshData();
        });
        // Replaces the manager set above so that sheetlistLayoutManager is the one attached to the
        // sheet and used for its scroll math.
        binding.listSheetRecyclerContent.setLayoutManager(sheetlistLayoutManager);
        binding.listSheetRecyclerContent.setAdapter(columnListLoadMoreWrapper);
        setOnScrollListener();

    }

    /**
     * Restores the saved layout by firing the matching header button's click listener, then
     * records the type directly; with no saved choice the default stays.
     */
    private void setupStockListLayout() {
        SharedPreferenceUtil.StockListSelectedLayout selectedLayout = SharedPreferenceUtil.getSelectedStockListLayout();
        if (selectedLayout != null) {
            switch (selectedLayout) {
                case thumbnail:
                    binding.layoutSwitchHeader.thumbnailButton.callOnClick();
                    currentLayoutType = LayoutSwitchHeaderView.LayoutType.Thumbnail;
                    break;
                case list:
                    binding.layoutSwitchHeader.listButton.callOnClick();
                    currentLayoutType = LayoutSwitchHeaderView.LayoutType.List;
                    break;
            }
        }
    }

    /**
     * Shows the sort picker only when sublists exist. The label shows the first selected sublist;
     * if none is selected, the first one is marked selected and shown.
     */
    private void setupSublist() {
        List<HomepageEditModel.SublistModel> subLists = keyModel.subLists;
        if (subLists != null && !subLists.isEmpty()) {
            binding.sortTypeContainer.setVisibility(View.VISIBLE);
        } else {
            binding.sortTypeContainer.setVisibility(View.GONE);
            return;
        }

        if (keyModel.subLists != null) {
            for (HomepageEditModel.SublistModel subList : keyModel.subLists) {
                if (subList.isSelected != null && subList.isSelected) {
                    binding.sortTypeTextView.setText(subList.name);
                    return;
                }
            }

            keyModel.subLists.get(0).isSelected = true;
            binding.sortTypeTextView.setText(keyModel.subLists.get(0).name);
        }
    }

    /**
     * Posting defers the visibility checks until after the pending layout pass, so visible
     * positions reflect the list that was just shown. Each runnable subscribes only if its own
     * container is visible.
     */
    private void setupTabLayoutVisible() {
        if (binding != null && binding.swipeRefreshLayout != null && binding.listSheetSwipeRefresh != null) {
            binding.swipeRefreshLayout.post(() -> {
                if (binding != null && binding.swipeRefreshLayout != null && binding.swipeRefreshLayout.getVisibility() == View.VISIBLE) {
                    subscribeRealTime();
                }
            });

            binding.listSheetSwipeRefresh.post(() -> {
                if (binding.listSheetContainer.getVisibility() == View.VISIBLE
                    && binding != null
                    && binding.listSheetSwipeRefresh != null) {
                    subscribeRealTime();
                }
            });
        }
    }

    /**
     * ViewModelProvider(this) returns the same instance while this fragment lives, so repeated
     * onResume calls only rebind fragment and listType. The initial spinners and fetch run only
     * while isFirstLoaded.
     */
    private void setupViewModel() {
        viewModel = new ViewModelProvider(this).get(BaseSmartListViewModel.class);
        viewModel.fragment = this;
        viewModel.listType = listType;
        if (isFirstLoaded) {
            binding.swipeRefreshLayout.setRefreshing(true);
            binding.listSheetSwipeRefresh.setRefreshing(true);
            viewModel.setupKey(keyModel.key);

            fetchScreenerSettings();
        }
    }

    /**
     * Opens the sublist picker. A pick clears every sublist's selection, selects the tapped row,
     * keys the view model by that sublist's listId, and reloads from offset 0.
     */
    private void showSubtypeSelectDialog() {
        final SmartListSubtypeSelectFragment smartListSubtypeSelectFragment = SmartListSubtypeSelectFragment.newInstance(keyModel.subLists);
        smartListSubtypeSelectFragment.show(getChildFragmentManager(), smartListSubtypeSelectFragment.getTag());
        smartListSubtypeSelectFragment.titleDidSelectListener = new SmartListSubtypeSelectFragment.TitleDidSelectListener() {
            @Override
            public void typeDidSelect(int row) {

                for (HomepageEditModel.SublistModel subModel : keyModel.subLists) {
                    subModel.isSelected = false;
                }

                HomepageEditModel.SublistModel subListModel = keyModel.subLists.get(row);
                subListModel.isSelected = true;

                smartListSubtypeSelectFragment.dismiss();

                binding.sortTypeTextView.setText(subListModel.name);

                binding.swipeRefreshLayout.setRefreshing(true);
                binding.listSheetSwipeRefresh.setRefreshing(true);

                viewModel.setupKey(subListModel.listId);

                refreshData();


            }
        };
    }

    /**
     * Opens the stock detail for a tapped row. In the sheet, rows below an expanded chart are
     * shifted by one: with a chart expanded at 2, a tap on row 5 maps to stock 4. The thumbnail
     * list has no chart rows, so it needs no shift. Every loaded stock's name, symbol, id and mic
     * are passed along with the chosen one.
     */
    private void stockDidSelect(int position) {
        // In list mode, skip the inserted chart row when mapping to the stock index
        if (currentExpandedPosition != -1 && position > currentExpandedPosition && binding.listSheetContainer.getVisibility() == View.VISIBLE) {
            position -= 1;
        }
        // Out-of-range positions, such as the load-more footer, are ignored.
        if (position >= 0 && position < securityIdList.size() && securityIdList.get(position) != null) {
            List<HashMap> list = new ArrayList<>();
            for (int i = 0; i < item.size(); i++) {
                HashMap<String, String> map = new HashMap<>();
                SmartStockModel.SmartStockModelData datum = item.get(i);
                map.put(MSConstans.STOCK_NAME, datum.name);
                map.put(MSConstans.STOCK_SYMBOL, datum.symbol);
                map.put(MSConstans.STOCK_SECURITY_ID, datum.securityId);
                map.put(MSConstans.STOCK_MIC, datum.mic);
                list.add(map);
            }
            EventBus.getDefault().post(new StartBrotherEvent(Evaluationfragment.newInstance(securityIdList.get(position), micLists.get(position), (List) list)));
        }
    }

    /**
     * Clears any sticky copy of the event so it is not delivered again to later subscribers, then
     * redraws the expanded chart.
     */
    @Subscribe()
    public void chartSettingChange(ChartSettingChangeEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        refreshExpandedChart();
    }

    /**
     * Defers to the default creation extras unchanged.
     */
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    /**
     * Order matters: arguments must be read before sublists use keyModel, setupRecyclerViews
     * creates the adapter that setDatas needs, and setupEvents installs the header listener before
     * setupStockListLayout clicks its buttons. Registration here is balanced by onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = BaseSmartListBinding.inflate(getLayoutInflater());

        EventBus.getDefault().register(this);
        setupArguments();
        setupEvents();
        setupRecyclerViews();
        columnListContentAdapter.setDatas(model);
        setupSublist();
        setupStockListLayout();

        binding.layoutSwitchHeader.setCurrentLayoutType(currentLayoutType);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The view model is bound only while the fragment is both visible and resumed.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isVisible() && isResumed()) {
            setupViewModel();
        }
    }

    /**
     * Reloads when flagged, restoring the list container and spinners first, and always
     * resubscribes for the visible rows.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        if (shouldRefreshData) {
            binding.allListContainer.setVisibility(View.VISIBLE);
            binding.emptyViewContainer.setVisibility(View.GONE);
            binding.swipeRefreshLayout.setRefreshing(true);
            binding.listSheetSwipeRefresh.setRefreshing(true);
            refreshData();

            shouldRefreshData = false;
        }

        setupTabLayoutVisible();
    }

    /**
     * Applies live prices on the main thread. Each price is matched against every loaded row by
     * security id; only rows whose price or percent change differs are updated, mirrored into
     * jsonData, and recorded by index. Events arriving while a list scrolls are dropped; the next
     * idle resubscribes and later events catch up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realTimePrice(WebsocketOnMessageEvent event) {
        if (event == null) {
            return;
        }
        if (isScrolled) {
            return;
        }

        List<RealTimePricesResModel.RealTimePricesModel> prices = event.prices;
        if (model == null) {
            return;
        }
        List<SmartStockModel.SmartStockModelData> data = model.data;
        if (data == null) {
            // A null data list is replaced with an empty one and this event is dropped.
            model.data = new ArrayList<>();
            return;
        }
        boolean hasUpdate = false;

        List<Integer> updateList = new ArrayList<>();
        for (RealTimePricesResModel.RealTimePricesModel elem : prices) {
            for (int i = 0; i < data.size(); i++) {
                SmartStockModel.SmartStockModelData stock = data.get(i);
                if (elem.secid.equals(stock.securityId)) {
                    boolean priceChanged = !stock.price0.equals(elem.last);
                    boolean pctChanged = !stock.pchg0pct.equals(elem.changePct);

                    if (priceChanged || pctChanged) {
                        hasUpdate = true;

                        stock.price0 = elem.last;
                        stock.pchg0pct = elem.changePct;
                        stock.pchg0 = elem.change;

                        stock.jsonData.put("price0", stock.price0);
                        stock.jsonData.put("pchg0pct", stock.pchg0pct);
                        stock.jsonData.put("pchg0", stock.pchg0);

                        data.set(i, stock);
                        updateList.add(i);
                        CustomListCache.log("RealTimePriceUpdate", "Updated stock: " + stock.name + ", Security ID: " + stock.securityId + ", New Price: " + stock.price0 + ", New Change: " + stock.pchg0pct);
                    }
                }
            }
        }
        if (hasUpdate) {
            model.data = data;
            getActivity().runOnUiThread(() -> {
                thumbnailListAdapter.setData(model);
                columnListContentAdapter.setDatasByIndex(model, updateList);
                thumbnailListLoadMoreWrapper.notifyDataSetChanged();
                // Per-row notifications are issued only when the wrapper's count equals the row
                // count; chart rows are skipped. Example: 50 rows, updates at 3 and 7, count 50,
                // so rows 3 and 7 are notified. With a count of 51, no per-row notify is sent
                // here.
                if (columnListLoadMoreWrapper.getItemCount() == model.data.size() && updateList.size() > 0) {
                    for (int i = 0; i < updateList.size(); i++) {
                        if (model.data.get(updateList.get(i)).isChartView == false) {
                            columnListLoadMoreWrapper.notifyItemChanged(updateList.get(i));
                        }
                    }
                }
            });

        }
    }

    /**
     * offset 0 makes showScreenerStockList clear accumulated rows and collapse any chart before
     * the first page is shown.
     */
    public void refreshData() {
        offset = 0;
        requestData();

    }

    /**
     * The header is shown only when row 0 is first visible with its top exactly at 0; any other
     * position hides it. If the first visible view is not found, for example in an empty list, the
     * header is left unchanged.
     */
    public void setLayoutSwitchHeaderDisplay(LinearLayoutManager layoutManager) {
        // 获取屏幕上第一个可见 Item 的位置
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        // 获取第一个可见 Item 的视图
        View firstCompletelyVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition);

        // 判断 RecyclerView 是否初始时第一个 Item 是最顶部的 Item
        if (firstCompletelyVisibleView != null) {
            // 如果第一个可见 Item 是第 0 项且顶部位置为 0，则视为最顶部
            if (firstCompletelyVisibleView.getTop() == 0 && firstVisibleItemPosition == 0) {
                showLayoutSwitchHeader(true);
            } else {
                showLayoutSwitchHeader(false);
            }
        }
    }

    /**
     * The host holds the shared redirect-to-purchase flag used by fetchScreenerSettings.
     */
    public void setListHost(AllSmartListFragment host) {
        this.listHost = host;
    }

    /**
     * Each list reports scrolls with its own layout manager, so the badge and header follow the
     * list being scrolled.
     */
    public void setOnScrollListener() {
        binding.stockListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onScrolledWith(recyclerView, dx, dy, thumbnailListLayoutManager);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onScrollStageChanged(recyclerView, newState, thumbnailListLayoutManager);
            }
        });
        binding.listSheetRecyclerContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onScrolledWith(recyclerView, dx, dy, sheetlistLayoutManager);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onScrollStageChanged(recyclerView, newState, sheetlistLayoutManager);
            }
        });

    }

    /**
     * Before onCreateView the binding is null, so the layout restore and resubscription are
     * skipped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && binding != null) {
            setupStockListLayout();
            setupTabLayoutVisible();
        }
    }

    /**
     * Lists the user's portfolios, checked when the stock is already in them; toggling a row posts
     * an add or a delete for that row's list id. mListIds is parallel to model.data, so a row's
     * position indexes both.
     */
    public void showCustomListStockInList(CustomListStockInListModel model, SmartStockModel.SmartStockModelData tempStock) {
        final List<String> mListIds = new ArrayList<>();
        for (CustomListStockInListModel.CustomListSILItemModel serverModel : model.data) {
            mListIds.add(serverModel.listId);
        }
        CommonAdapter commonAdapter = new CommonAdapter<CustomListStockInListModel.CustomListSILItemModel>(_mActivity, R.layout.module_selection_dialog_item, model.data) {
            @Override
            protected void convert(ViewHolder holder, CustomListStockInListModel.CustomListSILItemModel model, int position) {
                holder.setText(R.id.select_dialog_text, model.listName);
                if (model.inList == 1) {
                    holder.setChecked(R.id.select_dialog_cb, true);
                } else {
                    holder.setChecked(R.id.select_dialog_cb, false);
                }
            }
        };

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                CheckBox cb = view.findViewById(R.id.select_dialog_cb);
                cb.toggle();
                // Here model is the method parameter, so the cached inList follows the checkbox
                // and a rebind shows the new state.
                model.data.get(position).inList = cb.isChecked() ? 1 : 0;
                if (cb.isChecked()) {
                    viewModel.postCustomListAddStock(mListIds.get(position), String.valueOf(tempStock.securityId));
                } else {
                    viewModel.postCustomListDelStock(mListIds.get(position), String.valueOf(tempStock.securityId));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // autoDismiss(false) keeps the portfolio dialog open after its buttons are pressed; the
        // positive button opens a second dialog to name a new portfolio.
        MaterialDialog dialog = new MaterialDialog.Builder(_mActivity)
                .title(_mActivity.getResources().getString(R.string.My_Portfolio) + "-" + tempStock.name)
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.blackfont)
                .adapter(commonAdapter, null)
                .autoDismiss(false)

                .positiveColorRes(R.color.orange)
                .positiveText(_mActivity.getResources().getString(R.string.New_Portfolio))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        new MaterialDialog.Builder(_mActivity)
                                .title(_mActivity.getResources().getString(R.string.New_Portfolio))
                                .inputType(InputType.TYPE_CLASS_TEXT |
                                        InputType.TYPE_TEXT_FLAG_CAP_WORDS |
                                        InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                                .negativeColorRes(R.color.orange)
                                .widgetColorRes(R.color.orange)
                                .negativeText(_mActivity.getResources().getString(R.string.OK))
                                .alwaysCallInputCallback()
                                .input(_mActivity.getResources().getString(R.string.Portfolio_Name), null, false, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                                        // A name must be non-empty, pass MyQuanStock.checkName,
                                        // and fit in 16 bytes when encoded as GBK, where common
                                        // Chinese characters take two bytes and ASCII one: 8
                                        // Chinese characters (16 bytes) pass, 9 (18 bytes) fail.
                                        if (TextUtils.isEmpty(input.toString())) {
                                            dialog.getActionButton(DialogAction.NEGATIVE).setEnabled(false);
                                        } else if (MyQuanStock.checkName(dialog.getInputEditText().getText().toString())) {
                                            try {
                                                byte[] bytes = dialog.getInputEditText().getText().toString().getBytes("GBK");
                                                if (bytes.length > 16) {
                                                    Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.Up_to_characters), Toast.LENGTH_SHORT).show();
                                                    dialog.getActionButton(DialogAction.NEGATIVE).setEnabled(false);
                                                } else {
                                                    dialog.getActionButton(DialogAction.NEGATIVE).setEnabled(true);
                                                }
                                            } catch (UnsupportedEncodingException e) {
                                                e.printStackTrace();
                                            }

                                        } else {
                                            Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.No_special_characters), Toast.LENGTH_SHORT).show();
                                            dialog.getActionButton(DialogAction.NEGATIVE).setEnabled(false);
                                        }
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        viewModel.postCustomListCreate(dialog.getInputEditText().getText().toString(), tempStock);
                                    }
                                })
                                .show();
                    }
                })
                .show();

        // Caps the portfolio dialog at 60% of the display height, for example 1200 px on a 2000 px
        // screen.
        Window window = dialog.getWindow();
        //获取对话框当前的参数值
        ViewGroup.LayoutParams layoutParams = window.getAttributes();
        Display d = _mActivity.getWindowManager().getDefaultDisplay();
        layoutParams.height = (int) (d.getHeight() * 0.6);
        window.setAttributes((WindowManager.LayoutParams) layoutParams);
    }

    /**
     * Stops both spinners after a failed request.
     */
    public void showErr() {
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.listSheetSwipeRefresh.setRefreshing(false);
    }

    /**
     * Slides the layout header in or out by 50 dp and moves the list container's top margin to
     * match: +50 dp when shown, -50 dp when hidden. A call that matches the current state does
     * nothing. If dp2px(50) gives 150, the margin becomes 150 or -150 px.
     */
    public void showLayoutSwitchHeader(boolean shouldShow) {
        boolean headerStateChanged = false;
        int dy = 0;
        int temp = 0;
        if (shouldShow) {
            if (layoutSwitchHeaderTopOffset != 0) {
                headerStateChanged = true;
                dy = 0;
                temp = SystemUtil.dp2px(50);
                layoutSwitchHeaderTopOffset = 0;
            }
        } else {
            if (layoutSwitchHeaderTopOffset != -50) {
                headerStateChanged = true;
                dy = -SystemUtil.dp2px(50);
                temp = -SystemUtil.dp2px(50);
                layoutSwitchHeaderTopOffset = -50;
            }

        }

        if (headerStateChanged) {
            TranslateAnimation animation;

            if (shouldShow) {
                // Showing slides from -50 dp to 0 and hiding from 0 to -50 dp; fillAfter keeps the
                // final offset after the 300 ms run.
                animation = new TranslateAnimation(0, 0, -SystemUtil.dp2px(50), dy);
            } else {
                animation = new TranslateAnimation(0, 0, 0, dy);
            }

            animation.setDuration(300);//设置动画持续时间
            animation.setFillAfter(true);

            // Enabling CHANGING transitions lets the containers animate the margin change.
            binding.allListContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            binding.listSheetContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

            // The 0-to-0 animator is used only as a 300 ms ticker that reapplies the target margin
            // and requests layout on each frame.
            ValueAnimator va = ValueAnimator.ofInt(0, 0);
            va.setDuration(300);
            int finalTemp = temp;
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) binding.allListContainer.getLayoutParams();
                    mlp.setMargins(0, finalTemp, 0, 0); // 固定左上右下距离
                    binding.allListContainer.requestLayout();
                }

            });
            va.start();

            binding.layoutSwitchContainer.startAnimation(animation); // 开始动画
        }
    }

    /**
     * Receives one page of results. It stops the spinners, reports the filter status, sets the
     * load-more footers, then either shows the empty state or appends the page and refreshes every
     * adapter. Later pages are appended, so after a first page of 50 at offset 0 and a load-more
     * at offset 50, dataTem holds 100 rows.
     */
    public void showScreenerStockList(final SmartStockModel model, int marketId, boolean isLoadMore, ScreenerSettingsModel screenerSettingsModel) {
        binding.swipeRefreshLayout.setRefreshing(false);
        binding.listSheetSwipeRefresh.setRefreshing(false);
        isFirstLoaded = false;
        this.screenerSettings = screenerSettingsModel;

        // Trigger the callback when filter status is fetched
        if (screenerSettings != null && eventCallbackListener != null) {
            eventCallbackListener.filterStatusFetched(isFilterEnabled);
        }
        // When isLoadMore is true both footers are cleared; otherwise both show the
        // default_loading layout.
        if (isLoadMore) {
            thumbnailListLoadMoreWrapper.setLoadMoreView(null);
            thumbnailListLoadMoreWrapper.setLoadMoreView(0);
            columnListLoadMoreWrapper.setLoadMoreView(null);
            columnListLoadMoreWrapper.setLoadMoreView(0);
        } else {
            thumbnailListLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
            columnListLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
        }

        // A first page starts from an empty list with nothing expanded.
        if (offset == 0) {
            dataTem.clear();
            currentExpandedPosition = -1;
        }
        // An empty first page shows the empty view and clears all three adapters; an empty later
        // page leaves the loaded rows as they are.
        if (model == null || model.data == null || model.data.isEmpty()) {
            if (offset == 0) {
                binding.emptyViewContainer.setVisibility(View.VISIBLE);
                binding.allListContainer.setVisibility(View.GONE);
                // Shows the quote followed by an attribution line, or no text when there is no
                // quote.
                binding.noStockHintTextView.setText(model != null && model.wisdom != null && !model.wisdom.isEmpty() ? model.wisdom + "\n\n- " + getContext().getResources().getString(R.string.william_o_neil) : "");
                topTabAdpater.setDatas(new SmartStockModel());
                columnListContentAdapter.setDatas(new SmartStockModel());
                thumbnailListAdapter.setData(new SmartStockModel());
            }

        } else {
            binding.emptyViewContainer.setVisibility(View.GONE);
            binding.allListContainer.setVisibility(View.VISIBLE);

            this.marketId = String.valueOf(marketId);

            // The page is appended to dataTem and the incoming model adopts that list, so
            // this.model, model.data and dataTem stay one shared list; the newest page's total
            // drives the page badge.
            dataTem.addAll(model.data);
            model.data = dataTem;

            this.model = model;

            // Rebuilds the parallel id and mic lists from every loaded row, skipping any chart row
            // kept from an earlier page.
            securityIdList.clear();
            micLists.clear();


            for (int i = 0; i < dataTem.size(); i++) {
                if (dataTem.get(i).isChartView) {
                    continue;
                }
                securityIdList.add(dataTem.get(i).securityId);
                micLists.add(dataTem.get(i).mic);
            }

            int modelsize = model.data.size();
            resetThumbnailListData();
            topTabAdpater.setDatas(model);
            columnListContentAdapter.setDatas(model);
            binding.layoutSwitchHeader.setEnabled(true);
            thumbnailListAdapter.setData(model);
        }

        thumbnailListLoadMoreWrapper.notifyDataSetChanged();
        columnListLoadMoreWrapper.notifyDataSetChanged();

        // Resubscribes after layout so the new rows receive live prices.
        setupTabLayoutVisible();


    }

    /**
     * Collects the security ids of rows on screen and posts them as the smartlist subscription.
     * The thumbnail range is used by default; in the sheet the range is widened by three rows and
     * clamped to the last index. Example: sheet rows 0..7 visible with 50 loaded gives 0..10,
     * minus any chart row. A missing last index counts as 10, and with no visible first row an
     * empty id list is posted.
     */
    public void subscribeRealTime() {
        List<String> tempList = new ArrayList<>();
        List<SmartStockModel.SmartStockModelData> visibleList = new ArrayList<>();
        int firstVisibleItemIndex = thumbnailListLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemIndex = thumbnailListLayoutManager.findLastVisibleItemPosition();

        if (currentLayoutType.equals(LayoutSwitchHeaderView.LayoutType.List)) {//计算列表视图数据
            firstVisibleItemIndex = sheetlistLayoutManager.findFirstVisibleItemPosition();
            lastVisibleItemIndex = sheetlistLayoutManager.findLastVisibleItemPosition() + 3;//extra height of the screen is supposed to have three more than lastVisibleIndex data, considering item height is same
            lastVisibleItemIndex = Math.min(lastVisibleItemIndex, model != null && model.data != null ? model.data.size() - 1 : 0);
        }

        //Validation
        if (firstVisibleItemIndex != -1) {

            lastVisibleItemIndex = (lastVisibleItemIndex == -1) ? 10 : lastVisibleItemIndex;

            lastVisibleItemIndex = Math.min(lastVisibleItemIndex, model != null && model.data != null ? model.data.size() - 1 : 0);

            for (int i = firstVisibleItemIndex; i <= lastVisibleItemIndex; i++) {
                if (model != null && model.data != null && i < model.data.size()) {
                    SmartStockModel.SmartStockModelData modelData = model.data.get(i);
                    if (!modelData.isChartView) {
                        visibleList.add(modelData);
                    }
                }
            }
        }


        for (SmartStockModel.SmartStockModelData elem : visibleList) {
            tempList.add(elem.securityId);
        }

        // If posting throws, the same list is retried up to three more times.
        try {
            EventBus.getDefault().post(new WebsocketSubscribeStocksEvent("smartlist", tempList));
        } catch (Exception e) {
            retrySubscribeRealTime(tempList, 3);
        }


    }
}
