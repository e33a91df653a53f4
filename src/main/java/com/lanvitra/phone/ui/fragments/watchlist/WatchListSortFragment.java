/*
 * Lets the user pick up to three watch-list sort metrics from a grid of all options, set each to
 * ascending (A) or descending (D), and save the choice as a comma-separated "direction:field"
 * string in shared preferences. onCreateView loads the saved string and the enable flag.
 * onLazyInitView then builds both adapters and asks the presenter for the options. When the option
 * list arrives through showScreenerFilterSettings, it fills mDatas2 and calls showUserDataGet and
 * setDefault, which rebuild mDatas1 from the saved string and attach the adapters. Both adapters
 * share mDatas1 and mDatas2, and each selection, removal or direction toggle rebuilds watchSort
 * and refreshes both lists. Nothing is persisted until the save button writes watchSort, or
 * "D:DGRATING" when it is empty.
 */
package com.lanvitra.phone.ui.fragments.watchlist;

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
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvitra.MSApplication;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.net.RetrofitHelper;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.contract.WatchListContract;
import com.lanvitra.phone.presenter.whatlist.WatchListSortPresenter;
import com.lanvitra.phone.ui.fragments.StockBoard.WebViewUrlFragment;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.ToastUtils;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cache.CustomListCache;

import org.greenrobot.eventbus.EventBus;

public class WatchListSortFragment extends MvpFragment<WatchListSortPresenter> implements WatchListContract.WatchSortView {
    @BindView(R.id.sortIn)
    RecyclerView sortinRV; // 全部排序数据
    @BindView(R.id.stock_rank_ry)
    RecyclerView stock_rank_ry; // 已选排序数据
    @BindView(R.id.stock_rank_tx1)
    TextView stock_rank_tx1;  // 已选排序数据
    @BindView(R.id.stock_rank_tx2)
    TextView stock_rank_tx2;
    @BindView(R.id.pro_scroll)
    ScrollView scroll;
    @BindView(R.id.sort_stock_dele)
    Button delBt;
    @BindView(R.id.watch_sort)
    SwitchCompat watch_sort; // 保存开关

    /**
     * Renders mDatas1, the chosen metrics row, whose maps hold "content", "FieldName" and "flag"
     * as the direction letter A or D.
     */
    private CommonAdapter<HashMap<String, String>> mAdapter;
    /**
     * Renders mDatas2, the grid of every metric, whose maps hold "content", "FieldName" and "flag"
     * as the selection state, compared against "true".
     */
    private CommonAdapter<HashMap<String, String>> mAdapter1;

    private List<HashMap<String, String>> mDatas2 = new ArrayList<>();  // 全部排序数据
    private List<HashMap<String, String>> mDatas1 = new ArrayList<>();  // 已选排序数据

    /**
     * mList and mList1 are parallel lists filled by setDefault: index i of each comes from the
     * same "direction:field" entry.
     */
    List<String> mList = new ArrayList<>();  // 排序方向 (A/D)
    List<String> mList1 = new ArrayList<>(); // 排序字段名

    private boolean flag = false;
    /**
     * Set to 1 when three metrics are chosen, and back to 0 when a removal drops the count below
     * three or the defaults are restored.
     */
    int maxSelect = 0;
    /**
     * Scratch buffer for rebuilding the sort string; it is reset to "" before each rebuild and
     * then copied into watchSort.
     */
    String sortSt = "";
    boolean enableSort = false;
    String watchSort = ""; // 格式: 方向:字段名, 以逗号分隔

    StockSortLister mListener;

    public interface StockSortLister {
        /**
         * 更新数据
         */
        void updateSorts();
    }

    public WatchListSortFragment() {
    }

    /**
     * Returns a fragment with an empty argument bundle; all state comes from preferences and the
     * presenter.
     */
    public static WatchListSortFragment newInstance() {
        Bundle args = new Bundle();
        WatchListSortFragment fragment = new WatchListSortFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watchlist_sort, container, false);
        ButterKnife.bind(this, view);
        // Shows the count of already chosen metrics, which stays at zero until setDefault fills
        // mDatas1.
        stock_rank_tx1.setText(mDatas1.size() + "");
        // watchSort is read here, before the options load, so that showUserDataGet can restore the
        // saved selection once showScreenerFilterSettings runs.
        watchSort = SharedPreferenceUtil.getWatchListSort();
        watch_sort.setChecked(SharedPreferenceUtil.getWatchListSortEnable());
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initRv();
        // The options arrive later through showScreenerFilterSettings, which then calls
        // setDefault, and only setDefault attaches the adapters to the two RecyclerViews.
        mvpPresenter.getCustomPortfolioFilterOptions();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    protected WatchListSortPresenter createPresenter() {
        return new WatchListSortPresenter(this);
    }

