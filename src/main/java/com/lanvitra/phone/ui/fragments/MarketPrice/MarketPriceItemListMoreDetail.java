/*
 * Shows one of three market lists, chosen by the first string passed to newInstance: industry rows
 * with their top stock ("market_price_ledpalte"), the stocks of one industry
 * ("market_price_ledpalte_item"), or a paged stock list for a market id (any other flag). onCreate
 * parses the arguments, onCreateView picks the header and row layout and builds the adapter, and
 * onLazyInitView starts the first load through onRefresh and requestData. The presenter answers
 * through the show methods, which refill the shared mDatas list and refresh mLoadMoreWrapper,
 * while showErr stops the spinner. mCurrentPage, mSort and mHSGTSort carry paging and sort state
 * between the header, refresh, load-more and the requests.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.adapter.recyclerview.wrapperUtils.LoadMoreWrapper;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.MarketPrice.MarketPriceItemListMoreDetailPresenter;
import com.lanvitra.phone.presenter.contract.MarketPriceItemListMoreDetailContract;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.StringUtils;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//大盘页面 板块中的all 中的板块领涨列表（item页面）
public class MarketPriceItemListMoreDetail extends MvpFragment<MarketPriceItemListMoreDetailPresenter> implements MarketPriceItemListMoreDetailContract.View,SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.market_item_list_title)
    TextView mTitleTV;
    @BindView(R.id.market_up_detail_head)
    View mLeadplateHead;
    @BindView(R.id.market_item_List_detail_head)
    View mListHead;
    @BindView(R.id.market_price_item_list_more_detailrv)
    RecyclerView detailRV;
    @BindView(R.id.market_item_list_more_srl)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.market_item_list_detail_head_item3)
    TextView market_item_list_detail_head_item3;
    /**
     * A checked box means ascending: sortForItem3 toggles it and sortFun maps the checked state to
     * an "A:" sort key.
     */
    @BindView(R.id.market_hushen_new_up_cb) //排序checkbox
    CheckBox market_hushen_new_up_cb;
    @BindView(R.id.market_hushen_new_price_cb)
    CheckBox market_hushen_new_price_cb;

    private String mTitle;
    private String mFlag; //领涨板块：market_price_ledpalte item列表：market_price_stocksort 领涨板块item：market_price_ledpalte_item
    private String mMarketId;
    /**
     * Sort key sent to the presenter, such as "D:VOLUME" or "A:CHANGERATIO"; it stays null in
     * industry-row mode, where onCreate reads no sort argument.
     */
    private String mSort;  //排序方式
    /**
     * Sent only for market id "HSGT", alongside mSort; sortFun changes it only when mSort is
     * neither a volume nor a change-ratio key.
     */
    private String mHSGTSort = "D:CHANGERATIO"; //沪股通排序标志 默认降序

    List<Map<String, String>> mDatas = new ArrayList<>();
    CommonAdapter<Map<String, String>> listMoreDetailAdapter;
    LoadMoreWrapper mLoadMoreWrapper;

    /**
     * Page counter for the paged stock list; onRefresh and sortFun reset it to 1, and each
     * load-more adds one.
     */
    int mCurrentPage = 0;
    private String industryCode;//行业code
    
    /**
     * 初始化列表附加是否有加载更多样式
     *
     * @param datas          显示的数据
     * @param layoutInt      item布局加载
     */
    private void initCommonRv(RecyclerView view, final List<Map<String, String>> datas,  final CommonAdapter<Map<String, String>> adapter, final int layoutInt) {
        // Both lists stay empty; the click check reads the tapped row's own data.
        final List SecurityIdLists = new ArrayList<>();
        final List MICLists = new ArrayList<>();

        view.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows are drawn with the industry layout or the stock layout depending on layoutInt;
        // under a "D:VOLUME" sort the third header cell is relabelled as volume each time a row
        // binds.
        MultiItemTypeAdapter multiItemTypeAdapter = new CommonAdapter<Map<String, String>>(getActivity(), layoutInt, datas) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> s, int position) {
                if (layoutInt == R.layout.market_up_detail_item) {
                    processingLedData(holder, s);
                } else {
                    if (mSort.equals("D:VOLUME")) {
                        market_item_list_detail_head_item3.setText(getResources().getString(R.string.stock_Volume));
                        processingData(holder, s);

                    } else {
                        processingData(holder, s);
                    }
                }
            }
        };

        // The RecyclerView gets this wrapper, not the inner adapter, so every data change is
        // announced through mLoadMoreWrapper.notifyDataSetChanged.
        mLoadMoreWrapper = new LoadMoreWrapper<>(multiItemTypeAdapter);
        // Null then 0 is the same pair showStocksIntraday sets on the last page, so the footer
        // starts in that state until a response reports more pages.
        mLoadMoreWrapper.setLoadMoreView(null);
        mLoadMoreWrapper.setLoadMoreView(0);
        // Loading more bumps mCurrentPage and asks for that page; only the paged stock requests
        // use the page number, the industry requests ignore it.
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mCurrentPage++;
                requestData();
            }
        });
        view.setAdapter(mLoadMoreWrapper);
        multiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (layoutInt == R.layout.market_up_detail_item) {
                    // Opens a nested copy of this fragment for the tapped industry. Example: the
                    // arguments become {"market_price_ledpalte_item", mMarketId, IndustryCode,
                    // "D:CHANGERATIO"}, which onCreate reads as flag, market id, industryCode and
                    // mSort, so the stocks open sorted by change ratio descending.
                    start(MarketPriceItemListMoreDetail.newInstance(datas.get(position).get("IndustryName"), "market_price_ledpalte_item", mMarketId, datas.get(position).get("IndustryCode"), "D:CHANGERATIO"));
                } else {
                    // Rows without a SecurityId are ignored; otherwise the stock's evaluation
                    // screen is posted as a StartBrotherEvent with that row's SecurityId and MIC
                    // and the whole current list.
                    if (datas.get(position).get("SecurityId") != null) {
                        EventBus.getDefault().post(new StartBrotherEvent(Evaluationfragment.newInstance(datas.get(position).get("SecurityId"), datas.get(position).get("MIC"), datas)));
                    }

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    //大盘页面 板块中的all 中的板块领涨列表（item页面）
    public static MarketPriceItemListMoreDetail newInstance(String title, String ... args) {

        // args[0] is the mode flag and args[1] the market id; industry-stock mode adds the
        // industry code and the sort, and stock-sort mode adds the sort. Example:
        // newInstance(title, "market_price_stocksort", "HSGT", "D:CHANGERATIO").
        Bundle args2 = new Bundle();
        args2.putString("title", title);
        args2.putStringArray("args", args); //market_price_ledpalte 与 市场代号
        MarketPriceItemListMoreDetail fragment = new MarketPriceItemListMoreDetail();
        fragment.setArguments(args2);

        return fragment;
    }

    @OnClick(R.id.market_item_list_back) public void back() {
        _mActivity.onBackPressed();
    }
    @OnClick(R.id.market_item_list_detail_head_item2_cb)
    public void sortForItem2() {
    }
    @OnClick(R.id.market_item_list_detail_head_item3_cb) //排序
    public void sortForItem3() {
        // Toggling first lets sortFun read the new state, so a box that is checked after the tap
        // means ascending.
        market_hushen_new_up_cb.toggle();
        sortFun(market_hushen_new_up_cb);
    }

    // 排序
    private void sortFun(CheckBox checkBox) {
        // A new sort restarts paging at page 1, so showStocksIntraday clears the list instead of
        // appending.
        mCurrentPage = 1;
        // Only the direction changes, never the family. Example: mSort "D:VOLUME" with the box now
        // checked becomes "A:VOLUME", and unchecking turns it back to "D:VOLUME"; any other mSort
        // is left alone and mHSGTSort flips instead.
        if (checkBox.isChecked()) {
            if (mSort.equals("D:VOLUME") || mSort.equals("A:VOLUME")) {
                mSort = "A:VOLUME";
            } else if (mSort.equals("D:CHANGERATIO") || mSort.equals("A:CHANGERATIO")) {
                mSort = "A:CHANGERATIO";
            } else {
                mHSGTSort = "A:CHANGERATIO";
            }
        } else {
            if (mSort.equals("D:VOLUME") || mSort.equals("A:VOLUME")) {
                mSort = "D:VOLUME";
            } else if (mSort.equals("D:CHANGERATIO") || mSort.equals("A:CHANGERATIO")) {
                mSort = "D:CHANGERATIO";
            } else {
                mHSGTSort = "D:CHANGERATIO";
            }
        }
        // Industry-stock mode is a single unpaged request, so it returns before the market switch.
        if (mFlag.equals("market_price_ledpalte_item")) {
            mvpPresenter.getIndustryIntradayStocks(mMarketId, industryCode, mSort);
            return;
        }

        // Same dispatch as the stock-sort branch of requestData, with 30 rows per page.
        switch (mMarketId) {
            case "HSGT":
                mvpPresenter.getHSGTstocksIntraday(mCurrentPage, 30, mHSGTSort, mSort);
                break;
            case "ZGG":
                mvpPresenter.getZggAllStocksIntraday(mCurrentPage, 30, mSort);
                break;
            default:
                mvpPresenter.getAllStocksIntraday(mMarketId, mCurrentPage, 30, mSort);
                break;
        }
    }

    /**
     * 绑定数据ui(数据静态,一经定义不能重复即不同item子布局各自定义单独的)
     *
     * @param datas 绑定的集合数据
     */
    private void processingData(ViewHolder holder, Map<String, String> datas) {
        // Fills one stock row; convert calls this for every layout except the industry one.
        TextView Name = holder.getView(R.id.market_price_intraday_item_Name);
        TextView Symbol = holder.getView(R.id.market_price_intraday_item_Symbol);
        TextView Price = holder.getView(R.id.market_price_intraday_item_Price);
        TextView ChangeRatio = holder.getView(R.id.market_price_intraday_item_ChangeRatio);

        Name.setText(datas.get("Name"));
        Symbol.setText(datas.get("Symbol"));
        Price.setText(datas.get("Price"));
        // The fourth column shows the change ratio, coloured by StockUtils.getChangeColor. Under a
        // volume sort it shows the volume in a fixed colour instead.
        if (!mSort.equals("D:VOLUME") && !mSort.equals("A:VOLUME")) {
            ChangeRatio.setText(datas.get("ChangeRatio"));
            ChangeRatio.setTextColor(StockUtils.getChangeColor(datas.get("ChangeRatio")));
        }else{
            ChangeRatio.setText(datas.get("Volume"));
            ChangeRatio.setTextColor(_mActivity.getResources().getColor(R.color.watch_list_bak));
        }
    }

    /**
     * 绑定板块数据ui(数据静态,一经定义不能重复即不同item子布局各自定义单独的)
     *
     * @param datas 绑定的集合数据
     */
    private void processingLedData(ViewHolder holder, Map<String, String> datas) {
        // Fills one industry row from its map; both change ratios are coloured by
        // StockUtils.getChangeColor from the same text they show.
        TextView IndustryName = holder.getView(R.id.market_up_detail_IndustryName);
        TextView IndustryChangeRatio = holder.getView(R.id.market_up_detail_IndustryChangeRatio);
        TextView TopStockName = holder.getView(R.id.market_up_detail_TopStockName);
        TextView TopStockSymbol = holder.getView(R.id.market_up_detail_TopStockSymbol);
        TextView TopStockChangeRatio = holder.getView(R.id.market_up_detail_TopStockChangeRatio);

        IndustryName.setText(datas.get("IndustryName"));
        TopStockName.setText(datas.get("TopStockName"));
        TopStockSymbol.setText(datas.get("TopStockSymbol"));
        IndustryChangeRatio.setText(datas.get("IndustryChangeRatio"));
        IndustryChangeRatio.setTextColor(StockUtils.getChangeColor(datas.get("IndustryChangeRatio")));
        TopStockChangeRatio.setText(datas.get("TopStockChangeRatio"));
        TopStockChangeRatio.setTextColor(StockUtils.getChangeColor(datas.get("TopStockChangeRatio")));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance; the array needs two entries in industry-row mode, four
        // in industry-stock mode and three otherwise, and a shorter one throws
        // ArrayIndexOutOfBoundsException here.
        Bundle args = getArguments();
        mTitle = args.getString("title");
        String[] strings = args.getStringArray("args");
        if (strings[0].equals("market_price_ledpalte")) {
            mFlag = strings[0];
            mMarketId = strings[1];
        }
        else if(strings[0].equals("market_price_ledpalte_item")) //领涨版块item
        {
            mFlag = strings[0];
            mMarketId = strings[1];
            industryCode = strings[2];//iteam中的代号
            mSort = strings[3];
        }
        else {
            mFlag = strings[0];
            mMarketId = strings[1];
            mSort = strings[2];
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_item_list_more, container, false);
        ButterKnife.bind(this, view);

        mTitleTV.setText(mTitle);
        // The flag decides which header is visible and which row layout the adapter uses;
        // stock-sort, industry-stock and any other flag share the stock-list header.
        switch (mFlag) {
            case "market_price_ledpalte":
                mLeadplateHead.setVisibility(View.VISIBLE);
                mListHead.setVisibility(View.GONE);
                initCommonRv(detailRV, mDatas, listMoreDetailAdapter, R.layout.market_up_detail_item);
                break;
            case "market_price_stocksort":  //这里包括领涨板块的item
            case "market_price_ledpalte_item": //领涨 item
            default:
                mLeadplateHead.setVisibility(View.GONE);
                mListHead.setVisibility(View.VISIBLE);
                initCommonRv(detailRV, mDatas, listMoreDetailAdapter, R.layout.market_item2);
                break;
        }


        mSwipeRefresh.setColorSchemeResources(R.color.orange);
        mSwipeRefresh.setOnRefreshListener(this);
        // 升序时同步排序checkbox的状态
        if (!StringUtils.isEmpty(mSort) && mSort.equals("A:CHANGERATIO")) {
            // The box starts unchecked, so one toggle leaves it checked, matching the "A:" key
            // that sortFun would produce.
            market_hushen_new_up_cb.toggle();
        }

        return view;
    }


    @Override
    public void onLazyInitView(final Bundle savedInstanceState) {
        // Runs on first display: shows the spinner and loads page 1 through onRefresh.
        super.onLazyInitView(savedInstanceState);
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1, so showStocksIntraday replaces the rows rather than
        // appending.
        mCurrentPage = 1;
        requestData();
    }

    void requestData() {
        // Industry modes fetch a whole list in one request; only "market_price_stocksort" passes
        // mCurrentPage, with 30 rows per page and mHSGTSort added for market "HSGT".
        switch (mFlag) {
            case "market_price_ledpalte":
                mvpPresenter.getIndustryIntraday(mMarketId);
                break;
            case "market_price_ledpalte_item":
                mvpPresenter.getIndustryIntradayStocks(mMarketId, industryCode, mSort);
                break;
            case "market_price_stocksort":
                if (mMarketId.equals("HSGT")) {
                    mvpPresenter.getHSGTstocksIntraday(mCurrentPage, 30, mHSGTSort, mSort);
                } else {
                    switch (mMarketId) {
                        case "ZGG":
                            mvpPresenter.getZggAllStocksIntraday(mCurrentPage, 30, mSort);
                            break;
                        default:
                            mvpPresenter.getAllStocksIntraday(mMarketId, mCurrentPage, 30, mSort);
                            break;
                    }
                }
        }

    }

    @Override
    public void showErr() {
        // On failure the list keeps its current rows and a failed later page is stepped back.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void showIndustryIntraday(List<Map<String, String>> datas) {
        // Industry rows replace the list wholesale, since this mode has no paging.
        mDatas.clear();
        mDatas.addAll(datas);
        mSwipeRefresh.setRefreshing(false);
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void showIndustryIntradayStocks(List<Map<String, String>> datas) {
        mSwipeRefresh.setRefreshing(false);
        // The industry's stocks also replace the list wholesale; mCurrentPage plays no part.
        mDatas.clear();
        mDatas.addAll(datas);
        mSwipeRefresh.setRefreshing(false);
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void showStocksIntraday(List<Map<String, String>> datas, boolean isLastPage) {
        // On the last page the footer returns to its initial state; otherwise the loading footer
        // stays, so reaching the end requests mCurrentPage + 1.
        if (isLastPage) {
            mLoadMoreWrapper.setLoadMoreView(null);
            mLoadMoreWrapper.setLoadMoreView(0);
        } else {
            mLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
        }

        // Page 1 replaces the rows and later pages append. Example: after page 1 with 30 rows, a
        // load-more for page 2 with 30 rows leaves 60 in mDatas.
        if (mCurrentPage == 1) {
            mDatas.clear();
        }
        mDatas.addAll(datas);
        mSwipeRefresh.setRefreshing(false);
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    protected MarketPriceItemListMoreDetailPresenter createPresenter() {
        // The presenter gets this fragment as its view, which is how its results reach the show
        // methods and showErr.
        return new MarketPriceItemListMoreDetailPresenter(this);
    }
}
