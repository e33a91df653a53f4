/*
 * Lists commentaries page by page under an outlook badge. The presenter delivers pages of maps to
 * showHKsharesOutlookCommentaryList, the badge to showHKsharesOutlookInfo, and failures to
 * showErr. mCurrentPage, mLoadingMore and mRefreshPending are shared by swipe refresh, load-more
 * and these callbacks. A refresh resets to page 1 and a load-more moves to the next page. A
 * refresh made while a load-more is in flight waits until that load-more gets its response.
 * Tapping a row opens a detail fragment with the commentary id recorded for that position.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.MSApplication;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.adapter.recyclerview.wrapperUtils.LoadMoreWrapper;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.MarketPrice.MarketPriceItem1HKsharesMorePresenter;
import com.lanvitra.phone.presenter.contract.MarketPriceItem1MoreContract;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.view.chartview.ChartPreferenceUtils;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

public class MarketPriceItem1HKstockMoreFragment extends MvpFragment<MarketPriceItem1HKsharesMorePresenter> implements MarketPriceItem1MoreContract.HKsharesView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.market_item1_rv)
    RecyclerView mRecycelRv;
    LoadMoreWrapper mLoadMoreWrapper;
    @BindView(R.id.market_item1_sl)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * This is the adapter's backing list. Rows are appended page by page and cleared only when a
     * page-1 answer arrives.
     */
    List<Map<String, String>> mDatas = new ArrayList<>();
    private CommonAdapter<Map<String, String>> mAdapter;
    @BindView(R.id.market_price_more_iv)
    TextView mMarketPriceMoreIv;
    @BindView(R.id.market_price_more_tv)
    AutofitTextView mMarketPriceMoreTv;
    /**
     * Page number of the latest request, with 1 as the first page. onRefresh sets it to 1,
     * load-more adds one, and a failed later page takes it back by one.
     */
    int mCurrentPage = 0;
    // A load-more request is waiting for its response; a refresh asked for meanwhile waits for it.
    boolean mLoadingMore = false;
    boolean mRefreshPending = false;
    @BindView(R.id.market_item1_weekstock_title)
    TextView mTextView;
    TextView localdate;
    /**
     * Holds commentary ids keyed by "CommentaryId" plus the adapter position. Rows fill it as they
     * are bound and the click handler reads it, so a position never bound yields null.
     */
    private Map<String, String> commentaryId = new HashMap<>();

    private void initRv() {
        mRecycelRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycelRv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new CommonAdapter<Map<String, String>>(getActivity(), R.layout.weekly_review_item, mDatas) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> map, int position) {
                TextView title = holder.getView(R.id.market_more_ashares_titls);
                TextView subtitle = holder.getView(R.id.market_more_ashares_subtitle);
                localdate = holder.getView(R.id.market_more_ashares_localdate);
                title.setText(map.get("Title"));
                subtitle.setText(map.get("SubTitle"));
                // Only the text before the first space of LocalDate is shown, so "X Y" displays
                // "X". A row without LocalDate makes split throw a NullPointerException.
                localdate.setText(map.get("LocalDate").split(" ")[0]);
                // The id is recorded at bind time, so each position maps to the row last bound
                // there.
                commentaryId.put("CommentaryId" + position, map.get("CommentaryId"));
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };
        mLoadMoreWrapper = new LoadMoreWrapper(mAdapter);
        mLoadMoreWrapper.setLoadMoreView(null);
        mLoadMoreWrapper.setLoadMoreView(0);
        // Load-more raises the page and marks a request in flight. The flag stays set until
        // endLoadMore runs from the response or the error.
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mCurrentPage++;
                mLoadingMore = true;
                requestData();
            }
        });
        // The RecyclerView holds the wrapper, not mAdapter, so data changes are announced through
        // mLoadMoreWrapper.
        mRecycelRv.setAdapter(mLoadMoreWrapper);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            // 动态详情
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The id comes from the position map and "HKSHARES" is passed as the market code.
                start(MarketPriceItem1AstockMoreDetailFragment.newInstance(commentaryId.get("CommentaryId" + position), "HKSHARES"));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public static MarketPriceItem1HKstockMoreFragment newInstance() {
        Bundle args = new Bundle();
        MarketPriceItem1HKstockMoreFragment fragment = new MarketPriceItem1HKstockMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.weekly_review_details, container, false);
        ButterKnife.bind(this, view);

        initRv();
        mTextView.setText(_mActivity.getResources().getString(R.string.HK_Market));
        mSwipeRefresh.setColorSchemeResources(R.color.orange);
        mSwipeRefresh.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The outlook badge is requested here with the spinner shown. The list itself is requested
        // from onRefresh when the fragment becomes visible.
        mvpPresenter.getHKsharesOutlookInfo();
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // Each time the fragment becomes visible, the list reloads from page 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {

        // The page is reset before the in-flight check, so a deferred refresh later sends page 1.
        // For example, with page 3 loading, a swipe sets mCurrentPage to 1 and mRefreshPending to
        // true. When page 3 answers, endLoadMore sends page 1 and the page-3 rows are dropped.
        mCurrentPage = 1;
        if (mLoadingMore) {
            mRefreshPending = true;
            return;
        }
        requestData();
    }

    /** Ends a load-more; a refresh held back meanwhile is sent now, and true is returned. */
    private boolean endLoadMore() {
        // It acts only when a load-more was in flight. Returning true tells the caller to drop the
        // result it holds, because a fresh page-1 request has replaced it.
        if (mLoadingMore) {
            mLoadingMore = false;
            if (mRefreshPending) {
                mRefreshPending = false;
                requestData();
                return true;
            }
        }
        return false;
    }

    void requestData() {
        // Every request asks for 30 rows of the page held in mCurrentPage.
        mvpPresenter.getHKsharesOutlookCommentaryList(mCurrentPage, 30);
    }

    //  获取港股数据
    @Override
    public void showHKsharesOutlookCommentaryList(List<Map<String, String>> data, boolean isLast) {
        // A load-more result is discarded when a refresh was waiting, since the new page-1 request
        // is already sent.
        if (endLoadMore()) {
            return;
        }

        // isLast decides whether the loading footer stays, and only with the footer can scrolling
        // to the end trigger another load-more.
        if (isLast == true) {
            mLoadMoreWrapper.setLoadMoreView(null);
            mLoadMoreWrapper.setLoadMoreView(0);
        } else {
            mLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
        }

        // A page-1 answer replaces the list and later pages append to it, so a refresh drops rows
        // from earlier pages.
        if (mCurrentPage == 1) {
            mDatas.clear();
        }

        mDatas.addAll(data);
        mSwipeRefresh.setRefreshing(false);
        mLoadMoreWrapper.notifyDataSetChanged();
    }
    //  获取港股分析
    @SuppressLint("SetTextI18n")
    @Override
    public void showHKsharesOutlookInfo(String outlookId, String outlookDesc, String outlookDesc1) {
        // "A" and "U" always get fixed colours. "C" and "R" depend on the build and the chart
        // colour preference. Any other code keeps the previous background, though outlookDesc and
        // outlookDesc1 are still set.
        switch (outlookId) {
            case "A":
                mMarketPriceMoreIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_oran);
                mMarketPriceMoreIv.setTextColor(StockUtils.selectTrend("A"));
                break;
            case "C":
                // For "com.lanvitra.zfxf", "C" is green and "R" is red. Otherwise chart colour
                // 0 swaps them, 1 uses pricedown and priceup, and any other value gives green and
                // red.
                if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                    mMarketPriceMoreIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_green);
                } else {
                    if (ChartPreferenceUtils.getChartColor() == 0) {
                        mMarketPriceMoreIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_red);
                    } else if (ChartPreferenceUtils.getChartColor() == 1) {
                        mMarketPriceMoreIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_pricedown);

                    } else {
                        mMarketPriceMoreIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_green);

                    }
                }

                mMarketPriceMoreIv.setTextColor(StockUtils.selectTrend("C"));
                break;
            case "R":
                if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                    mMarketPriceMoreIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_red);

                } else {
                    if (ChartPreferenceUtils.getChartColor() == 0) {
                        mMarketPriceMoreIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_green);
                    } else if (ChartPreferenceUtils.getChartColor() == 1) {
                        mMarketPriceMoreIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_priceup);

                    } else {
                        mMarketPriceMoreIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_red);

                    }
                }
                mMarketPriceMoreIv.setTextColor(StockUtils.selectTrend("R"));
                break;

            case "U":
                mMarketPriceMoreIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_blue);
                mMarketPriceMoreIv.setTextColor(StockUtils.selectTrend("U"));
                break;

        }
        // Both texts are set for every outlookId, including codes the switch does not handle.
        mMarketPriceMoreIv.setText(outlookDesc);
        mMarketPriceMoreTv.setText(outlookDesc1);
    }

    @Override
    public void showErr() {

        // An error for a load-more that a refresh replaced is also dropped, after the pending
        // refresh has been sent.
        if (endLoadMore()) {
            return;
        }
        // The spinner is stopped and a failed later page is stepped back; rows already shown stay.
        if (mCurrentPage > 1) {
            // Stepping back keeps the next load-more on the failed page number. For example, page
            // 4 fails, mCurrentPage returns to 3, and the next scroll asks for 4 again.
            mCurrentPage--;
        }
        mSwipeRefresh.setRefreshing(false);
    }

    @OnClick(R.id.market_item1_back)
    public void back() {
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.market_item1_detail)
    public void toDetail() {
        // Opens the analysis legend, passing the market title string.
        start(MarketPriceItem1MasterAnalysisFragment.newInstance(_mActivity.getResources().getString(R.string.HK_Market)));
    }

    @Override
    protected MarketPriceItem1HKsharesMorePresenter createPresenter() {
        // The presenter is given this fragment as its view, so list, badge and error results come
        // back through this class's methods.
        return new MarketPriceItem1HKsharesMorePresenter(this);
    }
}
