/*
 * Lists either news items or disclosures for one security, depending on a type argument, and opens
 * the item the user taps. newInstance stores the type, market and security id, and onCreateView
 * reads them and prepares an empty list through initView. Each time the fragment becomes visible,
 * refreshData asks StockItemPresenter for news when the type is "news" and for the disclosure list
 * otherwise. The presenter answers through showNews or showDisclosureList, which rebuild mDatas as
 * string maps, switch between the list and the no-data layout, and attach the adapter. Taps open
 * PDF links in an external viewer or in PdfViewerActivityV2, and other links in a
 * WebViewUrlFragment.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvitra.models.StockDisclosureListModel;
import com.lanvitra.models.StockNewsModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.phone.presenter.stockboard.StockItemPresenter;
import com.lanvitra.phone.ui.activities.PdfViewerActivityV2;
import com.lanvitra.utils.StringUtils;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StockBoardItemNews extends MvpFragment<StockItemPresenter> implements StockBoardContract.ItemView {
    @BindView(R.id.stockborad_itemm_news)
    RecyclerView stockborad_itemm_news;
    @BindView(R.id.layout_no_data)
    LinearLayout layout_no_data;
    CommonAdapter<HashMap<String, String>> mAdapter;
    /**
     * Backing list shared with mAdapter. The show methods clear and refill this same object rather
     * than replacing it, so the adapter sees the new rows.
     */
    private List<HashMap<String, String>> mDatas = new ArrayList<>();
    /**
     * These default to empty strings so that refreshData's checks work without arguments. An empty
     * securityid stops any request from being made.
     */
    String marketid = "";
    String securityid = "";
    String Type = "";

    public static StockBoardItemNews newInstance(String type,String market,String securityid) {
        Bundle args = new Bundle();
        StockBoardItemNews fragment = new StockBoardItemNews();
        args.putString("market", market);
        args.putString("type",type);
        args.putString("securityid",securityid);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Shows the no-data layout when there are no rows and the list otherwise, so an empty or null
     * reply from the presenter produces the empty state.
     */
    private void updateDataVisibility() {
        final boolean isEmpty = mDatas.isEmpty();
        stockborad_itemm_news.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        layout_no_data.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stockborad_news, container, false);
        ButterKnife.bind(this, view);
        Bundle arguments = getArguments();

        // An empty Bundle is treated like a missing one and leaves the defaults in place.
        if (arguments != null && arguments.size() > 0) {
            marketid = arguments.getString("market", "");
            securityid = arguments.getString("securityid", "");
            Type = arguments.getString("type","");
        }
        // Runs after binding because initView configures the bound RecyclerView.
        initView();
        return view;

    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloading on every visibility means the data is fetched again each time the user returns
        // to this page.
        refreshData();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Skips the request when the view is gone, because the show callbacks touch bound views,
        // or when no security id was given.
        if(getView()==null||StringUtils.isEmpty(securityid)){
            return;
        }
        // Any type other than exactly "news", including the empty default, requests disclosures.
        if(Type.equals("news")){
            mvpPresenter.getNews(securityid);
        }else{
            mvpPresenter.getDisclosureList(marketid,securityid);
        }

    }



    public void initView() {
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(_mActivity);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        stockborad_itemm_news.setLayoutManager(mLayoutManager);
        stockborad_itemm_news.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter wraps mDatas but is attached to the list only when the first reply arrives.
        mAdapter = new CommonAdapter<HashMap<String, String>>(getActivity(), R.layout.module_stockborad_news_item, mDatas) {
            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> row, int position) {
                holder.setText(R.id.item_name, row.get("Title"));
                holder.setText(R.id.item_data, row.get("PubDate"));
            }


            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };
        stockborad_itemm_news.setNestedScrollingEnabled(false);
        MultiItemTypeAdapter.OnItemClickListener listener = new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Ignores -1 (no adapter position) and any position beyond the current rows, for
                // example after a refresh has shrunk the list.
                if (position != -1 && position < mDatas.size()) {
                    HashMap<String, String> row = mDatas.get(position);
                    if (row != null) {
                        // News rows carry their link under "SourceLink" and disclosure rows under
                        // "RawUrl", matching the keys filled in showNews and showDisclosureList.
                        if(Type.equals("news")){
                            String url = row.get("SourceLink");
                            if(StringUtils.isEmpty(url)){
                                return;
                            }
                            // For news, only a lowercase ".pdf" ending counts. Such links are
                            // handed to whatever app handles ACTION_VIEW, and all others open in
                            // the in-app web fragment titled News.
                            if(url.endsWith(".pdf")){
                                Intent rptImgIntent = new Intent();
                                rptImgIntent.setAction(Intent.ACTION_VIEW);
                                rptImgIntent.setData(Uri.parse(url));
                                startActivity(rptImgIntent);
                            }else {
                                EventBus.getDefault().post(new StartBrotherEvent(WebViewUrlFragment.newInstance(url,getResources().getString(R.string.News))));

                            }
                        }else{
                            String url = row.get("RawUrl");
                            if(StringUtils.isEmpty(url)){
                                return;
                            }
                            // Disclosures match the extension in either all-lowercase or
                            // all-uppercase form and open in PdfViewerActivityV2 with the URL as
                            // the "pdfPath" extra.
                            if(url.endsWith(".pdf")||url.endsWith(".PDF")){
                                Intent intent = new Intent(_mActivity, PdfViewerActivityV2.class);
                                intent.putExtra("pdfPath", url);
                                startActivity(intent);
                            }else {
                                EventBus.getDefault().post(new StartBrotherEvent(WebViewUrlFragment.newInstance(url,getResources().getString(R.string.Announcement))));

                            }
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        };

        mAdapter.setOnItemClickListener(listener);


    }

    @Override
    protected StockItemPresenter createPresenter() {
        return new StockItemPresenter(this);
    }


    @Override
    public void showDisclosureList(List<StockDisclosureListModel.StockDisclosureModel> disclosureModels) {
        // Clearing first means a null list leaves the page empty and shows the no-data layout.
        mDatas.clear();
        if(disclosureModels!=null){
            StockDisclosureListModel.StockDisclosureModel disclosureModel;
            for(int i=0;i<disclosureModels.size();i++){
                disclosureModel = disclosureModels.get(i);
                // Null entries are skipped, so the row count can be smaller than the list size.
                if(disclosureModel!=null){
                    HashMap<String,String> map = new HashMap<>();
                    map.put("DisclosureId", disclosureModel.disclosureId);
                    map.put("Title", disclosureModel.title);
                    map.put("PubDate", disclosureModel.pubDate);
                    map.put("RawUrl", disclosureModel.rawUrl);
                    mDatas.add(map);
                }
            }
        }
        updateDataVisibility();
        // Setting the adapter again after each refill makes the list rebind from the new rows.
        stockborad_itemm_news.setAdapter(mAdapter);
    }

    @Override
    public void showNews(List<StockNewsModel.StockNewModel> stockNewModels) {
        // Same rebuild as showDisclosureList but with news keys. Whichever reply arrives last
        // decides what the list shows.
        mDatas.clear();
        if(stockNewModels!=null){
            StockNewsModel.StockNewModel stockNewModel;
            for(int i=0;i<stockNewModels.size();i++){
                stockNewModel = stockNewModels.get(i);
                if(stockNewModel!=null){
                    HashMap<String,String> map = new HashMap<>();
                    map.put("NewsId", stockNewModel.newsId);
                    map.put("Title", stockNewModel.title);
                    map.put("PubDate", stockNewModel.pubDate);
                    // SourceLink is the key the click handler reads for news rows.
                    map.put("SourceLink", stockNewModel.sourceLink);
                    mDatas.add(map);
                }
            }
        }
        updateDataVisibility();
        stockborad_itemm_news.setAdapter(mAdapter);
    }
}
