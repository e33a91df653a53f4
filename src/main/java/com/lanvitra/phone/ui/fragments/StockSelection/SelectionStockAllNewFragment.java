/*
 * Hosts a stock-selection screen as a pager of SelectStockItemNewFragment pages, built from the
 * title and market id passed in its arguments. A title equal to the Top 33 string gets three
 * tabbed, swipeable pages; any other title gets one page with the tabs hidden. The filter and sort
 * buttons take the screener id from a page and open a web-view activity with it, and the shared
 * launcher's result refreshes a page. The order of steps is: onCreateView binds views and resets
 * the stored tab index to 0, onViewCreated builds the pager, and onSupportVisible sets the title
 * text.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.MSApplication;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.StockSelection.SelectionStockAllPresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.phone.ui.activities.StockFilterWebViewActivity;
import com.lanvitra.phone.ui.activities.StockSortWebViewActivity;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.TitleFragmentPagerAdapter;
import com.lanvitra.view.MainViewPager;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectionStockAllNewFragment extends MvpFragment<SelectionStockAllPresenter> implements StockSelectionContract.SelectionStockAllView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * These argument keys are written by newInstance and read back by every method that calls
     * getArguments().
     */
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_MARKET_ID = "arg_market_id";
    private static final String ARG_BOARD_ID = "arg_board_id";
    @BindView(R.id.portfolio_more_detail_title)
    TextView portfolioMoreDetailTitle;

    @BindView(R.id.selection_stock_back)
    RelativeLayout selectionStockBack;
    @BindView(R.id.portfolio_name_layout)
    LinearLayout portfolioNameLayout;
    @BindView(R.id.select_viewpage)
    MainViewPager selectViewpage;
    @BindView(R.id.select_tab)
    SlidingTabLayout selectTab;
    /**
     * Labels are read from the application context when the fragment is constructed; initTop33View
     * reads them again from the activity before using them.
     */
    String[] tabs = {MSApplication.getContext().getResources().getString(R.string.Current), MSApplication.getContext().getResources().getString(R.string.Recent_Additions),
            MSApplication.getContext().getResources().getString(R.string.Recent_Removals)};
    private TitleFragmentPagerAdapter adapter;
    @BindView(R.id.stock_pro_filter)
    ImageView stockProFilter;
    @BindView(R.id.stock_pro_filter_button)
    RelativeLayout stockProFilterButton;
    @BindView(R.id.stock_pro_sort)
    ImageView stockProSort;
    @BindView(R.id.portfolio_detail)
    ImageView portfolioDetail;
    @BindView(R.id.stock_pro_sort_button)
    RelativeLayout stockProSortButton;


    private StockFiltrateFragment fragment;
    private StockProSortFragment fragmentSort;

    private String detail;
    String que = "";
    String sor = "";
    boolean enablestock;
    private String status;
    /**
     * The launcher is registered during field initialisation, which is early enough for
     * registerForActivityResult. A result that carries no data intent refreshes nothing. With
     * several pages, the first page whose argTitle maps to "TOP33" is refreshed; with a single
     * page, page 0 is refreshed.
     */
    ActivityResultLauncher<Intent> filterActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getData() != null){
                        result.getData().setAction("action_refresh_page");
                        if (adapter != null) {
                            if (adapter.getCount() > 1) {
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    // Both pager builders add only SelectStockItemNewFragment
                                    // pages, which is what this cast relies on.
                                    SelectStockItemNewFragment selectFragment2 = (SelectStockItemNewFragment) adapter.getItem(i);
                                    if (matchingPortfolioIdV2(selectFragment2.argTitle).equals("TOP33")){
                                        selectFragment2.refreshAllData();
                                        break;
                                    }
                                }
                            } else {
                                SelectStockItemNewFragment selectFragment2 = (SelectStockItemNewFragment) adapter.getItem(0);
                                selectFragment2.refreshAllData();
                            }
                        }
                    }
                }
            });

    /**
     * Builds the single-page layout: one page for the given title and market, swiping turned off
     * and the tab strip hidden.
     */
    private void initOtherView(String id, String marketId){
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        SelectStockItemNewFragment selectFragment = SelectStockItemNewFragment.newInstance(id, marketId);
        // The page reports its screener settings here. The filter icon shows as selected only when
        // the settings exist and are enabled; null or disabled settings restore the default icon.
        selectFragment.screenerSettingsCallbackListener = screenerSettingsModel -> {
            if (screenerSettingsModel!=null && screenerSettingsModel.setting.enable){
                stockProFilter.setImageResource(R.mipmap.portfolio_filter_select);
            }else {
                stockProFilter.setImageResource(R.mipmap.stock_pro_filter);
            }
        };
        fragmentList.add(selectFragment);

        // fragment 集合
        adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        selectViewpage.setNoScroll(true);
        selectViewpage.setAdapter(adapter);
        selectTab.setVisibility(View.GONE);
    }

    /**
     * Builds the Top 33 layout: three pages, all created with the same title and market id, under
     * the Current, Recent Additions and Recent Removals tabs. Only the first page reports screener
     * settings to the filter icon.
     */
    private void initTop33View() {
        BaseBundle bundle = getArguments();
        status = status;
        String title = bundle.getString(ARG_TITLE);
        String marketId = bundle.getString(ARG_MARKET_ID);
        String boardId = bundle.getString(ARG_BOARD_ID);

        tabs = new String[]{_mActivity.getResources().getString(R.string.Current), _mActivity.getResources().getString(R.string.Recent_Additions),
                _mActivity.getResources().getString(R.string.Recent_Removals)};
        List<Fragment> fragmentList = new ArrayList<>();

        SelectStockItemNewFragment selectFragment = SelectStockItemNewFragment.newInstance(title, marketId);
        selectFragment.screenerSettingsCallbackListener = screenerSettingsModel -> {
            if (screenerSettingsModel!=null && screenerSettingsModel.setting.enable){
                stockProFilter.setImageResource(R.mipmap.portfolio_filter_select);
            }else {
                stockProFilter.setImageResource(R.mipmap.stock_pro_filter);
            }
        };
        SelectStockItemNewFragment selectFragment2 = SelectStockItemNewFragment.newInstance(title, marketId);
        SelectStockItemNewFragment selectFragment3 = SelectStockItemNewFragment.newInstance(title, marketId);
        fragmentList.add(selectFragment);
        fragmentList.add(selectFragment2);
        fragmentList.add(selectFragment3);
        // fragment 集合
        selectViewpage.setNoScroll(false);
        adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragmentList, tabs);
        // With three pages, a limit of 2 keeps every page alive whichever tab is showing, so
        // switching tabs does not recreate any page.
        selectViewpage.setOffscreenPageLimit(2);
        selectViewpage.setAdapter(adapter);
        selectTab.setVisibility(View.VISIBLE);
        selectTab.setTabSpaceEqual(true);
        selectTab.setViewPager(selectViewpage);
        // onCreateView stores 0 just before this runs, so a newly created view normally opens on
        // the first tab.
        selectTab.setCurrentTab(SharedPreferenceUtil.getCurrentTop());
        selectViewpage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }


            @Override
            public void onPageSelected(int i) {
                // The chosen tab is saved, and filter and sort are offered only on tab 0. For
                // example, selecting tab 2 stores 2 and hides both buttons.
                SharedPreferenceUtil.setCurrentTop(i);
                if (i == 0) {
                    stockProFilterButton.setVisibility(View.VISIBLE);
                    stockProSortButton.setVisibility(View.VISIBLE);
                } else {
                    stockProFilterButton.setVisibility(View.GONE);
                    stockProSortButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * This runs from onSupportVisible, so the title text is applied again each time the fragment
     * becomes visible.
     */
    private void initView() {
        BaseBundle bundle = getArguments();

        String title = bundle.getString(ARG_TITLE);
        portfolioMoreDetailTitle.setText(title);
    }


    /**
     * Title, market id and board id travel in the argument bundle, so they survive the fragment
     * being recreated.
     */
    public static SelectionStockAllNewFragment newInstance(String title, String marketId, String boardId) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MARKET_ID, marketId);
        args.putString(ARG_BOARD_ID, boardId);
        SelectionStockAllNewFragment fragment = new SelectionStockAllNewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The layout is chosen by comparing the title with the localized Top_33 string. A matching
     * title builds three tabs; any other title builds one page. When there are no arguments, no
     * pager is built.
     */
    private void loadData() {
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString(ARG_TITLE);
            String marketId = bundle.getString(ARG_MARKET_ID);
            String boardId = bundle.getString(ARG_BOARD_ID);
            if (bundle.getString(ARG_TITLE).equals(getResources().getString(R.string.Top_33))){
                initTop33View();
            }else {
                initOtherView(title, marketId);
            }
        }
    }


    /**
     * The presenter receives this fragment as its view.
     */
    @Override
    protected SelectionStockAllPresenter createPresenter() {
        return new SelectionStockAllPresenter(this);
    }


    /**
     * This and the following contract callbacks are left empty here; only showUserDataGet below
     * does any work.
     */
    @Override
    public void showTop33(String description, List<Map<String, String>> data, List<Map<String, String>> recentAdditions, List<Map<String, String>> recentRemovals, String status) {

    }

    @Override
    public void showStockList(SmartStockModel model, boolean isLastPage, ScreenerSettingsModel screenerSettings) {

    }


    @Override
    public void backPress() {

    }

    @Override
    public void showBoardId(String description, List<Map<String, String>> data, String status) {

    }

    @Override
    public void showErr() {

    }

    @Override
    public void showCustomListStockInList(List<Map<String, String>> data) {

    }

    @Override
    public void showWonPortfolioCommentaryList() {

    }

    // 点击箭头回退
    @OnClick(R.id.selection_stock_back)
    public void onViewClicked() {
        // Pops only when the back stack holds something other than exactly one entry, so the last
        // remaining entry is never popped from here.
        if (_mActivity.getSupportFragmentManager().getBackStackEntryCount() != 1) {
            _mActivity.getSupportFragmentManager().popBackStack();
        }
    }

    //  点击投资组合名称 查看详情
    @OnClick(R.id.portfolio_name_layout)
    public void ProNameDetail() {
        // Handles three cases by title: Top 33 opens the portfolio detail page, Holding does
        // nothing, and any other title shows a dialog whose title is the portfolio title, with an
        // OK button that only closes it.
        BaseBundle bundle = getArguments();
        if (bundle.getString(ARG_TITLE).equals(getResources().getString(R.string.Top_33))){
            start(ProtfolioNameDetailFragment.newInstance(detail, bundle.getString(ARG_TITLE), bundle.getString(ARG_MARKET_ID)));
        }else if (bundle.getString(ARG_TITLE).equals(getResources().getString(R.string.Holding))){
            //无操作
        }else { // 展示更多详情
            AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
            builder.setTitle(bundle.getString(ARG_TITLE));
            builder.setPositiveButton(_mActivity.getResources().getString(R.string.OK), null);
            builder.create().show();
        }
    }

    //    点击筛选按钮
    @OnClick(R.id.stock_pro_filter_button)
    public void onStockProFilterButtonClicked() {
        // Passes title and market id to the filter web view. With several pages, the screener id
        // comes from the first page that maps to "TOP33" and has settings. With one page, it comes
        // from page 0, and the method returns if that page has no settings yet. The activity
        // starts only when an id was found; for example, three tabs with no "TOP33" match leave
        // the id as "" and nothing is launched.
        BaseBundle bundle = getArguments();
        Intent intent = new Intent(getContext(), StockFilterWebViewActivity.class);
        intent.putExtra("argTitle", bundle.getString(ARG_TITLE));
        intent.putExtra("argMarketId", bundle.getString(ARG_MARKET_ID));

        String screenerId = "";
        if (adapter.getCount() > 1){
            for (int i=0; i<adapter.getCount(); i++){
                SelectStockItemNewFragment selectFragment2 = (SelectStockItemNewFragment) adapter.getItem(i);
                if (matchingPortfolioIdV2(selectFragment2.argTitle)!=null && matchingPortfolioIdV2(selectFragment2.argTitle).equals("TOP33") && selectFragment2.screenerSettings!=null){
                    screenerId = selectFragment2.screenerSettings.setting.id;
                    break;
                }
            }
        }else {
            SelectStockItemNewFragment selectFragment2 = (SelectStockItemNewFragment) adapter.getItem(0);
            if (selectFragment2.screenerSettings == null) return;
            screenerId = selectFragment2.screenerSettings.setting.id;
        }
        if (!screenerId.isEmpty()) {
            intent.putExtra("argScreenerId", screenerId);
            filterActivityResult.launch(intent);
        }
    }

    //    点击排序按钮
    @OnClick(R.id.stock_pro_sort_button)
    public void onStockProSortButtonClicked() {
        // Uses the same screener-id lookup as the filter button and starts the sort web view
        // through the shared launcher, so its result triggers the same page refresh.
        BaseBundle bundle = getArguments();
        Intent intent = new Intent(getContext(), StockSortWebViewActivity.class);
        intent.putExtra("argTitle", bundle.getString(ARG_TITLE));
        intent.putExtra("argMarketId", bundle.getString(ARG_MARKET_ID));

        String screenerId = "";
        if (adapter.getCount() > 1){
            for (int i=0; i<adapter.getCount(); i++){
                SelectStockItemNewFragment selectFragment2 = (SelectStockItemNewFragment) adapter.getItem(i);
                if (matchingPortfolioIdV2(selectFragment2.argTitle)!=null && matchingPortfolioIdV2(selectFragment2.argTitle).equals("TOP33") && selectFragment2.screenerSettings!=null){
                    screenerId = selectFragment2.screenerSettings.setting.id;
                    break;
                }
            }
        }else {
            SelectStockItemNewFragment selectFragment2 = (SelectStockItemNewFragment) adapter.getItem(0);
            if (selectFragment2.screenerSettings == null) return;
            screenerId = selectFragment2.screenerSettings.setting.id;
        }
        if (!screenerId.isEmpty()) {
            intent.putExtra("argScreenerId", screenerId);
            filterActivityResult.launch(intent);
        }
    }

    @Override
    public boolean onBackPressedSupport() {

        // Pops entries at once until one is left. If an immediate pop reports nothing popped, an
        // asynchronous pop is queued instead and the back press counts as handled. With exactly
        // one entry, the default handling applies.
        while (_mActivity.getSupportFragmentManager().getBackStackEntryCount() != 1) {
            if (!_mActivity.getSupportFragmentManager().popBackStackImmediate()) {
                _mActivity.getSupportFragmentManager().popBackStack();
                return true;
            }
        }
        return super.onBackPressedSupport();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The detail icon is hidden only for the Holding title. Resetting the stored tab to 0
        // makes initTop33View start on the first tab.
        View view = inflater.inflate(R.layout.fragment_select_stock_new_all, container, false);
        unbinder = ButterKnife.bind(this, view);
        String title = getArguments().getString(ARG_TITLE);
        if (title.equals(getResources().getString(R.string.Holding))) {
            portfolioDetail.setVisibility(View.GONE);
        } else {
            portfolioDetail.setVisibility(View.VISIBLE);
        }
        SharedPreferenceUtil.setCurrentTop(0);
        return view;

    }

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager is built here, after the bound views exist.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The result launcher is unregistered and the page listeners, which capture this fragment,
        // are cleared; the views are unbound last.
        if (filterActivityResult != null){
            filterActivityResult.unregister();
        }
        if (selectViewpage != null) {
            selectViewpage.clearOnPageChangeListeners();
        }
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        initView();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void showUserDataGet(String query, String sort, boolean enablestock) {
        // Query and sort are saved to preferences as passed, including null.
        SharedPreferenceUtil.setPortfolioFileter(query);
        SharedPreferenceUtil.setPortfolioSort(sort);
        this.enablestock = enablestock;
        // The filter icon is marked only when stock filtering is enabled and the query is
        // non-empty; for example, enabled with a query of "" shows the default icon.
        if (enablestock && !StringUtils.isEmpty(query)) {
            stockProFilter.setImageResource(R.mipmap.portfolio_filter_select);
        } else {
            stockProFilter.setImageResource(R.mipmap.stock_pro_filter);
        }
        // A null query or sort leaves the previously kept value unchanged.
        if (null != query){
            this.que=query;
        }
        if (null != sort){
            this.sor=sort;
        }
    }
}
