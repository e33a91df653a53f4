/*
 * Shows a two-group expandable list of evaluation screening criteria for one market, lets the user
 * pick options, and keeps the chosen criteria as a comma-separated id string in shared
 * preferences. After the enter animation ends it asks the presenter for the filter settings.
 * showScreenerFilterSettings copies the group names, query rows and per-query option lists into
 * fields through setData. showUserDataGet takes an id string, counts the queries it touches and
 * builds the list through initView. Selection state lives in the shared data model, which every
 * list item also receives, and getFifters turns that state back into the id string.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvitra.phone.adapter.EvaluationExpandableItemAdapter;
import com.lanvitra.phone.adapter.entity.EditFiltrateItem2;
import com.lanvitra.phone.adapter.entity.EditFiltrateItem3;
import com.lanvitra.phone.adapter.entity.EditFiltrateItemModel;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.changeFilter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.phone.presenter.stockboard.EvaluationFilterPresenter;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.ToastUtils;

import hk.lanvitra.androidapp.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cache.CustomListCache;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves both as the presenter contract's view and as the adapter's listener, so both can reach
 * back into this fragment.
 */
public class EvaluationFiltrateFragment extends MvpFragment<EvaluationFilterPresenter> implements StockSelectionContract.CustomView, EvaluationExpandableItemAdapter.StockAdapterLister {


    @BindView(R.id.evaluation_query_ry)
    RecyclerView evaluation_query_ry;

    @BindView(R.id.custom_scroll)
    ScrollView scroll;

    @BindView(R.id.filfter_stock_dele)
    Button delBt;

    /**
     * Each structure list holds one map per query row, read here by the keys QueryName,
     * Description and Note; each frame map keys a QueryName to its option list, whose entries
     * carry a CriteriaId.
     */
    private List<Map<String, String>> queryStructure1 = new ArrayList<>();
    private List<Map<String, String>> queryStructure2 = new ArrayList<>();
    /**
     * Union of both groups, so toDefault can clear every query and getFifters can resolve a
     * selection without knowing its group.
     */
    private List<Map<String, String>> queryStructureALL = new ArrayList<>();
    private Map<String, List<Map<String, String>>> queryFrame1_data = new HashMap<>();
    private Map<String, List<Map<String, String>>> queryFrame2_data = new HashMap<>();
    private Map<String, List<Map<String, String>>> queryFrameAll_data = new HashMap<>();

    /**
     * Maps QueryName to one matched criteria id, filled by showUserDataGet; its size is the number
     * of queries in that group with at least one saved id.
     */
    Map<String, String> numes1 = new HashMap<>();
    Map<String, String> numes2 = new HashMap<>();

    EvaluationExpandableItemAdapter adapter;
    ArrayList<MultiItemEntity> list = new ArrayList<>();
    List<String> title = new ArrayList<>();


    /**
     * Shared model handed to every list item; it holds each query's selected option indexes, the
     * num1/num2 counters and the header text views the counts are written to.
     */
    public EditFiltrateItemModel data = new EditFiltrateItemModel();
    public EditFiltrateItemModel.EvaluationQueryData evaluationQueryData;
    String queryframe1a_Name;
    String queryframe2a_Name;

    TextView textView1, textView2;

    /**
     * Market id read from the arguments in onCreate and sent with the settings request.
     */
    String MaeketId;

