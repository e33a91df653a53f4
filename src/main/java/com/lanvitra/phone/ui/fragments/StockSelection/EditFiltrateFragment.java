/*
 * Builds the stock-screener filter editor for one of two markets and shows how many stocks match
 * the current criteria. The presenter's settings response reaches showScreenerFilterSettings,
 * which caches it per market and copies it into the fragment's lists through setData;
 * showFilterSelect stores the saved selections and calls initView to build the expandable list.
 * The chosen options live in the shared `data` model as sets of row indexes keyed by QueryName.
 * getFifters turns those sets into a comma-joined CriteriaId string, stores it, and asks for a
 * count that returns through showScreenerCountStocks. The active market is read from
 * SharedPreferenceUtil.getmarke by most methods, so changing it changes what every later call
 * reads.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvitra.MSApplication;
import com.lanvitra.phone.adapter.ExpandableItemAdapter;
import com.lanvitra.phone.adapter.entity.EditFiltrateItem0;
import com.lanvitra.phone.adapter.entity.EditFiltrateItem1;
import com.lanvitra.phone.adapter.entity.EditFiltrateItemModel;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.StockSelection.FilterStockPresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.ToastUtils;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cache.CustomListCache;

/**
 * Receives presenter results through FilterView and list events (getFifters, backPress) from the
 * adapter through EditFiltrateAdapterLister.
 */