    /**
     * Always shows mDatas1.size(), whatever the argument is; the argument only picks the colour,
     * stockred for zero and business_blue otherwise.
     */
    public void selectText(int size) {
        if (size == 0) {
            stock_rank_tx1.setText(mDatas1.size() + "");
            stock_rank_tx1.setTextColor(_mActivity.getResources().getColor(R.color.stockred));
        } else {
            stock_rank_tx1.setText(mDatas1.size() + "");
            stock_rank_tx1.setTextColor(_mActivity.getResources().getColor(R.color.business_blue));
        }
    }

    @OnClick(R.id.sort_stock_dele)
    public void toDefault() {   // 回到默认状态
        watch_sort.setChecked(true);
        watchSort = "";
        for (int i = 0; i < mDatas2.size(); i++) {
            mDatas2.get(i).put("flag", "flase");
        }
        maxSelect = 0;
        selectText(mDatas1.size());
        setDefault("D:DGRATING");
        ToastUtils.showShortToast(R.string.Set_to_default);
        scroll.fullScroll(View.FOCUS_BACKWARD);
    }

    @OnClick(R.id.stock_rank_back)
    public void toSortBack() {  // back
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.stock_rank_save)
    public void toSortSava() {  // save
        SharedPreferenceUtil.setWatchListSortEnable(watch_sort.isChecked());
        if (StringUtils.isEmpty(watchSort)) {
            SharedPreferenceUtil.setWatchListSort("D:DGRATING");
        } else {
            SharedPreferenceUtil.setWatchListSort(watchSort);
        }
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.watchlist_sort_desc)
    public void toSortDesc() {  // desc
        // The URL joins the static base URL, the SORT_DESC_URL path and the app language. The page
        // is requested by posting a StartBrotherEvent that carries a WebViewUrlFragment on the
        // default EventBus.
        String url = getLoadSortDescUrl();
        String title = getContext().getResources().getString(R.string.Metric_library);
        EventBus.getDefault().post(new StartBrotherEvent(WebViewUrlFragment.newInstance(url, title)));
    }

    private String getLoadSortDescUrl() { // 排序指标说明页的url
        return RetrofitHelper.getStaticBaseUrl() + MSConstans.SORT_DESC_URL + MSApplication.getInstance().getLang();
    }

