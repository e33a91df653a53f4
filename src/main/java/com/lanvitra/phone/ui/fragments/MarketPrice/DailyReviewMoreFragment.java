/*
 * Shows a paged list of posts with pull-to-refresh and a load-more footer, plus an outlook badge
 * whose colours depend on an id. After the views are bound, onCreateView builds the adapter chain.
 * onLazyInitView then asks the presenter for the outlook and the first page. The presenter answers
 * through showAsharesOutlookInfo, showAsharesViewSpotlightList or showErr. mCurrentPage and mDatas
 * are shared across these steps: refresh sets the page to 1, load-more raises it, an error lowers
 * it, and each reply either replaces or extends the list.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.models.ViewSpotlightModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.adapter.recyclerview.wrapperUtils.LoadMoreWrapper;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.MarketPrice.MarketPriceItem1AsharesMorePresenter;
import com.lanvitra.phone.presenter.contract.MarketPriceItem1MoreContract;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

public class DailyReviewMoreFragment extends MvpFragment<MarketPriceItem1AsharesMorePresenter> implements MarketPriceItem1MoreContract.AsharesView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.market_item1_weekstock_title)
    TextView mTextView;
    @BindView(R.id.market_item1_rv)
    RecyclerView mRecycelRv;
    @BindView(R.id.market_price_more_iv)
    TextView mMarketPriceMoreIv;
    @BindView(R.id.market_price_more_tv)
    AutofitTextView mMarketPriceMoreTv;
    @BindView(R.id.market_item1_sl)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.name)
    TextView name;
    /**
     * The adapter is built over this list, and item clicks index into it by adapter position, so
     * it is cleared and filled in place rather than reassigned.
     */
    List<ViewSpotlightModel.Postdata> mDatas = new ArrayList<>();
    TextView localdate;

    @Override
    protected MarketPriceItem1AsharesMorePresenter createPresenter() {
        return new MarketPriceItem1AsharesMorePresenter(this);
    }

    /**
     * Wraps the CommonAdapter in a LoadMoreWrapper and sets the wrapper on the RecyclerView, so
     * change notifications for the list must go through the wrapper.
     */
    private void initRv() {
        mRecycelRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycelRv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new CommonAdapter<ViewSpotlightModel.Postdata>(getActivity(), R.layout.weekly_review_item, mDatas) {

            @Override
            protected void convert(ViewHolder holder, ViewSpotlightModel.Postdata postdata, int position) {
                TextView maketshares_title = holder.getView(R.id.market_more_ashares_titls);
                TextView maketshares_subtitle = holder.getView(R.id.market_more_ashares_subtitle);
                localdate = holder.getView(R.id.market_more_ashares_localdate);
                maketshares_title.setText(postdata.getTitle());
                maketshares_subtitle.setText(postdata.getExcerpt());

                localdate.setText(postdata.getDate());
            }
        };
        mLoadMoreWrapper = new LoadMoreWrapper(mAdapter);
        // Starts with no load-more footer, using the same two calls that clear it after a short
        // page; the loading footer is set only once a full page of 30 arrives.
        mLoadMoreWrapper.setLoadMoreView(null);
        mLoadMoreWrapper.setLoadMoreView(0);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; if the request fails, showErr lowers it
                // again.
                mCurrentPage++;
                requestData();
            }
        });

        mRecycelRv.setAdapter(mLoadMoreWrapper);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position comes from the inner adapter and indexes mDatas directly; the post
                // id chooses which detail fragment is opened.
                String url_id = mDatas.get(position).getId();
                String xxx_date = mDatas.get(position).getDate();

                start(MarketPriceItem1AstockMoreDetailFragment.newInstance(url_id));

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Takes no arguments, so the Bundle is empty.
     */
    public static DailyReviewMoreFragment newInstance() {
        Bundle args = new Bundle();
        DailyReviewMoreFragment fragment = new DailyReviewMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    LoadMoreWrapper mLoadMoreWrapper;
    private CommonAdapter<ViewSpotlightModel.Postdata> mAdapter;
    /**
     * Page numbers start at 1: onRefresh resets to 1, load-more adds 1, and showErr takes 1 back
     * off any page above 1.
     */
    int mCurrentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weekly_review_details, container, false);
        // Binding must come first, because initRv and the setText calls below all use the bound
        // fields.
        ButterKnife.bind(this, view);
        initRv();
        mTextView.setText(getString(R.string.A_Share));
        name.setText(getString(R.string.daily_review));
        mSwipeRefresh.setColorSchemeResources(R.color.orange);
        mSwipeRefresh.setOnRefreshListener(this);

        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The outlook and the list are fetched by two separate presenter calls. onRefresh is
        // called directly, which does not show the spinner, so the spinner is turned on first.
        mvpPresenter.getAsharesOutlookInfo();
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the reply replace the whole list instead of appending to it.
        mCurrentPage = 1;
        requestData();
    }

    void requestData() {
        // The page size of 30 has to match the size of 30 that showAsharesViewSpotlightList uses
        // to decide whether another page may exist.
        mvpPresenter.getAsharesViewSpotlightList(mCurrentPage, 30);
    }

    @Override
    public void showAsharesOutlookInfo(String outlookId, String outlookDesc, String outlookDesc1) {
        // Only "A", "U", "R" and "C" change the badge background and text colour; any other id
        // keeps the previous look, while the texts below are still updated. A null id throws
        // NullPointerException from the String switch.
        switch (outlookId) {
            case "A":
                mMarketPriceMoreIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_oran);
                mMarketPriceMoreIv.setTextColor(getResources().getColor(R.color.orange));
                break;
            case "U":
                mMarketPriceMoreIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_blue);
                mMarketPriceMoreIv.setTextColor(getResources().getColor(R.color.stockblue));
                break;
            case "R":
                mMarketPriceMoreIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_red);
                mMarketPriceMoreIv.setTextColor(getResources().getColor(R.color.stockred));
                break;
            case "C":
                mMarketPriceMoreIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_green);
                mMarketPriceMoreIv.setTextColor(getResources().getColor(R.color.stockgreen));
                break;
        }
        mMarketPriceMoreIv.setText(outlookDesc);
        mMarketPriceMoreTv.setText(outlookDesc1);
    }

    @Override
    public void showAsharesViewSpotlightList(ViewSpotlightModel viewSpotlightModel) {
        // A page with fewer than 30 posts is taken as the last one. For example, 12 posts remove
        // the footer. Exactly 30 keep it, and if nothing is left the next request returns 0 posts,
        // which then removes it. A reply without posts counts as an empty page.
        if (viewSpotlightModel.getPostdata() == null || viewSpotlightModel.getPostdata().size() < 30) {
            mLoadMoreWrapper.setLoadMoreView(null);
            mLoadMoreWrapper.setLoadMoreView(0);
        } else {
            mLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
        }

        // Page 1 replaces the list and later pages append: a second full page of 30 added to 30
        // gives 60 rows.
        if (mCurrentPage == 1) {
            mDatas.clear();
        }
        if (viewSpotlightModel.getPostdata() != null) {
            mDatas.addAll(viewSpotlightModel.getPostdata());
        }
        mSwipeRefresh.setRefreshing(false);
        // Notifies the wrapper rather than the inner adapter, since the wrapper is what the
        // RecyclerView holds and it adds the footer row.
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void showAsharesOutlookCommentaryList(List<Map<String, String>> listBeanList, boolean isLoadMore) {

    }

    @Override
    public void showErr() {
        // Stops the spinner and steps a load-more page back so it is requested again; the list
        // stays as it was.
        if (mCurrentPage > 1) {
            // If page 3 fails, the page becomes 2, so the next load-more raises it to 3 and asks
            // again. A page-1 failure leaves it at 1.
            mCurrentPage--;
        }
        mSwipeRefresh.setRefreshing(false);
    }

    @OnClick(R.id.market_item1_back)
    public void back() {
        // Hands back navigation to the host activity.
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.market_item1_detail)
    public void toDetail() {
        // Opens the analysis screen and passes it the localized A_Share string.
        start(MarketPriceItem1MasterAnalysisFragment.newInstance(_mActivity.getResources().getString(R.string.A_Share)));
    }


}
