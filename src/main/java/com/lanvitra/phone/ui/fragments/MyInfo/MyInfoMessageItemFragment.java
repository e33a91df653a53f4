/*
 * Shows one tab's paged, sectioned notification list and routes taps to detail screens. onCreate
 * turns the tab title into an "ALL" or "BREAKOUT" filter, and onCreateView binds the views and
 * builds the adapter over mDatas. Each time the page becomes visible it resets to page 1 and asks
 * the presenter for data. Results arrive in showNotificationBuyPointHistory, which replaces the
 * list on page 1 and appends on later pages. Tapping an item posts a StartBrotherEvent for a
 * detail fragment chosen by its intent URI, marks it read and grays its text. Delete removes the
 * item together with the entry above it.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.lanvitra.models.Notification;
import com.lanvitra.phone.adapter.BuyPointAdapter;
import com.lanvitra.phone.adapter.MySection;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.MyInfo.MyInfoBuyPointPresenter;
import com.lanvitra.phone.presenter.contract.MyInfoContract;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketPriceItem1AstockMoreDetailFragment;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketStockindexFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.phone.ui.fragments.StockBoard.WebViewUrlFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.OperationSwipeFragment;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.view.CustomLoadMoreView;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyInfoMessageItemFragment extends MvpFragment<MyInfoBuyPointPresenter> implements BaseQuickAdapter.RequestLoadMoreListener, MyInfoContract.MyInfoBuyPointView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The adapter is built over this same list, so every change here must be followed by a notify
     * call.
     */
    private List<MySection> mDatas = new ArrayList();
    private BuyPointAdapter sectionAdapter;
    @BindView(R.id.my_info_message_rv)
    RecyclerView my_info_buy_point_rv;
    @BindView(R.id.my_info_message_more_srl)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * One-based page sent to the presenter with tab; onRefresh resets it to 1.
     */
    private int mCurrentPage = 1;
    //记录当前是否是最后一页
    private boolean mLoadMoreEndGone = false;
    /**
     * Stays "ALL" when the fragment has no arguments.
     */
    private String tab = "ALL";
    /**
     * Key/value maps parsed from the tapped item's intent URI and action value; only the first map
     * is read.
     */
    private List<Map<String,String>> M_message = new ArrayList<>();
    /**
     * Raw items from the latest response, replaced on each result; onLoadMoreRequested uses its
     * size to decide whether to advance the page.
     */
    List<Notification.DataItem> mNotificationDates = new ArrayList<>();

    @Override
    protected MyInfoBuyPointPresenter createPresenter() {
        return new MyInfoBuyPointPresenter(this, _mActivity);
    }

    private void initBuyPointRv() {
        my_info_buy_point_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        sectionAdapter = new BuyPointAdapter(R.layout.item_my_info_message, R.layout.item_my_info_message_head, mDatas);
        //对adapter内部的子控件添加监听
        sectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Cleared on every tap so maps from a previous tap never leak into this one.
                M_message.clear();
                SectionEntity mySection = mDatas.get(position);
                if(view.getId() == R.id.rl_my_info_item) {//偌選擇條目
                    if (!mySection.isHeader) {
                        TextView my_info_buy_point_item_title_tv = (TextView) adapter.getViewByPosition(position, R.id.my_info_buy_point_item_NotificationTitle);
                        TextView my_info_buy_point_item_ContentView = (TextView) adapter.getViewByPosition(position, R.id.my_info_buy_point_item_NotificationContent);

                        M_message.addAll(StringUtils.getMessage(((Notification.DataItem)mySection.t).getNotificationIntentUri(), ((Notification.DataItem)mySection.t).getNotificationActionValue()));

                        Map mTitleAndContent = new HashMap<>();
                        mTitleAndContent.put("notificationTitle", ((Notification.DataItem)mySection.t).getNotificationTitle());
                        mTitleAndContent.put("notificationContent", ((Notification.DataItem)mySection.t).getNotificationContent());

                        // Navigation runs only when the first parsed map has a non-empty "type".
                        // An intent URI that matches no case posts nothing, but the item is still
                        // marked read and grayed.
                        if (M_message != null && !StringUtils.isEmpty(M_message.get(0).get("type"))) {

                            switch (((Notification.DataItem)mySection.t).getNotificationIntentUri()) {
                                case "STOCK": {//个股
                                    EventBus.getDefault().post(new StartBrotherEvent(Evaluationfragment.newInstance(M_message.get(0).get("SecurityId"), M_message.get(0).get("MIC"), M_message)));
                                    break;
                                }
                                case "MODELPORTFOLIO": {//选股
                                    EventBus.getDefault().post(new StartBrotherEvent(OperationSwipeFragment.newInstance(M_message.get(0).get("CommentaryId"), null)));
                                    break;
                                }
                                case "OUTLOOK": {// 大市观点
                                    EventBus.getDefault().post(new StartBrotherEvent(MarketPriceItem1AstockMoreDetailFragment.newInstance(M_message.get(0).get("CommentaryId"), M_message.get(0).get("MarketId"))));
                                    break;
                                }
                                case "WEB": {//外链
                                    EventBus.getDefault().post(new StartBrotherEvent(WebViewUrlFragment.newInstance(M_message.get(0).get("Url"), M_message.get(0).get("title"))));
                                    break;
                                }
                                case "INDEX"://指数
                                {
                                    EventBus.getDefault().post(new StartBrotherEvent(MarketStockindexFragment.newInstance(M_message.get(0).get("SecurityId"))));
                                    break;
                                }
                                case "BREAKOUT":
                                    // The notification id and the title and content captured above
                                    // are passed on as strings.
                                    EventBus.getDefault().post(new StartBrotherEvent(MyInfoBreakUpSymbolFragment.newInstance(M_message.get(0).get("MarketId"),M_message.get(0).get("Date"),String.valueOf(((Notification.DataItem)mySection.t).getNotificationId()),mTitleAndContent.get("notificationTitle").toString(),mTitleAndContent.get("notificationContent").toString())));
                                    break;
                            }
                        }

                        // 0 means unread, so only unread notifications cost a server call.
                        if (((Notification.DataItem)mySection.t).getNotificationHasRead() == 0){
                            mvpPresenter.postNotificationMarkRead(String.valueOf(((Notification.DataItem)mySection.t).getNotificationId()));
                        }

                        // Grays the row at once, without waiting for a reload.
                        my_info_buy_point_item_title_tv.setTextColor(_mActivity.getResources().getColor(R.color.grayfont));
                        my_info_buy_point_item_ContentView.setTextColor(_mActivity.getResources().getColor(R.color.grayfont));
                    }
                }else if (view.getId() == R.id.rl_my_info_delete){//刪除條目
                    // The server delete is posted, then the item and the entry just above it are
                    // removed. Example: in a 10-entry list, tapping position 5 removes indexes 5
                    // and 4. The adapter is told that 4–5 were removed, then that 4 entries from
                    // index 4 changed (8 − 5 + 1).
                    mvpPresenter.postNotificationDelete(String.valueOf(((Notification.DataItem)mySection.t).getNotificationId()));
                    mDatas.remove(position);
                    mDatas.remove(position-1);
                    sectionAdapter.notifyItemRangeRemoved(position-1, 2);

                    sectionAdapter.notifyItemRangeChanged(position-1, mDatas.size() - position + 1);
                }

            }});
        // The listener is bound to the RecyclerView, and CustomLoadMoreView supplies the footer
        // shown while loading.
        sectionAdapter.setOnLoadMoreListener(this, my_info_buy_point_rv);
        sectionAdapter.setLoadMoreView(new CustomLoadMoreView());
        my_info_buy_point_rv.setAdapter(sectionAdapter);
    }

    /**
     * Argument key for the tab title passed to newInstance.
     */
    public static String BUNDLE_DATA = "bundle_data";

    public static MyInfoMessageItemFragment newInstance(String tab) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_DATA, tab);
        MyInfoMessageItemFragment fragment = new MyInfoMessageItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void requestData() {
        mvpPresenter.getNotificationHistory(mCurrentPage, tab);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Any title other than the R.string.all text selects the "BREAKOUT" filter.
            tab = StringUtils.equals(arguments.getString(BUNDLE_DATA), getString(R.string.all)) ? "ALL" : "BREAKOUT";
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_info_message_item, container, false);
        ButterKnife.bind(this, view);
        mSwipeRefresh.setColorSchemeResources(R.color.orange);
        mSwipeRefresh.setOnRefreshListener(this);
        initBuyPointRv();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The spinner is shown before the request; showErr and showNotificationBuyPointHistory
        // turn it off.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }


    @Override
    public void showErr() {
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void showNotificationBuyPointHistory(List<MySection> mDatas, boolean mLoadMoreEndGone, List<Notification.DataItem> mNotificationDates) {
        mSwipeRefresh.setRefreshing(false);

        // Replaced, not appended, so it always reflects only the latest page.
        this.mNotificationDates.clear();
        this.mNotificationDates.addAll(mNotificationDates);

        // Page 1 means a refresh, so the old entries are dropped before the new ones are added.
        if (mCurrentPage == 1) {
            this.mDatas.clear();
        }
        // An empty response shows the empty view and ends load-more before returning.
        if (mDatas.size() == 0) {
            sectionAdapter.notifyDataSetChanged();
            sectionAdapter.setEmptyView(R.layout.module_empty_view);
            sectionAdapter.loadMoreEnd(true);
            this.mLoadMoreEndGone = true;
            return;
        }
        // Inside this method the bare mDatas and mLoadMoreEndGone are the parameters; this.mDatas
        // is the adapter's list.
        this.mDatas.addAll(mDatas);
        sectionAdapter.notifyDataSetChanged();
        // Load-more is turned off when the response marks the last page.
        sectionAdapter.setEnableLoadMore(!mLoadMoreEndGone);

        sectionAdapter.loadMoreComplete();
        // Remembered so the next onLoadMoreRequested ends loading at once, without a request.
        this.mLoadMoreEndGone = mLoadMoreEndGone;
    }

    @Override
    public void onLoadMoreRequested() {
        if (mLoadMoreEndGone) {
            sectionAdapter.loadMoreEnd(true);
            return;
        }
        // The page advances only when the previous response held more than one item. Example:
        // after a one-item response, the same page is requested again.
        if (mNotificationDates != null && (mNotificationDates.size() > 1)) {
            mCurrentPage++;
        }
        requestData();
    }


    @Override
    public void onRefresh() {
        // With the page back at 1, the next result clears the list instead of appending.
        mCurrentPage = 1;
        requestData();
    }

    @Override
    public void showClearSuccess() {
        //do nothing 清空成功
    }

    /**
     * Called by the message center after a successful clear, so the list reloads with the new read
     * state.
     */
    public void markAllRead() {
        onRefresh();
    }
}
