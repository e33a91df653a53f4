/*
 * Lets the user pick stock screening criteria for one market and portfolio, shows how many stocks
 * match, and saves the choice. When the enter animation ends, the presenter is asked for the
 * filter settings. showScreenerFilterSettings copies the three criteria groups into fields.
 * showUserDataGet restores the saved comma-separated criteria ids, counts the chosen queries per
 * group and builds the expandable list. Selections live in the shared model's
 * getStockQuerySelectData map, from query name to chosen row indexes. getFifters joins the chosen
 * rows' CriteriaId values, stores them in SharedPreferenceUtil and requests a new match count;
 * savePortfolio posts them as JSON. showUserDataGet reads the lists that setData fills, so it
 * needs the settings to have arrived first.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvitra.phone.adapter.StockExpandableItemAdapter;
import com.lanvitra.phone.adapter.entity.EditFiltrateItem2;
import com.lanvitra.phone.adapter.entity.EditFiltrateItem3;
import com.lanvitra.phone.adapter.entity.EditFiltrateItemModel;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.StockSelection.PortfolioFilterPresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.ToastUtils;

import hk.lanvitra.androidapp.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cache.CustomListCache;

/**
 * 选股筛选
 */
public class StockFiltrateFragment extends MvpFragment<PortfolioFilterPresenter> implements StockSelectionContract.ProtfolioView, StockExpandableItemAdapter.StockAdapterLister {

    /**
     * Bundle keys written by newInstance and read back in the lifecycle and click methods; the
     * title also picks which presenter overload is called.
     */
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_MARKET_ID = "arg_market_id";
    private static final String ARG_BOARD_ID = "arg_board_id";
    /**
     * Built in showScreenerFilterSettings as an inner instance of data, so it is tied to that
     * model object.
     */
    public EditFiltrateItemModel.StockQueryData stockQueryData;
    /**
     * Shared with every list item built in generateData; it holds the selection map, the num1/num2
     * counters and the two count TextViews that setSelectNum writes to.
     */
    public EditFiltrateItemModel data = new EditFiltrateItemModel();
    @BindView(R.id.stock_fiflt)
    SwitchCompat stock_fiflt;
    @BindView(R.id.stock_query_ry)
    RecyclerView stock_query_ry;
    StockExpandableItemAdapter adapter;
    String queryframe1a_Name;
    String queryframe2a_Name;
    boolean enable;
    /**
     * Set through setStockFilterLister; backPress calls it without a null check, so it must be set
     * before back is pressed.
     */
    private StockFiltrateFragment.StockFilterLister mListener;
    /**
     * Group lists hold maps with the keys QueryName, Description and Note; the frame maps below
     * key each option list by QueryName, and each option row carries a CriteriaId.
     */
    private List<Map<String, String>> queryStructure1 = new ArrayList<>();
    private List<Map<String, String>> queryStructure2 = new ArrayList<>();
    /**
     * Starts with a made-up "queryPredefinedScope" entry followed by both groups, so toDefault
     * also clears the market scope.
     */
    private List<Map<String, String>> queryStructureALL = new ArrayList<>();
    private List<Map<String, String>> queryPredefinedScope_data = new ArrayList<>();
    private Map<String, List<Map<String, String>>> queryFrame1_data = new HashMap<>();
    private Map<String, List<Map<String, String>>> queryFrame2_data = new HashMap<>();
    private Map<String, List<Map<String, String>>> queryFrameAll_data = new HashMap<>();
    ArrayList<MultiItemEntity> list = new ArrayList<>();
    List<String> title = new ArrayList<>();
    /**
     * Query name to one matched criteria id; several matches in the same query overwrite one
     * another, so size() counts queries rather than ids.
     */
    Map<String, String> numes1 = new HashMap<>();
    Map<String, String> numes2 = new HashMap<>();
    @BindView(R.id.stock_scroll)
    ScrollView scroll;
    @BindView(R.id.filfter_stock_dele)
    Button delBt;
    @BindView(R.id.current_pro_stock)
    TextView current_pro_stock;
    @BindView(R.id.all_pro_stock)
    TextView all_pro_stock;
    TextView textView1;
    TextView textView2;


