/*
 * Shows the user's chosen screen lists as rows grouped under category headers, and loads stock
 * data only for rows that are on screen and expanded. The grouped key lists come from the
 * arguments or from a "ScreenList" entry sent by the view model. setupMockModels keeps the chosen
 * items, reuses stock models cached for the current market, and flags them for refresh.
 * setupDataSource then flattens them into adapter rows. When scrolling settles,
 * loadVisibleItemsData asks the view model for flagged keys, and setupStockModels attaches the
 * results, writes the market cache and rebuilds the rows. onCreateView must build the rows before
 * the first onResume hands them to the adapter.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FragmentHomeScreenListBinding;

import com.lanvitra.models.CategoryGroupModel;
import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.models.SmartListStockModel;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.models.cacheModels.HomeScreenListCacheModel;
import com.lanvitra.phone.adapter.HomepageScreenListAdapter;
import com.lanvitra.phone.event.AllSmartListRefreshEvent;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.activities.StockFilterWebViewActivity;
import com.lanvitra.phone.ui.fragments.StockSelection.NewScreenerWithCategoryFragment;
import com.lanvitra.phone.ui.viewModels.HomeScreenListViewModel;
import com.lanvitra.utils.AppUtils;
import com.lanvitra.utils.SharedPreferenceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeScreenListFragment extends BaseHomeListFragment {
    private FragmentHomeScreenListBinding binding;
    private HomeScreenListViewModel viewModel;
    /**
     * Created once per fragment instance. setupRecyclerView attaches it, and every later row
     * change reaches it through setData.
     */
    private HomepageScreenListAdapter adapter = new HomepageScreenListAdapter();
    private static String KEY_MODELS = "key_models";
    /**
     * Full grouped lists, including items whose choice flag is off. They come from the arguments
     * and are replaced by refreshStockModels. stockDidSelect flattens these, not the filtered
     * lists.
     */
    List<List<HomepageEditModel.EditDataItemModel>> keyModels;
    /**
     * Only items with choice set, with empty groups dropped. setupMockModels rebuilds this,
     * setupStockModels fills in its stock models, and it is written to the market cache.
     */
    private List<List<HomepageEditModel.EditDataItemModel>> filteredKeyModels;
    /**
     * Set only by the filter activity result and cleared the first time refreshStockModels uses
     * it, so only one refresh after that activity scrolls.
     */
    private boolean needScrollToBottom = false;
    /**
     * Flattened adapter rows: SectionHeaderModel entries mixed with EditDataItemModel entries.
     * setupDataSource replaces it, and so does the adapter's stockModelUpdate callback.
     */
    List<Object> dataSource;
    private List<CategoryGroupModel.CategoryModel> categoryList;
    /**
     * Reset in onCreateView, so the one-time setup in onResume runs again after the view is
     * recreated.
     */
    private boolean isFirstLoaded = true;
    private List<SmartListStockModel> stockModels;
    /**
     * Registered while the fields are initialised, as the Activity Result API requires
     * registration before the fragment starts. A result with no data Intent, such as a plain back
     * press, triggers nothing.
     */
    ActivityResultLauncher<Intent> filterActivityResult =
        registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getData() != null) {
                    needScrollToBottom = true;
                    onRefresh();
                }
            });

    private void firstSetup() {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        // Casts back the Serializable stored by newInstance. With no arguments keyModels keeps its
        // current value.
        keyModels = (List<List<HomepageEditModel.EditDataItemModel>>) bundle.getSerializable(KEY_MODELS);
    }

    /**
     * Maps the visible adapter positions onto a list of item rows with headers removed. It then
     * collects the keys of visible items that are expanded and whose stock model is still flagged
     * for refresh, and fetches them in one request.
     */
    final void loadVisibleItemsData() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();
        List<Object> itemsList = new ArrayList<>();
        for (int i = 0; i < dataSource.size(); i++) {
            if (dataSource.get(i) instanceof HomepageEditModel.EditDataItemModel) {
                itemsList.add(dataSource.get(i));
            }
        }
        // Pulls a last position equal to the item count back by one so the loop below stays inside
        // itemsList. For example, with 5 items and lastPos 5, the loop ends at index 4.
        if (lastPos == itemsList.size()) {
            lastPos--;
        }
        // findFirstVisibleItemPosition and findLastVisibleItemPosition return -1 when nothing is
        // laid out, so there is nothing to load.
        if (firstPos < 0 || lastPos < 0) return;
        List<String> mockLoadList = new ArrayList<>();
        for (int i = firstPos; i <= lastPos; i++) {
            if (itemsList.get(i) instanceof HomepageEditModel.EditDataItemModel) {
                HomepageEditModel.EditDataItemModel item = (HomepageEditModel.EditDataItemModel) itemsList.get(i);
                // Items with no stock model, with data already fetched (needRefresh false) or
                // collapsed are not requested.
                if (item.stockModel == null || !item.stockModel.needRefresh || !item.isExpanded) {
                    continue;
                }
                mockLoadList.add(item.key);
            }
        }
        if (!mockLoadList.isEmpty()) {
            // Uses the stored market type, so the results match the market cache that
            // setupStockModels will write.
            viewModel.getScreenListStock(mockLoadList, SharedPreferenceUtil.getMarketType());
        }
    }

    public static HomeScreenListFragment newInstance(List<List<HomepageEditModel.EditDataItemModel>> keyModels) {
        Bundle args = new Bundle();
        // The cast requires the caller's list implementations to be Serializable, ArrayList for
        // instance, or putting the Bundle fails when it is saved.
        args.putSerializable(KEY_MODELS, (Serializable) keyModels);
        HomeScreenListFragment fragment = new HomeScreenListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles the settings returned by the view model. It takes the "ScreenList" lists as the new
     * keyModels, rebuilds the filtered lists and rows, and pushes them to the adapter.
     */
    private void refreshStockModels(HomepageEditModel editDataModel) {
        HomepageEditModel.EditDataModels screenDataModel = null;
        for (HomepageEditModel.EditDataModels editDataModels : editDataModel.data) {
            // Only the first entry keyed "ScreenList" is used. If there is none, keyModels and the
            // rows stay as they were, but the spinner still stops and the adapter is set again.
            if (editDataModels.key.equals("ScreenList")) {
                screenDataModel = editDataModels;
                break;
            }
        }
        if (screenDataModel != null) {
            keyModels = screenDataModel.lists;
            setupMockModels();
        }
        binding.swipeRefreshLayout.setRefreshing(false);
        adapter.setData(dataSource);
        if (needScrollToBottom) {
            // After a return from the filter activity, jumps to the last row. For example, 12 rows
            // scroll to position 11.
            binding.recyclerView.scrollToPosition(dataSource.size() - 1);
            needScrollToBottom = false;
        }
        // The 100 ms delay lets the RecyclerView lay out the new rows before visible positions are
        // read.
        new Handler().postDelayed(() -> loadVisibleItemsData(), 100);
    }

    /**
     * Flattens filteredKeyModels into rows and adds a SectionHeaderModel whenever cateName
     * changes. For example, cateNames A, A, B give header A, item, item, header B, item. cate
     * carries across inner lists, so the same cateName on both sides of a list boundary gets only
     * one header. When filteredKeyModels is null, dataSource keeps its previous value.
     */
    private void setupDataSource() {
        if (filteredKeyModels != null) {
            List<Object> objects = new ArrayList<>();
            String cate = "";
            for (List<HomepageEditModel.EditDataItemModel> list : filteredKeyModels) {
                for (HomepageEditModel.EditDataItemModel editDataItemModel : list) {
                    if (editDataItemModel.cateName != null && !editDataItemModel.cateName.equals(cate)) {
                        objects.add(new HomepageEditModel.SectionHeaderModel(editDataItemModel.cateName, editDataItemModel.isExpanded));
                    }
                    cate = editDataItemModel.cateName == null ? "" : editDataItemModel.cateName;
                    objects.add(editDataItemModel);
                }
            }
            dataSource = objects;
        }
    }

    private void setupEvents() {
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        adapter.viewHolderClickListener = new HomepageScreenListAdapter.ViewHolderClickListener() {
            @Override
            public void stockDidSelect(HomepageEditModel.EditDataItemModel model) {
                // 找到要fetch的stock數據和當前表格參數
                List<HomepageEditModel.EditDataItemModel> tmpList = new ArrayList<>();
                // Flattens every item in keyModels, chosen or not, so the detail screen can page
                // through all of them in order.
                for (List<HomepageEditModel.EditDataItemModel> item : keyModels) {
                    for (HomepageEditModel.EditDataItemModel homepageEditModel : item) {
                        tmpList.add(homepageEditModel);
                    }
                }
                int startIndex = 0;
                // Falls back to index 0 when no item has the tapped key.
                for (int i = 0; i < tmpList.size(); i++) {
                    if (tmpList.get(i).key.equals(model.key)) {
                        startIndex = i;
                        break;
                    }
                }
                // 跳出stock詳情
                EventBus.getDefault().post(new StartBrotherEvent(AllSmartListFragment.newInstance(tmpList, "ScreenList", startIndex)));
            }

            @Override
            public void titleQuestionMarkDidSelect(HomepageEditModel.EditDataItemModel model) {
                EventBus.getDefault().post(new StartBrotherEvent(StockListDescriptionFragment.newInstance(model, "ScreenList")));
            }

            @Override
            public void stockModelUpdate(List<Object> models) {
                // Adopts the row list the adapter hands back, so later lookups in
                // loadVisibleItemsData and setupStockModels read the same rows, then checks
                // visible rows again after layout.
                dataSource = models;
                new Handler().postDelayed(() -> loadVisibleItemsData(), 100);
            }
        };

        binding.addScreenButton.setOnClickListener(view -> createScreener());
    }

    /**
     * Rebuilds filteredKeyModels from keyModels, attaches cached or fresh stock models so rows can
     * show at once, and then rebuilds dataSource.
     */
    private void setupMockModels() {
        filteredKeyModels = new ArrayList<>();
        for (List<HomepageEditModel.EditDataItemModel> editDataItemModelList : keyModels) {
            List<HomepageEditModel.EditDataItemModel> chosenItems = new ArrayList<>();
            for (HomepageEditModel.EditDataItemModel editDataItemModel : editDataItemModelList) {
                if (editDataItemModel.choice) {
                    // 在這裡默認展開所有
                    editDataItemModel.isExpanded = true;
                    chosenItems.add(editDataItemModel);
                }
            }
            if (!chosenItems.isEmpty()) {
                filteredKeyModels.add(chosenItems);
            }
        }
        // Any market type other than ASHARES or HKSHARES reads the US cache. setupStockModels
        // writes by the same rule.
        String marketType = SharedPreferenceUtil.getMarketType();
        HomeScreenListCacheModel cacheModel = null;
        if (marketType.equals("ASHARES")) {
            cacheModel = SharedPreferenceUtil.getHomeAScreenListCacheModel();
        } else if (marketType.equals("HKSHARES")) {
            cacheModel = SharedPreferenceUtil.getHomeHKScreenListCacheModel();
        } else {
            cacheModel = SharedPreferenceUtil.getHomeUSScreenListCacheModel();
        }
        if (cacheModel != null) {
            // Every cached model is flagged for refresh. A filtered item with the same key shares
            // that model object, so it shows the cached quote while still being fetched again. A
            // filtered item without a model gets an empty one.
            for (List<HomepageEditModel.EditDataItemModel> data : cacheModel.data) {
                for (HomepageEditModel.EditDataItemModel cacheItem : data) {
                    if (cacheItem.stockModel == null) {
                        cacheItem.stockModel = new SmartListStockModel();
                    }
                    cacheItem.stockModel.needRefresh = true;
                    for (List<HomepageEditModel.EditDataItemModel> filteredItem : filteredKeyModels) {
                        for (HomepageEditModel.EditDataItemModel filteredSubItem : filteredItem) {
                            if (filteredSubItem.stockModel == null) {
                                filteredSubItem.stockModel = new SmartListStockModel();
                            }
                            cacheItem.stockModel.needRefresh = true;
                            if (cacheItem.key.equals(filteredSubItem.key)) {
                                filteredSubItem.stockModel = cacheItem.stockModel;
                            }
                        }
                    }
                }
            }
        } else {
            // refresh all
            for (List<HomepageEditModel.EditDataItemModel> editDataItemModels : filteredKeyModels) {
                for (HomepageEditModel.EditDataItemModel editDataItemModel : editDataItemModels) {
                    // With no cache, each chosen item gets a new empty model flagged for refresh,
                    // so each one can be requested once it becomes visible.
                    editDataItemModel.stockModel = new SmartListStockModel();
                    editDataItemModel.stockModel.needRefresh = true;
                }
            }
        }
        setupDataSource();
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        binding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.recyclerView.setAdapter(adapter);
        // dataSource was already built by setupMockModels in onCreateView.
        adapter.setData(dataSource);
        // load initial items
        binding.recyclerView.post(() -> loadVisibleItemsData());
        // 在滑動停止時檢測
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a settled list triggers loading, so a fling does not send a request for
                // each intermediate position.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // 在這裡處理RecyclerView完全停止滾動後的邏輯
                // 例如：檢測當前可見的item項目
                loadVisibleItemsData();
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                // Hands the layout manager to the inherited detectScrollState after each scroll
                // that comes to rest.
                detectScrollState(layoutManager);
            }
        });
    }

    /**
     * Attaches each fetched model to the first filtered item whose key equals its listKey. Fetched
     * models that match no key are dropped. The labelled continue skips the remaining lists once a
     * match is found.
     */
    private void setupStockModels(List<SmartListStockModel> stockModels) {
        nextStock:
        for (SmartListStockModel stockModel : stockModels) {
            for (List<HomepageEditModel.EditDataItemModel> editDataItemModels : filteredKeyModels) {
                for (HomepageEditModel.EditDataItemModel editDataItemModel : editDataItemModels) {
                    if (editDataItemModel.key.equals(stockModel.listKey)) {
                        // Clearing the flag stops loadVisibleItemsData from requesting this key
                        // again.
                        stockModel.needRefresh = false;
                        // copy expand state
                        for (Object obj : dataSource) {
                            if (obj instanceof HomepageEditModel.EditDataItemModel) {
                                HomepageEditModel.EditDataItemModel dataItemModel = (HomepageEditModel.EditDataItemModel) obj;
                                if (dataItemModel.cateName != null && dataItemModel.cateName.equals(editDataItemModel.cateName)) {
                                    editDataItemModel.isExpanded = dataItemModel.isExpanded;
                                }
                            }
                        }
                        editDataItemModel.stockModel = stockModel;
                        binding.swipeRefreshLayout.setRefreshing(false);
                        continue nextStock;
                    }
                }
            }
        }
        // The cache stores the whole filtered structure, stock models included, stamped with the
        // app version name. setupMockModels reads it back for the same market.
        HomeScreenListCacheModel screenListCacheModel = new HomeScreenListCacheModel();
        screenListCacheModel.version = AppUtils.getAppVersionName(_mActivity);
        screenListCacheModel.data = filteredKeyModels;
        String marketType = SharedPreferenceUtil.getMarketType();
        if (marketType.equals("ASHARES")) {
            SharedPreferenceUtil.setHomeAScreenListCacheModel(screenListCacheModel);
        } else if (marketType.equals("HKSHARES")) {
            SharedPreferenceUtil.setHomeHKScreenListCacheModel(screenListCacheModel);
        } else {
            SharedPreferenceUtil.setHomeUSScreenListCacheModel(screenListCacheModel);
        }
        setupDataSource();
        adapter.setData(dataSource);
    }

    private void setupViewModel() {
        // Scoped to this fragment, so the view model and its callback listener live as long as the
        // fragment.
        viewModel = new ViewModelProvider(this).get(HomeScreenListViewModel.class);
        viewModel.requestCallBackListener = new HomeScreenListViewModel.RequestCallBackListener() {
            @Override
            public void orderedStockFetched(String listKey, int category, int order, SmartListStockModel stockModel) {
                // nothing in here
            }

            @Override
            public void showStockModels(List<SmartListStockModel> stockModels) {
                setupStockModels(stockModels);
            }

            @Override
            public void showScreeners(List<CategoryGroupModel.CategoryModel> categoryList) {
                // Kept for createScreener. The add button does nothing until this list has
                // arrived.
                HomeScreenListFragment.this.categoryList = categoryList;
            }

            @Override
            public void refreshHomeStockModels(HomepageEditModel editDataModel) {
                refreshStockModels(editDataModel);
            }
        };
        // Asks for screeners right away. The onRefresh call in onResume asks again.
        viewModel.getScreenerGetAll();
    }

    private void createScreener() {
        // Ignores the tap until showScreeners has supplied categories.
        if (categoryList == null) return;
        List<CategoryGroupModel.CategoryModel> sectors = new ArrayList<>();
        for (CategoryGroupModel.CategoryModel cat : categoryList) {
            // Keeps only categories with a non-empty id other than "0" as sectors for the dialog.
            if (cat.categoryId != null && !cat.categoryId.isEmpty() && !cat.categoryId.equals("0")) {
                sectors.add(cat);
            }
        }
        final NewScreenerWithCategoryFragment newScreenerFragment = NewScreenerWithCategoryFragment.newInstance(null, sectors, null, false);
        // Shown in the child fragment manager, so the dialog is tied to this fragment.
        newScreenerFragment.show(getChildFragmentManager(), newScreenerFragment.getTag());
        newScreenerFragment.setNewScreenerOnClickListener(new NewScreenerWithCategoryFragment.NewScreenerOnClickListener() {
            @Override
            public void cancelButtonOnClick() {
                newScreenerFragment.dismiss();
            }

            @Override
            public void createOnFinish(UserPrefs newPrefs) {
                // Launched through filterActivityResult, so a result that carries data refreshes
                // the list and scrolls to its last row.
                Intent intent = new Intent(getContext(), StockFilterWebViewActivity.class);
                intent.putExtra("argMarketId", SharedPreferenceUtil.getMarketType());
                intent.putExtra("argScreenerId", newPrefs.id);
                intent.putExtra("argTitle", "WON_MY_TACTICS_STOCKS");
                filterActivityResult.launch(intent);
            }
        });
    }

    /**
     * Delivered on the main thread, because onRefresh starts view model requests whose callbacks
     * touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllSmartListRefreshEvent(AllSmartListRefreshEvent event) {
        onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeScreenListBinding.inflate(getLayoutInflater());
        // A recreated view repeats the full setup on its next visible resume.
        isFirstLoaded = true;
        // Registered per view creation and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        firstSetup();
        // Builds dataSource before onResume attaches the adapter.
        setupMockModels();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // The view model exists only after the first visible onResume, so refresh requests made
        // before that are ignored.
        if (viewModel != null) {
            viewModel.getPortfolioListSettings();
            viewModel.getScreenerGetAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The one-time setup waits until the fragment is both visible and resumed. A resume while
        // hidden leaves the work for a later resume.
        if (isVisible() && isResumed() && isFirstLoaded) {
            setupRecyclerView();
            setupViewModel();
            setupEvents();
            onRefresh();
            isFirstLoaded = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void showFreeTrialMaskView(boolean isShow) {
    }
}
