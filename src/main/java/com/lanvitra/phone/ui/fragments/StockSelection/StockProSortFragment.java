/*
 * Lets the user choose up to three sort metrics for a stock screener list and switch each one
 * between descending ("D") and ascending ("A"). The presenter supplies the metric catalogue
 * through showScreenerFilterSettings and the saved user settings through showUserDataGet, which
 * setDefault parses into the ordered chosen list. Every add, toggle or removal rebuilds a
 * comma-separated "direction:FieldName" string and stores it through SharedPreferenceUtil. The
 * save button later reads that stored string back and posts it. Two RecyclerViews share the two
 * lists: a grid of all metrics and a row of chosen ones, and dataChanged refreshes both together.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.MSApplication;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.net.RetrofitHelper;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.StockSelection.SortProStockPresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.phone.ui.fragments.StockBoard.WebViewUrlFragment;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.ToastUtils;

import hk.lanvitra.androidapp.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cache.CustomListCache;

import org.greenrobot.eventbus.EventBus;

import com.afollestad.materialdialogs.MaterialDialog;

public class StockProSortFragment extends MvpFragment<SortProStockPresenter> implements StockSelectionContract.SortproView {
    /**
     * Bundle keys written by newInstance; the title also picks the preset in toDefault and feeds
     * filterPortFolioId.
     */
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_MARKET_ID = "arg_market_id";
    private static final String ARG_BOARD_ID = "arg_board_id";
    @BindView(R.id.sortIn)
    RecyclerView sortinRV;
    @BindView(R.id.stock_rank_ry)
    RecyclerView stock_rank_ry;
    @BindView(R.id.stock_rank_tx1)
    TextView stock_rank_tx1;
    @BindView(R.id.stock_rank_tx2)
    TextView stock_rank_tx2;
    @BindView(R.id.pro_scroll)
    ScrollView scroll;
    @BindView(R.id.sort_stock_dele)
    Button delBt;
    /**
     * Catalogue of every metric; each map holds "content" (the description shown), "FieldName",
     * and "flag", which is "true" once the metric is chosen.
     */
    private List<HashMap<String, String>> mDatas2 = new ArrayList();
    /**
     * Chosen metrics in priority order; here "flag" holds the direction letter "D" or "A" rather
     * than a boolean string.
     */
    private List<HashMap<String, String>> mDatas1 = new ArrayList();
    private CommonAdapter<HashMap<String, String>> mAdapter1;
    private CommonAdapter<HashMap<String, String>> mAdapter;
    /**
     * Direction letters and field names parsed by setDefault, kept index-aligned so entry i of
     * each belongs to the same sort term.
     */
    List<String> mList = new ArrayList<>();
    List<String> mList1 = new ArrayList<>();
    private boolean flag = false;
    /**
     * Set to 1 once three metrics are chosen, and back to 0 when the count drops below three or
     * the defaults are restored.
     */
    int maxSelect = 0;
    /**
     * Last built sort string, e.g. "D:DGRATING,A:YIELD", rebuilt from scratch after each change.
     */
    String sortSt = "";
    /**
     * Taken from the server settings only when they carried a non-empty sort; sent back unchanged
     * on save.
     */
    boolean enableSort = false;
    String MarketId;

    /**
     * Notified by backPress, so setStockSortLister must have been called before the user leaves
     * this screen.
     */
    StockSortLister mListener;

    public static StockProSortFragment newInstance(String title, String marketId, String boardId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_MARKET_ID, marketId);
        bundle.putString(ARG_BOARD_ID, boardId);
        StockProSortFragment fragment = new StockProSortFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void backPress() {
        mListener.updateSorts();
        _mActivity.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDatas();
        Bundle bundle = getArguments();
        MarketId = bundle.getString(ARG_MARKET_ID);
    }

    /**
     * Builds both adapters: mAdapter1 shows the catalogue (mDatas2) as a grid, and mAdapter shows
     * the chosen metrics (mDatas1) as a single row.
     */
    private void initRv() {
        sortinRV.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        sortinRV.setNestedScrollingEnabled(false);
        sortinRV.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mAdapter1 = new CommonAdapter<HashMap<String, String>>(getActivity(), R.layout.module_stock_sort_item, mDatas2) {
            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> s, int position) {
                TextView rankTv = holder.getView(R.id.stoc_sort_Tv);
                rankTv.setText(s.get("content").toString());
                // A chosen metric gets the highlight colour and a visible marker. Once three are
                // chosen, the remaining metrics also take that colour, and otherwise they use the
                // normal list colour.
                if (mDatas2.get(position).get("flag").equals("true")) {
                    ((TextView) holder.getView(R.id.stoc_sort_Tv)).setTextColor(MSApplication.getInstance().getResources().getColor(R.color.sort_bak));
                    holder.getView(R.id.stock_rank_add).setVisibility(View.VISIBLE);
                } else {
                    if (mDatas1.size() > 2) {
                        ((TextView) holder.getView(R.id.stoc_sort_Tv)).setTextColor(MSApplication.getInstance().getResources().getColor(R.color.sort_bak));
                    } else {
                        ((TextView) holder.getView(R.id.stoc_sort_Tv)).setTextColor(MSApplication.getInstance().getResources().getColor(R.color.watch_list_bak));
                    }
                    holder.getView(R.id.stock_rank_add).setVisibility(View.GONE);
                }
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                //添加
                holder.getView(R.id.stock_prosort_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDatas2.get(position).get("flag").toString() == "true") {
                            Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.metric_has_been), Toast.LENGTH_SHORT).show();
                        } else {
                            // At most three metrics can be chosen, and a new one is appended as
                            // descending. For example, with D:DGRATING already chosen, tapping
                            // YIELD stores "D:DGRATING,D:YIELD".
                            if (mDatas1.size() < 3) {
                                SharedPreferenceUtil.setPortfolioSort(null);
                                sortSt = "";
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("content", mDatas2.get(position).get("content"));
                                hashMap.put("flag", "D");
                                hashMap.put("FieldName", mDatas2.get(position).get("FieldName"));
                                mDatas1.add(hashMap);
                                // The first term has no leading comma and each later term is
                                // prefixed with ",", so the string never starts or ends with a
                                // separator.
                                for (int i = 0; i < mDatas1.size(); i++) {
                                    if (i == 0) {
                                        sortSt += mDatas1.get(i).get("flag") + ":" + mDatas1.get(i).get("FieldName");
                                    } else {
                                        sortSt += "," + mDatas1.get(i).get("flag") + ":" + mDatas1.get(i).get("FieldName");
                                    }
                                }
                                CustomListCache.log(sortSt);
                                SharedPreferenceUtil.setPortfolioSort(sortSt);
                                selectText(mDatas1.size());
                                if (mDatas1.size() >= 3) {
                                    maxSelect = 1;
                                }
                                // Marking the catalogue entry makes a second tap on it show the
                                // already-chosen toast instead of adding a duplicate.
                                mDatas2.get(position).put("flag", "true");
                                // The span count equals the chosen count, so the row splits its
                                // width evenly, e.g. three columns for three metrics.
                                stock_rank_ry.setLayoutManager(new GridLayoutManager(_mActivity, mDatas1.size()));
                                dataChanged();
                            }
                        }
                    }
                });
            }
        };
        // Adding is handled by the row listener above, so the adapter-level click handlers do
        // nothing.
        mAdapter1.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // GridLayoutManager rejects a span count below 1, so the row layout is only replaced while
        // at least one metric is chosen.
        if (mDatas1.size() > 0) {
            stock_rank_ry.setLayoutManager(new GridLayoutManager(_mActivity, mDatas1.size()));
        }
        stock_rank_ry.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mAdapter = new CommonAdapter<HashMap<String, String>>(getActivity(), R.layout.module_edit_rank_item, mDatas1) {
            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> s, int position) {
                ImageView ri = holder.getView(R.id.stock_rank_up);
                TextView rankTv = holder.getView(R.id.stoc_rank_Tv);
                rankTv.setText(s.get("content"));
                // The arrow shows down for "D"; any other value, in practice "A", shows up.
                if (mDatas1.get(position).get("flag").equals("D")) {
                    ri.setImageResource(R.mipmap.new_sort_down);
                } else {
                    ri.setImageResource(R.mipmap.new_sort_up);
                }
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                //上下排序
                holder.getView(R.id.stock_sort_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the tapped metric's direction: "A" becomes "D" and anything else
                        // becomes "A". The string is then rebuilt so the stored sort matches the
                        // arrows.
                        if (mDatas1.get(position).get("flag").equals("A")) {
                            mDatas1.get(position).put("flag", "D");
                        } else {
                            mDatas1.get(position).put("flag", "A");
                        }
                        SharedPreferenceUtil.setPortfolioSort(null);
                        sortSt = "";
                        for (int i = 0; i < mDatas1.size(); i++) {
                            if (i == 0) {
                                sortSt += mDatas1.get(i).get("flag") + ":" + mDatas1.get(i).get("FieldName");
                            } else {
                                sortSt += "," + mDatas1.get(i).get("flag") + ":" + mDatas1.get(i).get("FieldName");
                            }
                        }
                        SharedPreferenceUtil.setPortfolioSort(sortSt);
                        dataChanged();
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //item点击
                for (int i = 0; i < mDatas2.size(); i++) {
                    // The catalogue entry is found by matching description text, not FieldName.
                    // This must run before the removal below, because it reads the entry at that
                    // position.
                    if (mDatas2.get(i).get("content").toString().equals(mDatas1.get(position).get("content"))) {
                        mDatas2.get(i).put("flag", "false");
                    }
                }
                mDatas1.remove(position);

                SharedPreferenceUtil.setPortfolioSort(null);
                sortSt = "";
                for (int i = 0; i < mDatas1.size(); i++) {
                    if (i == 0) {
                        sortSt += mDatas1.get(i).get("flag") + ":" + mDatas1.get(i).get("FieldName");
                    } else {
                        sortSt += "," + mDatas1.get(i).get("flag") + ":" + mDatas1.get(i).get("FieldName");
                    }
                }
                SharedPreferenceUtil.setPortfolioSort(sortSt);
                selectText(mDatas1.size());
                // Dropping below three re-enables adding, since the add handler only checks
                // mDatas1.size() < 3.
                if (mDatas1.size() < 3) {
                    maxSelect = 0;
                }
                // When the last metric is removed, the previous span count stays because a zero
                // span is not allowed.
                if (mDatas1.size() > 0) {
                    stock_rank_ry.setLayoutManager(new GridLayoutManager(_mActivity, mDatas1.size()));
                }
                dataChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * The argument only chooses the colour: red when it is 0, blue otherwise. The text always
     * shows the current mDatas1 size.
     */
    public void selectText(int i) {
        if (i == 0) {
            stock_rank_tx1.setText(mDatas1.size() + "");
            stock_rank_tx1.setTextColor(_mActivity.getResources().getColor(R.color.stockred));
        } else {
            stock_rank_tx1.setText(mDatas1.size() + "");
            stock_rank_tx1.setTextColor(_mActivity.getResources().getColor(R.color.business_blue));
        }
    }

    /**
     * Shown by toSortSava when no sort string is stored, since a save needs at least one metric.
     */
    public void showWindows() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(_mActivity)
                .content(_mActivity.getResources().getString(R.string.least_one_metric))
                .positiveText(_mActivity.getResources().getString(R.string.action_ok))
                .positiveColor(_mActivity.getResources().getColor(R.color.orange));
        builder.show();
    }

    private void initDatas() {
    }

    /**
     * Both lists depend on the same flags (catalogue marks and the chosen count), so both are
     * refreshed together.
     */
    private void dataChanged() {
        mAdapter.notifyDataSetChanged();
        mAdapter1.notifyDataSetChanged();
    }

    /**
     * Expects a non-null string such as "D:DGRATING,A:YIELD", giving mList [D, A] and mList1
     * [DGRATING, YIELD]. Each entry needs a one-letter direction, one separator character and then
     * the field name.
     */
    public void setDefault(String str){
        mList.clear();
        mList1.clear();
        // Only the chosen list is cleared here; catalogue marks stay as they were, so toDefault
        // resets them before calling this.
        mDatas1.clear();
        if(str.length()>0) {
            // Each entry is "<direction>:<FieldName>"
            String[] strArray = str.split(",");
            for (int i = 0; i < strArray.length; i ++){
                mList.add(strArray[i].substring(0,1));
                mList1.add(strArray[i].substring(2));
            }
            for (int i =0; i < mList.size(); i++){
                CustomListCache.log(mList.get(i));
            }
            for (int i =0; i < mList1.size(); i++){
                CustomListCache.log(mList1.get(i));
            }
            // The outer loop follows the string's order, so sort priority is kept. Field names
            // absent from the catalogue are skipped, so the catalogue must already be loaded.
            for (int i = 0; i < mList1.size(); i++) {
                for (int j = 0; j < mDatas2.size(); j++) {
                    if (mList1.get(i).equals(mDatas2.get(j).get("FieldName"))){
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("content", mDatas2.get(j).get("content"));
                        hashMap.put("flag", mList.get(i));
                        hashMap.put("FieldName", mDatas2.get(j).get("FieldName"));
                        mDatas1.add(hashMap);
                        mDatas2.get(j).put("flag", "true");
                    }
                }
            }
            if (mDatas1.size() > 0) {
                stock_rank_ry.setLayoutManager(new GridLayoutManager(_mActivity, mDatas1.size()));
            }
            stock_rank_tx1.setText(mDatas1.size()+"");

            // The adapters are attached only here, when a non-empty string was parsed. An empty
            // string leaves the lists, the delete button and the counter untouched.
            stock_rank_ry.setAdapter(mAdapter);
            sortinRV.setAdapter(mAdapter1);
            delBt.setVisibility(View.VISIBLE);
            dataChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_pro_sort, container, false);
        // Views must be bound before stock_rank_tx1 is used; the count shown here is the chosen
        // list's size at inflation time.
        ButterKnife.bind(this, view);
        stock_rank_tx1.setText(mDatas1.size() + "");
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The adapters must exist before the presenter's callbacks call setDefault and
        // dataChanged, so initRv runs before the request.
        initRv();
        Bundle bundle = getArguments();
        mvpPresenter.getScreenerFilterSettings(MarketId, filterPortFolioId(bundle.getString(ARG_TITLE), bundle.getString(ARG_MARKET_ID)));
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    public void setStockSortLister(StockSortLister listener) {
        this.mListener = listener;
    }

    public interface StockSortLister {
        void updateSorts();
    }

    @Override
    public void showUserDataGet(String query, String sort, boolean enable) {
        SharedPreferenceUtil.setPortfolioSort(sort);
        SharedPreferenceUtil.setPortfolioFileter(query);
        if (!StringUtils.isEmpty(sort)) {
            enableSort = enable;
            setDefault(sort);
        } else {
            setDefault(SharedPreferenceUtil.getPortfolioSort());
        }
    }

    @Override
    public void showScreenerFilterSettings(List<Map<String, String>> data) {
        mDatas2.clear();
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("content", data.get(i).get("Description"));
                hashMap.put("flag", "false");
                hashMap.put("FieldName", data.get(i).get("FieldName"));
                mDatas2.add(hashMap);
            }
        }
    }

    @OnClick(R.id.stock_rank_back)
    public void toSortBack() {
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.stock_sort_desc)
    public void toSortDesc() {
        String url = getLoadSortDescUrl();
        String str = getContext().getResources().getString(R.string.Metric_library);
        EventBus.getDefault().post(new StartBrotherEvent(WebViewUrlFragment.newInstance(url, str)));
    }

    @OnClick(R.id.stock_rank_save)
    public void toSortSava() {
        if (SharedPreferenceUtil.getPortfolioSort() == null || SharedPreferenceUtil.getPortfolioSort().isEmpty()) {
            showWindows();
        } else {
            Bundle bundle = getArguments();
            HashMap<String, Object> params2 = new HashMap<>();
            params2.put("marketId", bundle.getString(ARG_MARKET_ID));
            params2.put("query", SharedPreferenceUtil.getPortfolioFileter());
            params2.put("sort", SharedPreferenceUtil.getPortfolioSort());
            params2.put("enable", enableSort);
            CustomListCache.log(SharedPreferenceUtil.getPortfolioSort());
            Gson jsonUtil = new Gson();
            String jsonStr = jsonUtil.toJson(params2);
            mvpPresenter.postUserDataSet(filterPortFolioId(bundle.getString(ARG_TITLE), bundle.getString(ARG_MARKET_ID)), jsonStr);
        }
    }

    @OnClick(R.id.sort_stock_dele)
    public void toDefault() {
        Bundle bundle = getArguments();
        SharedPreferenceUtil.setPortfolioSort(null);
        for (int i = 0; i < mDatas2.size(); i++) {
            mDatas2.get(i).put("flag", "flase");
        }
        maxSelect = 0;
        if (bundle.getString(ARG_TITLE).equals(getResources().getString(R.string.Top_33))) {
            // The preset is stored before setDefault parses it, so a save right after reset posts
            // the same string.
            SharedPreferenceUtil.setPortfolioSort("D:DGRATING,D:RSRATING");
            setDefault("D:DGRATING,D:RSRATING");
        } else if (bundle.getString(ARG_TITLE).equals(getResources().getString(R.string.Near_Buy_Zone))) {
            SharedPreferenceUtil.setPortfolioSort("D:CHANGEVSPIVOT");
            setDefault("D:CHANGEVSPIVOT");
        } else if (bundle.getString(ARG_TITLE).equals(getResources().getString(R.string.Up_On_Volume))) {
            SharedPreferenceUtil.setPortfolioSort("D:VOLUMETOAVGVOL50");
            setDefault("D:VOLUMETOAVGVOL50");
        } else if (bundle.getString(ARG_TITLE).equals(getResources().getString(R.string.Dividend_Stocks))) {
            SharedPreferenceUtil.setPortfolioSort("D:YIELD");
            setDefault("D:YIELD");
        } else if (bundle.getString(ARG_TITLE).equals(getResources().getString(R.string.Holding))) {
            setDefault(SharedPreferenceUtil.getPortfolioSort());
        }
        selectText(mDatas1.size());
        ToastUtils.showShortToast(R.string.Set_to_default);
        // FOCUS_BACKWARD scrolls the ScrollView back to its top so the refreshed chosen row is in
        // view.
        scroll.fullScroll(View.FOCUS_BACKWARD);
    }

    private String getLoadSortDescUrl() {
        return RetrofitHelper.getStaticBaseUrl() + MSConstans.SORT_DESC_URL + MSApplication.getInstance().getLang();
    }

    @Override
    protected SortProStockPresenter createPresenter() {
        return new SortProStockPresenter(this);
    }
}