    private void initRv() {
        // The full list is laid out three metrics per row and does not scroll on its own, so the
        // outer ScrollView scrolls it with the rest of the page.
        sortinRV.setLayoutManager(new GridLayoutManager(_mActivity, 3)); // 全部数据排序
        sortinRV.setNestedScrollingEnabled(false);  // 全部排序不可以滑动
        sortinRV.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter1 = new CommonAdapter<HashMap<String, String>>(getActivity(), R.layout.module_stock_sort_item, mDatas2) {
            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> item, int position) {
                ((TextView) holder.getView(R.id.stoc_sort_Tv)).setText(item.get("content").toString());
                // "true" marks a metric that is already chosen. An unchosen metric gets the same
                // sort_bak colour once three are chosen (mDatas1.size() > 2), and watch_list_bak
                // while more can still be added.
                String flag = mDatas2.get(position).get("flag");
                if (flag.equals("true")) {   // 每个排序item的状态
                    ((TextView) holder.getView(R.id.stoc_sort_Tv)).setTextColor(MSApplication.getInstance().getResources().getColor(R.color.sort_bak));
                    holder.getView(R.id.stock_rank_add).setVisibility(View.VISIBLE);
                } else {
                    if (mDatas1.size() > 2) {    // 这个排序选满之后的状态
                        ((TextView) holder.getView(R.id.stoc_sort_Tv)).setTextColor(MSApplication.getInstance().getResources().getColor(R.color.sort_bak));
                    } else {
                        ((TextView) holder.getView(R.id.stoc_sort_Tv)).setTextColor(MSApplication.getInstance().getResources().getColor(R.color.watch_list_bak));
                    }
                    holder.getView(R.id.stock_rank_add).setVisibility(View.GONE);
                }
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                // The listener captures the bound position. dataChanged rebinds every row after
                // each change, so the captured positions stay in step with mDatas2.
                holder.getView(R.id.stock_prosort_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String flags = mDatas2.get(position).get("flag").toString();
                        if (!(flags == "true")) {  // 尚未选中
                            // Limits the selection to three. A new metric joins mDatas1 as
                            // descending ("D") and carries over the grid entry's content and
                            // FieldName.
                            if (mDatas1.size() < 3) {   // 判断可选数量
                                watch_sort.setChecked(true);
                                watchSort = "";
                                sortSt = "";
                                HashMap<String, String> mapg = new HashMap<String, String>();
                                mapg.put("content", mDatas2.get(position).get("content"));
                                mapg.put("flag", "D");
                                mapg.put("FieldName", mDatas2.get(position).get("FieldName"));
                                mDatas1.add(mapg);
                                // Rebuilds the sort string in mDatas1 order, with the direction, a
                                // colon and the field name for each entry, joined by commas. For
                                // example, X descending followed by Y ascending gives "D:X,A:Y".
                                for (int i = 0; i < mDatas1.size(); i++) {
                                    if (i == 0) {
                                        sortSt = sortSt + mDatas1.get(i).get("flag") + ":" + mDatas1.get(i).get("FieldName");
                                    } else {
                                        sortSt = sortSt + "," + mDatas1.get(i).get("flag") + ":" + mDatas1.get(i).get("FieldName");
                                    }
                                }
                                watchSort = sortSt;
                                selectText(mDatas1.size());
                                if (mDatas1.size() >= 3) {
                                    maxSelect = 1;
                                }
                                mDatas2.get(position).put("flag", "true");
                                // The span count equals the number of chosen metrics, so they
                                // always fill a single row. It is never zero here because an item
                                // was just added.
                                stock_rank_ry.setLayoutManager(new GridLayoutManager(_mActivity, mDatas1.size())); // 已选排序数据
                                dataChanged();
                            }
                        } else {
                            // Shown when a tap lands on a metric that is already in the selected
                            // row.
                            Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.metric_has_been), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        };

        // Item clicks on the full grid do nothing here; selection is handled by the row listener
        // set in onBindViewHolder.
        mAdapter1.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // GridLayoutManager needs a span count of at least one, so no manager is set while nothing
        // is chosen.
        if (mDatas1.size() > 0) {
            stock_rank_ry.setLayoutManager(new GridLayoutManager(_mActivity, mDatas1.size())); // 已选排序数据
        }
        stock_rank_ry.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new CommonAdapter<HashMap<String, String>>(getActivity(), R.layout.module_edit_rank_item, mDatas1) {
            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> item, int position) {
                ImageView upIv = (ImageView) holder.getView(R.id.stock_rank_up);
                ((TextView) holder.getView(R.id.stoc_rank_Tv)).setText(item.get("content"));
                String flags = mDatas1.get(position).get("flag");
                // Only "D" shows the down arrow; any other direction value shows the up arrow.
                if (flags.equals("D")) {  // 升序和降序
                    upIv.setImageResource(R.mipmap.new_sort_down);
                } else {
                    upIv.setImageResource(R.mipmap.new_sort_up);
                }
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.getView(R.id.stock_sort_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        watch_sort.setChecked(true);
                        // Flips the direction: "A" becomes "D", and every other value becomes "A".
                        // The sort string is then rebuilt the same way as on selection.
                        if (mDatas1.get(position).get("flag").equals("A")) {
                            mDatas1.get(position).put("flag", "D");
                        } else {
                            mDatas1.get(position).put("flag", "A");
                        }
                        watchSort = "";
                        sortSt = "";
                        for (int i = 0; i < mDatas1.size(); i++) {
                            if (i == 0) {
                                sortSt = sortSt + mDatas1.get(i).get("flag") + ":" + mDatas1.get(i).get("FieldName");
                            } else {
                                sortSt = sortSt + "," + mDatas1.get(i).get("flag") + ":" + mDatas1.get(i).get("FieldName");
                            }
                        }
                        watchSort = sortSt;
                        dataChanged();
                    }
                });
            }
        };

        // Removes the tapped chosen metric. Every grid entry whose content text matches it is
        // unmarked, so the metric becomes selectable again in the full list.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                watch_sort.setChecked(true);
                for (int i = 0; i < mDatas2.size(); i++) {
                    if (mDatas2.get(i).get("content").toString().equals(mDatas1.get(position).get("content"))) {
                        mDatas2.get(i).put("flag", "false");
                    }
                }

                // The row is removed only after its content has been read for the unmarking loop
                // above. Once the last metric is removed, sortSt and watchSort are both "".
                mDatas1.remove(position);
                watchSort = "";
                sortSt = "";
                for (int i = 0; i < mDatas1.size(); i++) {
                    if (i == 0) {
                        sortSt = sortSt + mDatas1.get(i).get("flag") + ":" + mDatas1.get(i).get("FieldName");
                    } else {
                        sortSt = sortSt + "," + mDatas1.get(i).get("flag") + ":" + mDatas1.get(i).get("FieldName");
                    }
                }
                watchSort = sortSt;
                selectText(mDatas1.size());
                if (mDatas1.size() < 3) {
                    maxSelect = 0;
                }

                // When the list becomes empty, the old layout manager is kept, because a span
                // count of zero is not accepted.
                if (mDatas1.size() > 0) {
                    stock_rank_ry.setLayoutManager(new GridLayoutManager(_mActivity, mDatas1.size())); // 已选数据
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
     * Both lists are refreshed together because the grid's colours depend on mDatas1.size(), and
     * the chosen row depends on the grid's marks.
     */
    private void dataChanged() {
        mAdapter.notifyDataSetChanged();
        mAdapter1.notifyDataSetChanged();
    }

    /**
     * Splits the string on commas and takes the first character of each entry as the direction and
     * everything after the second character as the field name. Every entry must therefore have the
     * form letter, colon, field name. For example, "A:X,D:Y" gives mList [A, D] and mList1 [X, Y].
     * Each direction and then each field name is passed to CustomListCache.add.
     */
    public void setDefault(String sort) { // 设置默认状态
        mList.clear();
        mList1.clear();
        mDatas1.clear();

        if (sort.length() > 0) {
            String[] strs = sort.split(",");
            for (int i = 0; i < strs.length; i++) {
                mList.add(strs[i].substring(0, 1));
                mList1.add(strs[i].substring(2));
            }

            for (int i = 0; i < mList.size(); i++) {
                CustomListCache.add(mList.get(i));
            }
            for (int i = 0; i < mList1.size(); i++) {
                CustomListCache.add(mList1.get(i));
            }

            // Follows the order of the sort string. A field name with no matching grid entry is
            // skipped, and a field name listed twice is added twice.
            for (int i = 0; i < mList1.size(); i++) {
                for (int j = 0; j < mDatas2.size(); j++) {
                    if (mList1.get(i).equals(mDatas2.get(j).get("FieldName"))) {
                        HashMap<String, String> mapg = new HashMap<String, String>();
                        mapg.put("content", mDatas2.get(j).get("content"));
                        mapg.put("flag", mList.get(i));
                        mapg.put("FieldName", mDatas2.get(j).get("FieldName"));
                        mDatas1.add(mapg);
                        mDatas2.get(j).put("flag", "true");
                    }
                }
            }
            // GridLayoutManager 不接受 0 列
            if (mDatas1.size() > 0) {
                stock_rank_ry.setLayoutManager(new GridLayoutManager(_mActivity, mDatas1.size()));
            }
            stock_rank_tx1.setText(mDatas1.size() + "");
            // Adapters are attached only here, and only for a non-empty string. Every caller in
            // this class passes a non-empty value.
            stock_rank_ry.setAdapter(mAdapter);
            sortinRV.setAdapter(mAdapter1);
            delBt.setVisibility(View.VISIBLE);
            dataChanged();
        }

    }

    public void showWindows() { // 弹出选项时的提示
        new MaterialDialog.Builder(_mActivity)
                .content(_mActivity.getResources().getString(R.string.least_one_metric))
                .positiveText(_mActivity.getResources().getString(R.string.action_ok))
                .positiveColor(_mActivity.getResources().getColor(R.color.orange)).show(); //一定要调用，否则不显示
    }

    /**
     * Falls back to "D:DGRATING" when no saved sort string exists.
     */
    public void showUserDataGet() {
        if (!StringUtils.isEmpty(watchSort)) {
            setDefault(watchSort);
        } else {
            setDefault("D:DGRATING");
        }
    }

    /**
     * Stores the callback in mListener.
     */
    public void setStockSortLister(StockSortLister listener) {
        this.mListener = listener;
    }

    @Override
    public void showScreenerFilterSettings(List<Map<String, String>> data) {
        // Rebuilds the full list from the option maps, with the Description as the display text,
        // the FieldName kept, and each entry unselected. Saved selections are then re-marked
        // through showUserDataGet.
        mDatas2.clear();
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                HashMap<String, String> mapg = new HashMap<String, String>();
                mapg.put("content", data.get(i).get("Description"));
                mapg.put("flag", "false");
                mapg.put("FieldName", data.get(i).get("FieldName"));
                mDatas2.add(mapg);
            }
        }
        showUserDataGet();
    }

}