    /**
     * Builds three top-level items whose index i matches the title order: the market with a single
     * predefined-scope child, then one child per query of group 1 and of group 2. Each child also
     * receives the filter string currently saved in SharedPreferenceUtil.
     */
    private ArrayList<MultiItemEntity> generateData() {
        //生成数据
        title.clear();
        title.add((_mActivity.getResources().getString(R.string.select_market)));
        title.add(queryframe1a_Name);
        title.add(queryframe2a_Name);
        int[] TYPE_LEVEL_0 = {0, 1, 2};
        ArrayList res = new ArrayList<>();
        for (int i = 0; i < TYPE_LEVEL_0.length; i++) {
            AbstractExpandableItem item = new EditFiltrateItem3(title.get(i), data, i);

            switch (i) {
                case 0:
                    //布置默认
                    item.addSubItem(new EditFiltrateItem2(false, null, "queryPredefinedScope", null, queryPredefinedScope_data, SharedPreferenceUtil.getPortfolioFileter(), data));
                    break;
                case 1:
                    for (int j = 0; j < queryStructure1.size(); j++) {
                        // A QueryName with no entry in queryFrame1_data gives this child a null
                        // option list.
                        item.addSubItem(new EditFiltrateItem2(true, queryStructure1.get(j).get("Description"), queryStructure1.get(j).get("QueryName"), queryStructure1.get(j).get("Note"), queryFrame1_data.get(queryStructure1.get(j).get("QueryName")), SharedPreferenceUtil.getPortfolioFileter(), data));
                    }
                    break;
                case 2:
                    for (int j = 0; j < queryStructure2.size(); j++) {
                        item.addSubItem(new EditFiltrateItem2(false, queryStructure2.get(j).get("Description"), queryStructure2.get(j).get("QueryName"), queryStructure2.get(j).get("Note"), queryFrame2_data.get(queryStructure2.get(j).get("QueryName")), SharedPreferenceUtil.getPortfolioFileter(), data));
                    }
                    break;
            }
            res.add(item);
        }
        return res;
    }


    @Override
    protected PortfolioFilterPresenter createPresenter() {
        return new PortfolioFilterPresenter(this);
    }


    /**
     * 更新标题选中数字
     */
    public void setSelectNum() {
        textView1 = data.getNumber1();
        textView2 = data.getNumber2();
        int count = calNumber(data.getStockQuerySelectData(), queryStructure1);
        int count2 = calNumber(data.getStockQuerySelectData(), queryStructure2);
        data.num1 = String.valueOf(count);
        textView1.setText(String.valueOf(count));
        data.num2 = String.valueOf(count2);
        textView2.setText(String.valueOf(count2));
    }

    /**
     * Skips rows without a QueryName; every named query must have a set in mapSet, otherwise get
     * returns null and size() throws.
     */
    public int calNumber(Map<String, java.util.Set<Integer>> mapSet, List<Map<String, String>> list) {
        int number = 0;
        for (Map<String, String> map : list) {
            if (map.get("QueryName") != null) {
                if (mapSet.get(map.get("QueryName")).size() != 0) {
                    number++;
                }
            }
        }
        return number;
    }


    /**
     * Clears the group lists and frame maps, then refills them. If a name appears in both frames,
     * the group 2 entry wins in queryFrameAll_data because it is put later.
     */
    private void setData(String queryframe1a_Name, String queryframe2a_Name, List<Map<String, String>> queryStructure1, List<Map<String, String>> queryStructure2, List<Map<String, String>> queryPredefinedScope_data, Map<String, List<Map<String, String>>> queryFrame1_data, Map<String, List<Map<String, String>>> queryFrame2_data) {
        queryStructureALL.clear();
        this.queryStructure1.clear();
        this.queryStructure2.clear();
        this.queryFrame1_data.clear();
        this.queryFrame2_data.clear();
        queryFrameAll_data.clear();

        this.queryframe1a_Name = queryframe1a_Name;
        this.queryframe2a_Name = queryframe2a_Name;

        this.queryStructure1.addAll(queryStructure1);
        this.queryStructure2.addAll(queryStructure2);
        this.queryFrame1_data.putAll(queryFrame1_data);
        this.queryFrame2_data.putAll(queryFrame2_data);

        Map<String, String> mapDefault = new HashMap<>();
        mapDefault.put("QueryName", "queryPredefinedScope");
        this.queryStructureALL.add(mapDefault);
        this.queryStructureALL.addAll(queryStructure1);
        this.queryStructureALL.addAll(queryStructure2);
        this.queryFrameAll_data.putAll(queryFrame1_data);
        this.queryFrameAll_data.putAll(queryFrame2_data);
        this.queryFrameAll_data.put("queryPredefinedScope", queryPredefinedScope_data);
        this.queryPredefinedScope_data.addAll(queryPredefinedScope_data);
    }

