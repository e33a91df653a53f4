/*
 * Builds a watchlist filter screen where the user picks criteria and markets from expandable
 * groups, and turns the picks into comma-separated id strings that are sent with the list id to
 * get a stock count. onCreateView restores the saved filter and market strings, and onLazyInitView
 * sends them to the presenter along with a request for filter options. showScreenerFilterSettings
 * receives the options; setData copies them and showUserDataGet counts the saved picks before
 * initView builds the list. Every item shares `data`, whose selection map is keyed by QueryName
 * and holds indexes into each option list; getFifters reads that map back into strings. Only
 * savePortfolio writes the strings and switch state back to preferences.
 */
package com.lanvitra.phone.ui.fragments.watchlist;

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

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvitra.MSApplication;
import com.lanvitra.phone.adapter.entity.EditFiltrateItem2;
import com.lanvitra.phone.adapter.entity.EditFiltrateItem3;
import com.lanvitra.phone.adapter.entity.EditFiltrateItemModel;
import com.lanvitra.phone.adapter.tablefixheards.WatchListExpandableItemAdapter;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.contract.WatchListContract;
import com.lanvitra.phone.presenter.whatlist.WatchlistFilterPresenter;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.ToastUtils;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts both as the presenter's view and as the adapter's listener, so edits in the list come back
 * here through getFifters(List).
 */
public class WatchlistFiltrateFragment extends MvpFragment<WatchlistFilterPresenter> implements WatchListContract.WatchListView, WatchListExpandableItemAdapter.StockAdapterLister {

    @BindView(R.id.stock_fiflt)
    SwitchCompat stock_fiflt;
    WatchListExpandableItemAdapter adapter;
    @BindView(R.id.stock_query_ry)
    RecyclerView stock_query_ry;
    @BindView(R.id.stock_scroll)
    ScrollView scroll;
    @BindView(R.id.filfter_stock_dele)
    Button delBt;
    @BindView(R.id.current_watch_stock)
    TextView current_pro_stock;
    @BindView(R.id.all_watch_stock)
    TextView all_pro_stock;
    /**
     * Shared with every group and sub-item built in generateData, so selections made in any row
     * land in one map that getFifters, toDefault and setSelectNum all read.
     */
    public EditFiltrateItemModel data = new EditFiltrateItemModel();
    /**
     * Group descriptors for the first frame; each row carries QueryName, Description and Note, and
     * QueryName is the key into queryFrame1_data and the selection map.
     */
    private List<Map<String, String>> queryStructure1 = new ArrayList<>();
    private List<Map<String, String>> queryStructure2 = new ArrayList<>();
    /**
     * Frame-1 descriptors, then a made-up queryBoard row, then frame-2 descriptors; toDefault
     * walks it to clear each selection set.
     */
    private List<Map<String, String>> queryStructureALL = new ArrayList<>();
    private List<Map<String, String>> queryMarket_data = new ArrayList<>();
    private List<Map<String, String>> queryBoard_data = new ArrayList<>();
    /**
     * Maps a QueryName to its option rows; a selected index points into this list, and each row's
     * CriteriaId becomes part of the filter string.
     */
    private Map<String, List<Map<String, String>>> queryFrame1_data = new HashMap<>();
    private Map<String, List<Map<String, String>>> queryFrame2_data = new HashMap<>();
    /**
     * Frame-1, frame-2 and board options merged under one map, so getFifters can turn any
     * non-market selection into CriteriaId values.
     */
    private Map<String, List<Map<String, String>>> queryFrameAll_data = new HashMap<>();
    /**
     * Holds only the "queryMarket" entry, whose rows give Marker values instead of CriteriaId;
     * setData overwrites that entry rather than clearing the map.
     */
    private Map<String, List<Map<String, String>>> queryFrameMarket_data = new HashMap<>();

    ArrayList<MultiItemEntity> list = new ArrayList<>();
    List<String> title = new ArrayList<>();
    String queryframe1a_Name;
    String queryframe2a_Name;
    String FrameMarket_Name;
    String FrameBoard_Name;
    private StockFilterLister mListener;

