/*
 * Shows one stock list, chosen by the list key passed to newInstance, in a RecyclerView. The list
 * is first filled from a per-market cache in SharedPreferenceUtil and then from a view model
 * fetch, whose result replaces the cache. Setup runs once per created view, on the first resume,
 * in the order: recycler, cache, view model, events. Pull-to-refresh fetches the list again. A
 * row's order button asks the view model for a re-ordered list, which is then stamped with the
 * change type and tap time. A free-trial mask is shown when the user is not subscribed, and its
 * height can be animated.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.models.CustomListStockInListModel;
import com.lanvitra.models.PortfolioCommentaryModel;
import com.lanvitra.models.SmartListStockModel;
import com.lanvitra.models.cacheModels.HomeInstitutionListCacheModel;
import com.lanvitra.phone.adapter.HomepageInstitutionListAdapter;
import com.lanvitra.phone.ui.viewModels.HomeInstitutionListViewModel;
import com.lanvitra.phone.ui.viewModels.HomeInvestmentListViewModel;
import com.lanvitra.utils.AppUtils;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.SystemUtil;

import androidx.lifecycle.viewmodel.CreationExtras;

import app.binding.FragmentHomeInstitutionListBinding;

public class HomeInstitutionListFragment extends BaseHomeListFragment {

    /**
     * Bundle key under which newInstance stores the list key and firstSetup reads it back.
     */
    private static String KEY_LIST_KEY = "key_list_key";

    private HomepageInstitutionListAdapter adapter = new HomepageInstitutionListAdapter();
    private FragmentHomeInstitutionListBinding binding;
    private HomeInstitutionListViewModel viewModel;
    private SmartListStockModel stockModel;
    private String listKey = "";
    private String titleString = "";
    /**
     * Gates the one-time setup in onResume; it is set back to true whenever a new view is
     * inflated.
     */
    private boolean isFirstLoaded = true;

    /**
     * Only listKey goes into the arguments, so the title is not kept in the fragment.
     */
    public static HomeInstitutionListFragment newInstance(String listKey, String title){
        Bundle args = new Bundle();
        args.putString(KEY_LIST_KEY, listKey);
        HomeInstitutionListFragment fragment = new HomeInstitutionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentHomeInstitutionListBinding.inflate(getLayoutInflater());
        // Resetting here means a recreated view (for example after returning from the back stack)
        // rebuilds its recycler, cache, view model and listeners on the next resume.
        isFirstLoaded = true;
        firstSetup();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isVisible() && isResumed() && isFirstLoaded){
            // Order matters: the adapter must be attached before setupModels pushes cached data
            // into it. The view model must exist before setupEvents wires the refresh and click
            // callbacks that use it.
            setupRecyclerView();
            setupModels();
            setupViewModel();
            setupEvents();
            isFirstLoaded = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-checked on every start so a subscription change made elsewhere hides or shows the
        // mask when the user comes back.
        binding.freeTrialMaskView.setVisibility(isSubscribed()? View.GONE : View.VISIBLE);
    }

    private void firstSetup(){
        Bundle bundleArgs = getArguments();
        if(bundleArgs != null){
            // Stays "" when no arguments were set, and the fetches then use an empty key.
            listKey = bundleArgs.getString(KEY_LIST_KEY);
        }
    }

    private void setupEvents(){
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        adapter.viewHolderClickListener = new HomepageInstitutionListAdapter.ViewHolderClickListener() {
            @Override
            public void orderStockButtonDidTap(SmartListStockModel.HomeOrderStockType orderType, int rowIndex, int computeChangeType, SmartListStockModel model) {
                if(viewModel != null) {
                    // The view model answers through orderedStockDidFetch, which lands in
                    // setupOrderedStock.
                    viewModel.getOrderedStock(listKey, SharedPreferenceUtil.getMarketType(), orderType.value(), rowIndex);
                }
            }
        };
    }

    private void setupRecyclerView(){
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        binding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.recyclerView.setAdapter(adapter);
        // Re-attaches an already loaded model when the view is rebuilt, so the list is not empty
        // while waiting for the fetch.
        if(stockModel != null) adapter.setData(stockModel);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Only the idle state is handled, so scroll position is checked once a
                        // fling or drag has stopped. The cast holds because a LinearLayoutManager
                        // is set above.
                        detectScrollState((LinearLayoutManager) binding.recyclerView.getLayoutManager());
                }
            }
        });
    }

    private void setupModels(){
        HomeInstitutionListCacheModel cache;
        String marketType = SharedPreferenceUtil.getMarketType();
        // Any market type other than ASHARES or HKSHARES falls through to the US cache.
        // cacheDataModels uses the same branching, so reads and writes hit the same slot.
        if(marketType.equals("ASHARES")){
            cache = SharedPreferenceUtil.getHomeAInstitutionListCacheModel();
        }
        else if(marketType.equals("HKSHARES")){
            cache = SharedPreferenceUtil.getHomeHKInstitutionListCacheModel();
        }
        else {
            cache = SharedPreferenceUtil.getHomeUSInstitutionListCacheModel();
        }
        // With no cache for this market, the adapter keeps its current data until the fetch
        // returns.
        if(cache != null){
            stockModel = cache.stockModel;
            adapter.setData(stockModel);
        }
    }

    private void setupViewModel(){
        // Scoped to this fragment, so the same view model is returned while the fragment lives.
        viewModel = new ViewModelProvider(this).get(HomeInstitutionListViewModel.class);
        viewModel.requestCallBackListener = new HomeInvestmentListViewModel.RequestCallBackListener() {
            @Override
            public void stockListModelDidFetch(SmartListStockModel model) {
                binding.freeTrialMaskView.setVisibility(isSubscribed()? View.GONE : View.VISIBLE);
                // Assigned before cacheDataModels, which saves the stockModel field rather than
                // the callback argument.
                stockModel = model;
                cacheDataModels();
                // Stops the pull-to-refresh spinner, whether the fetch was the first load or a
                // refresh.
                binding.swipeRefreshLayout.setRefreshing(false);
                adapter.setData(model);
            }

            @Override
            public void orderedStockDidFetch(String listKey, int computeChangeType, int rowIndex, SmartListStockModel model) {
                setupOrderedStock(listKey, computeChangeType, rowIndex, model);
            }

            @Override
            public void portfolioCommentaryListDidFetch(PortfolioCommentaryModel portfolioCommentaryModel) {

            }

            @Override
            public void fetchedCustomListStockInList(CustomListStockInListModel model, SmartListStockModel.SmartListStockModelData itemData) {

            }
        };
        viewModel.getStockList(listKey, SharedPreferenceUtil.getMarketType());
    }

    private void setupOrderedStock(String listKey, int computeChangeType, int rowIndex, SmartListStockModel stockModel){
        // Every row gets the new change type, but only the tapped row gets the current time in
        // seconds. For example, rowIndex 2 in a five-row list stamps row 2 and sets rows 0, 1, 3
        // and 4 to 0. An index outside the list leaves every row at 0.
        for (int i = 0; i<stockModel.data.size(); i++){
            stockModel.data.get(i).hintData.changeValueType = computeChangeType;
            if(i == rowIndex) {
                stockModel.data.get(i).hintData.recordTime = System.currentTimeMillis()/1000;
            }else{
                stockModel.data.get(i).hintData.recordTime = 0;
            }
        }
        this.stockModel = stockModel;
        adapter.setData(stockModel);
    }

    @Override
    public void onRefresh() {
        // Null until the first resume has built the view model, so an early refresh does nothing.
        if(viewModel != null) viewModel.getStockList(listKey, SharedPreferenceUtil.getMarketType());
    }

    private void cacheDataModels(){
        HomeInstitutionListCacheModel cache = new HomeInstitutionListCacheModel();
        cache.stockModel = stockModel;
        // The app version name is stored with the cached list.
        cache.version = AppUtils.getAppVersionName(_mActivity);
        String marketType = SharedPreferenceUtil.getMarketType();
        if(marketType.equals("ASHARES")){
            SharedPreferenceUtil.setHomeAInstitutionListCacheModel(cache);
        }
        else if(marketType.equals("HKSHARES")) {
            SharedPreferenceUtil.setHomeHKInstitutionListCacheModel(cache);
        }
        else{
            SharedPreferenceUtil.setHomeUSInstitutionListCacheModel(cache);
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public void showFreeTrialMaskView(boolean isMin) {
        int dpFrom, dpTo, freeTrialMaskViewVisibility;
        float duration;
        // Expanding animates from 54dp to 273dp and shows the expanded content. Collapsing has
        // from and to both at 54dp, so the height is held at 54dp and the expanded content becomes
        // invisible.
        if(isMin){
            dpFrom = 54;
            dpTo = 273;
            duration = 300.0f;
            freeTrialMaskViewVisibility = 0;
        }else{
            dpFrom = 54;
            dpTo = 54;
            duration = 300.0f;
            freeTrialMaskViewVisibility = 1;
        }
        ValueAnimator anim;
        if(isMin){
            anim = ValueAnimator.ofInt(SystemUtil.dp2px(dpFrom), SystemUtil.dp2px(dpTo));
        }else{
            anim = ValueAnimator.ofInt(SystemUtil.dp2px(dpTo), SystemUtil.dp2px(dpFrom));
        }
        // Animates the height of the free trial mask
        anim.addUpdateListener(valueAnimator -> {
            // setLayoutParams is called on each frame so the new height triggers a relayout.
            // Changing the params object alone would not.
            int val = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = binding.freeTrialMaskView.getLayoutParams();
            layoutParams.height = val;
            binding.freeTrialMaskView.setLayoutParams(layoutParams);
        });
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration((long) duration);
        anim.start();
        // Content visibility is set at once, when the animation starts, not when it ends.
        binding.freeTrialMaskView.binding.expandedContent.setVisibility(freeTrialMaskViewVisibility == 1? View.INVISIBLE : View.VISIBLE);
    }
}
