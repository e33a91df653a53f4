/*
 * Lets the user pick up to three sort metrics for a stock screener and set each one to ascending
 * or descending. The choice is kept as a comma-separated "flag:FieldName" string in
 * SharedPreferenceUtil. On lazy init the fragment builds two adapters and asks the presenter for
 * the available metrics. The presenter answers through showScreenerSortSettings, which fills
 * mDatas2, and showSortSelect, whose saved sort string setDefault matches against mDatas2 to
 * rebuild the chosen list mDatas1. Every add, toggle or removal rewrites the sort string and
 * refreshes both grids, and saving posts the stored filter, sort and market back to the presenter.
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

import androidx.lifecycle.viewmodel.CreationExtras;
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
import com.lanvitra.phone.presenter.StockSelection.SortStockPresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.phone.ui.fragments.StockBoard.WebViewUrlFragment;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.ToastUtils;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cache.CustomListCache;

import org.greenrobot.eventbus.EventBus;

import com.afollestad.materialdialogs.MaterialDialog;

public class StockSortFragment extends MvpFragment<SortStockPresenter> implements StockSelectionContract.SortView{

    /**
     * All available metrics, each a map with "content" (the description shown), "FieldName" and
     * "flag", where "true" marks a metric already chosen and any other value marks it unchosen.
     */
    private List<HashMap<String, String>> mDatas2 = new ArrayList<HashMap<String, String>>();
    /**
     * Chosen metrics in sort order, with the same keys. Here "flag" is the direction, "A" or "D",
     * and the add handler caps the list at three entries.
     */
    private List<HashMap<String, String>> mDatas1 = new ArrayList<HashMap<String, String>>();
    /**
     * Filled by setDefault in parallel by index: mList holds each entry's direction letter and
     * mList1 its field name.
     */
    List<String> mList = new ArrayList<>();
    List<String> mList1 = new ArrayList<>();
    private CommonAdapter<HashMap<String, String>> mAdapter;
    private CommonAdapter<HashMap<String, String>> mAdapter1;
    @BindView(R.id.sort_scroll)
    ScrollView scroll;
    @BindView(R.id.sort_stock_dele)
    Button delBt;
    private boolean flag = false;

    @BindView(R.id.sortIn)
    RecyclerView sortinRV;
    @BindView(R.id.stock_rank_ry)
    RecyclerView stock_rank_ry;
    @BindView(R.id.stock_rank_tx1)
    TextView stock_rank_tx1;
    @BindView(R.id.stock_rank_tx2)
    TextView stock_rank_tx2;
    /**
     * Set to 1 once three metrics are chosen and back to 0 when fewer remain or the sort is reset.
     */
    int maxSelect = 0;
    String screenerId;
    /**
     * Rebuilt from mDatas1 after each change. For example, [{flag D, FieldName PE}, {flag A,
     * FieldName ROE}] becomes "D:PE,A:ROE".
     */
    String sortSt = "";

    private void initDatas() {
    }

    /**
     * Configures both grids and creates both adapters. Attaching the adapters to the RecyclerViews
     * happens later, in setDefault.
     */
    private void initRv() {


        sortinRV.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        // Nested scrolling is off so the grid scrolls with the enclosing ScrollView instead of on
        // its own.
        sortinRV.setNestedScrollingEnabled(false);
        sortinRV.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mAdapter1 = new CommonAdapter<HashMap<String, String>>(getActivity(), R.layout.module_stock_sort_item, mDatas2) {
            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> s, int position) {
                holder.<TextView>getView(R.id.stoc_sort_Tv).setText((s.get("content")).toString());
                // A chosen metric gets the sort_bak colour and a visible add marker. An unchosen
                // one also gets sort_bak once three metrics are chosen, and watch_list_bak
                // otherwise.
                if (mDatas2.get(position).get("flag").equals("true")) {
                    holder.<TextView>getView(R.id.stoc_sort_Tv).setTextColor(MSApplication.getInstance().getResources().getColor(R.color.sort_bak));
                    holder.getView(R.id.stock_rank_add).setVisibility(View.VISIBLE);
                } else {
                    if (mDatas1.size() > 2) {
                        holder.<TextView>getView(R.id.stoc_sort_Tv).setTextColor(MSApplication.getInstance().getResources().getColor(R.color.sort_bak));
                    } else {
                        holder.<TextView>getView(R.id.stoc_sort_Tv).setTextColor(MSApplication.getInstance().getResources().getColor(R.color.watch_list_bak));
                    }
                    holder.getView(R.id.stock_rank_add).setVisibility(View.GONE);
                }


            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {


                super.onBindViewHolder(holder, position);

                // The listener is reattached on every bind, so it always captures the position
                // being bound.
                holder.getView(R.id.stock_prosort_rl).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String str = mDatas2.get(position).get("flag").toString();
                        if (str == "true") {

                            Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.metric_has_been), Toast.LENGTH_SHORT).show();
                        } else {

                            // A metric is added only while fewer than three are chosen, and every
                            // new entry starts as descending ("D").
                            if (mDatas1.size() < 3) {
                                SharedPreferenceUtil.setSort(null);

                                sortSt = "";
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("content", mDatas2.get(position).get("content"));
                                map.put("flag", "D");
                                map.put("FieldName", mDatas2.get(position).get("FieldName"));
                                mDatas1.add(map);
                                // Joins the entries as "flag:FieldName", with a comma before every
                                // entry except the first.
                                for (int i = 0; i < mDatas1.size(); i++) {
                                if(i==0) {
                                    sortSt = sortSt + mDatas1.get(i).get("flag")+":"+mDatas1.get(i).get("FieldName");


                                }else {

                                    sortSt = sortSt +","+ mDatas1.get(i).get("flag")+":"+mDatas1.get(i).get("FieldName");
                                }
                            }
                                SharedPreferenceUtil.setSort(sortSt);

                                selectText(mDatas1.size());
                                if (mDatas1.size() >= 3) {
                                    maxSelect = 1;

                                }
                                // Marking the source entry makes convert draw it as chosen on the
                                // next refresh.
                                mDatas2.get(position).put("flag", "true");

                                // The span count equals the number of chosen metrics, so they
                                // share one row; with two chosen, each takes half the width.
                                stock_rank_ry.setLayoutManager(new GridLayoutManager(_mActivity, mDatas1.size()));

                                dataChanged();
                            }
                        }

                    }
                });
            }
        };
        mAdapter1.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // GridLayoutManager rejects a span count below 1, so the manager is only set when
        // something is chosen.
        if (mDatas1.size() > 0) {
            stock_rank_ry.setLayoutManager(new GridLayoutManager(_mActivity, mDatas1.size()));
        }
        stock_rank_ry.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new CommonAdapter<HashMap<String, String>>(getActivity(), R.layout.module_edit_rank_item, mDatas1) {
            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> s, int position) {
                ImageView up = holder.getView(R.id.stock_rank_up);
                holder.<TextView>getView(R.id.stoc_rank_Tv).setText(s.get("content"));

                // The arrow points down for "D" and up for any other direction.
                if (mDatas1.get(position).get("flag").equals("D")) {
                    up.setImageResource(R.mipmap.new_sort_down);

                } else {

                    up.setImageResource(R.mipmap.new_sort_up);

                }

            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {


                super.onBindViewHolder(holder, position);
                holder.getView(R.id.stock_sort_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap flips the direction between "A" and "D", then the sort string is
                        // rewritten in the same order as mDatas1.
                        if (mDatas1.get(position).get("flag").equals("A")) {
                            mDatas1.get(position).put("flag", "D");
                        } else {
                            mDatas1.get(position).put("flag", "A");
                        }
                        SharedPreferenceUtil.setSort(null);

                        sortSt = "";

                        for (int i = 0; i < mDatas1.size(); i++) {
                            if(i==0) {
                                sortSt = sortSt + mDatas1.get(i).get("flag")+":"+mDatas1.get(i).get("FieldName");
                            }else {

                                sortSt = sortSt +","+ mDatas1.get(i).get("flag")+":"+mDatas1.get(i).get("FieldName");
                            }
                        }
                        SharedPreferenceUtil.setSort(sortSt);

                        dataChanged();
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Releases every available metric whose description equals the removed one, then
                // drops it from the chosen list.
                HashMap<String, String> i = mDatas1.get(position);
                for (int j = 0; j < mDatas2.size(); j++) {
                    if (mDatas2.get(j).get("content").toString().equals(i.get("content"))) {
                        mDatas2.get(j).put("flag", "false");
                    }
                }
                mDatas1.remove(position);
                SharedPreferenceUtil.setSort(null);

                sortSt = "";



                for (int k = 0; k < mDatas1.size(); k++) {
                    if(k==0) {
                        sortSt = sortSt + mDatas1.get(k).get("flag")+":"+mDatas1.get(k).get("FieldName");
                    }else {
                        sortSt = sortSt + ","+  mDatas1.get(k).get("flag")+":"+mDatas1.get(k).get("FieldName");
                    }
                }
                SharedPreferenceUtil.setSort(sortSt);
                selectText(mDatas1.size());
                if (mDatas1.size() < 3) {
                    maxSelect = 0;
                }
                // When the last metric is removed, the previous layout manager stays in place,
                // because a span count of zero is invalid.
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
     * Both lists carry selection state, so both grids must be redrawn after any change.
     */
    private void dataChanged() {
        mAdapter.notifyDataSetChanged();
        mAdapter1.notifyDataSetChanged();

    }

    @Override
    public void backPress() {
        _mActivity.onBackPressed();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    /**
     * The id is stored under "ScreenerId", the key onCreate reads.
     */
    public static StockSortFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("ScreenerId", id);
        StockSortFragment fragment = new StockSortFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDatas();
        // The fragment must be created through newInstance; without arguments, this line fails on
        // null.
        screenerId = getArguments().getString("ScreenerId").toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_edit_rank, container, false);
        ButterKnife.bind(this, view);
        stock_rank_tx1.setText("" + mDatas1.size());

        return view;

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initRv must run before the request, because the presenter callbacks reach setDefault,
        // and its dataChanged uses both adapters.
        initRv();
        mvpPresenter.getScreenerSortSettings(SharedPreferenceUtil.getmarke(), screenerId);


    }
    @Override
    protected SortStockPresenter createPresenter() {
        return new SortStockPresenter(this);
    }

    @OnClick(R.id.stock_back)
    public void toBack() {
        _mActivity.onBackPressed();
    }
    @OnClick(R.id.stock_sort_save)
    public void saveSort(){

            // Saving needs at least one chosen metric; with none, a dialog appears instead.
            if (mDatas1 != null && mDatas1.size() > 0) {
                // Sends the stored sort string, which matches sortSt because every change writes
                // it through setSort.
                mvpPresenter.PostScreenerSetFilter(screenerId,SharedPreferenceUtil.getFileter(),SharedPreferenceUtil.getSort(),SharedPreferenceUtil.getmarke());

            } else {

                showWindows();
            }

    }

    /**
     * The count text is always read from mDatas1. The size argument only picks the colour: red
     * when zero, blue otherwise.
     */
    public void selectText(int size) {
        if (size == 0) {
            stock_rank_tx1.setText("" + mDatas1.size());
            stock_rank_tx1.setTextColor(_mActivity.getResources().getColor(R.color.stockred));
        } else {
            stock_rank_tx1.setText("" + mDatas1.size());
            stock_rank_tx1.setTextColor(_mActivity.getResources().getColor(R.color.business_blue));
        }
    }

    // SortString holds comma-separated "flag:FieldName" entries, flag being "A" or "D"
    public void setDefault(String SortString) {
        // If the string is empty, only the lists are cleared, so the adapters stay unattached and
        // the count text keeps its old value.
        mList.clear();
        mList1.clear();
        mDatas1.clear();
        if (SortString.length() > 0) {
            String[] split = SortString.split(",");
            for (int i = 0; i < split.length; i++) {
                //将字符串进行切割

                mList.add(split[i].substring(0, 1));
                // Each entry must be at least two characters long. The first character is the
                // direction, and everything after the colon at index 1 is the field name, so
                // "A:ROE" yields "A" and "ROE".
                mList1.add(split[i].substring(2));
            }
            for (int ii = 0; ii < mList.size(); ii++
                 ) {
                CustomListCache.log(mList.get(ii));
            }
            for (int iii = 0; iii < mList1.size(); iii++
            ) {
                CustomListCache.log(mList1.get(iii));
            }
            // Chosen metrics follow the order of the saved string. Field names with no match in
            // mDatas2 are dropped, so the available metrics must arrive before this runs for
            // anything to match.
            for (int i = 0; i < mList1.size(); i++) {
                for (int j = 0; j < mDatas2.size(); j++) {
                    if (mList1.get(i).equals(mDatas2.get(j).get("FieldName"))) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("content", mDatas2.get(j).get("content"));
                        map.put("flag", mList.get(i));
                        map.put("FieldName", mDatas2.get(j).get("FieldName"));
                        mDatas1.add(map);
                        mDatas2.get(j).put("flag", "true");
                    }

                }

            }

            if (mDatas1.size() > 0) {
                stock_rank_ry.setLayoutManager(new GridLayoutManager(_mActivity, mDatas1.size()));
            }
            stock_rank_tx1.setText("" + mDatas1.size());

            // This is the only place the adapters are attached to their RecyclerViews.
            sortinRV.setAdapter(mAdapter1);
            stock_rank_ry.setAdapter(mAdapter);
            delBt.setVisibility(View.VISIBLE);
            dataChanged();
        }

    }

    @OnClick(R.id.sort_stock_dele)
    public void toDefault() {
        SharedPreferenceUtil.setSort(null);
        for (int i = 0; i < mDatas2.size(); i++) {

            mDatas2.get(i).put("flag", "flase");
        }
        maxSelect = 0;

        setDefault(SharedPreferenceUtil.getSort());
        selectText(mDatas1.size());
        ToastUtils.showShortToast(R.string.Set_to_default);
        // Scrolls back to the top so the reset selection is visible.
        scroll.fullScroll(View.FOCUS_BACKWARD);
    }

    public void showWindows() {

        // Tells the user that at least one metric must be chosen before saving.
        final MaterialDialog.Builder dialog = new MaterialDialog.Builder(_mActivity);
        dialog.content(_mActivity.getResources().getString(R.string.least_one_metric))
                .positiveText(_mActivity.getResources().getString(R.string.action_ok))
                .positiveColor(_mActivity.getResources().getColor(R.color.orange))
                .show();
    }
    /**
     * Opens the metric description page by posting a StartBrotherEvent on the default EventBus,
     * titled with the metric library string.
     */
    @OnClick(R.id.sort_desc)
    public void toSortDesc() {
        String str = getLoadSortDescUrl();
        String title = getContext().getResources().getString(R.string.Metric_library);
        EventBus.getDefault().post(new StartBrotherEvent(WebViewUrlFragment.newInstance(str, title)));
    }
    private String getLoadSortDescUrl() {
        // The URL is built from the static base URL, then the SORT_DESC_URL path, then the current
        // language code.
        return RetrofitHelper.getStaticBaseUrl() + MSConstans.SORT_DESC_URL + MSApplication.getInstance().getLang();
    }

    /**
     * Stores both strings first, so a later save posts exactly what the presenter returned, and
     * then rebuilds the chosen list from the sort string.
     */
    @Override
    public void showSortSelect(String sortStr, String flieterStr) {
        SharedPreferenceUtil.setFileter(flieterStr);
        SharedPreferenceUtil.setSort(sortStr);
        setDefault(sortStr);
    }


    @Override
    public void showScreenerSortSettings(List<Map<String, String>> list) {
        mDatas2.clear();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("content", list.get(i).get("Description"));
                map.put("flag", "false");
                map.put("FieldName", list.get(i).get("FieldName"));
                mDatas2.add(map);

            }
        }

    }





}
