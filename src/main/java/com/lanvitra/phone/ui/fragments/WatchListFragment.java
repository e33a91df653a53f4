/*
 * Shows the user's selected watch list as a fixed-header stock table, plus three index tiles, all
 * filled by WatchListPresenter through the WatchListContract.View callbacks. Each time the
 * fragment becomes visible, it first redraws the table from ACache, then asks the presenter for
 * fresh list and index data. showCustomListGetheards rebuilds the rows and headers, re-caches them
 * and switches between the table and the empty placeholder. Navigation leaves through
 * StartBrotherEvent posts on EventBus, and the fragment itself subscribes to row-tap and
 * refresh-toggle events. A first-run guide overlay is shown while a preference flag is set; back,
 * pause or its button dismisses it.
 */
package com.lanvitra.phone.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.DataItem;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.models.stock;
import com.lanvitra.phone.adapter.MyTableAdapter;
import com.lanvitra.phone.adapter.tablefixheards.TableFixHeaders;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.ChangeFragment;
import com.lanvitra.phone.event.GetPostionEvent;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.event.changeRefresh;
import com.lanvitra.phone.presenter.contract.WatchListContract;
import com.lanvitra.phone.presenter.whatlist.WatchListPresenter;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketStockindexFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.phone.ui.fragments.StockSelection.StockQuanManagefragment;
import com.lanvitra.phone.ui.fragments.watchlist.WatchListEditFragment;
import com.lanvitra.phone.ui.fragments.watchlist.WatchListSearchFragment;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.simplecache.ACache;
import com.lanvitra.view.highlight.HighLight;
import com.lanvitra.view.highlight.interfaces.HighLightInterface;
import com.lanvitra.view.highlight.position.OnstockPosCallback;
import com.lanvitra.view.highlight.shape.RectLightShape;

