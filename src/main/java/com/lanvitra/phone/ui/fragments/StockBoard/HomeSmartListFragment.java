/*
 * Shows the user's chosen smart-list entries as a sectioned, pull-to-refresh list, and fetches
 * stock data only for on-screen rows that still need it. The key-model groups arrive through the
 * fragment arguments. setupMockModels keeps the chosen items, attaches this market's cached stock
 * models and flattens everything through setupDataSource into dataSource, which the adapter
 * displays. After the first visible resume, a posted call and each scroll that comes to rest run
 * loadVisibleItemsData; the view model returns its answers to setupStockModels, which writes the
 * per-market cache and resets the adapter. A swipe refresh reloads the list settings, and
 * refreshStockModels rebuilds the list from the new "IdeaList" entry.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FragmentHomeSmartListBinding;

import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.models.HomepageSmartJSONCToModle;
import com.lanvitra.models.SmartListStockModel;
import com.lanvitra.models.cacheModels.HomeSmartListCacheModel;
import com.lanvitra.phone.adapter.HomepageSmartListAdapter;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.viewModels.HomeSmartListViewModel;
import com.lanvitra.utils.AppUtils;
import com.lanvitra.utils.SharedPreferenceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeSmartListFragment extends BaseHomeListFragment {

    private FragmentHomeSmartListBinding binding;
    private HomeSmartListViewModel viewModel;
    private HomepageSmartListAdapter adapter = new HomepageSmartListAdapter();
    @Nullable
    private List<List<HomepageEditModel.EditDataItemModel>> filteredKeyModels;
    @Nullable
    private List<HomepageSmartJSONCToModle.LocalSmartItemModel> localSmartList;
    @Nullable
    List<List<HomepageEditModel.EditDataItemModel>> keyModels;
    @Nullable
    List<Object> dataSource;
    /**
     * The Bundle key used by both newInstance and firstSetup.
     */
    private static String KEY_MODELS = "key_models";
    /**
     * Reset in onCreateView so that a recreated view gets its recycler view, view model and
     * listeners set up again on the next visible resume.
     */
    private boolean isFirstLoaded = true;

    public HomeSmartListFragment() { }

    /**
     * Must run before setupMockModels, which iterates keyModels. The unchecked cast expects the
     * list of lists that newInstance stored.
     */
    private void firstSetup() {
        Bundle args = getArguments();
        if (args != null) {
            keyModels = (List<List<HomepageEditModel.EditDataItemModel>>) args.getSerializable(KEY_MODELS);
        }
    }

    /**
     * Requests stock data for the expanded on-screen rows whose stock model is still marked
     * needRefresh. The visible positions come from the layout manager, but they index a list with
     * the header entries filtered out. The call returns quietly when the range is empty or out of
     * bounds.
     */
    final void loadVisibleItemsData() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        int startIndex = layoutManager.findFirstVisibleItemPosition();
        int endIndex = layoutManager.findLastVisibleItemPosition();
        if (dataSource == null) {
            return;
        }

        List<Object> smartListItems = new ArrayList<>();
        for (int i=0; i<dataSource.size(); i++) {
            if (dataSource.get(i) instanceof HomepageEditModel.EditDataItemModel) {
                smartListItems.add(dataSource.get(i));
            }
        }
        // A last visible position one past the end is pulled back. For example, with 5 items an
        // end index of 5 becomes 4.
        if (endIndex == smartListItems.size()) {
            endIndex--;
        }

        // findFirstVisibleItemPosition returns -1 (NO_POSITION) when nothing is laid out, which
        // ends the call here.
        if (startIndex < 0 ||endIndex < 0 || endIndex >= smartListItems.size()) {
            return;
        }

        List<String> keys = new ArrayList<>();
        for (int i=startIndex; i<=endIndex; i++) {
            if (smartListItems.get(i) instanceof HomepageEditModel.EditDataItemModel) {
                HomepageEditModel.EditDataItemModel model = (HomepageEditModel.EditDataItemModel) smartListItems.get(i);
                // Skips collapsed rows, and rows already filled by setupStockModels, because that
                // method clears needRefresh.
                if (model.stockModel != null && model.stockModel.needRefresh && model.isExpanded) {
                    keys.add(model.key);
                }
            }
        }

        if (keys.isEmpty()) {
            return;
        }

        // No request is sent without a market type. The answer comes back through showStockModels.
        String marketType = SharedPreferenceUtil.getMarketType();
        if (marketType != null) {
            viewModel.getSmartListStock(keys, SharedPreferenceUtil.getMarketType());
        }

    }

    /**
     * The list is stored in the arguments Bundle so it survives fragment recreation. The cast
     * throws ClassCastException unless the runtime list is Serializable, as an ArrayList is.
     */
    public static HomeSmartListFragment newInstance(List<List<HomepageEditModel.EditDataItemModel>> keyModels) {
        HomeSmartListFragment fragment = new HomeSmartListFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_MODELS, (Serializable) keyModels);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles the reloaded list settings. Only the first entry keyed "IdeaList" is used; if there
     * is none, the old keyModels and dataSource stay and are simply handed to the adapter again.
     */
    private void refreshStockModels(HomepageEditModel model) {
        HomepageEditModel.EditDataModels item = null;

        String key = "IdeaList";
        for (HomepageEditModel.EditDataModels o : model.data) {
            if (o.key.equals(key)) {
                item = o;
                break;
            }
        }

        if (item != null) {
            keyModels = item.lists;
            setupMockModels();
        }

        binding.swipeRefreshLayout.setRefreshing(false);
        adapter.setData(dataSource);

        // Waits 100 ms on this thread's looper, giving the recycler view time to lay out the new
        // data before the visible rows are read.
        new Handler().postDelayed(() -> loadVisibleItemsData(), 100);
    }

    /**
     * Flattens filteredKeyModels into dataSource. A header is added whenever a non-null cateName
     * differs from the previous item's. Example: cateNames A, A, B give header A, item, item,
     * header B, item. When filteredKeyModels is null, dataSource keeps its previous value.
     */
    private void setupDataSource() {
        if (filteredKeyModels == null) {
            return;
        }

        String cateName = "";
        List<Object> dataSource = new ArrayList<>();
        for (List<HomepageEditModel.EditDataItemModel> models : filteredKeyModels) {
            for (HomepageEditModel.EditDataItemModel model : models) {
                if (model.cateName != null && !model.cateName.equals(cateName)) {
                    dataSource.add(new HomepageEditModel.SectionHeaderModel(model.cateName, model.isExpanded));
                }
                cateName = model.cateName == null ? "" : model.cateName;
                dataSource.add(model);
            }
        }
        this.dataSource = dataSource;
    }

    /**
     * Connects pull-to-refresh to onRefresh and sets up the adapter callbacks. It runs after
     * setupViewModel on the first visible resume.
     */
    private void setupEvents() {
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        adapter.viewHolderClickListener = new HomepageSmartListAdapter.ViewHolderClickListener() {
            @Override
            public void stockDidSelect(HomepageSmartJSONCToModle.LocalSmartItemModel localSmartItemModel) {
                // Flattens the full keyModels, chosen or not, so the index matches the list handed
                // to AllSmartListFragment. A key that is not found falls back to index 0.
                List<HomepageEditModel.EditDataItemModel> list = new ArrayList<>();
                for (List<HomepageEditModel.EditDataItemModel> editDataItemModelList : keyModels) {
                    for (HomepageEditModel.EditDataItemModel model : editDataItemModelList) {
                        list.add(model);
                    }
                }
                int index = 0;
                for (int i=0; i<list.size(); i++) {
                    if (list.get(i).key.equals(localSmartItemModel.getKey())) {
                        index = i;
                        break;
                    }
                }
                EventBus.getDefault().post(new StartBrotherEvent(AllSmartListFragment.newInstance(list, "IdeaList", index)));
            }

            @Override
            public void titleQuestionMarkDidSelect(HomepageEditModel.EditDataItemModel model) {
                EventBus.getDefault().post(new StartBrotherEvent(StockListDescriptionFragment.newInstance(model, "IdeaList")));
            }

            @Override
            public void stockModelUpdate(List<Object> newDataSource) {
                // Takes over the adapter's list, whose expanded states setupStockModels later
                // reads, then loads the newly visible rows after 100 ms.
                dataSource = newDataSource;
                new Handler().postDelayed(() -> loadVisibleItemsData(), 100);
            }
        };
    }

    /**
     * Builds filteredKeyModels from keyModels and attaches stock models before flattening. Chosen
     * items are forced open. Any market other than ASHARES or HKSHARES uses the US cache.
     */
    private void setupMockModels() {
        filteredKeyModels = new ArrayList<>();
        for (List<HomepageEditModel.EditDataItemModel> editDataItemModelList : keyModels) {
            List<HomepageEditModel.EditDataItemModel> list = new ArrayList<>();
            for (HomepageEditModel.EditDataItemModel model : editDataItemModelList) {
                if (model.choice) {
                    model.isExpanded = true;
                    list.add(model);
                }
            }

            if (!list.isEmpty()) {
                filteredKeyModels.add(list);
            }
        }

        String market = SharedPreferenceUtil.getMarketType();
        HomeSmartListCacheModel cacheModel;

        if (market.equals("ASHARES")) {
            cacheModel = SharedPreferenceUtil.getHomeASmartListCacheModel();
        } else if (market.equals("HKSHARES")) {
            cacheModel = SharedPreferenceUtil.getHomeHKSmartListCacheModel();
        } else {
            cacheModel = SharedPreferenceUtil.getHomeUSSmartListCacheModel();
        }

        // For each cached item, every current item with the same key takes over the cached stock
        // model, so cached data shows at once while needRefresh set to true still lets
        // loadVisibleItemsData fetch it again. Current items with no cached match keep a newly
        // created stock model.
        if (cacheModel != null) {
            for (List<HomepageEditModel.EditDataItemModel> oldList : cacheModel.data) {
                for (HomepageEditModel.EditDataItemModel oldItem : oldList) {
                    if (oldItem.stockModel == null) {
                        oldItem.stockModel = new SmartListStockModel();
                    }
                    oldItem.stockModel.needRefresh = true;
                    for (List<HomepageEditModel.EditDataItemModel> newList : filteredKeyModels) {
                        for (HomepageEditModel.EditDataItemModel newItem : newList) {
                            if (newItem.stockModel == null) {
                                newItem.stockModel = new SmartListStockModel();
                            }
                            oldItem.stockModel.needRefresh = true;
                            if (oldItem.key.equals(newItem.key)) {
                                newItem.stockModel = oldItem.stockModel;
                            }
                        }
                    }
                }
            }
        } else {
            // With no cache, every chosen item gets a new stock model marked for fetching.
            for (List<HomepageEditModel.EditDataItemModel> list : filteredKeyModels) {
                for (HomepageEditModel.EditDataItemModel model : list) {
                    model.stockModel = new SmartListStockModel();
                    model.stockModel.needRefresh = true;
                }
            }
        }
        setupDataSource();
    }

    /**
     * Attaches the adapter with the current dataSource, then uses post to load the first visible
     * rows once the view has been laid out. Later loads happen only when a scroll comes to rest,
     * not while dragging or settling.
     */
    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        binding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.recyclerView.setAdapter(adapter);
        adapter.setData(dataSource);
        binding.recyclerView.post(() -> loadVisibleItemsData());

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:  // 正常停止状态
                        loadVisibleItemsData();
                        detectScrollState((LinearLayoutManager) binding.recyclerView.getLayoutManager());
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:  // 滑动状态
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:  // 惯性滑动状态

                        break;
                }
            }
        });
    }


    /**
     * Merges fetched stock models into filteredKeyModels. Each fetched model goes to the first
     * item whose key equals its listKey, and the labelled continue then moves on to the next
     * fetched model; fetched models with no match are dropped. isExpanded is copied from the
     * dataSource entries of the same category, with the last one winning, so the adapter's
     * collapse state survives the rebuild.
     */
    private void setupStockModels(List<SmartListStockModel> stockModels) {
        viewModelLoop:
        for (SmartListStockModel stockModel : stockModels) {
            for (List<HomepageEditModel.EditDataItemModel> editDataItemModelList : filteredKeyModels) {
                for (HomepageEditModel.EditDataItemModel model : editDataItemModelList) {
                    if (model.key.equals(stockModel.listKey)) {
                        // Cleared so that loadVisibleItemsData will not request this list again
                        // until setupMockModels marks it once more.
                        stockModel.needRefresh = false;
                        for (Object o : dataSource) {
                            if (o instanceof HomepageEditModel.EditDataItemModel) {
                                HomepageEditModel.EditDataItemModel dataModel = (HomepageEditModel.EditDataItemModel)o;
                                if (dataModel.cateName != null && dataModel.cateName.equals(model.cateName)) {
                                    model.isExpanded = dataModel.isExpanded;
                                }
                            }
                        }
                        model.stockModel = stockModel;
                        binding.swipeRefreshLayout.setRefreshing(false);
                        continue viewModelLoop;
                    }
                }
            }

        }

        // 更新 Cache
        HomeSmartListCacheModel cacheModel = new HomeSmartListCacheModel();
        // setupMockModels reads this cache back for the same market. The key is ASHARES or
        // HKSHARES, and any other market is stored as US.
        cacheModel.version = AppUtils.getAppVersionName(_mActivity);
        cacheModel.data = filteredKeyModels;
        String market = SharedPreferenceUtil.getMarketType();
        if (market.equals("ASHARES")) {
            SharedPreferenceUtil.setHomeASmartListCacheModel(cacheModel);
        } else if (market.equals("HKSHARES")) {
            SharedPreferenceUtil.setHomeHKSmartListCacheModel(cacheModel);
        } else {
            SharedPreferenceUtil.setHomeUSSmartListCacheModel(cacheModel);
        }

        setupDataSource();
        adapter.setData(dataSource);
    }

    /**
     * The listener passes fetched stock models to setupStockModels and reloaded list settings to
     * refreshStockModels. orderedStockFetched does nothing here.
     */
    private void setupViewModel() {
        viewModel  = new ViewModelProvider(this).get(HomeSmartListViewModel.class);
        viewModel.requestCallBackListener = new HomeSmartListViewModel.RequestCallBackListener() {
            @Override
            public void showStockModels(List<SmartListStockModel> models) {
                setupStockModels(models);
            }

            @Override
            public void orderedStockFetched(String key, int sectionIndex, int rowIndex, SmartListStockModel stockModel) {
            }

            @Override
            public void refreshHomeStockModels(HomepageEditModel model) {
                refreshStockModels(model);
            }
        };
    }

    /**
     * Inflates the view and builds the list data right away. The recycler view, view model and
     * listeners wait for the first visible resume in onResume.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeSmartListBinding.inflate(getLayoutInflater());
        isFirstLoaded = true;
        firstSetup();
        setupMockModels();
        return binding.getRoot();
    }

    @Override
    public void showFreeTrialMaskView(boolean shouldShow){
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup runs once per created view, on the first resume while visible. Until the first
        // setup viewModel is null, which onRefresh checks for.
        if (isVisible() && isResumed()) {
            if (isFirstLoaded) {
                setupRecyclerView();
                setupViewModel();
                setupEvents();
                isFirstLoaded = false;
            }
        }
    }

    /**
     * The refresh spinner is stopped by refreshStockModels or setupStockModels, both reached
     * through the view model listener.
     */
    @Override
    public void onRefresh() {
        if (viewModel != null) {
            viewModel.getPortfolioListSettings();
        }
    }
}