    @Override
    protected EvaluationFilterPresenter createPresenter() {
        return new EvaluationFilterPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            MaeketId = args.getString("marketid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_evaluation_filter, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // The settings are requested only once the transition has finished, and the results come
        // back through the contract callbacks below.
        super.onEnterAnimationEnd(savedInstanceState);
        mvpPresenter.getScreenerFilterSettings(MaeketId, "CUSTOM_EVALUATION");
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void backPress() {
        EventBus.getDefault().post(new changeFilter(true));
        _mActivity.onBackPressed();
    }


    /**
     * Builds the two top-level rows in title order, each with one child per query row of its
     * group. A child gets the row's description, name and note, the option list looked up by
     * QueryName, and the currently saved id string. The first constructor flag is true for group
     * one and false for group two. A QueryName with no option list gives the child null.
     */
    private ArrayList<MultiItemEntity> generateData() {
        title.clear();
        title.add(queryframe1a_Name);
        title.add(queryframe2a_Name);

        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < title.size(); i++) {        //两个大模块
            switch (i) {
                case 0:
                    EditFiltrateItem3 lv0 = new EditFiltrateItem3(title.get(i), data, i);
                    for (int j = 0; j < queryStructure1.size(); j++) {    //每个结果
                        EditFiltrateItem2 res_item = new EditFiltrateItem2(true,
                                queryStructure1.get(j).get("Description"),
                                queryStructure1.get(j).get("QueryName"),
                                queryStructure1.get(j).get("Note"),
                                queryFrame1_data.get(queryStructure1.get(j).get("QueryName")),
                                SharedPreferenceUtil.getCustomEvaluation(), data);
                        lv0.addSubItem(res_item);
                    }
                    res.add(lv0);
                    break;
                case 1:
                    EditFiltrateItem3 lv1 = new EditFiltrateItem3(title.get(i), data, i);
                    for (int k = 0; k < queryStructure2.size(); k++) {    //每个结果
                        EditFiltrateItem2 res_item = new EditFiltrateItem2(false,
                                queryStructure2.get(k).get("Description"),
                                queryStructure2.get(k).get("QueryName"),
                                queryStructure2.get(k).get("Note"),
                                queryFrame2_data.get(queryStructure2.get(k).get("QueryName")),
                                SharedPreferenceUtil.getCustomEvaluation(), data);
                        lv1.addSubItem(res_item);
                    }
                    res.add(lv1);
                    break;
            }
        }
        return res;
    }

    /**
     * Clears every field before copying, so a repeated settings callback replaces rather than
     * appends. The ALL list and map join the two groups; group two is put last, so a QueryName
     * found in both maps resolves to group two's options.
     */
    private void setData(String queryframe1a_Name, String queryframe2a_Name, List<Map<String, String>> queryStructure1,
                         List<Map<String, String>> queryStructure2,
                         Map<String, List<Map<String, String>>> queryFrame1_data,
                         Map<String, List<Map<String, String>>> queryFrame2_data) {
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

        queryStructureALL.addAll(this.queryStructure1);
        queryStructureALL.addAll(this.queryStructure2);
        queryFrameAll_data.putAll(this.queryFrame1_data);
        queryFrameAll_data.putAll(this.queryFrame2_data);


    }

    @Override
    public void showScreenerFilterSettings(String query_frame_1a_name,
                                           String query_frame_2a_name,
                                           List<Map<String, String>> query_structure_1,
                                           List<Map<String, String>> query_structure_2,
                                           List<Map<String, String>> query_structure_3,
                                           Map<String, List<Map<String, String>>> query_frame_1,
                                           Map<String, List<Map<String, String>>> query_frame_2) {


        // Keeps a copy of the settings in an inner instance of the shared model, then mirrors them
        // into this fragment's fields.
        evaluationQueryData = data.new EvaluationQueryData(query_frame_1a_name, query_frame_2a_name, query_structure_1, query_structure_2,
                query_frame_1, query_frame_2);

        setData(query_frame_1a_name, query_frame_2a_name, query_structure_1, query_structure_2,
                query_frame_1, query_frame_2);
    }

    @Override
    public void getFifters(List<Map<String, String>> data) {
        getFifters();
    }

    /**
     * Walks the model's QueryName-to-selected-indexes map, skips names found in neither group, and
     * joins the CriteriaId of each selected option with commas. Example: selections {A=[0,2]}
     * where A's options carry ids 11, 12, 13 give "11,13"; the order follows map and set
     * iteration. With nothing selected the result is empty and is stored as is.
     */
    public String getFifters() {
        String criteriaId = "";
        Set<Map.Entry<String, Set<Integer>>> entries = data.getEvaluationSelectData().entrySet();
        for (Map.Entry<String, Set<Integer>> entry : entries) {
            if(queryFrameAll_data.containsKey(entry.getKey())) {
                for (int num : entry.getValue()) {
                    // The length check keeps a comma from preceding the first id.
                    if(criteriaId.length() == 0) {
                        criteriaId = queryFrameAll_data.get(entry.getKey()).get(num).get("CriteriaId");
                    }else{
                        criteriaId = criteriaId + "," + queryFrameAll_data.get(entry.getKey()).get(num).get("CriteriaId");
                    }
                }

            }
        }
        // Counters are refreshed only when the selection map has entries; an empty map leaves
        // num1/num2 and the headers untouched.
        if (data.getEvaluationSelectData().size() != 0) {
            setSelectNum();
        }
        SharedPreferenceUtil.setCustomEvaluation(criteriaId);
        return criteriaId;
    }

    /**
     * Counts the query rows whose QueryName maps to a non-empty selection set, i.e. how many
     * queries in one group have something picked. Example: rows A, B, C with A={1}, B={}, C={0,3}
     * give 2. Every row with a non-null name needs an entry in the map.
     */
    public int calNumber(Map<String, Set<Integer>> data, List<Map<String, String>> query_structure) {
        int number = 0;
        for (Map<String, String> map : query_structure) {
            CustomListCache.log(map.get("QueryName"));
            if (map.get("QueryName") != null) {
                if (data.get(map.get("QueryName")).size() != 0) {
                    number++;
                }
            }
        }
        return number;

    }

    @OnClick(R.id.stock_rank_back)
    public void toback() {
        _mActivity.onBackPressed();
    }


    @OnClick(R.id.back_portfolio)
    public void toBackStock() {
        SharedPreferenceUtil.setCustomEvaluation(null);
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.filfter_stock_dele)
    public void toDefault() {
        for (int i = 0; i < queryStructureALL.size(); i++) {
            data.getEvaluationSelectData().get(queryStructureALL.get(i).get("QueryName")).clear();
        }
        data.num1 = "0";
        data.num2 = "0";
        SharedPreferenceUtil.setCustomEvaluation("");
        initView();
        getFifters();
        ToastUtils.showShortToast(R.string.clear_successful);
        scroll.fullScroll(View.FOCUS_BACKWARD);
    }

    public void setSelectNum() {
        // The header text views come from the model, so the list items must have registered them
        // there before this runs.
        textView1 = data.getNumber1();
        textView2 = data.getNumber2();
        int num1 = calNumber(data.getEvaluationSelectData(), queryStructure1);
        int num2 = calNumber(data.getEvaluationSelectData(), queryStructure2);
        data.num1 = String.valueOf(num1);
        textView1.setText(String.valueOf(num1));
        data.num2 = String.valueOf(num2);
        textView2.setText(String.valueOf(num2));
    }

    @OnClick(R.id.save_portfolio)
    public void savePortfolio() {
        // Sends the saved id string under CUSTOM_EVALUATION wrapped as a JSON object; for example
        // ids "11,13" become {"query":"11,13"}.
        Map<String, String> map = new HashMap<>();
        map.put("query", SharedPreferenceUtil.getCustomEvaluation());
        CustomListCache.log(map.toString());
        Gson jsonSerializer = new Gson();
        String json = jsonSerializer.toJson(map);
        mvpPresenter.postUserDataSet("CUSTOM_EVALUATION", json);
    }

    @Override
    public void showUserDataGet(String value) {
        // Stores the received id string, then for each group finds the QueryNames whose options
        // hold one of its ids. Matches are put by QueryName, so several ids under one query count
        // once. Example: "11,13" with both ids under group-one query A gives numes1={A=13} and
        // num1 "1". An empty value leaves both counts at 0. The loops walk the fields that setData
        // fills, so nothing is matched before the settings arrive.
        numes1.clear();
        numes2.clear();

        SharedPreferenceUtil.setCustomEvaluation(value);
        for (int i = 0; i < queryStructure1.size(); i++) {
            for (int j = 0; j < queryFrame1_data.get(queryStructure1.get(i).get("QueryName")).size(); j++) {
                if (!StringUtils.isEmpty(value)) {
                    // This local array shadows the field, hence the this. qualifier on the put
                    // below.
                    String[] numes1 = value.split(",");
                    for (int k = 0; k < numes1.length; k++) {
                        if (numes1[k].equals(queryFrame1_data.get(queryStructure1.get(i).get("QueryName")).get(j).get("CriteriaId"))) {
                            this.numes1.put(queryStructure1.get(i).get("QueryName"), numes1[k]);
                        }
                    }
                }
            }
        }

        for (int i = 0; i < queryStructure2.size(); i++) {
            for (int j = 0; j < queryFrame2_data.get(queryStructure2.get(i).get("QueryName")).size(); j++) {
                if (!StringUtils.isEmpty(value)) {
                    String[] numes2 = value.split(",");
                    for (int k = 0; k < numes2.length; k++) {
                        if (numes2[k].equals(queryFrame2_data.get(queryStructure2.get(i).get("QueryName")).get(j).get("CriteriaId"))) {
                            this.numes2.put(queryStructure2.get(i).get("QueryName"), numes2[k]);
                        }
                    }
                }
            }
        }
        data.num1 = String.valueOf(numes1.size());
        data.num2 = String.valueOf(numes2.size());
        initView();
        // Reveals the clear button once the rebuilt list is in place.
        delBt.setVisibility(View.VISIBLE);
    }

    public void initView() {
        // Creates a new adapter from freshly generated rows each time instead of updating the old
        // one, and registers this fragment as its listener.
        list = generateData();
        adapter = new EvaluationExpandableItemAdapter(list);
        adapter.setStockAdapterLister(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        evaluation_query_ry.setAdapter(adapter);
        evaluation_query_ry.setLayoutManager(layoutManager);
        // With nested scrolling off the outer ScrollView does the scrolling, and expandAll leaves
        // every option visible.
        evaluation_query_ry.setNestedScrollingEnabled(false);
        adapter.expandAll();


    }


    /**
     * Stores the market id under the same "marketid" key that onCreate reads.
     */
    public static EvaluationFiltrateFragment newInstance(String marketid) {
        Bundle args = new Bundle();
        args.putString("marketid", marketid);
        EvaluationFiltrateFragment fragment = new EvaluationFiltrateFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
