/*
 * Shows a paged list of commentaries for one market and opens the detail screen for a tapped
 * entry. The market id comes in through the arguments bundle built by newInstance and read in
 * onCreate. Pages of 30 are requested from the presenter on resume, on pull-to-refresh (page 1)
 * and on load-more (next page). The results arrive in showAsharesOutlookCommentaryList, which
 * replaces the list for page 1 and appends otherwise, while showErr steps the page counter back.
 * Binding a row stores its commentary id by position so a click can find it, and scroll-state
 * changes tell an optional callback whether the list sits at its very top.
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

import app.binding.WeeklyReviewListBinding;

import com.lanvitra.models.ViewSpotlightModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.adapter.recyclerview.wrapperUtils.LoadMoreWrapper;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.MarketPrice.MarketPriceItem1AsharesMorePresenter;
import com.lanvitra.phone.presenter.contract.MarketPriceItem1MoreContract;

import hk.lanvitra.androidapp.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MarketCommentaryListFragment extends MvpFragment<MarketPriceItem1AsharesMorePresenter> implements MarketPriceItem1MoreContract.AsharesView {
    private static final String ARG_MARKETID = "ARG_MARKETID";
    private WeeklyReviewListBinding binding;
    TextView localdate;
    private CommonAdapter<Map<String, String>> mAdapter;
    LoadMoreWrapper mLoadMoreWrapper;
    private OnScrollCallback onScrollCallback;
    /**
     * Filled as rows are bound, keyed by "CommentaryId" plus the adapter position; a click reads
     * the id under the same key, so an entry matches its row only while mDatas keeps the same
     * order.
     */
    private Map<String, String> commentaryId = new HashMap();
    /**
     * Page number sent to the presenter; 1 means a fresh load whose response replaces mDatas.
     */
    int mCurrentPage = 1;
    /**
     * Backing list given to the adapter in initRv; it is only cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the same list.
     */
    List<Map<String, String>> mDatas = new ArrayList();
    private String board = "";
    private String marketId = "";
    private boolean isShowHeader = true;
    /**
     * Pull-to-refresh restarts at page 1 so the response clears the list; it returns early once
     * the fragment is no longer added.
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        private WeakReference<MarketCommentaryListFragment> getFragmentRef() {
            return new WeakReference<>(MarketCommentaryListFragment.this);
        }

        @Override
        public void onRefresh() {
            MarketCommentaryListFragment marketCommentaryListFragment = getFragmentRef().get();
            if (marketCommentaryListFragment == null || !marketCommentaryListFragment.isAdded()) {
                return;
            }
            marketCommentaryListFragment.mCurrentPage = 1;
            marketCommentaryListFragment.requestData();
        }
    };

    public interface OnScrollCallback {
        void onScroll(boolean atTop);
    }

    /**
     * The adapter binds mDatas, the LoadMoreWrapper around it adds the footer and asks for the
     * next page, and the RecyclerView is given the wrapper, not the bare adapter.
     */
    private void initRv() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.binding.marketItem1RecyclerView.setLayoutManager(linearLayoutManager);
        this.binding.marketItem1RecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.mAdapter = new CommonAdapter<Map<String, String>>(getActivity(), R.layout.weekly_review_item, this.mDatas) {
            @Override
            protected void convert(ViewHolder viewHolder, Map<String, String> map, int position) {
                TextView titleView = (TextView) viewHolder.getView(R.id.market_more_ashares_titls);
                TextView subtitleView = (TextView) viewHolder.getView(R.id.market_more_ashares_subtitle);
                MarketCommentaryListFragment.this.localdate = (TextView) viewHolder.getView(R.id.market_more_ashares_localdate);
                titleView.setText(map.get("Title"));
                subtitleView.setText(map.get("SubTitle"));
                // Only the text before the first space is shown; a value with no space is shown
                // whole.
                MarketCommentaryListFragment.this.localdate.setText(map.get("LocalDate").split(" ")[0]);
                MarketCommentaryListFragment.this.commentaryId.put("CommentaryId" + position, map.get("CommentaryId"));
            }
        };
        this.mLoadMoreWrapper = new LoadMoreWrapper<>(this.mAdapter);
        this.mLoadMoreWrapper.setLoadMoreView(null);
        this.mLoadMoreWrapper.setLoadMoreView(0);
        this.mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, so if that page fails showErr has to
                // step it back.
                MarketCommentaryListFragment.this.mCurrentPage++;
                MarketCommentaryListFragment.this.requestData();
            }
        });
        this.binding.marketItem1RecyclerView.setAdapter(this.mLoadMoreWrapper);
        this.mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The first item is free; the others need the market entitlement
                if (position == 0 || MarketCommentaryListFragment.this.requireMarketEntitlement(MarketCommentaryListFragment.this.marketId)) {
                    // The id comes from the position-keyed map filled in convert, and the detail
                    // fragment is started by posting an event on the default EventBus.
                    EventBus.getDefault().post(new StartBrotherEvent(MarketPriceItem1AstockMoreDetailFragment.newInstance(MarketCommentaryListFragment.this.commentaryId.get("CommentaryId" + position), MarketCommentaryListFragment.this.marketId)));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        this.binding.marketItem1RecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                MarketCommentaryListFragment.this.onScrollStageChanged(recyclerView, newState, linearLayoutManager);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public static MarketCommentaryListFragment newInstance(String marketId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MARKETID, marketId);
        MarketCommentaryListFragment marketCommentaryListFragment = new MarketCommentaryListFragment();
        marketCommentaryListFragment.setArguments(bundle);
        return marketCommentaryListFragment;
    }

    /**
     * Only the idle and settling states re-check the header; dragging returns at once, so the
     * callback fires as a scroll ends rather than on every movement.
     */
    private void onScrollStageChanged(RecyclerView recyclerView, int newState, LinearLayoutManager linearLayoutManager) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                return;
            }
            setLayoutHeaderDisplay(linearLayoutManager);
        } else {
            setLayoutHeaderDisplay(linearLayoutManager);
        }
    }

    public void clearOnScrollCallback() {
        this.onScrollCallback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.marketId = arguments.getString(ARG_MARKETID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = WeeklyReviewListBinding.inflate(getLayoutInflater());
        this.binding.marketItem1SwipeRefresh.setColorSchemeResources(R.color.orange);
        this.binding.marketItem1SwipeRefresh.setOnRefreshListener(this.mRefreshListener);
        initRv();
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detaches the listeners that point back into this fragment before the binding is dropped.
        if (this.binding != null) {
            this.binding.marketItem1SwipeRefresh.setOnRefreshListener(null);
            this.binding.marketItem1RecyclerView.clearOnScrollListeners();
            this.mLoadMoreWrapper.setOnLoadMoreListener(null);
            if (this.mAdapter != null) {
                this.mAdapter.setOnItemClickListener(null);
            }
        }
        this.binding = null;
        this.onScrollCallback = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Every resume reloads from page 1, which replaces the list.
        this.mCurrentPage = 1;
        requestData();
        super.onResume();
    }

    void requestData() {
        // Requests page mCurrentPage with 30 items per page; the outcome is handled in the
        // contract methods below.
        this.mvpPresenter.getOutlookCommentaryList(this.marketId, this.mCurrentPage, 30);
    }

    public void setLayoutHeaderDisplay(LinearLayoutManager linearLayoutManager) {
        // With an empty list the first position is RecyclerView.NO_POSITION, no view is found, and
        // nothing is reported.
        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        View firstItemView = linearLayoutManager.findViewByPosition(firstVisiblePosition);
        if (firstItemView != null) {
            // The list counts as at the top only when item 0 is first and its top edge is at 0;
            // for example, item 0 scrolled up by a few pixels reports false. isShowHeader changes
            // only when a callback is set.
            if (firstItemView.getTop() == 0 && firstVisiblePosition == 0) {
                if (this.onScrollCallback != null) {
                    this.isShowHeader = true;
                    this.onScrollCallback.onScroll(true);
                    return;
                }
                return;
            }
            if (this.onScrollCallback != null) {
                this.isShowHeader = false;
                this.onScrollCallback.onScroll(false);
            }
        }
    }

    public void setOnScrollCallback(OnScrollCallback onScrollCallback) {
        this.onScrollCallback = onScrollCallback;
    }

    @Override
    public void showAsharesOutlookCommentaryList(List<Map<String, String>> list, boolean endOfData) {
        // When endOfData is true the footer is cleared; otherwise the loading layout is shown as the
        // footer.
        if (endOfData) {
            this.mLoadMoreWrapper.setLoadMoreView(null);
            this.mLoadMoreWrapper.setLoadMoreView(0);
        } else {
            this.mLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
        }
        // Page 1 replaces the list and later pages append: a second page of 30 after a first page
        // of 30 leaves 60 rows.
        if (this.mCurrentPage == 1) {
            this.mDatas.clear();
        }
        this.mDatas.addAll(list);
        // Stops the refresh spinner and redraws through the wrapper so the footer state is shown
        // too.
        this.binding.marketItem1SwipeRefresh.setRefreshing(false);
        this.mLoadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void showAsharesOutlookInfo(String outlookId, String outlookDesc, String outlookDesc1) {
    }

    @Override
    public void showAsharesViewSpotlightList(ViewSpotlightModel viewSpotlightModel) {
    }

    @Override
    public void showErr() {
        // An error stops the spinner and steps back from a failed later page; the list is left as it was.
        if (this.mCurrentPage > 1) {
            // For example, a failed page 3 sets the counter back to 2, so the next load-more asks
            // for page 3 again.
            this.mCurrentPage--;
        }
        this.binding.marketItem1SwipeRefresh.setRefreshing(false);
    }

    @Override
    protected MarketPriceItem1AsharesMorePresenter createPresenter() {
        // The presenter is built with this fragment as its view.
        return new MarketPriceItem1AsharesMorePresenter(this);
    }
}
