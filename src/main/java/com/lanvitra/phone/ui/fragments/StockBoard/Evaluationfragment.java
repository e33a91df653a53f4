/*
 * Shows a swipeable pager of per-security evaluation detail pages, one for each row map passed in
 * the arguments. The toolbar shows the current row's name, symbol and page counter. When the
 * fragment first becomes visible it checks market or stock entitlement, and only after access is
 * granted does it build the pages, request price data from the presenter and attach the page
 * listener. Switching pages takes two steps: onPageSelected records the new index and passes the
 * previous page's tab choice to every page, and activation waits until scrolling is idle
 * (visibility hint, tab, ChartIndexChangeEvent post, websocket subscription). The fragment is
 * registered with EventBus only while resumed, and updateData rebuilds the pages for a new row
 * list.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.FundamentalModel;
import com.lanvitra.phone.adapter.StockStatePagerAdapter;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.ChangeEvaluationEvent;
import com.lanvitra.phone.event.ChartIndexChangeEvent;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.event.WebsocketSubscribeStocksEvent;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.phone.presenter.stockboard.EvaluationPresenter;
import com.lanvitra.phone.ui.fragments.watchlist.WatchListSearchFragment;
import com.lanvitra.view.MainViewPager;

import androidx.lifecycle.viewmodel.CreationExtras;

import hk.lanvitra.androidapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Evaluationfragment extends MvpFragment<EvaluationPresenter> implements StockBoardContract.EvaluationView, StockBoardIndustryItemFragment.OnDataUpdateListener {

    /**
     * Bundle keys under which newInstance stores the starting security ID, MIC, optional market ID
     * and the serializable row list; onCreate reads them back under the same keys.
     */
    private static final String ARG_SECURITY_ID = "arg_securityId";
    private static final String ARG_MIC = "arg_MIC";
    private static final String ARG_MARKET_ID = "arg_marketId";
    private static final String ARG_MAPS = "arg_maps";
    private String securityId;
    private String mic;
    private String marketId;

    @BindView(R.id.stock_evaluation_vp_11)
    MainViewPager viewPager;

    @BindView(R.id.stock_evaluation_title)
    TextView titleTV;
    @BindView(R.id.stock_evaluation_symbol)
    TextView symbolTV;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_page_number)
    TextView mTvPageNumber;


    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Status handed to every detail page when initAdapter builds them; setEnableValue changes it,
     * but only pages built afterwards receive the new value.
     */
    private String status = "O";
    /**
     * One map per page, in pager order; rows must supply the security ID, name and symbol under
     * the MSConstans keys read by updateUI, activatePendingPage and findCurrentPosition.
     */
    private List<Map<String, String>> datas = new ArrayList<>();
    private int currentIndex = 0;          // 当前显示的页面索引
    private int selectedTabPosition = 0;   // 同步的 Tab 选择位置
    private int pendingPagePosition = -1;  // 待激活的页面位置（滚动停止后再激活）
    
    // Store adapter reference for data updates
    private StockStatePagerAdapter stockStatePagerAdapter;

    // 权限控制相关变量
    private boolean entitled = false;           // 是否有权限
    /**
     * These flags track the entitlement check in onSupportVisible: redirectedToPurchase stays true
     * after a failed check, hiddenAfterRedirect marks a hide since then, and contentInitialized
     * stops onSupportVisible from running initView again.
     */
    private boolean contentInitialized = false; // 内容是否已初始化
    private boolean redirectedToPurchase = false; // 是否已跳转到购买页面
    private boolean hiddenAfterRedirect = false;  // 跳转后是否已隐藏

    /**
     * 查找指定 securityId 在列表中的位置
     */
    private int findSecurityIdPosition(List<Map<String, String>> maps, String id) {
        // Linear scan on the literal "securityId" key; rows without that key are skipped, and when
        // nothing matches, page 0 is used so the header still shows the first row.
        for (int i = 0; i < maps.size(); i++) {
            Map<String, String> map = maps.get(i);
            // securityId 存储在 "securityId" 键下
            if (map.containsKey("securityId") && id.equals(map.get("securityId"))) {
                return i;
            }
        }
        // 未找到时返回 0 作为默认值
        return 0;
    }

    private void initView() {
        // Without rows the pager gets no adapter and no page listener.
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // 根据 securityId 查找当前数据位置
        int initialPosition = findSecurityIdPosition(datas, securityId);
        // 初始化标题和股票代码
        updateUI(initialPosition);
        // 初始化 Fragment
        initAdapter();
        // 设置滚动监听
        setupScrollListener();
    }

    /**
     * 查找当前 securityId 在列表中的位置
     */
    private int findCurrentPosition() {
        // Same lookup as findSecurityIdPosition but on the MSConstans.STOCK_SECURITY_ID key; the
        // first matching row wins and no match falls back to page 0.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).get(MSConstans.STOCK_SECURITY_ID).equals(securityId)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        fragments.clear();
        for (Map<String, String> item : datas) {
            // Each page gets its own row, the shared status, the total page count and the market
            // ID; all start with a false visibility hint so none acts as active until
            // activatePendingPage picks one.
            me.yokeyword.fragmentation.SupportFragment fragment = EvaluationDetailedFragment.newInstance(
                    item,
                    status,
                    datas.size(),
                    marketId  //Pass marketId to fragment
            );
            // 初始化时所有页面都设置为不可见
            fragment.setUserVisibleHint(false);
            fragments.add(fragment);
        }
        
        // Create and store adapter reference
        stockStatePagerAdapter = new StockStatePagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(stockStatePagerAdapter);

        // 设置当前页面位置
        int currentPosition = findCurrentPosition();
        // Opens the pager on the starting security's row and syncs currentIndex so the first
        // onPageSelected compares against the right page.
        viewPager.setCurrentItem(currentPosition);
        currentIndex = currentPosition;
        // 初始化时更新 UI，确保标题正确显示
        updateUI(currentPosition);
    }

    /**
     * 激活待激活的页面（统一处理激活逻辑）
     */
    private void activatePendingPage() {
        // Nothing pending (-1), or an index beyond a rebuilt page list, ends here without side
        // effects.
        if (pendingPagePosition < 0 || pendingPagePosition >= fragments.size()) {
            return;
        }

        // The marker is cleared before the work, so a later idle state with no new selection does
        // not post the event or subscribe again for the same page.
        int position = pendingPagePosition;
        pendingPagePosition = -1; // 清除标记

        // 确保所有页面都是不可见状态
        for (Fragment f : fragments) {
            f.setUserVisibleHint(false);
        }

        // 激活目标页面
        EvaluationDetailedFragment targetFragment = (EvaluationDetailedFragment) fragments.get(position);
        // Only one page ends up with a true hint; the shared tab choice is applied directly only
        // to it, while the others hold it as a pending tab.
        targetFragment.setUserVisibleHint(true);
        targetFragment.setSelectedTab(selectedTabPosition);

        // 发布页面切换事件并订阅实时数据
        EventBus.getDefault().post(new ChartIndexChangeEvent(position));
        // The ID comes from the shown page's row, not from the securityId field, so the
        // subscription follows the page on screen.
        String securityId = datas.get(position).get(MSConstans.STOCK_SECURITY_ID);
        subscribeRealTime(securityId);
    }

    /**
     * 设置滚动监听
     */
    private void setupScrollListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Folds the adapter position into the row range; positions already in range pass
                // through unchanged.
                int actualPosition = position % datas.size();
                if (actualPosition != currentIndex) {
                    // 记录旧页面的 Tab 位置并将其设置为不可见
                    if (currentIndex >= 0 && currentIndex < fragments.size()) {
                        EvaluationDetailedFragment prevFragment = (EvaluationDetailedFragment) fragments.get(currentIndex);
                        // Saves the tab open on the page being left so the next page opens on it
                        // too; for example, leaving page 0 on tab 2 sets selectedTabPosition to 2,
                        // all pages get pending tab 2, and page 1 receives setSelectedTab(2) once
                        // scrolling stops.
                        selectedTabPosition = prevFragment.getSelectedTabPosition();
                        prevFragment.setUserVisibleHint(false);
                    }
                }

                updatePendingTabs(selectedTabPosition);
                currentIndex = actualPosition;
                // Activation is only recorded here; onPageScrollStateChanged runs it when the
                // pager reaches idle, so the page is activated after the swipe settles.
                pendingPagePosition = actualPosition;
                updateUI(currentIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 当开始滚动时，将当前页面设置为不可见
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (currentIndex >= 0 && currentIndex < fragments.size()) {
                        Fragment currentFragment = fragments.get(currentIndex);
                        currentFragment.setUserVisibleHint(false);
                    }
                }
                // 滚动暂停后，激活待激活的页面
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Runs the activation recorded by onPageSelected; if none was recorded,
                    // activatePendingPage returns at once.
                    activatePendingPage();
                    
                    // 循环滑动：当滚动到首页之前或末页之后时，自动切换到另一端
                    int currentPosition = viewPager.getCurrentItem();
                    if (currentPosition < 0) {
                        viewPager.setCurrentItem(datas.size() - 1);
                    } else if (currentPosition >= datas.size()) {
                        viewPager.setCurrentItem(0);
                    }
                }
            }
        });

        // 设置预加载（左右各1页）
        viewPager.setOffscreenPageLimit(1);

        // 初始化默认页面
        pendingPagePosition = currentIndex;
        // The initial page is never reached by a scroll, so its activation is posted to the
        // pager's message queue instead of waiting for an idle state that would not come.
        viewPager.post(() -> activatePendingPage());
    }

    /**
     * Overload without a market ID; onCreate then resolves one from the security ID and MIC.
     */
    public static Evaluationfragment newInstance(String securityId, String mic, List<Map<String, String>> maps) {
        return newInstance(securityId, mic, null, maps);
    }
    
    public static Evaluationfragment newInstance(String securityId, String mic, String marketId, List<Map<String, String>> maps) {
        Evaluationfragment fragment = new Evaluationfragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECURITY_ID, securityId);
        args.putString(ARG_MIC, mic);
        args.putString(ARG_MARKET_ID, marketId);
        // The list is stored as Serializable, so its concrete type must implement Serializable or
        // this cast throws; onCreate reads it back with an unchecked cast.
        args.putSerializable(ARG_MAPS, (Serializable) maps);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public me.yokeyword.fragmentation.anim.FragmentAnimator onCreateFragmentAnimator() {
        return new me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape, page swiping is switched off and the toolbar hidden; any other orientation
        // restores both.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewPager.setNoScroll(true);
            toolbar.setVisibility(View.GONE);
        } else {
            viewPager.setNoScroll(false);
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * ChangeEvaluationEvent and ChartIndexChangeEvent reach this fragment only between onResume
     * and onPause; the isRegistered checks avoid EventBus's error on registering the same
     * subscriber twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void ChangeEvaluationEvent(ChangeEvaluationEvent event) {
        // The event's flag goes straight to the same pager switch that onConfigurationChanged sets
        // for landscape.
        viewPager.setNoScroll(event.ryevent);
    }

    /**
     * 当主 Tab 选择状态变化时调用
     * 此方法用于同步所有页面的 Tab 选择状态
     */
    public void onTabSelected(int tabPosition) {
        // Reaches pages only as a pending tab; the active page's tab is not changed here.
        selectedTabPosition = tabPosition;
        updatePendingTabs(tabPosition);
    }

    /**
     * 更新所有页面的待激活 Tab 状态
     * 只记录 Tab 状态，不修改可见性，激活由滚动事件触发
     */
    private void updatePendingTabs(int tabPosition) {
        // Every entry must be an EvaluationDetailedFragment, as initAdapter builds them, or the
        // cast throws.
        for (Fragment f : fragments) {
            EvaluationDetailedFragment fragment = (EvaluationDetailedFragment) f;
            // 只设置待激活的 Tab，不修改可见状态
            fragment.setPendingSelectedTab(tabPosition);
        }
    }

    @Subscribe
    public void onChartIndexChange(ChartIndexChangeEvent event) {
        int pos = event.chartIndex;
        // Out-of-range indices are ignored. The current page is skipped, so the event this
        // fragment posts does not loop back. A detail hidden under another one stays resumed, so it
        // skips the pages the other detail posts.
        if (pos >= 0 && pos < datas.size()) {
            if (pos != currentIndex && isSupportVisible()) {
                viewPager.setCurrentItem(pos, true);
            }
        }
    }

    /**
     * position must lie within datas; the counter is one-based, so position 0 of 5 rows passes 1
     * and 5 to the page-number format.
     */
    private void updateUI(int position) {
        titleTV.setText(datas.get(position).get(MSConstans.STOCK_NAME));
        symbolTV.setText(datas.get(position).get(MSConstans.STOCK_SYMBOL));

        mTvPageNumber.setText(String.format(getString(R.string.rich_list_page_number), position + 1, datas.size()));
    }

    /**
     * Bound to the back view by the ViewBinding class; pops the activity's back stack directly
     * rather than going through onBackPressedSupport.
     */
    @OnClick(R.id.stock_evaluation)
    public void onBackPressed() {
        _mActivity.getSupportFragmentManager().popBackStack();
    }

    @OnClick(R.id.stock_evaluation_search)
    public void toSearchFragment() {
        EventBus.getDefault().post(new StartBrotherEvent(WatchListSearchFragment.newInstance()));
    }

    @Override
    public boolean onBackPressedSupport() {
        // popBackStack after the state is saved throws IllegalStateException, so the default back
        // handling runs in that case.
        if (!_mActivity.getSupportFragmentManager().isStateSaved()){
            _mActivity.getSupportFragmentManager().popBackStack();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_evaluation, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clean up adapter and listeners
        if (viewPager != null) {
            // Clear page change listeners first to prevent callbacks during cleanup
            viewPager.clearOnPageChangeListeners();
            viewPager.setAdapter(null);
        }
        // Clear the fragments list here too to ensure cleanup
        fragments.clear();
        // Nullify adapter reference to help GC
        stockStatePagerAdapter = null;
    }

    @Override
    protected EvaluationPresenter createPresenter() {
        return new EvaluationPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            securityId = args.getString(ARG_SECURITY_ID);
            mic = args.getString(ARG_MIC);
            marketId = args.getString(ARG_MARKET_ID);
            // A missing or empty market ID is resolved from the security ID and MIC.
            if (marketId == null || marketId.isEmpty()){
                marketId = resolveStockMarketId(securityId, mic);
            }
            // Replaces the empty default list; without arguments datas stays empty and initView
            // draws nothing.
            datas = (List<Map<String, String>>) args.getSerializable(ARG_MAPS);
        }
    }

    /**
     * 显示fragment
     */
    @Override
    public void onSupportVisible() {
        // The first visible call sets redirectedToPurchase and runs the entitlement check; on
        // failure the flag stays set, onSupportInvisible records the hide, and the next visible
        // call checks local access again, either clearing the flags and going on to build the
        // content or popping this fragment.
        super.onSupportVisible();
        
        // 如果之前已经跳转到购买页面，检查返回后是否获得了访问权限
        if (redirectedToPurchase && hiddenAfterRedirect) {
            // 从购买页面返回，重新检查访问权限
            String checkMarketId = marketId;
            if (checkMarketId == null) {
                checkMarketId = resolveStockMarketId(securityId, mic);
            }
            if (hasLocalMarketContentAccess(checkMarketId)) {
                // 标记为已获得权限，继续执行后续逻辑，初始化内容
                redirectedToPurchase = false;
                hiddenAfterRedirect = false;
                entitled = true;
            } else {
                // 仍然无权限，返回上一页
                pop();
                // Still no access after coming back, so this fragment leaves the stack without
                // showing content.
                return;
            }
        }

        // 如果还没有检查过权限
        if (!redirectedToPurchase) {
            // 检查是否有访问权限
            if (!entitled) {
                // 检查是否有访问权限，无权限则跳转到购买页面
                redirectedToPurchase = true;
                // 使用marketId检查权限
                String checkMarketId = marketId;
                // Without a market ID the stock-level check is used; otherwise the market-level
                // one.
                if (checkMarketId == null) {
                    entitled = requireStockEntitlement(securityId, mic);
                } else {
                    entitled = requireMarketEntitlement(checkMarketId);
                }
                // On failure redirectedToPurchase is left true, so the recheck branch above
                // handles the next return to this fragment.
                if (!entitled) {
                    return;
                }
                redirectedToPurchase = false;
            }

            // 有权限且未初始化内容
            if (entitled && !contentInitialized) {
                // Set before initView so later visible calls skip building the pages and
                // requesting the price again.
                contentInitialized = true;
                initView();
                if (mvpPresenter != null) {
                    mvpPresenter.getPrice(securityId);
                }
            }
        }
    }

    /**
     * 隐藏 fragment
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Only a hide that follows a failed entitlement check is recorded.
        if (redirectedToPurchase) {
            hiddenAfterRedirect = true;
        }
    }

    /**
     * A null ID posts nothing; otherwise a one-element list is posted under the "evaluation" tag.
     */
    public void subscribeRealTime(String securityId){
        if (securityId != null){
            ArrayList<String> securityIdList = new ArrayList<>();
            securityIdList.add(securityId);
            EventBus.getDefault().post(new WebsocketSubscribeStocksEvent("evaluation", securityIdList));
        }
    }

    @Override
    public void showPrice(FundamentalModel fundamentalModel) {
        // Fills the header only while the symbol is blank, so labels already set from row data are
        // kept.
        if (symbolTV.getText().toString().trim().isEmpty()){
            titleTV.setText(fundamentalModel.name);
            symbolTV.setText(fundamentalModel.symbol);
        }
    }

    public void setEnableValue(String value) {
        this.status = value;
    }
    
    // Replaces the data and rebuilds the pager adapter
    public void updateData(String newSecurityId, List<Map<String, String>> newDatas) {
        this.securityId = newSecurityId;
        // Clear fragment references before updating adapter
        if (stockStatePagerAdapter != null) {
            stockStatePagerAdapter.clearFragments();
            // Clear adapter reference
            viewPager.setAdapter(null);
            stockStatePagerAdapter = null;
        }
        // The existing list is refilled in place rather than replaced by newDatas.
        this.datas.clear();
        this.datas.addAll(newDatas);
        this.fragments.clear();
        // With an empty list the pager is left without an adapter and no page listener is
        // attached.
        if (!this.datas.isEmpty()) {
            // Only reinitialize adapter and scroll listener, not the entire view
            initAdapter();
            // The old listener is removed first; otherwise both would handle every page change
            // once setupScrollListener adds the new one.
            viewPager.clearOnPageChangeListeners();
            setupScrollListener();
        }
    }
    
    /**
     * Called by StockBoardIndustryItemFragment through OnDataUpdateListener; the new starting ID
     * and rows go straight to updateData.
     */
    @Override
    public void onDataUpdate(String newSecurityId, List<Map<String, String>> dataList) {
        // Handle data update from StockBoardIndustryItemFragment
        updateData(newSecurityId, dataList);
    }
}
