/*
 * Stock-screening screen with two tabs, a stock list and a report page, held in a pager.
 * onCreateView binds the views; onViewCreated then builds the tabs and asks the presenter for the
 * user's saved settings for the "ASHARES" focus list. The presenter answers through
 * showUserDataGet, which stores the filter and sort in shared preferences and switches the filter
 * icon. The filter and sort buttons open web activities through one launcher; a result that
 * carries data tells the first child fragment to refresh.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.content.Intent;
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
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.viewmodel.CreationExtras;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import androidx.activity.result.contract.ActivityResultContracts;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.StockSelection.SelectionStockAllPresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.phone.ui.activities.StockFilterWebViewActivity;
import com.lanvitra.phone.ui.activities.StockSortWebViewActivity;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.view.MainViewPager;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//股票筛选页界面
//泛型是presenter定义的
public class AgencySwipeFragment extends MvpFragment<SelectionStockAllPresenter>
        implements StockSelectionContract.SelectionStockAllView{

    private static final String ARG_TITLE = "arg_title";
    
    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bound views.
     */
    private Unbinder unbinder;
    @BindView(R.id.selection_stock_back) RelativeLayout selectionStockBack;
    @BindView(R.id.portfolio_more_detail_title) TextView portfolioMoreDetailTitle;//文件夹名称
    @BindView(R.id.portfolio_detail) ImageView portfolioDetail;

    @BindView(R.id.portfolio_name_layout) LinearLayout portfolioNameLayout;
    @BindView(R.id.stock_pro_filter) ImageView stockProFilter;//过滤
    @BindView(R.id.stock_pro_filter_button) RelativeLayout stockProFilterButton;
    @BindView(R.id.stock_pro_sort) ImageView stockProSort;//排序
    @BindView(R.id.stock_pro_sort_button) RelativeLayout stockProSortButton;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.select_tab) SlidingTabLayout selectTab;
    @BindView(R.id.select_viewpage) MainViewPager selectViewpage;

    private String[] tabs;
    /**
     * Filled by initView; its order sets the tab positions, with the stock list at index 0 and the
     * report at index 1.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private StockProSortFragment fragmentSort;
    private StockFiltrateFragment fragment;
    /**
     * Last non-null filter and sort criteria received in showUserDataGet.
     */
    String que = "", sor = "";
    boolean enablestock;


    /**
     * 初始化View
     */
    private void initView() {
        // Tab titles are matched to fragments by index, so this array and the fragments list must
        // stay in the same order.
        tabs = new String[]{getString(R.string.stocks), getString(R.string.report)};
        fragments.add(SelectStockItemNewFragment.newInstance(new ArrayList<>(), "", getString(R.string.focuslist),
                "ASHARES", null));
        fragments.add(CommentaryDetails.newInstance(null, null));

        // Pages are added through getChildFragmentManager, so they become child fragments; the
        // activity-result callback relies on that when it looks up the stock page.
        selectViewpage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        selectViewpage.setNoScroll(true);
        // The tab strip takes its titles from tabs, one per pager page.
        selectTab.setViewPager(selectViewpage, tabs);
    }

    public static AgencySwipeFragment newInstance() {
        Bundle args = new Bundle();
        AgencySwipeFragment fragment = new AgencySwipeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agency_portfolio, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before prepareData, because the presenter's answer updates the bound
        // filter icon.
        initView();
        prepareData();
    }

    /**
     * 获取数据,需传入组合，从相应的组合获取股票列表
     */
    private void prepareData(){
        String isinternalMarket = "ASHARES";
        String defalut = getString(R.string.focuslist);

        // Both ids come from inherited helpers, using the focus-list title and the fixed market
        // code "ASHARES".
        String boardID = matchingPortFolioId(defalut);
        String matchingId = filterPortFolioId(defalut, isinternalMarket);
        mvpPresenter.getUserDataGet(isinternalMarket, boardID, matchingId, new String[]{null});
    }

    @OnClick(R.id.selection_stock_back)
    public void toBack() {
        _mActivity.onBackPressed();
    }


    @Override
    protected SelectionStockAllPresenter createPresenter() {
        return new SelectionStockAllPresenter(this);
    }

    @OnClick(R.id.stock_pro_filter_button)
    public void onStockProFilterButtonClicked(){
        getArguments();
        String text = getString(R.string.focuslist);
        String isinternalMarket = "ASHARES";
        Intent intent = new Intent(getContext(), StockFilterWebViewActivity.class);
        intent.putExtra("argTitle", text);
        intent.putExtra("argMarketId", isinternalMarket);
        // Filter and sort share this launcher, so both results are handled by the same callback.
        filterActivityResult.launch(intent);
    }

    @OnClick(R.id.stock_pro_sort_button)
    public void onStockProSortButtonClicked(){
        getArguments();
        String text = getString(R.string.focuslist);
        String isinternalMarket = "ASHARES";
        Intent intent = new Intent(getContext(), StockSortWebViewActivity.class);
        intent.putExtra("argTitle", text);
        intent.putExtra("argMarketId", isinternalMarket);
        filterActivityResult.launch(intent);
    }

    /**
     * This screen ignores these presenter callbacks; showUserDataGet is the only one that changes
     * its state.
     */
    @Override
    public void showWonPortfolioCommentaryList() {

    }

    @Override
    public void showUserDataGet(String que, String sortCriteria,boolean enablestock) {
        // Both values are saved to preferences before any null check, so a null is passed on as
        // well.
        SharedPreferenceUtil.setPortfolioFileter(que);
        SharedPreferenceUtil.setPortfolioSort(sortCriteria);
        this.enablestock=enablestock;
        // The icon is highlighted only when stock filtering is enabled and a filter exists; with
        // enablestock false, any que gives the plain icon.
        if (enablestock && !StringUtils.isEmpty(que)){
            stockProFilter.setImageResource(R.mipmap.portfolio_filter_select);
        }else{
            stockProFilter.setImageResource(R.mipmap.stock_pro_filter);
        }
        // A null argument keeps the previously stored filter or sort.
        if(que!=null){
            this.que=que;
        }
        if(sortCriteria!=null){
            this.sor=sortCriteria;
        }
   }

    @Override
    public void showCustomListStockInList(List<Map<String, String>> customList) {

    }

    @Override
    public void showErr() {

    }

    @Override
    public void showStockList(SmartStockModel model, boolean isLastPage,ScreenerSettingsModel screenerSettings) {

    }

    @Override
    public void showBoardId(String description, List<Map<String, String>> data, String status) {

    }

    @Override
    public void showTop33(String description, List<Map<String, String>> data, List<Map<String, String>> recentAdditions, List<Map<String, String>> recentRemovals, String status) {

    }

    @Override
    public void backPress() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings, which nulls the view fields; a second unbind would throw.
        unbinder.unbind();
    }

    /*跳转网页，注册，接收返回参数*/
    ActivityResultLauncher filterActivityResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                // Registered in a field initialiser, so it is set up while the fragment is
                // created, before the launcher can be used.
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only the presence of returned data is checked, not the result code. The
                    // stock page is then taken as child fragment 0, which assumes the pager added
                    // it first.
                    if (result.getData()!=null){
                        //刷新fragment数据
                        ((SelectStockItemNewFragment)getChildFragmentManager().getFragments().get(0)).setRefreshSignal(true);
                    }
                }
            });
}
