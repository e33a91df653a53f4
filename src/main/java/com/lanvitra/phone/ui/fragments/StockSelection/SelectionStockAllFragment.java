/*
 * Shows one stock-selection screen for one market. The title argument picks the screen: Top 33
 * gets three tabbed lists, and every other title gets a single list. On entering, it first draws
 * whatever lists ACache holds under keys built from the title and the market. It then starts a
 * polling subscription whose ticks reach onRefresh and initView, which ask the presenter for data.
 * The view callbacks showTop33 and showBoardId write fresh lists back to the cache and rebuild the
 * pager. Polling and the delayed reloads from the filter and sort screens share
 * mCompositeDisposable, which is cleared when the fragment turns invisible and restarted via
 * mPollingCleared when it turns visible again.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.MSApplication;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.StockSelection.SelectionStockAllPresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.TitleFragmentPagerAdapter;
import com.lanvitra.utils.simplecache.ACache;
import com.lanvitra.view.MainViewPager;

import hk.lanvitra.androidapp.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import cache.CustomListCache;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 股票类别列表页面
 */

public class SelectionStockAllFragment extends MvpFragment<SelectionStockAllPresenter>
        implements StockSelectionContract.SelectionStockAllView, StockFiltrateFragment.StockFilterLister,
        StockProSortFragment.StockSortLister, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument keys read on almost every path through getArguments().getString(...).equals(...),
     * so newInstance must supply a non-null title and market id or those calls throw
     * NullPointerException.
     */
    private static final String ARG_TITLE = "arg_title";

    private static final String ARG_MARKET_ID = "arg_market_id";

    private static final String ARG_BOARD_ID = "arg_board_id";
    /**
     * que and sor keep the last non-null filter and sort strings from showUserDataGet. detail is
     * set by showTop33 and showBoardId and handed to the detail screen; it stays empty until the
     * first response.
     */
    String que = "";
    String detail = "";
    String sor = "";

    @BindView(R.id.selection_all_sw)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.select_viewpage)
    MainViewPager viewPager;

    @BindView(R.id.select_tab)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.stock_pro_filter)
    ImageView stock_pro_filter;
    @BindView(R.id.stock_pro_filter_button)
    RelativeLayout stock_pro_filter_button;
    @BindView(R.id.stock_pro_sort)
    ImageView stock_pro_sort;
    @BindView(R.id.stock_pro_sort_button)
    RelativeLayout stock_pro_sort_button;
    @BindView(R.id.portfolio_more_detail_title)
    TextView title;

    @BindView(R.id.portfolio_detail)
    ImageView portfolio_detail;

    /**
     * The filter and sort screens most recently started, each with this fragment registered as its
     * listener.
     */
    StockFiltrateFragment fragment;
    StockProSortFragment fragmentSort;
    /**
     * Set only by showUserDataGet and passed to every SelectStockItemFragment built afterwards;
     * pages built from the cache before the first response get the default false.
     */
    boolean enablestock;
    /**
     * Used as the name in the list dialog title and as the security id in the add, delete and
     * create list requests.
     */
    String mCurrentName;
    String mCurrentSecurityId;
    private ACache mCache;


    /**
     * Titles of the three Top 33 pages in pager order: current, recent additions, recent removals.
     * They are resolved from the application context when the fragment object is constructed.
     */
    String[] tabs = {MSApplication.getContext().getResources().getString(R.string.Current),
            MSApplication.getContext().getResources().getString(R.string.Recent_Additions),
            MSApplication.getContext().getResources().getString(R.string.Recent_Removals)};

    /**
     * Holds the polling interval and any pending one-second reloads. clear() disposes them all but
     * leaves the container usable, so getProtfolio can add a new interval later.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Set to true when onSupportInvisible clears the subscriptions. onSupportVisible restarts
     * polling only when it is true, so the first visibility, before onEnterAnimationEnd starts
     * polling, does not create a second interval.
     */
    private boolean mPollingCleared;

    public static boolean checkName(String name) {
        String regex = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";
        return Pattern.matches(regex, name);
    }

    /**
     * Every emission triggers a full reload through onRefresh. Because onError does nothing, an
     * error ends this subscription with no retry, and polling stops until getProtfolio is called
     * again.
     */
    private DisposableObserver getObserver() {
        return new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                onRefresh();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * The market id is compared with "ASHARES" to choose cache keys ending in "A"; any other
     * value, including a board-specific market, uses the "HK" keys.
     */
    public static SelectionStockAllFragment newInstance(String title, String marketld, String boardId) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MARKET_ID, marketld);
        args.putString(ARG_BOARD_ID, boardId);
        SelectionStockAllFragment fragment = new SelectionStockAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected SelectionStockAllPresenter createPresenter() {
        return new SelectionStockAllPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_stock_all, container, false);
        ButterKnife.bind(this, view);
        // The Holding screen hides the detail icon, and ProNameDetail ignores clicks there as
        // well.
        if (getArguments().getString(ARG_TITLE).equals(getResources().getString(R.string.Holding))) {
            portfolio_detail.setVisibility(View.GONE);
        } else {
            portfolio_detail.setVisibility(View.VISIBLE);
        }
        mSwipeRefresh.setColorSchemeResources(R.color.orange);
        mSwipeRefresh.setOnRefreshListener(this);
        // Resets the remembered Top 33 tab to the first page each time the view is created. Page
        // changes within this view then update it, so later rebuilds of the pager reopen the tab
        // the user last chose.
        SharedPreferenceUtil.setCurrentTop(0);
        // The cache must exist before onEnterAnimationEnd and the show callbacks, which all read
        // or write it.
        mCache = ACache.get(_mActivity);
        return view;
    }

    /**
     * Draws cached data straight away so the screen is not blank while the first request runs.
     * Keys are a base name plus "A" for ASHARES or "HK" otherwise, e.g. Near Buy Zone on ASHARES
     * reads "selectionzoneA". Top 33 draws only if all three of its lists are cached. Any title
     * not matched above, Holding included, reads the digest keys and shows the Model Portfolio
     * title.
     */
    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle.getString(ARG_TITLE).equals(getResources().getString(R.string.Top_33))) {
            title.setText(bundle.getString(ARG_TITLE));
            if (bundle.getString(ARG_MARKET_ID).equals("ASHARES")) {
                if (mCache.getAsObject("selectiondataA") != null && mCache.getAsObject("recentAdditionsA") != null && mCache.getAsObject("recentRemovalsA") != null) {
                    initTop33View((List<Map<String, String>>) mCache.getAsObject("selectiondataA"), (List<Map<String, String>>) mCache.getAsObject("recentAdditionsA"), (List<Map<String, String>>) mCache.getAsObject("recentRemovalsA"));
                }
            } else {
                if (mCache.getAsObject("selectiondataHK") != null && mCache.getAsObject("recentAdditionsHK") != null && mCache.getAsObject("recentRemovalsHK") != null) {
                    initTop33View((List<Map<String, String>>) mCache.getAsObject("selectiondataHK"), (List<Map<String, String>>) mCache.getAsObject("recentAdditionsHK"), (List<Map<String, String>>) mCache.getAsObject("recentRemovalsHK"));
                }
            }
        } else if (bundle.getString(ARG_TITLE).equals(getResources().getString(R.string.Near_Buy_Zone))) {
            title.setText(bundle.getString(ARG_TITLE));
            if (bundle.getString(ARG_MARKET_ID).equals("ASHARES")) {
                if (mCache.getAsObject("selectionzoneA") != null) {
                    initOtherView((List<Map<String, String>>) mCache.getAsObject("selectionzoneA"));
                }
            } else {
                if (mCache.getAsObject("selectionzoneHK") != null) {
                    initOtherView((List<Map<String, String>>) mCache.getAsObject("selectionzoneHK"));
                }
            }
        } else if (bundle.getString(ARG_TITLE).equals(getResources().getString(R.string.Up_On_Volume))) {
            title.setText(bundle.getString(ARG_TITLE));
            if (bundle.getString(ARG_MARKET_ID).equals("ASHARES")) {
                if (mCache.getAsObject("selectionvolumeA") != null) {
                    initOtherView((List<Map<String, String>>) mCache.getAsObject("selectionvolumeA"));
                }
            } else {
                if (mCache.getAsObject("selectionvolumeHK") != null) {
                    initOtherView((List<Map<String, String>>) mCache.getAsObject("selectionvolumeHK"));
                }
            }
        } else if (bundle.getString(ARG_TITLE).equals(getResources().getString(R.string.Dividend_Stocks))) {
            title.setText(bundle.getString(ARG_TITLE));
            if (bundle.getString(ARG_MARKET_ID).equals("ASHARES")) {
                if (mCache.getAsObject("selectiondividendA") != null) {
                    initOtherView((List<Map<String, String>>) mCache.getAsObject("selectiondividendA"));
                }
            } else {
                if (mCache.getAsObject("selectiondividendHK") != null) {
                    initOtherView((List<Map<String, String>>) mCache.getAsObject("selectiondividendHK"));
                }
            }
        } else {
            title.setText(_mActivity.getResources().getString(R.string.Model_Portfolio));
            if (bundle.getString(ARG_MARKET_ID).equals("ASHARES")) {
                if (mCache.getAsObject("selectiondigestA") != null) {
                    initOtherView((List<Map<String, String>>) mCache.getAsObject("selectiondigestA"));
                }
            } else {
                if (mCache.getAsObject("selectiondigestHK") != null) {
                    initOtherView((List<Map<String, String>>) mCache.getAsObject("selectiondigestHK"));
                }
            }
        }

        CustomListCache.log("222222222222");


        // Starts polling; the interval's first emission is at zero seconds, so a network refresh
        // follows at once.
        getProtfolio();

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Restarts polling only after onSupportInvisible has cleared it, so at most one interval
        // runs per visible period.
        if (mPollingCleared) {
            mPollingCleared = false;
            getProtfolio();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CustomListCache.log("111111111111");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        CustomListCache.log("00000000000000000000000");
        // Disposes the polling interval and any pending one-second reload together, so nothing
        // refreshes while the screen is hidden.
        mCompositeDisposable.clear();
        mPollingCleared = true;

    }

    @Override
    public boolean onBackPressedSupport() {
        // Pops this activity's fragment back stack when it holds more than one entry; with exactly
        // one entry the default back handling runs instead.
        if (_mActivity.getSupportFragmentManager().getBackStackEntryCount() != 1) {
            _mActivity.getSupportFragmentManager().popBackStack();
            return true;
        }
        return super.onBackPressedSupport();

    }

    @Override
    public void backPress() {
        // Reloads once, immediately, rather than waiting for the next poll tick.
        initView();
    }

    /**
     * Builds the three Top 33 pages with a new adapter on each call, replacing the previous pages;
     * this runs on every poll response. Removing page-change listeners before attaching the tab
     * strip and adding a fresh listener keeps listeners from earlier calls from piling up.
     */
    private void initTop33View(List<Map<String, String>> dataList1, List<Map<String, String>> dataList2, List<Map<String, String>> dataList3) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(SelectStockItemFragment.newInstance(dataList1, enablestock));
        fragments.add(SelectStockItemFragment.newInstance(dataList2, enablestock));
        fragments.add(SelectStockItemFragment.newInstance(dataList3, enablestock));
        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments, tabs);
        viewPager.setAdapter(adapter);
        //禁止滑动
        viewPager.setNoScroll(true);
        //设置viewpager保留界面不重新加载的页面数量
        viewPager.setOffscreenPageLimit(2);
        mTabLayout.setVisibility(View.VISIBLE);
        mTabLayout.setTabSpaceEqual(true);
        viewPager.clearOnPageChangeListeners();
        mTabLayout.setViewPager(viewPager);
        // Reopens the tab saved in SharedPreferenceUtil, which is 0 after onCreateView.
        mTabLayout.setCurrentTab(SharedPreferenceUtil.getCurrentTop());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Saves the chosen page. Only page 0, the current list, shows the filter and sort
            // buttons; the additions and removals pages hide them.
            @Override
            public void onPageSelected(int i) {
                SharedPreferenceUtil.setCurrentTop(i);
                if (i == 0) {
                    stock_pro_filter_button.setVisibility(View.VISIBLE);
                    stock_pro_sort_button.setVisibility(View.VISIBLE);
                } else {
                    stock_pro_filter_button.setVisibility(View.GONE);
                    stock_pro_sort_button.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Shows a single page with no tab titles and hides the tab strip; the filter and sort button
     * visibility is left as it is.
     */
    private void initOtherView(List<Map<String, String>> dataList) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(SelectStockItemFragment.newInstance(dataList, enablestock));
        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        mTabLayout.setVisibility(View.GONE);

    }

    @OnClick(2131232118)
    public void ProNameDetail() {
        Bundle bundle = getArguments();
        if (!bundle.getString(ARG_TITLE).equals(getResources().getString(R.string.Holding))) {
            start(ProtfolioNameDetailFragment.newInstance(detail, bundle.getString(ARG_TITLE), bundle.getString(ARG_MARKET_ID)));
        }
    }

    @OnClick(R.id.stock_pro_filter_button)
    public void toFilter() {
        Bundle bundle = getArguments();
        fragment = StockFiltrateFragment.newInstance(bundle.getString(ARG_TITLE), bundle.getString(ARG_MARKET_ID), bundle.getString(ARG_BOARD_ID));
        fragment.setStockFilterLister(this);
        start(fragment);
    }

    @OnClick(R.id.stock_pro_sort_button)
    public void toSort() {
        Bundle bundle = getArguments();
        fragmentSort = StockProSortFragment.newInstance(bundle.getString(ARG_TITLE), bundle.getString(ARG_MARKET_ID), bundle.getString(ARG_BOARD_ID));
        fragmentSort.setStockSortLister(this);
        start(fragmentSort);
    }


    /**
     * Single entry point for reloads. A null bundle does nothing. Top 33 and the single-list
     * titles pass the board id as a fourth argument. Holding uses the three-argument call and
     * shows the Model Portfolio title. The portfolio ids are derived from the title and the market
     * id.
     */
    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getString(ARG_TITLE).equals(getResources().getString(R.string.Top_33))) {
                title.setText(bundle.getString(ARG_TITLE));
                mvpPresenter.getUserDataGet(bundle.getString(ARG_MARKET_ID), matchingPortFolioId(bundle.getString(ARG_TITLE)), filterPortFolioId(bundle.getString(ARG_TITLE), bundle.getString(ARG_MARKET_ID)), bundle.getString(ARG_BOARD_ID));
            } else if (bundle.getString(ARG_TITLE).equals(getResources().getString(R.string.Holding))) {
                title.setText(_mActivity.getResources().getString(R.string.Model_Portfolio));
                mvpPresenter.getUserDataGet(bundle.getString(ARG_MARKET_ID), matchingPortFolioId(bundle.getString(ARG_TITLE)), filterPortFolioId(bundle.getString(ARG_TITLE), bundle.getString(ARG_MARKET_ID)));
            } else {
                title.setText(bundle.getString(ARG_TITLE));
                mvpPresenter.getUserDataGet(bundle.getString(ARG_MARKET_ID), matchingPortFolioId(bundle.getString(ARG_TITLE)), filterPortFolioId(bundle.getString(ARG_TITLE), bundle.getString(ARG_MARKET_ID)), bundle.getString(ARG_BOARD_ID));
            }
        }
    }

    @OnClick(R.id.toback)
    public void toBack() {
        _mActivity.onBackPressed();
    }

    /**
     * Writes the three Top 33 lists to the cache, rebuilds the Top 33 pager from them and stops
     * the spinner.
     */
    @Override
    public void showTop33(String detail, List<Map<String, String>> dataList1, List<Map<String, String>> dataList2, List<Map<String, String>> dataList3, String board) {
        // Kept for ProNameDetail, which passes it to the detail screen.
        this.detail = detail;
        if (getArguments().getString(ARG_MARKET_ID).equals("ASHARES")) {
            // Casting to Serializable needs the presenter's list implementations to be
            // serializable, or this throws ClassCastException. The keys match those read in
            // onEnterAnimationEnd, so the next entry shows these lists.
            mCache.put("selectiondataA", (Serializable) dataList1);
            mCache.put("recentAdditionsA", (Serializable) dataList2);
            mCache.put("recentRemovalsA", (Serializable) dataList3);

        } else {
            mCache.put("selectiondataHK", (Serializable) dataList1);
            mCache.put("recentAdditionsHK", (Serializable) dataList2);
            mCache.put("recentRemovalsHK", (Serializable) dataList3);

        }

        initTop33View(dataList1, dataList2, dataList3);
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void showWonPortfolioCommentaryList() {

    }

    @Override
    public void showBoardId(String detail, List<Map<String, String>> dataList, String board) {
        this.detail = detail;
        Bundle bundle = getArguments();
        if (bundle.getString(ARG_TITLE).equals(getResources().getString(R.string.Near_Buy_Zone))) {

            if (bundle.getString(ARG_MARKET_ID).equals("ASHARES")) {
                mCache.put("selectionzoneA", (Serializable) dataList);
            } else {
                mCache.put("selectionzoneHK", (Serializable) dataList);
            }
        } else if (bundle.getString(ARG_TITLE).equals(getResources().getString(R.string.Up_On_Volume))) {

            if (bundle.getString(ARG_MARKET_ID).equals("ASHARES")) {
                mCache.put("selectionvolumeA", (Serializable) dataList);
            } else {
                mCache.put("selectionvolumeHK", (Serializable) dataList);
            }
        } else if (bundle.getString(ARG_TITLE).equals(getResources().getString(R.string.Dividend_Stocks))) {

            if (bundle.getString(ARG_MARKET_ID).equals("ASHARES")) {
                mCache.put("selectiondividendA", (Serializable) dataList);
            } else {
                mCache.put("selectiondividendHK", (Serializable) dataList);
            }
        } else {
            if (bundle.getString(ARG_MARKET_ID).equals("ASHARES")) {
                mCache.put("selectiondigestA", (Serializable) dataList);

            } else {
                mCache.put("selectiondigestHK", (Serializable) dataList);

            }
        }

        initOtherView(dataList);
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void showStockList(SmartStockModel ssm, boolean isLastPage, ScreenerSettingsModel screenerSettingsModel) {


        if (getArguments().getString(ARG_MARKET_ID).equals("ASHARES")) {
            mCache.put("selectiondataA", (Serializable) ssm.data);
        } else {
            mCache.put("selectiondataHK", (Serializable) ssm.data);
        }

        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void showErr() {
        mSwipeRefresh.setRefreshing(false);
    }

    /**
     * Shows the spinner, waits one second, then reloads on the main thread. This subscription is
     * added to mCompositeDisposable, so it stops when the fragment becomes invisible.
     */
    @Override
    public void updateFilter() {
        mSwipeRefresh.setRefreshing(true);
        mCompositeDisposable.add(Observable.timer(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onRefresh();
                    }
                }));
    }

    @Override
    public void updateSorts() {
        mSwipeRefresh.setRefreshing(true);
        mCompositeDisposable.add(Observable.timer(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onRefresh();
                    }
                }));
    }

    @Override
    public void onRefresh() {
        initView();
    }


    @Override
    public void showCustomListStockInList(List<Map<String, String>> dataList) {
        final List mListIds = new ArrayList<>();
        // mListIds is built in the same order as dataList, so a clicked row position maps straight
        // to its list id.
        for (Map<String, String> map : dataList) {
            mListIds.add(map.get("ListId"));

        }
        CommonAdapter<Map<String, String>> adapter = new CommonAdapter<Map<String, String>>(_mActivity, R.layout.module_selection_dialog_item, dataList) {

            @Override
            protected void convert(ViewHolder holder, final Map<String, String> map, int position) {
                holder.setText(R.id.select_dialog_text, map.get("ListName"));
                // InList "1" means the stock is already in that list, and the box starts checked;
                // any other value leaves it unchecked.
                if (map.get("InList").equals("1")) {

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
                // Toggles the box, then writes the new state back into the row map so a recycled
                // row redraws correctly. It then sends an add request when the box is now checked,
                // or a delete request when it is not.
                checkBox.toggle();
                dataList.get(position).put("InList", checkBox.isChecked() ? "1" : "0");
                if (checkBox.isChecked()) {
                    mvpPresenter.postCustomListAddStock((String) (mListIds.get(position)), mCurrentSecurityId);
                } else {
                    mvpPresenter.postCustomListDelStock((String) (mListIds.get(position)), mCurrentSecurityId);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        // autoDismiss(false) keeps the dialog open while several lists are toggled. The neutral
        // button opens a second dialog for naming a new list.
        Dialog dlg_fg = new MaterialDialog.Builder(_mActivity).title(_mActivity.getResources().getString(R.string.My_Portfolio) + "-" + mCurrentName)
                .titleGravity(com.afollestad.materialdialogs.GravityEnum.CENTER)
                .titleColorRes(R.color.blackfont)
                .adapter(adapter, null)
                .autoDismiss(false)
                .neutralText(_mActivity.getResources().getString(R.string.New_Portfolio))
                .neutralColorRes(R.color.orange)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                        MaterialDialog creactDialog = new MaterialDialog.Builder(_mActivity)
                                .title(_mActivity.getResources().getString(R.string.New_Portfolio)).inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                                .widgetColorRes(R.color.orange)
                                .positiveColorRes(R.color.orange)
                                .positiveText(_mActivity.getResources().getString(R.string.OK))
                                .alwaysCallInputCallback()
                                .input(_mActivity.getResources().getString(R.string.Portfolio_Name), null, false, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog d, CharSequence input) {
                                        // OK is enabled only for non-empty text that passes
                                        // checkName and is at most 16 bytes in GBK. Common CJK
                                        // characters take two bytes and ASCII one, so 8 ideographs
                                        // fit, 9 give 18 bytes and are refused, and 16 letters
                                        // fit.
                                        if (TextUtils.isEmpty(input.toString())) {
                                            d.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                        } else {
                                            if (checkName(d.getInputEditText().getText().toString())) {
                                                try {
                                                    if (d.getInputEditText().getText().toString().getBytes("GBK").length > 16) {
                                                        Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.Up_to_characters), Toast.LENGTH_SHORT).show();
                                                        d.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                                    } else {
                                                        d.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                                    }
                                                } catch (UnsupportedEncodingException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.No_special_characters), Toast.LENGTH_SHORT).show();
                                                d.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                            }
                                        }
                                    }
                                }).onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                        // Creates the list from the entered name with the current
                                        // security id.
                                        mvpPresenter.postCustomListCreate(materialDialog.getInputEditText().getText().toString(), mCurrentSecurityId);
                                    }
                                }).show();
                    }
                }).neutralColorRes(R.color.orange).show();
        // The window is resized after show(), using the display height, so the list dialog takes
        // 60% of the screen.
        WindowManager m = _mActivity.getWindowManager();
        Window dialogWindow = dlg_fg.getWindow();
        Display d = m.getDefaultDisplay();

        // 对话框高度为屏幕高度的60%
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = (int) (d.getHeight() * 0.6);
        dialogWindow.setAttributes(p);


    }

    @Override
    public void showUserDataGet(String que, String sor, boolean enablestock) {
        // Stores the filter and sort strings in shared preferences exactly as received, nulls
        // included. The fields below keep their previous values when null arrives.
        SharedPreferenceUtil.setPortfolioFileter(que);
        SharedPreferenceUtil.setPortfolioSort(sor);
        this.enablestock = enablestock;
        // The highlighted filter icon shows only when stock filtering is enabled and the filter
        // string is non-empty.
        if (enablestock && !StringUtils.isEmpty(que)) {
            stock_pro_filter.setImageResource(R.mipmap.portfolio_filter_select);
        } else {
            stock_pro_filter.setImageResource(R.mipmap.stock_pro_filter);
        }

        if (que != null) {
            this.que = que;
        }
        if (sor != null) {
            this.sor = sor;
        }
    }

    // 每3秒刷新一次数据
    public void getProtfolio() {
        // Each call adds a new interval; onEnterAnimationEnd and the mPollingCleared guard in
        // onSupportVisible are its callers. The timer runs on the io scheduler, and ticks are
        // delivered on the main thread because onRefresh updates views.
        mCompositeDisposable.add(Observable.interval(0, 3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(getObserver()));
    }


}
