/*
 * Builds a tabbed screen from a homepage settings model. Each entry becomes a title in a
 * horizontal strip and a matching list fragment in a view pager, and a helper keeps the two in
 * step. The model is first read from the shared-preference cache and then requested from the view
 * model. Each response replaces the tabs and is written back to the cache. EventBus refresh and
 * market-change events trigger a new request, and child list fragments call back to slide the
 * header up or down by 40dp.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.RoboAdvisorBinding;

import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.models.cacheModels.RoboAdvisorCacheModel;
import com.lanvitra.phone.adapter.HomeTitleSelectAdapter;
import com.lanvitra.phone.adapter.HomeViewPagerAdapter;
import com.lanvitra.phone.adapter.adapterHelpers.BindViewPagerTitleSelectHelper;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.RoboRefreshEvent;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.fragments.StockBoard.BaseHomeListFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.HomeInstitutionListFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.HomeInvestmentListFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.HomeScreenListFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.HomeSmartListFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.HomepageSettingsBottomSheetFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.SelectMarketBottomSheetFragment;
import com.lanvitra.phone.ui.fragments.watchlist.WatchListSearchFragment;
import com.lanvitra.phone.ui.viewModels.RoboAdvisorViewModel;
import com.lanvitra.utils.AppUtils;
import com.lanvitra.utils.DeviceRegisterUtils;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.SystemUtil;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoboAdvisorFragment extends BaseFragment {

    RoboAdvisorBinding binding;

    private HomeTitleSelectAdapter titleSelectAdapter;
    private BindViewPagerTitleSelectHelper bindViewPagerTitleSelectHelper;
    /**
     * Set to true only after a device registration succeeds. Once true, an empty settings response
     * no longer starts another registration.
     */
    private boolean hasRegister = false;

    /**
     * The settings model last applied, from the cache or the network. cacheDataModels persists
     * this field, so it must be assigned before that call.
     */
    private HomepageEditModel homepageModel;

    private RoboAdvisorViewModel viewModel;

    public static RoboAdvisorFragment newInstance() {
        return new RoboAdvisorFragment();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the fragment's own layout inflater rather than the passed one, and does
        // not attach to the container.
        binding = RoboAdvisorBinding.inflate(this.getLayoutInflater());

        // Push the header below the status bar
        int statusBarHeight = getStatusBarHeight();

        // The cast requires the header's parent to give it margin layout params. When the status
        // bar height lookup fails, the margin stays 0.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.headerTitleContainer.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        binding.headerTitleContainer.setLayoutParams(layoutParams);

        // showHeaderSearchBar calls getLayoutTransition() on this container, so the transition
        // must be installed here, or that call gets null.
        binding.viewPagerContainer.setLayoutTransition(new LayoutTransition());

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The title adapter is created first because setupCacheModel and the view model callback
        // both write titles into it.
        setupTitleSelectRecyclerView();
        setupViewModel();
        fetchMarket();
        setupCacheModel();
        setupEvents();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up the platform dimension by name. getIdentifier returns 0 when it is not found, and
     * the method then returns 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns with nothing changed when there is no cache. Otherwise it uses the same title filter
     * as the network path: for example, cached keys IdeaList, PortfolioList and ScreenList under
     * "USSHARES" give two titles and two pages.
     */
    private void setupCacheModel() {
        RoboAdvisorCacheModel homepageCacheModels = SharedPreferenceUtil.getRoboAdvisorCacheModel();
        if (homepageCacheModels == null) {
            return;
        } else if (homepageCacheModels.data != null && homepageCacheModels.data.data.size() > 0) {
            homepageModel = homepageCacheModels.data;
            List<String> titles = new ArrayList<>();
            String marketType = SharedPreferenceUtil.getMarketType();
            // This filter must match setupViewPager's, so that title i belongs to page i. Dropping
            // PortfolioList in only one place would shift every later tab.
            for (HomepageEditModel.EditDataModels model : homepageModel.data) {
                if (model.key.equals("PortfolioList")) {
                    if (!marketType.equals("USSHARES")) {
                        titles.add(model.name);
                    }
                } else {
                    titles.add(model.name);
                }
            }
            setupViewPager(homepageModel);
            titleSelectAdapter.setData(titles);
        }
    }

    /**
     * Stores the current homepageModel together with the app version name. setupCacheModel reads
     * it back on the next start.
     */
    private void cacheDataModels() {
        RoboAdvisorCacheModel roboAdvisorCacheModel = new RoboAdvisorCacheModel();
        roboAdvisorCacheModel.version = AppUtils.getAppVersionName(_mActivity);
        roboAdvisorCacheModel.data = homepageModel;
        SharedPreferenceUtil.setRoboAdvisorCacheModel(roboAdvisorCacheModel);
    }

    /**
     * Maps the stored market code to a header label and flag. Any other value leaves the header as
     * it was.
     */
    private void fetchMarket() {
        String marketType = SharedPreferenceUtil.getMarketType();
        switch (marketType) {
            case "ASHARES":
                binding.marketNameTextView.setText(getResources().getString(R.string.A_Share_stock));
                binding.marketNameLogo.setImageResource(R.mipmap.flag_a);
                break;
            case "USSHARES":
                binding.marketNameTextView.setText(getResources().getString(R.string.US_stock));
                binding.marketNameLogo.setImageResource(R.mipmap.flag_us);
                break;
            case "HKSHARES":
                binding.marketNameTextView.setText(getResources().getString(R.string.HK_stock));
                binding.marketNameLogo.setImageResource(R.mipmap.flag_hk);
                break;
        }
    }

    private void setupEvents() {
        binding.newSearch.setOnClickListener(view -> {

            // Hands the search fragment to EventBus subscribers of StartBrotherEvent. This
            // fragment also subscribes to that type but only reacts to the "changeMarketType"
            // value.
            EventBus.getDefault().post(new StartBrotherEvent(WatchListSearchFragment.newInstance()));
        });

        binding.marketSelectButton.setOnClickListener(view -> {
            SelectMarketBottomSheetFragment selectMarketFragment = new SelectMarketBottomSheetFragment();
            selectMarketFragment.setCancelable(true);
            selectMarketFragment.show(this.getChildFragmentManager(), selectMarketFragment.getTag());
            // show() commits its transaction asynchronously, so assigning the listener right after
            // it still happens before the sheet can call back.
            selectMarketFragment.marketEventsListener = new SelectMarketBottomSheetFragment.MarketEventsListener() {
                @Override
                public void marketDidChange() {
                    String type = SharedPreferenceUtil.getMarketType();
                    if (type.equals("ASHARES")) {
                        binding.marketNameTextView.setText(getResources().getString(R.string.A_Share_stock));
                        binding.marketNameLogo.setImageResource(R.mipmap.flag_a);
                    } else if (type.equals("HKSHARES")) {
                        binding.marketNameTextView.setText(getResources().getString(R.string.HK_stock));
                        binding.marketNameLogo.setImageResource(R.mipmap.flag_hk);
                    } else if (type.equals("USSHARES")) {
                        binding.marketNameTextView.setText(getResources().getString(R.string.US_stock));
                        binding.marketNameLogo.setImageResource(R.mipmap.flag_us);
                    }
                    // This fragment receives the event itself in onRoboRefreshEvent and requests
                    // the settings again for the new market.
                    EventBus.getDefault().post(new RoboRefreshEvent("needToRefreshPage"));
                }

                @Override
                public void upgradeButtonDidTap() {
                    toPurchaseScreen(true);
                }
            };
        });

        binding.homeEditButton.setOnClickListener(view -> {
            HomepageSettingsBottomSheetFragment homepageSettingsBottomSheetFragment = new HomepageSettingsBottomSheetFragment();
            homepageSettingsBottomSheetFragment.setCancelable(true);
            homepageSettingsBottomSheetFragment.show(this.getChildFragmentManager(), homepageSettingsBottomSheetFragment.getTag());
        });
    }

    private void setupTitleSelectRecyclerView() {
        titleSelectAdapter = new HomeTitleSelectAdapter(getActivity(), binding.titleSelectRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.titleSelectRecyclerView.setLayoutManager(layoutManager);
        binding.titleSelectRecyclerView.setAdapter(titleSelectAdapter);
    }

    private void setupViewModel() {
        // ViewModelProvider(this) is scoped to the fragment. A second call from refreshCookie gets
        // the same view model, replaces its listener and requests again.
        viewModel = new ViewModelProvider(this).get(RoboAdvisorViewModel.class);
        viewModel.requestCallBackListener = new RoboAdvisorViewModel.RequestCallBackListener() {

            @Override
            public void fetchHomepageSettings(HomepageEditModel data) {
                // An empty settings list starts one device registration. The empty model is still
                // applied below, so the tabs stay empty until the retried request returns.
                if (data != null && data.data.size() == 0) {
                    if (!hasRegister) {
                        RoboAdvisorFragment.this.refreshCookie();
                    }
                }
                RoboAdvisorFragment.this.homepageModel = data;
                List<String> titles = new ArrayList<>();
                String marketType = SharedPreferenceUtil.getMarketType();
                for (HomepageEditModel.EditDataModels model : RoboAdvisorFragment.this.homepageModel.data) {
                    if (model.key.equals("PortfolioList")) {
                        if (!marketType.equals("USSHARES")) {
                            titles.add(model.name);
                        }
                    } else {
                        titles.add(model.name);
                    }
                }
                setupViewPager(RoboAdvisorFragment.this.homepageModel);
                titleSelectAdapter.setData(titles);
                // Persisted after every network response, so the next start shows these tabs
                // before the request completes.
                cacheDataModels();

            }
        };
        viewModel.getPortfolioListSettings();
    }

    /**
     * On success it marks the device registered and reruns setupViewModel to fetch the settings
     * again. On failure nothing happens and the current tabs remain.
     */
    private void refreshCookie() {
        DeviceRegisterUtils.registerDevice(new DeviceRegisterUtils.DeviceRegisterCallback() {
            @Override
            public void onSuccess() {
                hasRegister = true;
                setupViewModel();

            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * Maps each key to a page type: IdeaList to a smart list, ScreenList to a screen list,
     * PortfolioList to an investment list (skipped under "USSHARES"), and any other key to an
     * institution list. Every page gets showHeaderSearchBar as its listener. A new adapter is
     * built each time and the pager returns to page 0.
     */
    private void setupViewPager(HomepageEditModel data) {
        List<BaseFragment> fragmentList = new ArrayList<>();
        List<HomepageEditModel.EditDataModels> models = data.data;
        fragmentList.clear();

        String marketType = SharedPreferenceUtil.getMarketType();

        for (HomepageEditModel.EditDataModels model : models) {
            if (model.key.equals("IdeaList")) {
                BaseHomeListFragment fragment = HomeSmartListFragment.newInstance(model.lists);
                fragment.baseHomeListListener = RoboAdvisorFragment.this::showHeaderSearchBar;
                fragmentList.add(fragment);
                continue;
            }
            if (model.key.equals("ScreenList")) {
                BaseHomeListFragment fragment = HomeScreenListFragment.newInstance(model.lists);
                fragment.baseHomeListListener = RoboAdvisorFragment.this::showHeaderSearchBar;
                fragmentList.add(fragment);
                continue;
            }
            if (model.key.equals("PortfolioList")) {

                if (!marketType.equals("USSHARES")) {
                    BaseHomeListFragment fragment = HomeInvestmentListFragment.newInstance("WONPORTFOLIO", model.name);
                    fragment.baseHomeListListener = RoboAdvisorFragment.this::showHeaderSearchBar;
                    fragmentList.add(fragment);
                }
            } else {
                BaseHomeListFragment fragment = HomeInstitutionListFragment.newInstance("FOCUSLIST", model.name);
                fragment.baseHomeListListener = RoboAdvisorFragment.this::showHeaderSearchBar;
                fragmentList.add(fragment);
            }
        }
        HomeViewPagerAdapter adapter = new HomeViewPagerAdapter(getChildFragmentManager(), getLifecycle(), fragmentList);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(0);
        // The helper is rebuilt because the pager now has a new adapter to bind to the title
        // strip.
        setupBindHelper();
    }

    /**
     * Header state: 0 means shown and -dp2px(40) means hidden. showHeaderSearchBar compares
     * against it to skip a request for the state the header is already in.
     */
    int topContainerTopInset = 0;

    /**
     * Ignores the event's content. The null check covers events that arrive before onCreateView
     * has created the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoboRefreshEvent(RoboRefreshEvent event) {
        if (viewModel != null) {
            viewModel.getPortfolioListSettings();
        }
    }

    /**
     * The market chosen at the first start (MainActivity) or in the settings
     * (MyinfoChangeMarketActivity): the header shows it and the pages load again for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeMarketType(StartBrotherEvent event) {
        if ("changeMarketType".equals(event.lang)) {
            fetchMarket();
            // Null is enough here because onRoboRefreshEvent does not read its argument.
            onRoboRefreshEvent(null);
        }
    }

    /**
     * True shows the header and false hides it. Example, with dp2px(40) = 120: hiding sets the
     * inset to -120 and moves the header from y to y-120 while the pager container's top margin
     * goes to -120. Showing later moves it from y back to y+120 and sets the margin to 0.
     */
    void showHeaderSearchBar(boolean flag) {
        boolean needAnimation = false;
        int distance = 0;
        if (flag) {
            if (topContainerTopInset == 0) {
                // 不需要动画
            } else {
                needAnimation = true;
                topContainerTopInset = 0;
            }
        } else {
            if (topContainerTopInset == -SystemUtil.dp2px(40)) {
                // 不需要动画
            } else {
                needAnimation = true;
                distance = -SystemUtil.dp2px(40);
                topContainerTopInset = -SystemUtil.dp2px(40);
            }
        }

        if (needAnimation) {

            // Lets the container animate the change in its own bounds that comes from the new top
            // margin.
            binding.viewPagerContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

            float fromY = binding.headerTitleContainer.getY();
            ValueAnimator animator;
            if (flag) {
                animator = ValueAnimator.ofFloat(fromY, fromY + SystemUtil.dp2px(40));
                // INVISIBLE keeps the top container's layout space while hidden, unlike GONE.
                binding.topContainer.setVisibility(View.VISIBLE);
            } else {
                animator = ValueAnimator.ofFloat(fromY, fromY - SystemUtil.dp2px(40));
                binding.topContainer.setVisibility(View.INVISIBLE);
            }
            animator.setDuration(300);
            // An effectively final copy is needed for the lambda. The margin is the same on every
            // frame, and only the header Y follows the animated value.
            int topMargin = distance;
            animator.addUpdateListener((ValueAnimator v) -> {

                ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) binding.viewPagerContainer.getLayoutParams();
                lp1.setMargins(0, topMargin, 0, 0);

                // setY moves the header through its translation, so the header's layout position
                // is not changed.
                binding.headerTitleContainer.setY((float) v.getAnimatedValue());

                binding.viewPagerContainer.requestLayout();
                binding.headerTitleContainer.requestLayout();
            });
            animator.start();
        }
    }

    /**
     * Links pager page changes with title selection in the strip. It is called after each new
     * pager adapter is set.
     */
    private void setupBindHelper() {
        bindViewPagerTitleSelectHelper = new BindViewPagerTitleSelectHelper(binding.viewPager, titleSelectAdapter);
        bindViewPagerTitleSelectHelper.bind();
    }
}
