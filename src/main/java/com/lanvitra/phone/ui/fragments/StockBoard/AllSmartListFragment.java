/*
 * Shows a set of smart lists as pages of a swipe-locked ViewPager2, one BaseSmartListFragment per
 * item, with a title strip kept in step and a header showing the current item's name and category.
 * onCreateView reads the arguments, builds the strip, then the pages, then wires clicks and the
 * page callback, and last fills the header and filter icon. homepageEditModelFetched runs the same
 * rebuild for a new item list. selectedPosition is the shared index into keyModels and fragments
 * that the header, buttons and callbacks all read. Visibility callbacks follow a redirect set by
 * markRedirectedToPurchase, so the page can close or reload on return.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.AllSmartListBinding;

import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.phone.adapter.HomeViewPagerAdapter;
import com.lanvitra.phone.adapter.ListTitleSelectAdapter;
import com.lanvitra.phone.adapter.adapterHelpers.BindViewPagerTitleSelectHelper;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.AllSmartListRefreshEvent;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.activities.StockFilterWebViewActivity;
import com.lanvitra.phone.ui.activities.StockSortWebViewActivity;
import com.lanvitra.phone.ui.fragments.StockSelection.StockMyTacticsManageFragment;
import com.lanvitra.phone.ui.viewModels.AllSmartListViewModel;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.SystemUtil;

import hk.lanvitra.androidapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllSmartListFragment extends BaseFragment {
    private AllSmartListBinding binding;
    private AllSmartListViewModel viewModel;
    /**
     * Bundle keys shared by newInstance and setupArguments; both sides must use the same string,
     * or the value reads back as null (or 0 for the position).
     */
    public static String ARG_KEY_MODELS = "ARG_KEY_MODELS";
    public static String ARG_LIST_TYPE = "ARG_LIST_TYPE";
    public static String ARG_SELECTED_POSITION = "ARG_SELECTED_POSITION";
    /**
     * One entry per pager page and per title tab, in the same order, so keyModels.get(i) and
     * fragments.get(i) always describe the same list.
     */
    private List<HomepageEditModel.EditDataItemModel> keyModels;
    private String listType;
    private ListTitleSelectAdapter titleSelectAdapter;
    private BindViewPagerTitleSelectHelper bindViewPagerTitleSelectHelper;
    /**
     * Cleared and refilled by setupFragments, which is also what hands it to the pager adapter.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Index of the visible page. It starts from the argument, is updated by the page callback and
     * switchToLastScreener, and is clamped when the item list is replaced.
     */
    private int selectedPosition = 0;
    /**
     * Key of the current item, set by updateFilterButtonStatus. While it is empty, the filter and
     * sort buttons only mark the child for refresh and open nothing.
     */
    private String filterSortId = "";
    private String filterSortType = "";
    /**
     * Set by markRedirectedToPurchase. onSupportVisible acts only once this is true and
     * hiddenAfterRedirect has also been set by a later onSupportInvisible.
     */
    private boolean redirectedToPurchase = false;
    private boolean hiddenAfterRedirect = false;

    public AllSmartListFragment() {

    }
    /**
     * Scales dp by densityDpi / 160 and truncates toward zero. At 480 dpi, 16 dp gives 16 * 3 = 48
     * px; at 120 dpi, 1 dp gives 0.75, which becomes 0.
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) ((dp * ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT)));
    }

    // Factory method to create a new instance of the fragment
    public static AllSmartListFragment newInstance(List<HomepageEditModel.EditDataItemModel> models, String listType, int currentTitlePosition) {
        // The cast to Serializable throws ClassCastException if the given list type is not
        // Serializable. The position is stored as the initially selected tab and page.
        Bundle args = new Bundle();
        args.putSerializable(ARG_KEY_MODELS, (Serializable) models);
        args.putString(ARG_LIST_TYPE, listType);
        args.putInt(ARG_SELECTED_POSITION, currentTitlePosition);

        AllSmartListFragment fragment = new AllSmartListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Retrieve arguments from the bundle
    private  void setupArguments() {
        // Without arguments the fields keep their defaults; a missing position key reads as 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            keyModels = (List<HomepageEditModel.EditDataItemModel>) arguments.getSerializable(ARG_KEY_MODELS);
            listType = arguments.getString(ARG_LIST_TYPE);
            selectedPosition = arguments.getInt(ARG_SELECTED_POSITION);
        }
    }

    // Set up the BindViewPagerTitleSelectHelper
    private void setupBindHelper() {
        // Needs titleSelectAdapter to exist already, which is why setupTitleSelectRecyclerView
        // runs before setupFragments in both rebuild paths.
        bindViewPagerTitleSelectHelper = new BindViewPagerTitleSelectHelper(binding.viewPager, titleSelectAdapter);
        bindViewPagerTitleSelectHelper.bind();
    }

    // Set up click listeners and the page change callback
    private void setupEvents() {


        binding.backButton.setOnClickListener(view -> {
            getActivity().onBackPressed();
        });

        // Opens the description screen for the item at selectedPosition by posting a
        // StartBrotherEvent for whichever subscriber starts that fragment.
        binding.titleTextContainer.setOnClickListener(view -> {
            HomepageEditModel.EditDataItemModel item = keyModels.get(selectedPosition);
            StockListDescriptionFragment fragment = StockListDescriptionFragment.newInstance(item,listType);
            EventBus.getDefault().post(new StartBrotherEvent(fragment));

        });


        // With swiping off, pages change only through code such as setCurrentItem or the title
        // helper.
        binding.viewPager.setUserInputEnabled(false);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Stored first because setupTitleText reads selectedPosition, and
                // updateFilterButtonStatus derives filterSortId from the same index.
                selectedPosition = position;
                setupTitleText();
                updateFilterButtonStatus(position);
            }
        });
        binding.filterButton.setOnClickListener(view -> {
            // Returns before anything else when requireMarketEntitlement reports no entitlement
            // for the stored market type.
            if (!requireMarketEntitlement(SharedPreferenceUtil.getMarketType())) {
                return;
            }
            BaseSmartListFragment fragment = (BaseSmartListFragment)fragments.get(selectedPosition);
            // The current child is marked to reload before the filter screen opens, even when no
            // screen opens because filterSortId is empty.
            fragment.shouldRefreshData = true;

            if(filterSortId.isEmpty() == false) {
                Intent intent = new Intent(getContext(), StockFilterWebViewActivity.class);
                Bundle arguments = getArguments();
                // argTitle carries filterSortType ("filterSortListId" or "filterSortId"), not the
                // item name. The stored market type is converted to a market id for argMarketId.
                intent.putExtra("argTitle", filterSortType);
                String marketId = SystemUtil.convertMarketToMartketId(SharedPreferenceUtil.getMarketType());
                intent.putExtra("argMarketId", marketId);
                intent.putExtra("argScreenerId", filterSortId);
                getActivity().startActivity(intent);
            }
        });

        // Same steps as the filter button, but it opens the sort web view with the same three
        // extras.
        binding.sortButton.setOnClickListener(view -> {
            if (!requireMarketEntitlement(SharedPreferenceUtil.getMarketType())) {
                return;
            }
            BaseSmartListFragment fragment = (BaseSmartListFragment)fragments.get(selectedPosition);
            fragment.shouldRefreshData = true;

            if(filterSortId.isEmpty() == false) {
                Intent intent = new Intent(getContext(), StockSortWebViewActivity.class);
                Bundle arguments = getArguments();
                intent.putExtra("argTitle", filterSortType);
                String marketId = SystemUtil.convertMarketToMartketId(SharedPreferenceUtil.getMarketType());
                intent.putExtra("argMarketId", marketId);
                intent.putExtra("argScreenerId", filterSortId);
                getActivity().startActivity(intent);
            }
        });

        // Opens the tactics manager; when the user picks a screener there, the listener jumps this
        // pager to the matching tab.
        binding.editScreenerButton.setOnClickListener(view -> {
            StockMyTacticsManageFragment stockMyTacticsManageFragment = StockMyTacticsManageFragment.newInstance("", "quan");
            stockMyTacticsManageFragment.screenerSelectListener = (model) -> {
                switchToLastScreener(model);
            };
            start(stockMyTacticsManageFragment);
        });
    }

    /**
     * Linear search for the first item whose key equals model.id. With keys [a, b, c] and id "c",
     * selectedPosition becomes 2. With no match, the old position stays and the helper scrolls to
     * it anyway.
     */
    private void switchToLastScreener(ScreenerSettingsModel.ScreenerSettings model) {
        int i = 0;
        while (i < keyModels.size()) {
            HomepageEditModel.EditDataItemModel homepageModel = keyModels.get(i);
            if (model.id.equals(homepageModel.key)) {
                selectedPosition = i;
                break;
            }
            i++;
        }
        bindViewPagerTitleSelectHelper.scrollTo(selectedPosition);
    }

    // Set up fragments for the ViewPager
    private void setupFragments() {
        // Cleared first so a rebuild from homepageEditModelFetched replaces the pages instead of
        // appending to them.
        fragments.clear();
        for (HomepageEditModel.EditDataItemModel item : keyModels) {
            BaseSmartListFragment baseSmartListFragment = BaseSmartListFragment.newInstance(item, listType);
            baseSmartListFragment.setListHost(this);
            // Each child reports its filter state here, and the shared header icon switches to the
            // selected image when the child passes true.
            baseSmartListFragment.eventCallbackListener = selected -> {
                binding.filterImageView.setImageResource( selected == true ? R.mipmap.portfolio_filter_select : R.mipmap.stock_pro_filter );
            };
            fragments.add(baseSmartListFragment);
        }

        // Set up the ViewPager adapter
        HomeViewPagerAdapter viewPagerAdapter = new HomeViewPagerAdapter(_mActivity.getSupportFragmentManager(), getLifecycle(), fragments);
        binding.viewPager.setAdapter(viewPagerAdapter);
        // On the first build, the page callback from setupEvents is not registered yet, so
        // onCreateView calls setupTitleText and updateFilterButtonStatus itself afterwards.
        binding.viewPager.setCurrentItem(selectedPosition);

        // Bind the ViewPager with the title select adapter
        setupBindHelper();

        // Update the visibility of the edit screener button
        binding.editScreenerButton.setVisibility(listType.equals("ScreenList") ? View.VISIBLE : View.GONE);
    }

    // Set up the RecyclerView for the title select adapter
    private void setupTitleSelectRecyclerView() {
        // A new adapter is created on every call, so a rebuild replaces the strip's adapter and
        // data together.
        titleSelectAdapter = new ListTitleSelectAdapter(getContext(), binding.listTitleSelectRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.listTitleSelectRecyclerView.setLayoutManager(layoutManager);
        binding.listTitleSelectRecyclerView.setAdapter(titleSelectAdapter);

        // Set the initial selected position in the adapter
        titleSelectAdapter.setData(keyModels, selectedPosition);
    }

    private void setupTitleText() {
        //  Assign the title and subtitle text
        HomepageEditModel.EditDataItemModel item = keyModels.get(selectedPosition);
        Resources res = getContext().getResources();
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        // A non-empty cateName becomes the subtitle. Otherwise the subtitle is cleared and the
        // question mark is shown for every list type but PortfolioList; the question mark's
        // visibility is only changed in that branch.
        if(item.cateName != null && !item.cateName.isEmpty()) {
            binding.titleTextView.setText(item.name);
            binding.subtitleTextView.setText(item.cateName);
        } else {
            String subtitle = "";
            binding.titleTextView.setText(item.name);
            binding.titleQuestionMark.setVisibility(listType.equals("PortfolioList") ? View.GONE : View.VISIBLE );
            binding.subtitleTextView.setText(subtitle);
        }
    }

    // Set up the view model
    private void setupViewModel() {
        // The view model is scoped to this fragment and gets a reference back to it through its
        // fragment field.
        viewModel = new ViewModelProvider(this).get(AllSmartListViewModel.class);
        viewModel.fragment = this;
    }

    /**
     * The setup order matters: the arguments fill keyModels and listType, the title adapter must
     * exist before the pager helper binds to it, and fragments must be filled before
     * updateFilterButtonStatus reads it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout and register for event bus
        binding = AllSmartListBinding.inflate(getLayoutInflater());

        // Paired with unregister in onDestroy. It allows onAllSmartListRefreshEvent to be
        // delivered.
        EventBus.getDefault().register(this);

        setupArguments();
        setupTitleSelectRecyclerView();
        setupFragments();
        setupViewModel();
        setupEvents();
        setupTitleText();
        updateFilterButtonStatus(selectedPosition);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Keeps only the groups whose key equals listType, uses the first one, and flattens its nested
     * lists in order; lists [[A, B], [C]] become [A, B, C]. If no group matches, the current pages
     * stay as they are.
     */
    public void homepageEditModelFetched(HomepageEditModel model) {

        List<HomepageEditModel.EditDataModels> data = model.data;
        List<HomepageEditModel.EditDataModels> filteredData = new ArrayList<>();

        for (HomepageEditModel.EditDataModels editDataModels : data) {
            String key = editDataModels.key;

            if (key.equals(listType)) {

                filteredData.add(editDataModels);
            }
        }
        if (filteredData.isEmpty() == false) {

            List<HomepageEditModel.EditDataItemModel> list = new ArrayList<>();

            for (List<HomepageEditModel.EditDataItemModel> listeDataItemModel : filteredData.get(0).lists) {
                for (HomepageEditModel.EditDataItemModel item : listeDataItemModel) {
                    list.add(item);
                }
            }
            keyModels = list;
            // Clamps the old index into the new list: 5 with three items gives 2, and an empty
            // list gives max(0, -1) = 0.
            selectedPosition = Math.max(0, Math.min(selectedPosition, list.size() - 1));
            // Repeats the rebuild order of onCreateView, because the page callback from
            // setupEvents is already registered and is kept.
            setupTitleSelectRecyclerView();
            setupFragments();
            setupTitleText();
            updateFilterButtonStatus(selectedPosition);
        }
    }

    /**
     * Delivered on the main thread. It does nothing until setupViewModel has run in onCreateView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllSmartListRefreshEvent(AllSmartListRefreshEvent event) {
        if (viewModel != null) {
            viewModel.getPortfolioListSettings();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Acts only after a redirect mark followed by a hide. Without local market access the page
        // pops itself. Otherwise both flags reset and the visible child reloads, after a bounds
        // check on selectedPosition.
        if (redirectedToPurchase && hiddenAfterRedirect) {
            if (!hasLocalMarketContentAccess(SharedPreferenceUtil.getMarketType())) {
                pop();
                return;
            }
            redirectedToPurchase = false;
            hiddenAfterRedirect = false;
            if (selectedPosition >= 0 && selectedPosition < fragments.size()) {
                ((BaseSmartListFragment) fragments.get(selectedPosition)).refreshData();
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        // The hide is only recorded once a redirect is marked, so an earlier hide and show does
        // not trigger the return logic.
        if (redirectedToPurchase) {
            hiddenAfterRedirect = true;
        }
    }

    public boolean isRedirectedToPurchase() {
        return redirectedToPurchase;
    }

    public void markRedirectedToPurchase() {
        redirectedToPurchase = true;
    }

    /**
     * Clamps only from above: with three fragments, a position of 7 becomes 2. filterSortId then
     * comes from keyModels at the same index, and the header icon comes from that child's
     * isFilterEnabled.
     */
    private void updateFilterButtonStatus(int position) {
        // Clamp the position to the last fragment
        position = (position < fragments.size()) ? position : fragments.size() - 1;

        // Get the selected fragment at the given position
        BaseSmartListFragment selectedFragment = (BaseSmartListFragment) fragments.get(position);

        // Update the filter ID with the key of the associated EditDataItemModel
        filterSortId = keyModels.get(position).key;

        binding.filterImageView.setImageResource( selectedFragment.isFilterEnabled == true ? R.mipmap.portfolio_filter_select : R.mipmap.stock_pro_filter );

        // IdeaList and PortfolioList use "filterSortListId" and every other list type uses
        // "filterSortId"; the value goes out as argTitle from the filter and sort buttons.
        switch (listType) {
            case "IdeaList":
            case "PortfolioList":
                filterSortType = "filterSortListId";
                break;
            default:
                filterSortType = "filterSortId";
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister from EventBus
        EventBus.getDefault().unregister(this);
    }
}
