/*
 * Shows a paged list of commentary rows and an outlook badge, with a title taken from the A_Share
 * string resource. onCreateView binds the views, builds the row adapter and wraps it in a
 * LoadMoreWrapper. onLazyInitView asks the presenter for the outlook and for page 1. The presenter
 * answers through showAsharesOutlookInfo, showAsharesOutlookCommentaryList or showErr. mDatas,
 * mCurrentPage and the position-keyed commentaryId map are shared between the binding, paging and
 * click code, and a row click opens a detail fragment with the id saved for that position.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

public class MarketPriceItem1AstockMoreFragment extends MvpFragment<MarketPriceItem1AsharesMorePresenter> implements MarketPriceItem1MoreContract.AsharesView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.market_item1_weekstock_title)
    TextView mTextView;

    @BindView(R.id.market_item1_rv)
    RecyclerView mRecycelRv;

    @BindView(R.id.market_item1_sl)
    SwipeRefreshLayout mSwipeRefresh;


    @BindView(R.id.market_price_more_iv)
    TextView mMarketPriceMoreIv;

    @BindView(R.id.market_price_more_tv)
    AutofitTextView mMarketPriceMoreTv;

    /**
     * Renders mDatas, but the RecyclerView holds mLoadMoreWrapper around it, so change
     * notifications go to the wrapper.
     */
    private CommonAdapter<Map<String, String>> mAdapter;

    LoadMoreWrapper mLoadMoreWrapper;

    /**
     * The adapter gets this list itself, so changes become visible only after the wrapper is
     * notified; page 1 replaces its contents and later pages append.
     */
    List<Map<String, String>> mDatas = new ArrayList<>();

    TextView localdate;

    /**
     * One-based page number sent to the presenter. Load-more raises it before the request is made,
     * and showErr lowers it again when that request fails.
     */
    int mCurrentPage = 1;

    /**
     * Maps "CommentaryId" plus an adapter position to the row's id. Each bind overwrites the key
     * for its position, so a click reads the id of the item last bound there, and positions never
     * bound have no entry.
     */
    private Map<String,String> commentaryId = new HashMap<>();

    public static MarketPriceItem1AstockMoreFragment newInstance() {
        Bundle args = new Bundle();
        MarketPriceItem1AstockMoreFragment fragment = new MarketPriceItem1AstockMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initRv() {
        mRecycelRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycelRv.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mAdapter = new CommonAdapter<Map<String, String>>(getActivity(), R.layout.weekly_review_item, mDatas) {

            @Override
            protected void convert(ViewHolder holder, Map<String, String> item, int position) {
                TextView title = holder.getView(R.id.market_more_ashares_titls);
                TextView subTitle = holder.getView(R.id.market_more_ashares_subtitle);
                localdate = holder.getView(R.id.market_more_ashares_localdate);
                title.setText(item.get("Title"));
                subTitle.setText(item.get("SubTitle"));
                // Keeps the text before the first space, so a value holding a date, a space and a
                // time shows only the date part.
                String[] split = item.get("LocalDate").split(" ");
                localdate.setText(split[0]);
                //存储CommentaryId以供点击事件跳转详情时获取相关参数
                commentaryId.put("CommentaryId"+position, item.get("CommentaryId"));
            }
        };
        mLoadMoreWrapper = new LoadMoreWrapper(mAdapter);
        // Makes the same pair of calls as the last-page branch of
        // showAsharesOutlookCommentaryList, so the wrapper starts as it is on the last page until
        // a response sets the loading layout.
        mLoadMoreWrapper.setLoadMoreView(null);
        mLoadMoreWrapper.setLoadMoreView(0);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before requestData reads it. If the request fails, showErr
                // rolls it back, so the next load-more asks for the same page again.
                mCurrentPage++;
                requestData();
            }
        });
        mRecycelRv.setAdapter(mLoadMoreWrapper);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The id comes from the map filled in convert for this same position and is passed
                // to the detail fragment together with the constant "ASHARES".
                start(MarketPriceItem1AstockMoreDetailFragment.newInstance(commentaryId.get("CommentaryId" + position), "ASHARES"));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weekly_review_details, container, false);
        ButterKnife.bind(this,view);
        // Must come after ButterKnife.bind, because initRv reads mRecycelRv and the adapter needs
        // the bound views.
        initRv();
        mTextView.setText(_mActivity.getResources().getString(R.string.A_Share));
        mSwipeRefresh.setColorSchemeResources(R.color.orange);
        mSwipeRefresh.setOnRefreshListener(this);
        return view;
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The outlook is fetched only here and not in onRefresh, so pull-to-refresh reloads just
        // the list. The spinner is turned on by hand because calling onRefresh directly does not
        // show it.
        mvpPresenter.getAsharesOutlookInfo();
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected MarketPriceItem1AsharesMorePresenter createPresenter() {
        return new MarketPriceItem1AsharesMorePresenter(this);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes showAsharesOutlookCommentaryList clear the old rows instead
        // of appending to them.
        mCurrentPage = 1;
        requestData();
    }

    void requestData(){
        // Asks for 30 rows per page.
        mvpPresenter.getAsharesOutlookCommentaryList(mCurrentPage, 30);
    }


    @Override
    public void showAsharesOutlookCommentaryList(List<Map<String, String>> list, boolean lastPage) {
        // On the last page the wrapper gets the same setup as in initRv; otherwise
        // R.layout.default_loading is set as its load-more view.
        if(lastPage){
            mLoadMoreWrapper.setLoadMoreView(null);
            mLoadMoreWrapper.setLoadMoreView(0);
        }else{
            mLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
        }
        // Example: after three pages the list holds 90 rows. A refresh sets mCurrentPage to 1, so
        // the next response clears those rows and leaves only its own 30.
        if(mCurrentPage == 1) {
            mDatas.clear();
        }
        mDatas.addAll(list);
        mSwipeRefresh.setRefreshing(false);
        // The wrapper is notified rather than mAdapter because the RecyclerView's adapter is the
        // wrapper.
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void showAsharesViewSpotlightList(ViewSpotlightModel data) {
    }

    @Override
    public void showAsharesOutlookInfo(String outlookId, String outlookDesc, String outlookDesc1) {
        // outlookId must not be null, because switching on a null String throws. Any code
        // other than R, C, U or A leaves the previous background and text color in place.
        switch (outlookId){
            case "R" :
                mMarketPriceMoreIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_red);
                mMarketPriceMoreIv.setTextColor(getResources().getColor(R.color.stockred));
                break;
            case "C" :
                mMarketPriceMoreIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_green);
                mMarketPriceMoreIv.setTextColor(getResources().getColor(R.color.stockgreen));
                break;
            case "U" :
                mMarketPriceMoreIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_blue);
                mMarketPriceMoreIv.setTextColor(getResources().getColor(R.color.stockblue));
                break;
            case "A" :
                mMarketPriceMoreIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_oran);
                mMarketPriceMoreIv.setTextColor(getResources().getColor(R.color.orange));
                break;
        }

        //判断需要显示什么样子的Icon和文字
        mMarketPriceMoreIv.setText(outlookDesc);
        mMarketPriceMoreTv.setText(outlookDesc1);
    }


    @Override
    public void showErr() {
        // Only a failed load-more is rolled back. If page 3 fails, mCurrentPage drops to 2 and the
        // next load-more asks for 3 again. A failure on page 1 leaves it at 1.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        mSwipeRefresh.setRefreshing(false);
    }



    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @OnClick(R.id.market_item1_back)
    public void back(){
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.market_item1_detail)
    public void toDetail(){
        // Opens the analysis fragment, passing it the same A_Share string used for this screen's
        // title.
        start(MarketPriceItem1MasterAnalysisFragment.newInstance(_mActivity.getResources().getString(R.string.A_Share)));
    }
}