    /**
     * The group order depends on the build variant. "com.lanvitra.zfxf" has no market group, so
     * every later case index moves down by one. Non-zfxf titles [market, board, frame1, frame2]
     * use cases 0 to 3, while zfxf titles [board, frame1, frame2] use cases 0 to 2. Keep title and
     * both switches in step.
     */
    private ArrayList<MultiItemEntity> generateData() {
        title.clear();
        if (!MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            title.add(FrameMarket_Name);
        }
        title.add(FrameBoard_Name);
        title.add(queryframe1a_Name);
        title.add(queryframe2a_Name);

        ArrayList<MultiItemEntity> list = new ArrayList<>();
        for (int i = 0; i < title.size(); i++) {
            // The group's position is passed in, so the same title order also decides each group's
            // index.
            EditFiltrateItem3 model = new EditFiltrateItem3(title.get(i), data, i);
            if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                switch (i) {
                    case 0:
                        model.addSubItem(new EditFiltrateItem2(false, null, "queryBoard", null, queryBoard_data, watchFilter, data));
                        break;
                    case 1:
                        for (int z = 0; z < queryStructure1.size(); z++) {
                            // Options are found by the descriptor's QueryName; if no option list
                            // has that key, HashMap.get gives null and the sub-item receives null.
                            model.addSubItem(new EditFiltrateItem2(true, queryStructure1.get(z).get("Description"), queryStructure1.get(z).get("QueryName"), queryStructure1.get(z).get("Note"), queryFrame1_data.get(queryStructure1.get(z).get("QueryName")), watchFilter, data));
                        }
                        break;
                    case 2:
                        for (int z = 0; z < queryStructure2.size(); z++) {
                            model.addSubItem(new EditFiltrateItem2(false, queryStructure2.get(z).get("Description"), queryStructure2.get(z).get("QueryName"), queryStructure2.get(z).get("Note"), queryFrame2_data.get(queryStructure2.get(z).get("QueryName")), watchFilter, data));
                        }
                        break;
                }
            } else {
                switch (i) {
                    case 0:
                        // The market group starts from watchMarket, while every other group starts
                        // from watchFilter.
                        model.addSubItem(new EditFiltrateItem2(false, null, "queryMarket", null, queryMarket_data, watchMarket, data));
                        break;
                    case 1:
                        model.addSubItem(new EditFiltrateItem2(false, null, "queryBoard", null, queryBoard_data, watchFilter, data));
                        break;
                    case 2:
                        for (int z = 0; z < queryStructure1.size(); z++) {
                            model.addSubItem(new EditFiltrateItem2(true, queryStructure1.get(z).get("Description"), queryStructure1.get(z).get("QueryName"), queryStructure1.get(z).get("Note"), queryFrame1_data.get(queryStructure1.get(z).get("QueryName")), watchFilter, data));
                        }
                        break;
                    case 3:
                        for (int z = 0; z < queryStructure2.size(); z++) {
                            model.addSubItem(new EditFiltrateItem2(false, queryStructure2.get(z).get("Description"), queryStructure2.get(z).get("QueryName"), queryStructure2.get(z).get("Note"), queryFrame2_data.get(queryStructure2.get(z).get("QueryName")), watchFilter, data));
                        }
                        break;
                }

            }

            list.add(model);
        }
        return list;
    }


    /**
     * Comma-separated CriteriaId values currently chosen, for example "a,b"; empty means no
     * criteria.
     */
    String watchFilter = "";
    /**
     * Comma-separated Marker values from the market group, built the same way as watchFilter.
     */
    String watchMarket = "";

    String watchListId = "";

    /**
     * The fragment must be made here, because onCreate reads "ListId" from the arguments and
     * getArguments() would be null otherwise.
     */
    public static WatchlistFiltrateFragment newInstance(String watchListId) {
        Bundle args = new Bundle();
        args.putString("ListId", watchListId);
        WatchlistFiltrateFragment fragment = new WatchlistFiltrateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        watchListId = getArguments().getString("ListId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watchlist_filtrate, container, false);
        ButterKnife.bind(this, view);
        // The last saved strings are restored before onLazyInitView sends them, so the first count
        // matches the stored filter.
        watchFilter = SharedPreferenceUtil.getWatchListFilter();
        watchMarket = SharedPreferenceUtil.getWatchListMarket();
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mvpPresenter.getCustomPortfolioFilterOptions();
        // This count request uses the restored strings as they are, before any options have been
        // loaded.
        mvpPresenter.getCustomCount(watchListId, watchFilter, watchMarket);


    }


    /**
     * The list argument is ignored, and the strings are rebuilt from the shared selection map.
     */
    @Override
    public void getFifters(List<Map<String, String>> list) {
        getFifters();
    }

    /**
     * Clears each selection set named in queryStructureALL and the market set. It expects every
     * one of those keys to exist in the selection map, since each lookup is cleared directly.
     */
    @OnClick(R.id.filfter_stock_dele)
    public void toDefault() {
        watchFilter = "";
        watchMarket = "";
        for (int i = 0; i < queryStructureALL.size(); i++) {
            data.getWatchListSelectData().get(queryStructureALL.get(i).get("QueryName")).clear();
        }
        data.getWatchListSelectData().get("queryMarket").clear();
        // The counters are zeroed so the rebuilt group headers show 0 before getFifters recounts.
        data.num1 = "0";
        data.num2 = "0";
        initView();
        // With all sets empty, getFifters builds empty strings, turns the switch off and asks for
        // the unfiltered count.
        getFifters();

        ToastUtils.showShortToast(R.string.clear_successful);
        // Scrolls the outer scroll view back to the top after the reset.
        scroll.fullScroll(View.FOCUS_BACKWARD);
    }


    @OnClick(R.id.back_portfolio)
    public void toBackStock() {
        _mActivity.onBackPressed();
    }

    /**
     * Builds a new adapter from generateData each time instead of updating the old one, then
     * expands every group so all sub-items show.
     */
    public void initView() {
        list = generateData();
        adapter = new WatchListExpandableItemAdapter(list);
        adapter.setStockAdapterLister(this);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        stock_query_ry.setAdapter(adapter);
        stock_query_ry.setLayoutManager(manager);
        stock_query_ry.setNestedScrollingEnabled(false);
        adapter.expandAll();

    }

    /**
     * Copies the option data into the fragment's own collections, clearing them first, so a
     * repeated call replaces the data instead of adding to it.
     */
    private void setData(String queryframe1a_Name, String queryframe2a_Name, String FrameMarket_Name, String FrameBoard_Name, List<Map<String, String>> queryStructure1, List<Map<String, String>> queryStructure2, List<Map<String, String>> queryMarket_data, List<Map<String, String>> queryBoard_data, Map<String, List<Map<String, String>>> queryFrame1_data, Map<String, List<Map<String, String>>> queryFrame2_data) {
        queryStructureALL.clear();
        this.queryStructure1.clear();
        this.queryStructure2.clear();
        this.queryFrame1_data.clear();
        this.queryFrame2_data.clear();
        this.queryFrameAll_data.clear();
        this.queryMarket_data.clear();
        this.queryBoard_data.clear();
        this.queryframe1a_Name = queryframe1a_Name;
        this.queryframe2a_Name = queryframe2a_Name;
        this.FrameMarket_Name = FrameMarket_Name;
        this.FrameBoard_Name = FrameBoard_Name;
        this.queryStructure1.addAll(queryStructure1);
        this.queryStructure2.addAll(queryStructure2);
        this.queryFrame1_data.putAll(queryFrame1_data);
        this.queryFrame2_data.putAll(queryFrame2_data);
        this.queryMarket_data.addAll(queryMarket_data);
        this.queryBoard_data.addAll(queryBoard_data);
        // The board has no descriptor, so a synthetic one with only QueryName lets toDefault clear
        // the board selection as well.
        Map<String, String> queryBord = new HashMap<>();
        queryBord.put("QueryName", "queryBoard");
        queryStructureALL.addAll(this.queryStructure1);
        queryStructureALL.add(queryBord);
        queryStructureALL.addAll(this.queryStructure2);
        queryFrameAll_data.putAll(this.queryFrame1_data);
        queryFrameAll_data.putAll(this.queryFrame2_data);
        // Registers the board options under "queryBoard", so board indexes map to CriteriaId just
        // like the frame groups.
        queryFrameAll_data.put("queryBoard", this.queryBoard_data);
        queryFrameMarket_data.put("queryMarket", this.queryMarket_data);

        // showUserDataGet must run after the copies above, because it looks up every descriptor's
        // options by QueryName.
        showUserDataGet();

    }


    @Override
    protected WatchlistFilterPresenter createPresenter() {
        return new WatchlistFilterPresenter(this);
    }

    /**
     * Counts the descriptors whose selection set is not empty. For example, sets {1}, {} and {0,2}
     * give 2. Rows without a QueryName are skipped, and every other QueryName is expected to have
     * a set.
     */
    public int calNumber(Map<String, Set<Integer>> selectData, List<Map<String, String>> queryFrame) {
        int number = 0;
        for (Map<String, String> m : queryFrame) {
            if (m.get("QueryName") == null) {
                continue;
            }
            if (selectData.get(m.get("QueryName")).size() != 0) {
                number++;
            }
        }
        return number;
    }

    TextView textView1;
    TextView textView2;
    /**
     * Keyed by QueryName, so a group counts once no matter how many of its ids appear in the saved
     * filter.
     */
    Map<String, String> numes1 = new HashMap<>();
    Map<String, String> numes2 = new HashMap<>();

    /**
     * Sets the switch from the saved enable flag, then counts how many groups contain a saved id.
     * For example, watchFilter "7,9" with both ids in group X gives numes1 {X:9}, since the later
     * match overwrites, and num1 "1".
     */
    public void showUserDataGet() {
        numes1.clear();
        numes2.clear();
        if (SharedPreferenceUtil.getWatchListFilterEnable()) {
            stock_fiflt.setChecked(true);
        } else {
            stock_fiflt.setChecked(false);
        }

        for (int i = 0; i < queryStructure1.size(); i++) {

            for (int z = 0; z < queryFrame1_data.get(queryStructure1.get(i).get("QueryName")).size(); z++) {
                // An empty filter skips splitting. Otherwise the string is split again for each
                // option row and compared with its CriteriaId.
                if (!StringUtils.isEmpty(watchFilter)) {
                    String[] split = watchFilter.split(",");
                    for (int j = 0; j < split.length; j++) {
                        if (split[j].equals(queryFrame1_data.get(queryStructure1.get(i).get("QueryName")).get(z).get("CriteriaId"))) {
                            numes1.put(queryStructure1.get(i).get("QueryName"), split[j]);

                        }
                    }
                }
            }

        }

        for (int i = 0; i < queryStructure2.size(); i++) {

            for (int z = 0; z < queryFrame2_data.get(queryStructure2.get(i).get("QueryName")).size(); z++) {

                if (!StringUtils.isEmpty(watchFilter)) {
                    String[] split = watchFilter.split(",");
                    for (int j = 0; j < split.length; j++) {
                        if (split[j].equals(queryFrame2_data.get(queryStructure2.get(i).get("QueryName")).get(z).get("CriteriaId"))) {
                            numes2.put(queryStructure2.get(i).get("QueryName"), split[j]);

                        }
                    }
                }
            }

        }
        data.num1 = String.valueOf(numes1.size());
        data.num2 = String.valueOf(numes2.size());
        // The list is built only after num1 and num2 are set, so the group headers show these
        // counts.
        initView();
        // The reset button becomes visible once options have been loaded.
        delBt.setVisibility(View.VISIBLE);
    }

    /**
     * Writes fresh counts into the TextViews held by `data`, so the headers update without
     * rebuilding the list.
     */
    public void setSelectNum() {
        textView1 = data.getNumber1();
        textView2 = data.getNumber2();
        int calNumber1 = calNumber(data.getWatchListSelectData(), queryStructure1);
        int calNumber2 = calNumber(data.getWatchListSelectData(), queryStructure2);
        data.num1 = String.valueOf(calNumber1);
        textView1.setText(String.valueOf(calNumber1));
        data.num2 = String.valueOf(calNumber2);
        textView2.setText(String.valueOf(calNumber2));
    }

    /**
     * Turns the switch on, joins the CriteriaId values of every selected index into one string and
     * the market Marker values into another, then turns the switch off if both are empty. The
     * order follows the iteration order of the selection map and its sets. For example, board
     * {0,2} with ids b0, b1, b2 gives "b0,b2".
     */
    public String getFifters() {
        if (!stock_fiflt.isChecked()) {
            stock_fiflt.setChecked(true);
        }
        String fifter = "";
        String market = "";
        for (Map.Entry<String, Set<Integer>> entry : data.getWatchListSelectData().entrySet()) {
            if (queryFrameAll_data.containsKey(entry.getKey())) {
                for (Integer index : entry.getValue()) {
                    // The first value starts the string, so there is no leading comma.
                    if (fifter.length() == 0) {
                        fifter = queryFrameAll_data.get(entry.getKey()).get(index).get("CriteriaId");
                    } else {
                        String id = queryFrameAll_data.get(entry.getKey()).get(index).get("CriteriaId");
                        fifter = fifter + "," + id;
                    }
                }
            }
            if (queryFrameMarket_data.containsKey(entry.getKey())) {
                for (Integer index : entry.getValue()) {
                    if (market.length() == 0) {
                        market = queryFrameMarket_data.get(entry.getKey()).get(index).get("Marker");
                    } else {
                        String ma = queryFrameMarket_data.get(entry.getKey()).get(index).get("Marker");
                        market = market + "," + ma;
                    }
                }
            }
        }
        // Counters are only recomputed when the selection map has entries.
        if (data.getWatchListSelectData().size() != 0) {
            setSelectNum();

        }
        if (StringUtils.isEmpty(fifter) && StringUtils.isEmpty(market)) {
            stock_fiflt.setChecked(false);
        }
        // Both fields are updated here, so savePortfolio later stores the latest strings.
        watchMarket = market;
        watchFilter = fifter;
        mvpPresenter.getCustomCount(watchListId, fifter, market);


        return fifter;
    }

    /**
     * Keeps a WatchListData built as an inner instance of `data`, then hands the same arguments to
     * setData.
     */
    @Override
    public void showScreenerFilterSettings(String queryframe1a_Name, String queryframe2a_Name, String FrameMarket_Name, String FrameBoard_Name, List<Map<String, String>> queryStructure1, List<Map<String, String>> queryStructure2, List<Map<String, String>> queryMarket_data, List<Map<String, String>> queryBoard_data, Map<String, List<Map<String, String>>> queryFrame1_data, Map<String, List<Map<String, String>>> queryFrame2_data) {
        watchListData = data.new WatchListData(queryframe1a_Name, queryframe2a_Name, FrameMarket_Name, FrameBoard_Name, queryStructure1, queryStructure2, queryMarket_data, queryBoard_data, queryFrame1_data, queryFrame2_data);
        setData(queryframe1a_Name, queryframe2a_Name, FrameMarket_Name, FrameBoard_Name, queryStructure1, queryStructure2, queryMarket_data, queryBoard_data, queryFrame1_data, queryFrame2_data);

    }

    /**
     * The filtered count is shown before the total. For example, counts 12 of 80 show as "12" and
     * "/80".
     */
    @Override
    public void showCount(String count, String filterCounter) {
        current_pro_stock.setText(filterCounter + "");
        all_pro_stock.setText("/" + count);

    }

    public EditFiltrateItemModel.WatchListData watchListData;

    /**
     * The only place the strings and the switch state are written to preferences; leaving through
     * toBackStock does not store edits.
     */
    @OnClick(R.id.save_portfolio)
    public void savePortfolio() {
        SharedPreferenceUtil.setWatchListFilter(watchFilter);
        SharedPreferenceUtil.setWatchListMarket(watchMarket);
        SharedPreferenceUtil.setWatchListFilterEnable(stock_fiflt.isChecked());
        _mActivity.onBackPressed();
    }


    /**
     * Stores the listener; nothing in this class calls it.
     */
    public void setStockFilterLister(StockFilterLister l) {
        this.mListener = l;
    }

    public interface StockFilterLister {
        void updateFilter();
    }
}