public class EditFiltrateFragment extends MvpFragment<FilterStockPresenter> implements StockSelectionContract.FilterView, ExpandableItemAdapter.EditFiltrateAdapterLister {
    @BindView(R.id.radio_rg)
    RadioGroup filter_rg;
    @BindView(R.id.radio_bt1)
    RadioButton filter_rb1;
    @BindView(R.id.radio_bt2)
    RadioButton filter_rb2;
    @BindView(R.id.stock_rv)
    RecyclerView stock_rv;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.filfter_stock_dele)
    Button delBt;
    @BindView(R.id.current_stock)
    TextView current_stock;
    @BindView(R.id.all_stock)
    TextView all_stock;
    @BindView(R.id.layout_market)
    LinearLayout layout_market;
    ExpandableItemAdapter adapter;
    /**
     * Rows for the adapter, replaced by generateData each time initView runs.
     */
    ArrayList<MultiItemEntity> list = new ArrayList<>();

    /**
     * Shared with every header and child row, which receive it in their constructors; it holds the
     * per-market selection sets and the num1/num2 counters.
     */
    public EditFiltrateItemModel data = new EditFiltrateItemModel();
    /**
     * Only the first showFilterSelect derives counts and the filter string from the saved
     * selections; later calls reset the counts to zero.
     */
    boolean isFirst = true;
    List<String> title = new ArrayList<>();
    private List<Map<String, String>> queryPredefinedScope_data = new ArrayList<>();
    private List<Map<String, String>> queryPredefinedScopea_select = new ArrayList<>();
    private List<Map<String, String>> queryStructure1 = new ArrayList<>();
    private List<Map<String, String>> queryStructure2 = new ArrayList<>();
    /**
     * A synthetic "queryPredefinedScope" entry followed by both frames' structures, so toDefault
     * reaches every group.
     */
    private List<Map<String, String>> queryStructureALL = new ArrayList<>();
    private Map<String, List<Map<String, String>>> queryFrame1_data = new HashMap<>();
    private Map<String, List<Map<String, String>>> queryFrame1_select = new HashMap<>();
    private Map<String, List<Map<String, String>>> queryFrame2_select = new HashMap<>();
    private Map<String, List<Map<String, String>>> queryFrame2_data = new HashMap<>();
    /**
     * Every QueryName, including "queryPredefinedScope", mapped to its option rows; getFifters
     * resolves selected indexes to CriteriaIds here.
     */
    private Map<String, List<Map<String, String>>> queryFrameAll_data = new HashMap<>();
    /**
     * Per-market settings caches; each stays null until that market's settings have arrived once.
     */
    public EditFiltrateItemModel.AsharesfilterData asharesData;
    public EditFiltrateItemModel.HKsharesfilterData hksharesData;
    String screenerId;
    TextView textView1;
    TextView textView2;
    String queryframe1a_Name;
    String queryframe2a_Name;


    /**
     * Builds three headers: market scope (index 0), frame 1 and frame 2. Header 0 gets a single
     * child with the predefined scope options; headers 1 and 2 get one child per structure entry,
     * fed the options and saved selections found under that entry's QueryName. If queryStructure1
     * holds entries "A" and "B", header 1 gets two children fed queryFrame1_data.get("A") and
     * .get("B"). The first constructor flag is true only for frame 1's children.
     */
    private ArrayList<MultiItemEntity> generateData() {
        title.clear();
        // The title list is rebuilt on every call, so headers follow the names most recently
        // passed to setData.
        title.add(_mActivity.getResources().getString(R.string.select_market));
        title.add(queryframe1a_Name);
        title.add(queryframe2a_Name);
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        EditFiltrateItem0 lv0;
        for (int i = 0; i < title.size(); i++) {
            lv0 = new EditFiltrateItem0(title.get(i), data, i);

            switch (i) {
                case 0:
                    lv0.addSubItem(new EditFiltrateItem1(false, null, "queryPredefinedScope", null, queryPredefinedScope_data, queryPredefinedScopea_select, data));
                    break;
                case 1:
                    for (int j = 0; j < queryStructure1.size(); j++) {
                        // A QueryName absent from a map gives that child null for those options or
                        // selections.
                        lv0.addSubItem(new EditFiltrateItem1(true, queryStructure1.get(j).get("Description"), queryStructure1.get(j).get("QueryName"), queryStructure1.get(j).get("Note"), queryFrame1_data.get(queryStructure1.get(j).get("QueryName")), queryFrame1_select.get(queryStructure1.get(j).get("QueryName")), data));
                    }
                    break;
                case 2:
                    for (int j = 0; j < queryStructure2.size(); j++) {
                        lv0.addSubItem(new EditFiltrateItem1(false, queryStructure2.get(j).get("Description"), queryStructure2.get(j).get("QueryName"), queryStructure2.get(j).get("Note"), queryFrame2_data.get(queryStructure2.get(j).get("QueryName")), queryFrame2_select.get(queryStructure2.get(j).get("QueryName")), data));
                    }
                    break;
            }
            res.add(lv0);
        }
        return res;
    }

    /**
     * The id goes into the arguments Bundle so onCreate can read it back, including after the
     * system recreates the fragment.
     */
    public static EditFiltrateFragment newInstance(String ScreenerId) {

        Bundle args = new Bundle();
        args.putString("ScreenerId", ScreenerId);
        EditFiltrateFragment fragment = new EditFiltrateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.back_stock)
    public void toBack() {
        this._mActivity.onBackPressed();
    }

    @OnClick(R.id.filfter_stock_dele)
    public void toDefault() {
        for (int i = 0; i < queryStructureALL.size(); i++) {
            if (SharedPreferenceUtil.getmarke().equals("ASHARES"))
                data.getSelectAsharesData().get(queryStructureALL.get(i).get("QueryName")).clear();
            else
                data.getSelectHKsharesData().get(queryStructureALL.get(i).get("QueryName")).clear();
        }
        queryPredefinedScopea_select.clear();
        queryFrame1_select.clear();
        queryFrame2_select.clear();
        generateData();
        data.num1 = "0";
        data.num2 = "0";
        // Rebuilds rows from the now empty selection lists, so no option appears chosen.
        initView();
        // Every selection set is empty by now, so the stored string becomes "" and the count is
        // requested with no criteria.
        getFifters();
        ToastUtils.showShortToast(R.string.clear_successful);
        scroll.fullScroll(View.FOCUS_BACKWARD);
    }

    @OnClick(R.id.save_filter)
    public void saveFilter() {
        // Sends the string last stored by getFifters together with the stored sort and market;
        // nothing is recomputed here.
        String fileter = SharedPreferenceUtil.getFileter();
        mvpPresenter.PostScreenerSetFilter(screenerId, fileter, SharedPreferenceUtil.getSort(), SharedPreferenceUtil.getmarke());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        // Arguments come from newInstance, which always sets ScreenerId.
        screenerId = arguments.getString("ScreenerId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_edit_filter, container, false);
        ButterKnife.bind(this, view);
        // One particular application version hides the market switch entirely.
        if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            layout_market.setVisibility(View.GONE);
        } else {
            layout_market.setVisibility(View.VISIBLE);
            // The first button's label follows the account's market type, the second shows the
            // other market.
            if (SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
                filter_rb1.setText(getResources().getString(R.string.filter_ashare));
                filter_rb2.setText(getResources().getString(R.string.filter_HK));
            } else {
                filter_rb1.setText(getResources().getString(R.string.filter_HK));
                filter_rb2.setText(getResources().getString(R.string.filter_ashare));
            }
        }
        // Checks the button matching the stored market: rb1 when it equals the account type,
        // otherwise rb2. With account type HKSHARES and stored market ASHARES, rb2 is checked. On
        // first creation initView has not yet registered the change listener, so this does not
        // trigger a reload.
        if (!StringUtils.isEmpty(SharedPreferenceUtil.getmarke())) {
            if (SharedPreferenceUtil.getmarke().equals("ASHARES")) {
                if (SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
                    filter_rb1.setChecked(true);
                } else {
                    filter_rb2.setChecked(true);
                }
            } else {
                if (SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
                    filter_rb2.setChecked(true);
                } else {
                    filter_rb1.setChecked(true);
                }
            }
        }

        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Requests settings for the stored market; the answer comes back through
        // showScreenerFilterSettings.
        mvpPresenter.getScreenerFilterSettings(SharedPreferenceUtil.getmarke(), screenerId);

    }

    /**
     * Creates a new adapter from freshly generated rows on every call and registers the market
     * listener again.
     */
    public void initView() {
        list = generateData();
        adapter = new ExpandableItemAdapter(list);
        adapter.setEditFiltrateAdapterLister(this);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        stock_rv.setAdapter(adapter);
        stock_rv.setLayoutManager(manager);
        // Nested scrolling is off so the outer ScrollView handles scrolling, and expandAll keeps
        // every child row visible.
        stock_rv.setNestedScrollingEnabled(false);
        adapter.expandAll();
        filter_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // radio_bt1 stands for the account's own market type, radio_bt2 for the other one
                switch (checkedId) {
                    // Both branches follow one pattern: store the new market, rebuild from its
                    // cached settings if present, otherwise request them from the presenter.
                    case R.id.radio_bt1:
                        if (SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
                            SharedPreferenceUtil.setmarke("ASHARES");
                            if (asharesData != null) {
                                setData(asharesData.queryFrame1_Name, asharesData.queryFrame2_Name,
                                        asharesData.queryFrame1_Structure, asharesData.queryFrame2_Structure,
                                        asharesData.queryPredefinedScope,
                                        asharesData.queryFrame1, asharesData.queryFrame2);
                                initView();
                            } else {
                                mvpPresenter.getScreenerFilterSettings(SharedPreferenceUtil.getmarke(),
                                        screenerId);
                            }
                        } else {
                            SharedPreferenceUtil.setmarke("HKSHARES");
                            if (hksharesData != null) {
                                setData(hksharesData.queryFrame1_Name, hksharesData.queryFrame2_Name,
                                        hksharesData.queryFrame1_Structure, hksharesData.queryFrame2_Structure,
                                        hksharesData.queryPredefinedScope,
                                        hksharesData.queryFrame1, hksharesData.queryFrame2);
                                initView();
                            } else {
                                mvpPresenter.getScreenerFilterSettings(SharedPreferenceUtil.getmarke(),
                                        screenerId);
                            }
                        }
                        break;
                    case R.id.radio_bt2:
                        if (SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
                            SharedPreferenceUtil.setmarke("HKSHARES");
                            if (hksharesData != null) {
                                setData(hksharesData.queryFrame1_Name, hksharesData.queryFrame2_Name,
                                        hksharesData.queryFrame1_Structure, hksharesData.queryFrame2_Structure,
                                        hksharesData.queryPredefinedScope,
                                        hksharesData.queryFrame1, hksharesData.queryFrame2);
                                initView();
                            } else {
                                mvpPresenter.getScreenerFilterSettings(SharedPreferenceUtil.getmarke(),
                                        screenerId);
                            }
                        } else {
                            SharedPreferenceUtil.setmarke("ASHARES");
                            if (asharesData != null) {
                                setData(asharesData.queryFrame1_Name, asharesData.queryFrame2_Name,
                                        asharesData.queryFrame1_Structure, asharesData.queryFrame2_Structure,
                                        asharesData.queryPredefinedScope,
                                        asharesData.queryFrame1, asharesData.queryFrame2);
                                initView();
                            } else {
                                mvpPresenter.getScreenerFilterSettings(SharedPreferenceUtil.getmarke(),
                                        screenerId);
                            }
                        }
                        break;
                }
                // Runs after either branch, so the filter string and the count follow the newly
                // chosen market.
                getFifters();
            }
        });
    }


    /**
     * Replaces every structure and option collection with the given market's data, leaving the
     * selection collections untouched. queryStructureALL ends up ordered as scope, then frame 1,
     * then frame 2.
     */
    private void setData(String queryFrame1_Name, String queryFrame2_Name, List<Map<String, String>> queryFrame1_Structure, List<Map<String, String>> queryFrame2_Structure, List<Map<String, String>> queryPredefinedScope, Map<String, List<Map<String, String>>> queryFrame1, Map<String, List<Map<String, String>>> queryFrame2) {
        queryStructureALL.clear();
        queryStructure1.clear();
        queryStructure2.clear();
        queryFrame1_data.clear();
        queryFrame2_data.clear();
        queryFrameAll_data.clear();
        queryPredefinedScope_data.clear();
        this.queryframe1a_Name = queryFrame1_Name;
        this.queryframe2a_Name = queryFrame2_Name;
        queryStructure1.addAll(queryFrame1_Structure);
        queryStructure2.addAll(queryFrame2_Structure);
        queryFrame1_data.putAll(queryFrame1);
        queryFrame2_data.putAll(queryFrame2);
        // Gives the predefined scope a QueryName entry so the loop in toDefault clears its
        // selection too.
        Map<String, String> map = new HashMap<>();
        map.put("QueryName", "queryPredefinedScope");
        queryStructureALL.add(map);
        queryStructureALL.addAll(queryStructure1);
        queryStructureALL.addAll(queryStructure2);
        queryFrameAll_data.putAll(queryFrame1_data);
        queryFrameAll_data.putAll(queryFrame2_data);
        queryFrameAll_data.put("queryPredefinedScope", queryPredefinedScope);
        queryPredefinedScope_data.addAll(queryPredefinedScope);
    }

    /**
     * Counts structure entries whose selection set is non-empty, skipping entries without a
     * QueryName. With sets A={1}, B={} and C={0,2}, the result is 2.
     */
    public int calNumber(Map<String, Set<Integer>> stringSetMap, List<Map<String, String>> queryStructure) {
        int number = 0;
        for (Map<String, String> map :
                queryStructure) {
            if (map.get("QueryName") != null) {
                if (stringSetMap.get(map.get("QueryName")).size() != 0) number = number + 1;
            }
        }
        return number;
    }

    /**
     * Counts non-empty lists in a saved-selection map; {"A":[row], "B":[]} gives 1.
     */
    public int firstCalNumber(Map<String, List<Map<String, String>>> map) {
        int number = 0;
        for (List<Map<String, String>> mapList :
                map.values()) {
            if (mapList.size() != 0) number++;
        }
        return number;
    }

    @Override
    public void backPress() {
        _mActivity.onBackPressed();
    }

    @Override
    public void getFifters(List<Map<String, String>> queryFrame) {
        getFifters();
    }

    /**
     * For each selection key that the current settings know, each selected index i picks row i of
     * that key's option list and appends its CriteriaId with a comma. With A={0,2} and rows whose
     * CriteriaIds are "10", "11", "12", the result is "10,12". Order follows the map's and sets'
     * iteration order, and keys from another market's settings are skipped.
     */
    public String getFifters() {
        String criteriaIds = "";
        for (Map.Entry<String, Set<Integer>> entry : SharedPreferenceUtil.getmarke().equals("ASHARES") ? data.getSelectAsharesData().entrySet() : data.getSelectHKsharesData().entrySet()) {
            if (queryFrameAll_data.containsKey(entry.getKey()))
                for (Integer i :
                        entry.getValue()) {
                    if (criteriaIds.length() == 0) {
                        criteriaIds = queryFrameAll_data.get(entry.getKey()).get(i).get("CriteriaId");
                    } else {
                        criteriaIds = criteriaIds + "," + queryFrameAll_data.get(entry.getKey()).get(i).get("CriteriaId");
                    }
                }
        }
        // Group counters are refreshed only when the current market's selection map has entries.
        if (SharedPreferenceUtil.getmarke().equals("ASHARES")) {
            if (data.getSelectAsharesData().size() != 0)
                setSelectNum();
        } else if (SharedPreferenceUtil.getmarke().equals("HKSHARES")) {
            if (data.getSelectHKsharesData().size() != 0)
                setSelectNum();
        }
        // Logs the string, stores it for saveFilter, then asks the presenter for a fresh stock
        // count.
        CustomListCache.put(criteriaIds);
        SharedPreferenceUtil.setFileter(criteriaIds);
        mvpPresenter.getScreenerCountStocks(criteriaIds, SharedPreferenceUtil.getmarke());
        return criteriaIds;
    }

    @Override
    protected FilterStockPresenter createPresenter() {
        return new FilterStockPresenter(this);
    }

    @Override
    public void showScreenerFilterSettings(String queryFrame1_Name, String queryFrame2_Name, List<Map<String, String>> queryFrame1_Structure, List<Map<String, String>> queryFrame2_Structure, List<Map<String, String>> queryPredefinedScope, Map<String, List<Map<String, String>>> queryFrame1, Map<String, List<Map<String, String>>> queryFrame2, String market) {
        // Settings are cached per market so switching back through the radio group skips the
        // request. Which cache is filled depends on the market the request was made for.
        // FilterStockPresenter passes the request's market as the last argument.
        if ("ASHARES".equals(market))
            asharesData = data.new AsharesfilterData(queryFrame1_Name, queryFrame2_Name, queryFrame1_Structure, queryFrame2_Structure, queryPredefinedScope, queryFrame1, queryFrame2);
        else
            hksharesData = data.new HKsharesfilterData(queryFrame1_Name, queryFrame2_Name, queryFrame1_Structure, queryFrame2_Structure, queryPredefinedScope, queryFrame1, queryFrame2);
        // Only copies the settings into fields; the rows change the next time initView runs.
        setData(queryFrame1_Name, queryFrame2_Name, queryFrame1_Structure, queryFrame2_Structure, queryPredefinedScope, queryFrame1, queryFrame2);
    }

    @Override
    public void showScreenerCountStocks(String totalStocks, String matchingStocks) {
        // The matching count and "/total" sit side by side, for example "12" and "/350".
        current_stock.setText(matchingStocks);
        all_stock.setText("/" + totalStocks);

    }

    @Override
    public void showFilterSelect(String type_select, List<Map<String, String>> queryPredefinedScope_select, Map<String, List<Map<String, String>>> queryFrame1_select, Map<String, List<Map<String, String>>> queryFrame2_select, String SortBy) {
        SharedPreferenceUtil.setSort(SortBy);
        // The stored sort and the three selection collections are replaced wholesale by the
        // server's saved choices.
        queryPredefinedScopea_select.clear();
        this.queryFrame1_select.clear();
        this.queryFrame2_select.clear();
        this.queryPredefinedScopea_select.addAll(queryPredefinedScope_select);
        this.queryFrame1_select.putAll(queryFrame1_select);
        this.queryFrame2_select.putAll(queryFrame2_select);
        if (isFirst) {
            // Derives the string the same way as getFifters, but stores it without requesting a
            // count.
            data.num1 = String.valueOf(firstCalNumber(queryFrame1_select));
            data.num2 = String.valueOf(firstCalNumber(queryFrame2_select));
            String criteriaIds = "";
            for (Map.Entry<String, Set<Integer>> entry : SharedPreferenceUtil.getmarke().equals("ASHARES") ? data.getSelectAsharesData().entrySet() : data.getSelectHKsharesData().entrySet()) {
                if (queryFrameAll_data.containsKey(entry.getKey()))
                    for (Integer i :
                            entry.getValue()) {
                        if (criteriaIds.length() == 0) {
                            criteriaIds = queryFrameAll_data.get(entry.getKey()).get(i).get("CriteriaId");
                        } else {
                            criteriaIds = criteriaIds + "," + queryFrameAll_data.get(entry.getKey()).get(i).get("CriteriaId");
                        }
                    }
            }
            CustomListCache.put(criteriaIds);
            SharedPreferenceUtil.setFileter(criteriaIds);
            isFirst = false;
        } else {
            data.num1 = "0";
            data.num2 = "0";
        }
        initView();
        // The clear button appears once saved selections have been received.
        delBt.setVisibility(View.VISIBLE);
    }

    /**
     * Counts frame 1 and frame 2 groups that have any selection, then writes the counts both to
     * the model and to the two TextViews the model holds.
     */
    public void setSelectNum() {
        textView1 = data.getNumber1();
        textView2 = data.getNumber2();
        int i, j;
        if (SharedPreferenceUtil.getmarke().equals("ASHARES")) {
            i = calNumber(data.getSelectAsharesData(), queryStructure1);
            j = calNumber(data.getSelectAsharesData(), queryStructure2);
        } else {
            i = calNumber(data.getSelectHKsharesData(), queryStructure1);
            j = calNumber(data.getSelectHKsharesData(), queryStructure2);
        }
        data.num1 = String.valueOf(i);
        textView1.setText(String.valueOf(i));
        data.num2 = String.valueOf(j);
        textView2.setText(String.valueOf(j));
    }
}