    public static StockFiltrateFragment newInstance(String title, String marketId, String boardId) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MARKET_ID, marketId);
        args.putString(ARG_BOARD_ID, boardId);
        StockFiltrateFragment fragmentStockBlock = new StockFiltrateFragment();
        fragmentStockBlock.setArguments(args);
        return fragmentStockBlock;
    }

    @Override
    public void backPress() {
        mListener.updateFilter();
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.back_portfolio)
    public void toBackStock() {
        SharedPreferenceUtil.setPortfolioFileter(null);
        SharedPreferenceUtil.setPortfolioSort(null);
        _mActivity.onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stock_filtrate, container, false);
        //Butterknife的绑定方式
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        Bundle arg = getArguments();
        mvpPresenter.getScreenerFilterSettings(arg.getString(ARG_MARKET_ID), filterPortFolioId(arg.getString(ARG_TITLE), arg.getString(ARG_MARKET_ID)));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Rebuilds the items and a new adapter from the current data on each call. Nested scrolling is
     * off so the list scrolls with the surrounding ScrollView. Expanding after setAdapter shows
     * all groups open.
     */
    public void initView() {
        list = generateData();
        adapter = new StockExpandableItemAdapter(list);
        adapter.setStockAdapterLister(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        stock_query_ry.setAdapter(adapter);
        stock_query_ry.setLayoutManager(layoutManager);
        stock_query_ry.setNestedScrollingEnabled(false);
        //初始化再打开
        adapter.expandAll();
    }

    @Override
    public void getFifters(List<Map<String, String>> fifters) {
        getFifters();
    }

    /**
     * Walks the selection map and looks up each chosen index in that query's option list. Example:
     * {"A": {1}, "B": {0}}, where A's row 1 has CriteriaId "12" and B's row 0 has "7", gives
     * "12,7" or "7,12", following the map's iteration order. Keys unknown to queryFrameAll_data
     * are skipped.
     */
    public String getFifters() {

        // The switch is turned on here and back off below when nothing is selected, so it always
        // mirrors whether a filter exists.
        if (!stock_fiflt.isChecked()) {
            stock_fiflt.setChecked(true);
        }

        String key_ids = "";
        for (Map.Entry<String, java.util.Set<Integer>> entry : data.getStockQuerySelectData().entrySet()) {

            if (queryFrameAll_data.containsKey(entry.getKey())) {
                for (Integer map_val : entry.getValue()) {
                    if (key_ids.length() == 0) {
                        key_ids = queryFrameAll_data.get(entry.getKey()).get(map_val).get("CriteriaId");
                    } else {
                        key_ids += ",";
                        key_ids += queryFrameAll_data.get(entry.getKey()).get(map_val).get("CriteriaId");
                    }
                }

            }
        }

        if (data.getStockQuerySelectData().size() != 0) {
            setSelectNum();
        }
        //无条件 相当于 开关2合1
        if (StringUtils.isEmpty(key_ids)) {
            stock_fiflt.setChecked(false);
        }

        CustomListCache.log(key_ids);
        SharedPreferenceUtil.setPortfolioFileter(key_ids);
        Bundle arg = getArguments();
        if (arg != null) {
            // Holdings use the overload without a board id; every other title passes ARG_BOARD_ID.
            if (arg.getString(ARG_TITLE).equals(getResources().getString(R.string.Holding))) {
                mvpPresenter.getWonListID(arg.getString(ARG_MARKET_ID), matchingPortFolioId(arg.getString(ARG_TITLE)), SharedPreferenceUtil.getPortfolioFileter(), SharedPreferenceUtil.getPortfolioSort(), "true");
            } else {
                mvpPresenter.getWonListID(arg.getString(ARG_MARKET_ID), matchingPortFolioId(arg.getString(ARG_TITLE)), SharedPreferenceUtil.getPortfolioFileter(), SharedPreferenceUtil.getPortfolioSort(), "true", arg.getString(ARG_BOARD_ID));
            }
        }
        return key_ids;
    }

    @OnClick(R.id.save_portfolio)
    public void savePortfolio() {
        Bundle arg = getArguments();
        enable = stock_fiflt.isChecked() ? true : false;
        Set<String> hashset = new HashSet<>(Arrays.asList(SharedPreferenceUtil.getPortfolioFileter().split(",")));
        String[] value = hashset.toArray(new String[0]);
        String query = "";
        for (int j = 0; j < value.length; j++) {
            if (StringUtils.isEmpty(query)) {
                query = value[j];
            } else {
                query += ",";
                query += value[j];
            }
        }
        SharedPreferenceUtil.setPortfolioFileter(query);

        Map<String, Object> map = new HashMap<>();
        map.put("marketId", arg.getString(ARG_MARKET_ID));
        map.put("query", SharedPreferenceUtil.getPortfolioFileter());
        map.put("sort", SharedPreferenceUtil.getPortfolioSort());
        map.put("enable", enable);
        CustomListCache.log(map.toString());
        Gson j = new Gson();
        String writeJson = j.toJson(map);
        mvpPresenter.postUserDataSet(filterPortFolioId(arg.getString(ARG_TITLE), arg.getString(ARG_MARKET_ID)), writeJson);
    }

    @OnClick(R.id.filfter_stock_dele)
    public void toDefault() {
        // Every query name, including "queryPredefinedScope", needs a set in the selection map, or
        // clear() fails on null.
        for (int i = 0; i < queryStructureALL.size(); i++) {
            data.getStockQuerySelectData().get(queryStructureALL.get(i).get("QueryName")).clear();
        }
        data.num1 = "0";
        data.num2 = "0";
        SharedPreferenceUtil.setPortfolioFileter("");
        initView();
        // Runs after the filter is emptied, so it switches the toggle off and requests the
        // unfiltered count.
        getFifters();
        ToastUtils.showShortToast(R.string.clear_successful);

        // Scrolls back to the top of the form.
        scroll.fullScroll(View.FOCUS_BACKWARD);
    }

    @Override
    public void showScreenerFilterSettings(String queryframe1a_Name, String queryframe2a_Name, List<Map<String, String>> queryStructure1, List<Map<String, String>> queryStructure2, List<Map<String, String>> queryPredefinedScope_data, Map<String, List<Map<String, String>>> queryFrame1_data, Map<String, List<Map<String, String>>> queryFrame2_data) {

        // Only stores data; the list is built later in showUserDataGet through initView.
        stockQueryData = data.new StockQueryData(queryframe1a_Name, queryframe2a_Name,
                queryStructure1, queryStructure2, queryPredefinedScope_data, queryFrame1_data, queryFrame2_data);
        setData(queryframe1a_Name, queryframe2a_Name, queryStructure1, queryStructure2, queryPredefinedScope_data, queryFrame1_data, queryFrame2_data);

    }

    @Override
    public void showUserDataGet(String query, String sort, boolean enable) {
        numes1.clear();
        numes2.clear();
        SharedPreferenceUtil.setPortfolioSort(sort);
        SharedPreferenceUtil.setPortfolioFileter(query);
        Bundle arg = getArguments();
        if (arg != null) {
            if (arg.getString(ARG_TITLE).equals(getResources().getString(R.string.Holding))) {
                mvpPresenter.getWonListID(arg.getString(ARG_MARKET_ID), matchingPortFolioId(arg.getString(ARG_TITLE)), SharedPreferenceUtil.getPortfolioFileter(), SharedPreferenceUtil.getPortfolioSort(), "true");
            } else {
                mvpPresenter.getWonListID(arg.getString(ARG_MARKET_ID), matchingPortFolioId(arg.getString(ARG_TITLE)), SharedPreferenceUtil.getPortfolioFileter(), SharedPreferenceUtil.getPortfolioSort(), "true", arg.getString(ARG_BOARD_ID));
            }
        }


        if (enable) {
            stock_fiflt.setChecked(true);
        } else {
            stock_fiflt.setChecked(false);
        }
        for (int i = 0; i < queryStructure1.size(); i++) {
            for (int j = 0; j < queryFrame1_data.get(queryStructure1.get(i).get("QueryName")).size(); j++) {
                String[] value = {};
                // An empty saved query matches nothing, so both counts stay 0.
                if (!StringUtils.isEmpty(query)) {
                    value = query.split(",");
                    for (int k = 0; k < value.length; k++) {
                        if (value[k].equals(queryFrame1_data.get(queryStructure1.get(i).get("QueryName")).get(j).get("CriteriaId")))
                            numes1.put(queryStructure1.get(i).get("QueryName"), value[k]);
                    }
                }
            }
        }
        for (int i = 0; i < queryStructure2.size(); i++) {
            for (int j = 0; j < queryFrame2_data.get(queryStructure2.get(i).get("QueryName")).size(); j++) {
                String[] value = {};
                if (!StringUtils.isEmpty(query)) {
                    value = query.split(",");
                    for (int k = 0; k < value.length; k++) {
                        if (value[k].equals(queryFrame2_data.get(queryStructure2.get(i).get("QueryName")).get(j).get("CriteriaId")))
                            numes2.put(queryStructure2.get(i).get("QueryName"), value[k]);
                    }
                }
            }
        }
        data.num1 = (String.valueOf(numes1.size()));
        data.num2 = (String.valueOf(numes2.size()));
        initView();
        delBt.setVisibility(View.VISIBLE);


    }

    /**
     * @param total 总数
     * @param cur   当前
     */
    @Override
    public void showWonListID(String total, String cur) {
        current_pro_stock.setText(cur);
        all_pro_stock.setText("/" + total);
    }

    /**
     * Implemented by the host that opened this screen so it can refresh after backPress.
     */
    public interface StockFilterLister {
        void updateFilter();
    }

    public void setStockFilterLister(StockFiltrateFragment.StockFilterLister stockFilterLister) {
        this.mListener = stockFilterLister;
    }

}