import hk.lanvitra.androidapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WatchListFragment extends MvpFragment<WatchListPresenter> implements WatchListContract.View, SwipeRefreshLayout.OnRefreshListener {
    private HighLight mHightLight;
    private ACache mCache;

    /**
     * Takes no arguments; the Bundle is empty.
     */
    public static WatchListFragment newInstance() {

        Bundle args = new Bundle();

        WatchListFragment fragment = new WatchListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected WatchListPresenter createPresenter() {
        // The presenter is given this fragment as its view, so its results come back through the
        // show* callbacks below.
        return new WatchListPresenter(this);
    }


    @Override
    public void needRefreshList() {

    }

    /**
     * listTitle's first map supplies the column titles, lists holds one map per row, and name is
     * the list of watch lists indexed by the stored watch number.
     */
    @Override
    public void showCustomListGetheards(List<Map<String, String>> listTitle, List<Map<String, String>> lists, List<DataItem> name, String Paging) {
        // stockDatas keeps the raw row maps, so GetPostionEvent can index the same rows the table
        // shows. The previous list object is emptied before the reference is replaced.
        stockDatas.clear();
        stockDatas = lists;
        // With no title map, the headers from the previous call stay in place.
        if (listTitle.size() > 0) {
            headers[0] = listTitle.get(0).get("Name");
            headers[1] = listTitle.get(0).get("Price");
            headers[2] = listTitle.get(0).get("Change");
            headers[3] = listTitle.get(0).get("ChangePercentage");
            headers[4] = listTitle.get(0).get("Volume");
            headers[5] = listTitle.get(0).get("OffHigh");
            headers[6] = listTitle.get(0).get("MasterScore");
            headers[7] = listTitle.get(0).get("MarketCapital");
            headers[8] = listTitle.get(0).get("EPSRating");
        }
        // StockDataList is rebuilt in place, so the same list object keeps backing the table
        // between calls.
        StockDataList.clear();
        if (lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                // Symbol sits second in each stock, although it has no column in headers; the
                // other nine values follow the header order.
                StockDataList.add(new stock(
                        lists.get(i).get("Name"),
                        lists.get(i).get("Symbol"),
                        lists.get(i).get("Price"),
                        lists.get(i).get("Change"),
                        lists.get(i).get("ChangePercentage"),
                        lists.get(i).get("Volume"),
                        lists.get(i).get("OffHigh"),
                        lists.get(i).get("MasterScore"),
                        lists.get(i).get("MarketCapital"),
                        lists.get(i).get("EPSRating")
                ));

            }
        }
        // only the first 8 rows are cached
        if (lists.size() > 8) {
            // For example, 20 rows cache indices 0 to 7, while 5 rows are cached as the whole
            // list.
            List<Map<String, String>> mapList = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                mapList.add(lists.get(i));
            }
            mCache.put("StockDataList", (Serializable) mapList);
        } else {
            mCache.put("StockDataList", (Serializable) lists);
        }
        // onSupportVisible restores from the cache only when all four of these keys are present.
        mCache.put("headers", (Serializable) headers);
        mCache.put("WatchName", (Serializable) name);
        // WatchNumber is the index of the selected watch list; restoring uses it to pick the title
        // from WatchName.
        mCache.put("WatchNumber", SharedPreferenceUtil.getWatch());
        mSwipeRefresh.setRefreshing(false);
        // An empty result shows the placeholder instead of the table; otherwise a new adapter is
        // built over the rebuilt rows.
        if (StockDataList.size() == 0) {
            watch_null.setVisibility(View.VISIBLE);
            tableFixHeaders.setVisibility(View.GONE);
        } else {
            watch_null.setVisibility(View.GONE);
            tableFixHeaders.setVisibility(View.VISIBLE);
            tableFixHeaders.setAdapter(new MyTableAdapter(_mActivity, StockDataList, headers));
        }
        // The title comes from the watch-list entry at the currently stored index.
        watch_manage_tx.setText(name.get(SharedPreferenceUtil.getWatch()).getName());
    }

    /**
     * These hold the SecurityId of entries 0, 1 and 2 from the last top-indices result; the tile
     * click handlers open index details with them.
     */
    public String shang, sheng, heng;

    @Override
    public void showCustomListGetTop(List<Map<String, String>> lists) {
        if (lists.size() > 0) {
            shang = lists.get(0).get("SecurityId");
            sheng = lists.get(1).get("SecurityId");
            heng = lists.get(2).get("SecurityId");
            // For ASHARES, entry 0 fills tile 1 and entry 2 fills tile 3; other markets swap the
            // two. toIndex and tohengIndex mirror the swap, so a tap opens the index the tile
            // shows.
            if (SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
                watch_list_top1.setText(lists.get(0).get("Name"));
                watch_top1_tx1.setText(lists.get(0).get("PriceCurrent"));
                watch_top1_tx2.setText(lists.get(0).get("Change"));
                watch_top1_tx3.setText(lists.get(0).get("ChangeRatio"));
                // The color comes from ChangeRatio and is applied to the price, change and ratio
                // views alike.
                watch_top1_tx1.setTextColor(StockUtils.getChangeColor(lists.get(0).get("ChangeRatio")));
                watch_top1_tx2.setTextColor(StockUtils.getChangeColor(lists.get(0).get("ChangeRatio")));
                watch_top1_tx3.setTextColor(StockUtils.getChangeColor(lists.get(0).get("ChangeRatio")));

                watch_list_top3.setText(lists.get(2).get("Name"));
                watch_top3_tx1.setText(lists.get(2).get("PriceCurrent"));
                watch_top3_tx2.setText(lists.get(2).get("Change"));
                watch_top3_tx3.setText(lists.get(2).get("ChangeRatio"));
                watch_top3_tx1.setTextColor(StockUtils.getChangeColor(lists.get(2).get("ChangeRatio")));
                watch_top3_tx2.setTextColor(StockUtils.getChangeColor(lists.get(2).get("ChangeRatio")));
                watch_top3_tx3.setTextColor(StockUtils.getChangeColor(lists.get(2).get("ChangeRatio")));

            } else {
                watch_list_top1.setText(lists.get(2).get("Name"));
                watch_top1_tx1.setText(lists.get(2).get("PriceCurrent"));
                watch_top1_tx2.setText(lists.get(2).get("Change"));
                watch_top1_tx3.setText(lists.get(2).get("ChangeRatio"));
                watch_top1_tx1.setTextColor(StockUtils.getChangeColor(lists.get(2).get("ChangeRatio")));
                watch_top1_tx2.setTextColor(StockUtils.getChangeColor(lists.get(2).get("ChangeRatio")));
                watch_top1_tx3.setTextColor(StockUtils.getChangeColor(lists.get(2).get("ChangeRatio")));

                watch_list_top3.setText(lists.get(0).get("Name"));
                watch_top3_tx1.setText(lists.get(0).get("PriceCurrent"));
                watch_top3_tx2.setText(lists.get(0).get("Change"));
                watch_top3_tx3.setText(lists.get(0).get("ChangeRatio"));
                watch_top3_tx1.setTextColor(StockUtils.getChangeColor(lists.get(0).get("ChangeRatio")));
                watch_top3_tx2.setTextColor(StockUtils.getChangeColor(lists.get(0).get("ChangeRatio")));
                watch_top3_tx3.setTextColor(StockUtils.getChangeColor(lists.get(0).get("ChangeRatio")));
            }

            // Tile 2 shows entry 1 in every market.
            watch_list_top2.setText(lists.get(1).get("Name"));
            watch_top2_tx1.setText(lists.get(1).get("PriceCurrent"));
            watch_top2_tx2.setText(lists.get(1).get("Change"));
            watch_top2_tx3.setText(lists.get(1).get("ChangeRatio"));

            watch_top2_tx1.setTextColor(StockUtils.getChangeColor(lists.get(1).get("ChangeRatio")));
            watch_top2_tx2.setTextColor(StockUtils.getChangeColor(lists.get(1).get("ChangeRatio")));
            watch_top2_tx3.setTextColor(StockUtils.getChangeColor(lists.get(1).get("ChangeRatio")));
        }
    }

    @Override
    public void showErr() {
        // Stops the refresh spinner so that a failed load does not leave it running.
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void showStockList(SmartStockModel smartStockModel, boolean Refresh, List<DataItem> mWatchNameList, String paging, ScreenerSettingsModel screenerSettingsModel) {

    }

    @Override
    public void showCustomListStockInList(List<Map<String, String>> lists) {

    }

    @BindView(R.id.watch_manage_down)
    LinearLayout watch_manage_down;

    @BindView(R.id.watch_null)
    LinearLayout watch_null;

    @BindView(R.id.watch_manage_tx)
    TextView watch_manage_tx;

    /**
     * Each tile has a name view (watch_list_topN) and three value views: price, change and change
     * ratio.
     */
    @BindView(R.id.watch_top1_tx1)
    TextView watch_top1_tx1;
    @BindView(R.id.watch_top1_tx2)
    TextView watch_top1_tx2;
    @BindView(R.id.watch_top1_tx3)
    TextView watch_top1_tx3;

    @BindView(R.id.watch_list_top1)
    TextView watch_list_top1;

    @BindView(R.id.watch_list_top2)
    TextView watch_list_top2;

    @BindView(R.id.watch_top2_tx1)
    TextView watch_top2_tx1;
    @BindView(R.id.watch_top2_tx2)
    TextView watch_top2_tx2;
    @BindView(R.id.watch_top2_tx3)
    TextView watch_top2_tx3;

    @BindView(R.id.watch_list_top3)
    TextView watch_list_top3;

    @BindView(R.id.watch_top3_tx1)
    TextView watch_top3_tx1;
    @BindView(R.id.watch_top3_tx2)
    TextView watch_top3_tx2;
    @BindView(R.id.watch_top3_tx3)
    TextView watch_top3_tx3;

    /**
     * Holds nine column titles in the order Name, Price, Change, ChangePercentage, Volume,
     * OffHigh, MasterScore, MarketCapital, EPSRating. The array is shared with the adapter and
     * cached whole.
     */
    private String[] headers = new String[9];


    @BindView(R.id.watchlist_table)
    TableFixHeaders tableFixHeaders;


    /**
     * These are the rows backing the table; both the network callback and the cache restore
     * rebuild them.
     */
    List<stock> StockDataList = new ArrayList<>();

    /**
     * These are the raw maps of the last network result, looked up by row position in
     * GetPostionEvent.
     */
    List<Map<String, String>> stockDatas = new ArrayList<>();

    @BindView(R.id.watch_sw)
    SwipeRefreshLayout mSwipeRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the @Subscribe methods below receive events until onDestroyView
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watch_list, container, false);
        ButterKnife.bind(this, view);
        // The table gets an adapter over the still-empty rows, so it is usable before any data
        // arrives.
        tableFixHeaders.setAdapter(new MyTableAdapter(_mActivity, StockDataList, headers));
        mSwipeRefresh.setColorSchemeResources(R.color.orange);
        mSwipeRefresh.setOnRefreshListener(this);
        // Pull-to-refresh starts disabled; only a changeRefresh event with refresh set turns it
        // on.
        mSwipeRefresh.setEnabled(false);
        // The cache must exist before onSupportVisible reads from it.
        mCache = ACache.get(_mActivity);
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();

    }

    @Subscribe
    public void GetPostionEvent(GetPostionEvent event) {
        // The tapped position indexes the last network rows. The evaluation page gets that row's
        // security id and MIC, plus the whole list.
        EventBus.getDefault().post(new StartBrotherEvent(Evaluationfragment.newInstance(stockDatas.get(event.position).get(MSConstans.STOCK_SECURITY_ID)
                , stockDatas.get(event.position).get(MSConstans.STOCK_MIC), stockDatas)));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing hides the guide but leaves the preference flag set, so the guide returns the
        // next time the fragment is visible.
        if (mHightLight != null && mHightLight.isShowing()) {
            remove(null);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // While the guide is showing, back is consumed. It closes the guide and clears the flag so
        // the guide is not shown again.
        if (mHightLight != null && mHightLight.isShowing()) {
            remove(null);
            SharedPreferenceUtil.setwatchList(false);
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    @Subscribe
    public void changeFragment(ChangeFragment event) {
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();


        // Cached rows let the table show data before the network reply. For example, 8 cached rows
        // are redrawn immediately, then replaced by the full list.
        if (mCache.getAsObject("headers") != null && mCache.getAsObject("StockDataList") != null && mCache.getAsObject("WatchName") != null && mCache.getAsObject("WatchNumber") != null) {
            StockDataList.clear();
            if (((List) mCache.getAsObject("StockDataList")).size() > 0) {
                for (int i = 0; i < ((List) mCache.getAsObject("StockDataList")).size(); i++) {
                    StockDataList.add(new stock(
                            (String) ((Map) ((List) mCache.getAsObject("StockDataList")).get(i)).get("Name"),
                            (String) ((Map) ((List) mCache.getAsObject("StockDataList")).get(i)).get("Symbol"),
                            (String) ((Map) ((List) mCache.getAsObject("StockDataList")).get(i)).get("Price"),
                            (String) ((Map) ((List) mCache.getAsObject("StockDataList")).get(i)).get("Change"),
                            (String) ((Map) ((List) mCache.getAsObject("StockDataList")).get(i)).get("ChangePercentage"),
                            (String) ((Map) ((List) mCache.getAsObject("StockDataList")).get(i)).get("Volume"),
                            (String) ((Map) ((List) mCache.getAsObject("StockDataList")).get(i)).get("OffHigh"),
                            (String) ((Map) ((List) mCache.getAsObject("StockDataList")).get(i)).get("MasterScore"),
                            (String) ((Map) ((List) mCache.getAsObject("StockDataList")).get(i)).get("MarketCapital"),
                            (String) ((Map) ((List) mCache.getAsObject("StockDataList")).get(i)).get("EPSRating")
                    ));
                }
            }
            // The cached headers are used here, not the field, so the restored table matches the
            // cached rows.
            tableFixHeaders.setAdapter(new MyTableAdapter(_mActivity, StockDataList, (String[]) mCache.getAsObject("headers")));
            watch_manage_tx.setText((CharSequence) ((Map) ((List) mCache.getAsObject("WatchName")).get(((Integer) mCache.getAsObject("WatchNumber")).intValue())).get("Name"));

        }
        // Fresh data is always requested after the restore, so cached rows last only until the
        // presenter answers.
        onRefresh();
        mvpPresenter.getcustomListTopIndices();
        // The guide waits for a global layout pass so its anchor view has a size. The listener
        // removes itself first, so setGuideView runs once per visibility.
        if (SharedPreferenceUtil.getwatchList()) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // 移除布局变化事件
                    getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    setGuideView();
                }
            });
        }
    }

    /**
     * 设置引导图
     */
    private void setGuideView() {
        // Highlights are added only in onLayouted, once the overlay itself is laid out. Both tips
        // are anchored on watch_manage_down.
        mHightLight = new HighLight(_mActivity)
                .autoRemove(false)
                .intercept(true)
                .setClickCallback(new HighLightInterface.OnClickCallback() {
                    @Override
                    public void onClick() {
                    }
                })
                .setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
                    @Override
                    public void onLayouted() {
                        mHightLight.addHighLight(watch_manage_down, R.layout.watchlist_tip, new OnstockPosCallback(), new RectLightShape())
                                .addHighLight(watch_manage_down, R.layout.stock_tip, new OnstockPosCallback(), new RectLightShape());
                        mHightLight.show();
                        // The tip button in the shown overlay dismisses it and clears the flag,
                        // the same as a back press.
                        Button btn = (Button) mHightLight.getHightLightView().findViewById(R.id.bt_tip);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                remove(null);
                                SharedPreferenceUtil.setwatchList(false);
                            }
                        });
                    }
                });
    }

    /**
     * Assumes the guide was created; callers reach this only after checking isShowing, or from the
     * overlay's own button.
     */
    public void remove(View view) {
        mHightLight.remove();
    }


    @Override
    public void onRefresh() {
        // Loads the watch list at the stored index; pull-to-refresh and onSupportVisible both come
        // through here.
        mvpPresenter.getCustomList(SharedPreferenceUtil.getWatch());
    }

    @OnClick(2131232985)
    void toSearch() {
        // Navigation is only posted as an event; the subscriber to StartBrotherEvent starts the
        // fragment.
        EventBus.getDefault().post(new StartBrotherEvent(WatchListSearchFragment.newInstance()));


    }

    @OnClick(2131232360)
    public void toIndex() {
        // For ASHARES this opens entry 0, otherwise entry 2, matching what showCustomListGetTop
        // put in tile 1.
        if (SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
            EventBus.getDefault().post(new StartBrotherEvent(MarketStockindexFragment.newInstance(shang)));
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(MarketStockindexFragment.newInstance(heng)));
        }
    }

    @OnClick(2131232368)
    public void toShengIndex() {
        // Tile 2 maps to entry 1 in every market, so no market check is needed.
        EventBus.getDefault().post(new StartBrotherEvent(MarketStockindexFragment.newInstance(sheng)));
    }

    @OnClick(2131231403)
    public void tohengIndex() {
        // This mirrors toIndex: entry 2 for ASHARES, otherwise entry 0, matching tile 3.
        if (SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
            EventBus.getDefault().post(new StartBrotherEvent(MarketStockindexFragment.newInstance(heng)));
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(MarketStockindexFragment.newInstance(shang)));
        }

    }

    @OnClick(2131232977)
    public void toStockManage() {
        // The manage page receives the title currently shown and the literal "watch".
        EventBus.getDefault().post(new StartBrotherEvent(StockQuanManagefragment.newInstance(watch_manage_tx.getText().toString(), "watch")));

    }

    @OnClick(2131232958)
    void toEdit() {
        // The edit page receives the stored watch index and whether that list is manageable.
        EventBus.getDefault().post(new StartBrotherEvent(WatchListEditFragment.newInstance(SharedPreferenceUtil.getWatch(), SharedPreferenceUtil.getWatchManageable())));
    }

    @Subscribe
    public void changeRefresh(changeRefresh events) {

        // This event alone turns pull-to-refresh on or off.
        if (events.refresh) {
            mSwipeRefresh.setEnabled(true);

        } else {
            mSwipeRefresh.setEnabled(false);
        }
    }
}
