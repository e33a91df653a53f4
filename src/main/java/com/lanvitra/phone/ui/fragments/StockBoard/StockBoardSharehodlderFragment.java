/*
 * A fragment that shows a security's shareholder data, laid out per market. onCreateView reads the
 * market and security ids from the arguments and switches layout sections on or off by market.
 * onLazyInitView calls refreshData, which asks the presenter for an ownership summary and for a
 * holder list. The show* contract callbacks fill the header TextViews from what they are given.
 * Period-based callbacks group rows by fiscal period into the name/name1 lists and the
 * mData/mData1 maps, build a checkbox strip of periods with initView or initView1, and fill a list
 * with initry1. These lists and maps are shared across callbacks and cleared at the start of each
 * one that rebuilds them.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvitra.models.StockHoldersModel;
import com.lanvitra.models.USStockHoldersModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.phone.presenter.stockboard.StockhodlderPresenter;
import com.lanvitra.utils.StringUtils;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockBoardSharehodlderFragment extends MvpFragment<StockhodlderPresenter> implements StockBoardContract.HodlderView {


    @BindView(R.id.ashares_name)
    TextView ashares_name;
    @BindView(R.id.ashares_value)
    TextView ashares_value;
    @BindView(R.id.totalshares_name)
    TextView totalshares_name;
    @BindView(R.id.totalshares_value)
    TextView totalshares_value;
    @BindView(R.id.holders_name)
    TextView holders_name;
    @BindView(R.id.holders_value)
    TextView holders_value;
    @BindView(R.id.sharesperholder_name)
    TextView sharesperholder_name;
    @BindView(R.id.sharesperholder_value)
    TextView sharesperholder_value;
    @BindView(R.id.companyname)
    TextView companyname;
    @BindView(R.id.holdingshares)
    TextView holdingshares;
    @BindView(R.id.proportion)
    TextView proportion;
    @BindView(R.id.foloating_ry)
    RecyclerView foloating_ry;
    @BindView(R.id.stockboard_sharehodlder_ry1)
    RecyclerView stockboard_sharehodlder_ry1;
    @BindView(R.id.foloating_ry1)
    RecyclerView foloating_ry1;
    @BindView(R.id.stockboard_sharehodlder_ry2)
    RecyclerView stockboard_sharehodlder_ry2;
    @BindView(R.id.companyname1)
    TextView companyname1;
    @BindView(R.id.holdingshares1)
    TextView holdingshares1;
    @BindView(R.id.proportion1)
    TextView proportion1;


    @BindView(R.id.us_header)
    RelativeLayout us_header;

    /**
     * Up to four fiscal-period labels in first-seen order; they serve as tab captions and as keys
     * into mData and mData1. showStockHolders and showTopTenFoloatingHolders write them.
     */
    private List<String> name = new ArrayList<>();
    /**
     * Period labels for the top-ten tab strip, written only by showTopTenHolders.
     */
    private List<String> name1 = new ArrayList<>();
    /**
     * Maps a period label to the rows shown in stockboard_sharehodlder_ry2, the second list.
     */
    private Map<String, List<HashMap<String, String>>> mData = new HashMap<>();
    /**
     * Maps a period label to the rows shown in stockboard_sharehodlder_ry1, the first list.
     */
    private Map<String, List<HashMap<String, String>>> mData1 = new HashMap<>();
    /**
     * Rebuilt by every initry1 call, so it always holds the adapter of whichever list was bound
     * most recently.
     */
    CommonAdapter<HashMap<String, String>> mAdapter;
    CommonAdapter<String> mAdapter1;
    /**
     * Checkboxes of the first period strip, gathered as rows are bound; a click uses list index i
     * as adapter position i.
     */
    List<CheckBox> mCheckBoxs = new ArrayList<>();
    List<CheckBox> mCheckBoxs1 = new ArrayList<>();
    String marketid;
    String securityid;
    @BindView(R.id.change_unit)
    TextView change_unit;
    @BindView(R.id.change_unit1)
    TextView change_unit1;
    @BindView(R.id.totalshares_wrapper)
    LinearLayout totalshares_wrapper;
    @BindView(R.id.totalshares_wrapper_dividen)
    View totalshares_wrapper_dividen;
    @BindView(R.id.companyname_ten)
    TextView companyname_ten;
    @BindView(R.id.holdingshares_ten)
    TextView holdingshares_ten;
    @BindView(R.id.proportion_ten)
    TextView proportion_ten;
    @BindView(R.id.change_unit_ten)
    TextView change_unit_ten;
    @BindView(R.id.top_ten_holders)
    TextView top_ten_holders;
    @BindView(R.id.layout_no_data)
    LinearLayout layout_no_data;
    @BindView(R.id.topten_floatlayout)
    LinearLayout topten_floatlayout;

    public StockBoardSharehodlderFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle keys "market" and "securityid" must match the keys that onCreateView reads back.
     */
    public static StockBoardSharehodlderFragment newInstance(String marketid, String securityid) {
        Bundle args = new Bundle();
        args.putString("market", marketid);
        args.putString("securityid", securityid);
        StockBoardSharehodlderFragment fragment = new StockBoardSharehodlderFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds the first period strip: one checkbox per label in hodldername, the first one checked.
     * A click checks only the tapped box and reloads ry1 with that period's rows from mDatastock.
     */
    public void initView(RecyclerView foloating_ry, final RecyclerView ry1, final Map<String, List<HashMap<String, String>>> mDatastock, final List<String> hodldername) {
        mCheckBoxs.clear();
        // The span count equals the number of periods, so every tab shares a single row; for
        // example, three periods give three columns. The grid needs a count of at least one, and
        // callers only come here when the map is non-empty.
        foloating_ry.setLayoutManager(new GridLayoutManager(_mActivity, mDatastock.size()));
        foloating_ry.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter1 = new CommonAdapter<String>(getActivity(), R.layout.module_stock_hodler_item, hodldername) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.foloating_cb, s);

                // Each bound checkbox is appended, and clearing the list at the start of this
                // method keeps stale boxes from a previous strip out of it.
                mCheckBoxs.add(holder.<CheckBox>getView(R.id.foloating_cb));
                // Only position 0 starts checked, which matches callers loading the first period's
                // rows into the list right after building the strip.
                if (position == 0) {
                    holder.setChecked(R.id.foloating_cb, true);
                }

            }
        };
        foloating_ry.setNestedScrollingEnabled(false);
        foloating_ry.setAdapter(mAdapter1);
        mAdapter1.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Makes the checkboxes behave as a single-choice group, so exactly one period is
                // shown as selected.
                for (int i = 0; i < mCheckBoxs.size(); i++) {
                    if (i == position) {
                        mCheckBoxs.get(i).setChecked(true);

                    } else {
                        mCheckBoxs.get(i).setChecked(false);

                    }

                }
                // The tapped label is the key into mDatastock, so the labels in hodldername must
                // be the same strings used as keys in the map.
                initry1(ry1, mDatastock.get(hodldername.get(position)));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Same as initView, but it tracks its checkboxes in mCheckBoxs1, so the two strips keep
     * separate selections.
     */
    public void initView1(RecyclerView foloating_ry, final RecyclerView ry1, final Map<String, List<HashMap<String, String>>> mDatastock, final List<String> hodldername) {
        mCheckBoxs1.clear();
        foloating_ry.setLayoutManager(new GridLayoutManager(_mActivity, mDatastock.size()));
        foloating_ry.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // mAdapter1 is shared with initView, so after both have run the field refers to whichever
        // strip was built last.
        mAdapter1 = new CommonAdapter<String>(getActivity(), R.layout.module_stock_hodler_item, hodldername) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.foloating_cb, s);
                mCheckBoxs1.add(holder.<CheckBox>getView(R.id.foloating_cb));
                if (position == 0) {
                    holder.setChecked(R.id.foloating_cb, true);
                }

            }
        };
        foloating_ry.setNestedScrollingEnabled(false);
        foloating_ry.setAdapter(mAdapter1);
        mAdapter1.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                for (int i = 0; i < mCheckBoxs1.size(); i++) {
                    if (i == position) {
                        mCheckBoxs1.get(i).setChecked(true);

                    } else {
                        mCheckBoxs1.get(i).setChecked(false);

                    }

                }
                initry1(ry1, mDatastock.get(hodldername.get(position)));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * Replaces ry1's adapter with a new one over mDatasource; every period switch and every data
     * callback ends up here.
     */
    public void initry1(RecyclerView ry1, List<HashMap<String, String>> mDatasource) {
        ry1.setLayoutManager(new LinearLayoutManager(_mActivity));
        ry1.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new CommonAdapter<HashMap<String, String>>(getActivity(), R.layout.module_sharehodlder_item, mDatasource) {
            @Override
            protected void convert(ViewHolder holder, final HashMap<String, String> map, final int position) {
                // Rows are read by lowercase keys: name, holdingShares, holdingSharesRatio,
                // pctOfPort and holdingSharesChg. A missing key yields null for that field.
                holder.setText(R.id.sharehodlder_item_name, map.get("name"));
                holder.setText(R.id.sharehodlder_item_shares, map.get("holdingShares"));
                // The ratio is wrapped in parentheses, so "5.2%" is shown as "(5.2%)". When the
                // key is absent, the proportion view is left untouched.
                if (map.get("holdingSharesRatio") != null)
                    holder.setText(R.id.sharehodlder_item_proportion, String.format("(%s)", map.get("holdingSharesRatio")));

                // Rows that carry pctOfPort use a different column layout. The shares text is
                // pinned to the parent's right edge with an 80dp right margin, which leaves room
                // for the proportion column.
                if (map.get("pctOfPort") != null) {
                    TextView sharehodlder_item_shares = holder.getView(R.id.sharehodlder_item_shares);
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) sharehodlder_item_shares.getLayoutParams();
                    // applyDimension converts 80dp to pixels for the current screen density; at
                    // density 2.0 this gives 160px.
                    layoutParams1.setMargins(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()), 0);
                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    sharehodlder_item_shares.setLayoutParams(layoutParams1);

                    // This comes after the ratio step, so when both keys are present, pctOfPort
                    // overwrites the "(ratio)" text.
                    holder.setText(R.id.sharehodlder_item_proportion, map.get("pctOfPort"));


                }
                holder.setText(R.id.sharehodlder_item_change, map.get("holdingSharesChg"));
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);

            }
        };
        ry1.setAdapter(mAdapter);
        ry1.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, binds the views, reads the arguments and chooses a layout by market. It
     * does not load data; that happens in onLazyInitView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_stockboard_sharehodlder, container, false);
        ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        // If the "market" argument is missing, calling toString on it throws, so the fragment must
        // be created with newInstance.
        marketid = arguments.getString("market").toString() + "";
        // HKSHARES and USSHARES hide the totals block, the second period strip and the top-ten
        // float layout, show us_header and retitle the section as main shareholders. Every other
        // market gets the reverse.
        if (marketid.equals("HKSHARES") || marketid.equals("USSHARES")) {
            totalshares_wrapper.setVisibility(View.GONE);
            totalshares_wrapper_dividen.setVisibility(View.GONE);
            foloating_ry1.setVisibility(View.GONE);
            topten_floatlayout.setVisibility(View.GONE);
            us_header.setVisibility(View.VISIBLE);
            top_ten_holders.setText(_mActivity.getResources().getString(R.string.Main_Shareholder));
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) top_ten_holders.getLayoutParams();
            // Only the bottom margin changes, to 10dp converted to pixels; the left, top and right
            // margins are copied from the current params.
            int dimension_10dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            layoutParams1.setMargins(layoutParams1.leftMargin, layoutParams1.topMargin, layoutParams1.rightMargin, dimension_10dp);
            top_ten_holders.setLayoutParams(layoutParams1);

        } else {
            totalshares_wrapper.setVisibility(View.VISIBLE);
            totalshares_wrapper_dividen.setVisibility(View.VISIBLE);
            foloating_ry1.setVisibility(View.VISIBLE);
            topten_floatlayout.setVisibility(View.VISIBLE);
            us_header.setVisibility(View.GONE);
            top_ten_holders.setText(_mActivity.getResources().getString(R.string.Top_10_Shareholder));

        }

        // securityid is set here, before onLazyInitView can call refreshData, which needs it to be
        // non-empty.
        securityid = arguments.getString("securityid").toString() + "";
        return view;
    }

    /**
     * The first data load happens here, once the view and arguments are ready.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        refreshData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

    }


    /**
     * The presenter is given this fragment as its view, so results come back through the show*
     * callbacks.
     */
    @Override
    protected StockhodlderPresenter createPresenter() {
        return new StockhodlderPresenter(this);
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Skips the request when the view has not been created or no security id is known. In
        // either case it does nothing and does not retry.
        if (this.getView() != null && !StringUtils.isEmpty(securityid)) {
            mvpPresenter.getOwnershipSummary(marketid, securityid);
            // The ownership summary is requested for every market, but USSHARES uses a separate
            // holder call that takes only the security id.
            if (marketid.equals("USSHARES")) {
                mvpPresenter.getUSStockHolders(securityid);
            } else {
                mvpPresenter.getStockHolders(securityid, marketid);
            }
        }
    }


    @Override
    public void showOwnershipSummary(List<Map<String, String>> list) {
        // When the list is non-empty it must have at least four rows, because rows 0 to 3 are read
        // in a fixed order: total shares, A shares, holders, shares per holder.
        if (list.size() > 0) {
            totalshares_name.setText(list.get(0).get("Name"));
            totalshares_value.setText(list.get(0).get("Value"));
            ashares_name.setText(list.get(1).get("Name"));
            ashares_value.setText(list.get(1).get("Value"));
            holders_name.setText(list.get(2).get("Name"));
            holders_value.setText(list.get(2).get("Value"));
            sharesperholder_name.setText(list.get(3).get("Name"));
            sharesperholder_value.setText(list.get(3).get("Value"));

        }

    }

    @Override
    public void showTopTenHolders(List<Map<String, String>> list, List<Map<String, String>> list1) {
        // Only name1 and mData are cleared, so the first strip's data in name and mData1 stays as
        // it was.
        name1.clear();
        mData.clear();
        // The first row of list supplies the column headings of the top-ten table.
        if (list.size() > 0) {
            companyname_ten.setText(list.get(0).get("Name"));
            holdingshares_ten.setText(list.get(0).get("Shares"));
            proportion_ten.setText(list.get(0).get("Proportion"));
            change_unit_ten.setText(list.get(0).get("Change"));
        }
        // Collects up to four distinct FiscalPeriod values in the order they first appear. For
        // example, periods A, A, B, C, D, E give [A, B, C, D].
        if (list1.size() > 0) {
            for (int i = 0; i < list1.size(); i++) {
                if (name1.size() < 4) {
                    if (!name1.contains(list1.get(i).get("FiscalPeriod"))) {
                        name1.add(list1.get(i).get("FiscalPeriod"));
                    }
                }
            }

        }
        if (name1.size() > 4) {
            for (int i = 0; i < 4; i++) {
                List<HashMap<String, String>> list2 = new ArrayList<>();

                // Rows for each period are copied with only the Name, Shares, Proportion and
                // Change keys.
                for (int j = 0; j < list1.size(); j++) {
                    if (name1.get(i).equals(list1.get(j).get("FiscalPeriod"))) {

                        HashMap<String, String> map = new HashMap<>();
                        map.put("Name", list1.get(j).get("Name"));
                        map.put("Shares", list1.get(j).get("Shares"));
                        map.put("Proportion", list1.get(j).get("Proportion"));
                        map.put("Change", list1.get(j).get("Change"));
                        list2.add(map);

                    }
                    // The put runs on every inner iteration but always stores the same list2
                    // object, so the map ends up holding that period's full list.
                    mData.put(name1.get(i), list2);
                }

            }
        } else if (name1.size() > 0 && name1.size() < 5) {
            for (int i = 0; i < name1.size(); i++) {
                List<HashMap<String, String>> list2 = new ArrayList<>();
                for (int j = 0; j < list1.size(); j++) {
                    if (name1.get(i).equals(list1.get(j).get("FiscalPeriod"))) {

                        HashMap<String, String> map = new HashMap<>();
                        map.put("Name", list1.get(j).get("Name"));
                        map.put("Shares", list1.get(j).get("Shares"));
                        map.put("Proportion", list1.get(j).get("Proportion"));
                        map.put("Change", list1.get(j).get("Change"));
                        list2.add(map);

                    }
                    mData.put(name1.get(i), list2);
                }
            }
        }


        // Builds the second strip over the grouped periods, then loads the first period's rows,
        // matching the box that is checked initially.
        if (mData.size() > 0) {
            initView1(foloating_ry1, stockboard_sharehodlder_ry2, mData, name1);
            initry1(stockboard_sharehodlder_ry2, mData.get(name1.get(0)));
        }

    }

    /**
     * Fills the first header row from data.header and builds two views of each period: the
     * mainFloat rows go to mData1 and the first list, and the main rows go to mData and the second
     * list. Both strips share the same name labels.
     */
    @Override
    public void showStockHolders(StockHoldersModel.StockHoldersData data) {
        List<StockHoldersModel.StockHoldersList> mlist = data.data;
        Map<String, String> mHeader = data.header;
        name.clear();
        mData.clear();
        mData1.clear();
        // When header data arrives, the top-ten header row is hidden so that only the row filled
        // from mHeader shows.
        if (mHeader.size() > 0) {
            companyname.setText(mHeader.get("name"));
            holdingshares.setText(mHeader.get("holdingShares"));
            proportion.setText(mHeader.get("pctOfPort"));
            change_unit.setText(mHeader.get("proportion"));
            companyname_ten.setVisibility(View.GONE);
            holdingshares_ten.setVisibility(View.GONE);
            proportion_ten.setVisibility(View.GONE);
            change_unit_ten.setVisibility(View.GONE);
        }

        // The four-period cap works as in showTopTenHolders, but here periods come from
        // fiscalDate.
        if (mlist.size() > 0) {
            for (int i = 0; i < mlist.size(); i++) {
                if (name.size() < 4) {
                    if (!name.contains(mlist.get(i).fiscalDate)) {
                        name.add(mlist.get(i).fiscalDate);
                    }
                }
            }

        }


        if (name.size() > 4) {
            for (int i = 0; i < 4; i++) {
                List<HashMap<String, String>> list = new ArrayList<>();
                for (int j = 0; j < mlist.size(); j++) {
                    if (name.get(i).equals(mlist.get(j).fiscalDate)) {
                        // Each match replaces list, so the last entry with that fiscalDate
                        // supplies the rows. If entries 0 and 2 both have date A, entry 2's
                        // mainFloat is kept.
                        list = mlist.get(j).mainFloat;
                    }
                    // Before any match, an empty list is stored for the period; later iterations
                    // overwrite it with the matched list.
                    mData1.put(name.get(i), list);
                }
            }
        } else if (name.size() > 0 && name.size() < 5) {
            for (int i = 0; i < name.size(); i++) {
                List<HashMap<String, String>> list = new ArrayList<>();
                for (int j = 0; j < mlist.size(); j++) {
                    if (name.get(i).equals(mlist.get(j).fiscalDate)) {
                        list = mlist.get(j).mainFloat;
                    }
                    mData1.put(name.get(i), list);
                }
            }
        }

        // Same grouping as above, but it takes each entry's main rows and stores them in mData.
        if (name.size() > 4) {
            for (int i = 0; i < 4; i++) {
                List<HashMap<String, String>> list = new ArrayList<>();
                for (int j = 0; j < mlist.size(); j++) {
                    if (name.get(i).equals(mlist.get(j).fiscalDate)) {
                        list = mlist.get(j).main;
                    }
                    mData.put(name.get(i), list);
                }
            }
        } else if (name.size() > 0 && name.size() < 5) {
            for (int i = 0; i < name.size(); i++) {
                List<HashMap<String, String>> list = new ArrayList<>();
                for (int j = 0; j < mlist.size(); j++) {
                    if (name.get(i).equals(mlist.get(j).fiscalDate)) {
                        list = mlist.get(j).main;
                    }
                    mData.put(name.get(i), list);
                }
            }
        }
        // Each strip and list is built only when its map is non-empty, so a response without
        // periods leaves the earlier contents on screen.
        if (mData1.size() > 0) {
            initView(foloating_ry, stockboard_sharehodlder_ry1, mData1, name);
        }
        if (mData1.size() > 0 && name.size() > 0) {
            initry1(stockboard_sharehodlder_ry1, mData1.get(name.get(0)));

        }
        if (mData.size() > 0) {
            initView1(foloating_ry1, stockboard_sharehodlder_ry2, mData, name);
        }
        if (mData.size() > 0 && name.size() > 0) {
            initry1(stockboard_sharehodlder_ry2, mData.get(name.get(0)));
        }

    }

    /**
     * US holders arrive as one flat list with no periods, so no strip is built and the rows go
     * straight into the second list.
     */
    @Override
    public void showUSStockHolders(USStockHoldersModel.StockHoldersData data) {
        List<HashMap<String, String>> rows = data.data;
        Map<String, String> mHeader = data.header;
        name.clear();
        // The top-ten header row is hidden, and the header goes into the row of views whose ids
        // end in 1.
        companyname_ten.setVisibility(View.GONE);
        holdingshares_ten.setVisibility(View.GONE);
        proportion_ten.setVisibility(View.GONE);
        change_unit_ten.setVisibility(View.GONE);

        if (mHeader.size() > 0) {
            companyname1.setText(mHeader.get("name"));
            holdingshares1.setText(mHeader.get("holdingShares"));
            // The shares heading gets the same right alignment and 80dp margin that initry1 gives
            // rows carrying pctOfPort, so the heading lines up with those rows.
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holdingshares1.getLayoutParams();
            layoutParams1.setMargins(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()), 0);
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            holdingshares1.setLayoutParams(layoutParams1);
            proportion1.setText(mHeader.get("pctOfPort"));
            change_unit1.setText(mHeader.get("proportion"));
        }
        // An empty row list shows the no-data layout instead of the list and leaves the list's
        // earlier adapter in place.
        if (rows.size() > 0) {
            initry1(stockboard_sharehodlder_ry2, rows);
            layout_no_data.setVisibility(View.GONE);
        } else {
            layout_no_data.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Uses the same model as showStockHolders, but it shows only the main rows of the first entry,
     * without period tabs.
     */
    @Override
    public void showHKStockHolders(StockHoldersModel.StockHoldersData data) {
        List<StockHoldersModel.StockHoldersList> holders = data.data;
        Map<String, String> mHeader = data.header;
        name.clear();
        mData.clear();
        mData1.clear();
        companyname_ten.setVisibility(View.GONE);
        holdingshares_ten.setVisibility(View.GONE);
        proportion_ten.setVisibility(View.GONE);
        change_unit_ten.setVisibility(View.GONE);

        if (mHeader.size() > 0) {
            companyname1.setText(mHeader.get("name"));
            holdingshares1.setText(mHeader.get("holdingShares"));
            proportion1.setText(mHeader.get("pctOfPort"));
            change_unit1.setText(mHeader.get("proportion"));
        }
        // The no-data layout appears only when there are no entries at all; if the first entry's
        // main list is empty, the list is still bound.
        if (holders.size() > 0) {
            initry1(stockboard_sharehodlder_ry2, holders.get(0).main);
            layout_no_data.setVisibility(View.GONE);

        } else {
            layout_no_data.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Mirrors showTopTenHolders for the first strip. It clears name and mData1, fills the first
     * header row from list, and groups list1 by FiscalPeriod into mData1.
     */
    @Override
    public void showTopTenFoloatingHolders(List<Map<String, String>> list, List<Map<String, String>> list1) {
        name.clear();
        mData1.clear();
        if (list.size() > 0) {
            companyname.setText(list.get(0).get("Name"));
            holdingshares.setText(list.get(0).get("Shares"));
            proportion.setText(list.get(0).get("Proportion"));
            change_unit.setText(list.get(0).get("Change"));
        }
        // This keeps at most four periods in first-seen order, the same as the other grouping
        // loops.
        if (list1.size() > 0) {
            for (int i = 0; i < list1.size(); i++) {
                if (name.size() < 4) {
                    if (!name.contains(list1.get(i).get("FiscalPeriod"))) {
                        name.add(list1.get(i).get("FiscalPeriod"));
                    }
                }
            }

        }
        if (name.size() > 4) {
            for (int i = 0; i < 4; i++) {
                List<HashMap<String, String>> list2 = new ArrayList<>();

                for (int j = 0; j < list1.size(); j++) {
                    if (name.get(i).equals(list1.get(j).get("FiscalPeriod"))) {

                        HashMap<String, String> map = new HashMap<>();
                        map.put("Name", list1.get(j).get("Name"));
                        map.put("Shares", list1.get(j).get("Shares"));
                        map.put("Proportion", list1.get(j).get("Proportion"));
                        map.put("Change", list1.get(j).get("Change"));
                        list2.add(map);

                    }
                    // All rows for a period share one list2, so repeating the put leaves the
                    // complete list in place.
                    mData1.put(name.get(i), list2);
                }

            }
        } else if (name.size() > 0 && name.size() < 5) {
            for (int i = 0; i < name.size(); i++) {
                List<HashMap<String, String>> list2 = new ArrayList<>();
                for (int j = 0; j < list1.size(); j++) {
                    if (name.get(i).equals(list1.get(j).get("FiscalPeriod"))) {

                        HashMap<String, String> map = new HashMap<>();
                        map.put("Name", list1.get(j).get("Name"));
                        map.put("Shares", list1.get(j).get("Shares"));
                        map.put("Proportion", list1.get(j).get("Proportion"));
                        map.put("Change", list1.get(j).get("Change"));
                        list2.add(map);

                    }
                    mData1.put(name.get(i), list2);
                }
            }
        }
        // Builds the first strip over these periods, then shows the first period's rows, which
        // matches the initially checked box.
        if (mData1.size() > 0) {
            initView(foloating_ry, stockboard_sharehodlder_ry1, mData1, name);
        }
        if (mData1.size() > 0 && name.size() > 0) {
            initry1(stockboard_sharehodlder_ry1, mData1.get(name.get(0)));
        }

    }
}
