/*
 * Shows a paged list of commentaries fetched through the presenter, with pull-to-refresh and
 * load-more. mCurrentPage is the shared paging state. Refresh resets it to 1, load-more raises it,
 * and showErr steps a failed later page back. requestData asks for that page, ten rows at a time,
 * for the stored market type. showWonPortfolioCommentaryList clears the rows on page 1, appends
 * each item as a string map and refreshes the wrapper adapter. Tapping a row posts an event that
 * opens a detail fragment with that row's two ids. Views are bound in onCreateView before
 * onLazyInitView starts the first refresh.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.models.PortfolioCommentaryModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.adapter.recyclerview.wrapperUtils.LoadMoreWrapper;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.StockSelection.WonCommentaryListPresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.utils.SharedPreferenceUtil;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WonCommentaryListFragment extends MvpFragment<WonCommentaryListPresenter> implements StockSelectionContract.WonListView, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.won_commentary_re)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.won_commentary_ry)
    RecyclerView wonCommentary;

    /**
     * Each row maps the keys CommentaryId, Title, SubTitle, PostDate and postId. The rows are
     * filled in showWonPortfolioCommentaryList and read in convert and onItemClick, so the key
     * spellings must match in all three.
     */
    private List<HashMap<String, String>> mDatas = new ArrayList<>();
    private CommonAdapter<HashMap<String, String>> mAdapter;
    LoadMoreWrapper mLoadMoreWrapper;

     /**
      * One-based page index sent to the presenter.
      */
     int mCurrentPage = 1;
    private void initwonPortfolioCommentaryListTv() {
        wonCommentary.setLayoutManager(new LinearLayoutManager(_mActivity));
        wonCommentary.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The adapter holds mDatas itself, so rows added or cleared in that list show up after the
        // wrapper is notified.
        mAdapter = new CommonAdapter<HashMap<String, String>>(getActivity(), R.layout.weekly_review_item, mDatas) {
            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> s, final int position) {
                holder.setText(R.id.market_more_ashares_localdate, s.get("PostDate"));
                holder.setText(R.id.market_more_ashares_titls, s.get("Title"));    // 标题
                holder.setText(R.id.market_more_ashares_subtitle, s.get("SubTitle")); // 内容

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };
        // The wrapper, not mAdapter, is set on the RecyclerView, so change notifications must go
        // to the wrapper.
        mLoadMoreWrapper = new LoadMoreWrapper<>(mAdapter);
        // The same pair of calls is made in showWonPortfolioCommentaryList when more pages exist;
        // the default_loading layout is set there when none remain.
        mLoadMoreWrapper.setLoadMoreView(null);
        mLoadMoreWrapper.setLoadMoreView(0);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request. If the request fails, showErr lowers it
                // again so the next load-more retries the same page.
                mCurrentPage++;
                requestData();
            }
        });
        wonCommentary.setAdapter(mLoadMoreWrapper);


        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The row's position indexes mDatas directly, since the click listener belongs to
                // the inner adapter.
                String id = mDatas.get(position).get("CommentaryId");
                String postId = mDatas.get(position).get("postId");
                EventBus.getDefault().post(new StartBrotherEvent(OperationSwipeFragment.newInstance(id, postId)));

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    public static WonCommentaryListFragment newInstance() {

        Bundle args = new Bundle();

        WonCommentaryListFragment fragment = new WonCommentaryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_woncommentary_list, container, false);
        ButterKnife.bind(this, view);
        swipeRefresh.setColorSchemeResources(R.color.orange);
        swipeRefresh.setOnRefreshListener(this);

        initwonPortfolioCommentaryListTv();

        return view;
    }

    @Override
    protected WonCommentaryListPresenter createPresenter() {
        return new WonCommentaryListPresenter(this);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The spinner is turned on by hand, because calling onRefresh directly does not make
        // SwipeRefreshLayout show its indicator.
        swipeRefresh.setRefreshing(true);
        onRefresh();

    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes showWonPortfolioCommentaryList drop the old rows before
        // adding the new ones.
        mCurrentPage = 1;
        requestData();
    }
    void requestData() {

        mvpPresenter.getWonPortfolioCommentaryList(SharedPreferenceUtil.getMarketType(), mCurrentPage, 10);
    }

    @Override
    public void showErr() {
        // The spinner is stopped and a failed later page is stepped back. Rows already shown stay.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showWonPortfolioCommentaryList(List<PortfolioCommentaryModel.PortfolioCommentaryItemModel> list, boolean isHaveMore) {

        // isHaveMore decides the footer. For example, a response with isHaveMore false sets the
        // default_loading layout, while true makes the same two calls as
        // initwonPortfolioCommentaryListTv.
        if (isHaveMore) {
            mLoadMoreWrapper.setLoadMoreView(null);
            mLoadMoreWrapper.setLoadMoreView(0);
        } else {
            mLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
        }

        // Later pages append. With ten rows per page, page 2 adds its items at indices 10 to 19
        // after page 1's rows.
        if (mCurrentPage == 1) {
            mDatas.clear();
        }

        // A null or empty list adds no rows, but the spinner is still stopped and the wrapper
        // still notified.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, String> m = new HashMap<>();
                m.put("CommentaryId", list.get(i).CommentaryId);
                m.put("Title", list.get(i).Title);
                m.put("SubTitle", list.get(i).SubTitle);
                m.put("PostDate", list.get(i).PostDate);
                m.put("postId",list.get(i).postId);
                mDatas.add(m);
            }
        }

        swipeRefresh.setRefreshing(false);
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    @OnClick(R.id.selection_woncommentary_back)
    public void toBack() {  /*返回*/
        _mActivity.onBackPressed();
    }

}
