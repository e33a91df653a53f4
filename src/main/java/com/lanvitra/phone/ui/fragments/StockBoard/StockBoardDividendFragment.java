/*
 * Shows a stock's dividend history as a header row above a list of rows, loaded through
 * DividendPresenter. The market and security ids come from the arguments in onCreate. Each time
 * the fragment becomes visible, refreshData asks the presenter for interests. The callback
 * showInterests fills the header texts and turns each non-null item into a string map holding its
 * period, description and ex-date. The list's adapter is attached in showInterests after the rows
 * are rebuilt, and an empty-data layout is shown when no rows remain.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvitra.models.StockInterests;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.phone.presenter.stockboard.DividendPresenter;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StockBoardDividendFragment extends MvpFragment<DividendPresenter> implements StockBoardContract.StockBoardDividendView {

    @BindView(R.id.stockboard_dividend_ry)
    RecyclerView stockboard_dividend_ry;

    /**
     * The adapter holds this same list, so clearing and refilling it in showInterests changes what
     * the adapter shows.
     */
    private List<HashMap<String, String>> mDatas = new ArrayList<>();

    CommonAdapter<HashMap<String, String>> mAdapter;

    @BindView(R.id.layout_no_data)
    LinearLayout layout_no_data;

    @BindView(R.id.FiscalPeriod_head)
    TextView FiscalPeriod_head;

    @BindView(R.id.Desc_head)
    TextView Desc_head;

    @BindView(R.id.exregister_head)
    TextView exregister_head;

    /**
     * Both ids go into the presenter request, and marketid also decides which ex-date field is
     * shown.
     */
    String marketid, securityid;

    public static StockBoardDividendFragment newInstance(String market, String securityid) {
        Bundle fragment1Args = new Bundle();
        fragment1Args.putString("market", market);
        fragment1Args.putString("securityid", securityid);
        StockBoardDividendFragment fragment1 = new StockBoardDividendFragment();
        fragment1.setArguments(fragment1Args);
        return fragment1;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获得fragement已传入的值
        Bundle bundle = getArguments();
        if (bundle != null) {
            marketid = bundle.getString("market").toString();
            securityid = bundle.getString("securityid").toString();
        }
    }

    @Override
    protected DividendPresenter createPresenter() {
        return new DividendPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stockboard_dividend, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        stockboard_dividend_ry.setLayoutManager(new LinearLayoutManager(_mActivity));
        stockboard_dividend_ry.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Rows are maps keyed FiscalPeriod, Desc and ExRegistr; these keys must match the ones
        // written in showInterests, or the lookups return null.
        mAdapter = new CommonAdapter<HashMap<String, String>>(getActivity(), R.layout.module_dividend_item, mDatas) {

            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> data, int position) {
                holder.setText(R.id.FiscalPeriod_data, data.get("FiscalPeriod"));
                TextView message = (TextView) holder.getView(R.id.stockboard_dividend_precept);
                String desc = data.get("Desc");
                // Desc holds HTML markup and is rendered with Html.fromHtml; null is replaced by
                // an empty string before rendering.
                message.setText(Html.fromHtml(desc == null ? "" : desc));
                holder.setText(R.id.ExRegister_data, data.get("ExRegistr"));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };

        stockboard_dividend_ry.setNestedScrollingEnabled(false);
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
    public void onSupportVisible() {
        super.onSupportVisible();
        refreshData();
    }

    public void refreshData() {
        // Skips the request while no view exists, because showInterests writes into bound views.
        if (getView() == null) return;
        mvpPresenter.getInterests(marketid, securityid);
    }

    @Override
    public void showInterests(StockInterests.DataDTO.HeaderDTO headerDTO, List<StockInterests.DataDTO.Interests> interestsList) {
        mDatas.clear();
        if (headerDTO != null) {
            FiscalPeriod_head.setText(headerDTO.getDivOrDeclareDate());
            Desc_head.setText(_mActivity.getResources().getString(R.string.Plan));
            String exdate = "";
            // A-share data uses the ex-dividend date and every other market uses the ex-register
            // date, so marketid HKSHARES shows getExRegisterDate; each row below makes the same
            // choice.
            if (marketid.equals("ASHARES")) {
                exdate = headerDTO.getExDate();
            } else {
                exdate = headerDTO.getExRegisterDate();
            }
            exregister_head.setText(exdate);
        }

        if (interestsList != null && !interestsList.isEmpty()) {
            for (int i = 0; i < interestsList.size(); i++) {
                StockInterests.DataDTO.Interests interestsItem = interestsList.get(i);
                // Null entries are skipped, so a list of three with one null gives two rows.
                if (interestsItem != null) {
                    HashMap<String, String> row = new HashMap<>();
                    row.put("FiscalPeriod", interestsItem.getDivOrDeclareDate());
                    row.put("Desc", interestsItem.getDesc());
                    String exdate = "";
                    if (marketid.equals("ASHARES")) {
                        exdate = interestsItem.getExDate();
                    } else {
                        exdate = interestsItem.getExRegisterDate();
                    }
                    row.put("ExRegistr", exdate);
                    mDatas.add(row);
                }

            }
        }
        // A null or empty list, or one holding only null entries, leaves mDatas empty and shows
        // the no-data layout.
        layout_no_data.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
        // Setting the adapter again after each rebuild makes the RecyclerView redraw from mDatas
        // without a separate notify call.
        stockboard_dividend_ry.setAdapter(mAdapter);
    }


}
