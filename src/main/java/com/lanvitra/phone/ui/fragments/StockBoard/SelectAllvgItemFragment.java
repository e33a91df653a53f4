/*
 * Shows one period of formatted financial data as a vertical list in which rows flagged isParent
 * are headings and the others are values. newInstance stores the row list in the arguments, and
 * onCreateView reads it back and passes it to initView. initView builds a CommonAdapter that
 * overrides the view type and holder creation, so the two kinds of row use different layouts. Item
 * clicks are accepted but do nothing.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvitra.models.FinancialModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.BaseFragment;

import hk.lanvitra.androidapp.R;

import java.io.Serializable;
import java.util.List;

public class SelectAllvgItemFragment extends BaseFragment {

    @BindView(R.id.select_all_fg_ry)
    RecyclerView select_all_fg_ry;

    /**
     * Row list read from the arguments and passed as is to initView and the adapter.
     */
    private List<FinancialModel.FormatFinancialData> mRows;

    private CommonAdapter<FinancialModel.FormatFinancialData> mAdapter;

    static String ARG_DATA = "arg_data";

    public static SelectAllvgItemFragment newInstance(List<FinancialModel.FormatFinancialData> rows) {

        Bundle args = new Bundle();

        // The cast requires the runtime list to implement Serializable, as ArrayList does;
        // otherwise a ClassCastException is thrown here.
        args.putSerializable(ARG_DATA, (Serializable) rows);

        SelectAllvgItemFragment fragment = new SelectAllvgItemFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_select_all_fg, container, false);
        ButterKnife.bind(this, rootView);

        Bundle args = getArguments();

        if (args != null) {
            // Unchecked cast back to the element type; the elements themselves are not checked at
            // runtime.
            mRows = (List<FinancialModel.FormatFinancialData>) args.getSerializable(ARG_DATA);
        }

        initView(mRows);
        return rootView;
    }

    /**
     * The view type is read from the same rows list that is handed to the adapter, so positions
     * always line up.
     */
    public void initView(List<FinancialModel.FormatFinancialData> rows) {

        select_all_fg_ry.setLayoutManager(new LinearLayoutManager(_mActivity));
        select_all_fg_ry.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new CommonAdapter<FinancialModel.FormatFinancialData>(getActivity(), R.layout.module_select_all_fgitem, rows) {

            @Override
            public int getItemViewType(int position) {
                // Type 0 marks a heading row and type 1 a value row; onCreateViewHolder maps them
                // to the wire layout and the plain item layout.
                return rows.get(position).isParent ? 0 : 1;
            }

            @Override
            protected void convert(ViewHolder holder, FinancialModel.FormatFinancialData data, int position) {

                // RecyclerView recycles holders separately for each view type, so this heading
                // styling only lands on heading holders and never needs resetting for value rows.
                if (data.isParent) {
                    TextView itemName = (TextView) holder.getView(R.id.select_all_item_vg_name);
                    itemName.setTextSize(16);
                    itemName.getPaint().setFakeBoldText(true);

                    holder.setText(R.id.select_all_item_vg_name, data.Value + "");
                } else {
                    // A null or empty Value is shown as --.
                    holder.setText(R.id.select_all_item_vg_name, data.Value != null && !data.Value.equals("") ? data.Value : "--");
                }
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                switch (viewType) {
                    case 0:
                        View headingView = LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.module_select_all_vgitem_wire, parent, false);
                        return new ViewholderTh(_mActivity, headingView);

                    case 1:
                        View valueView = LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.module_select_all_vgitem, parent, false);
                        return new ViewholderFo(_mActivity, valueView);
                }

                // Reached only for a type other than 0 or 1, which getItemViewType never returns.
                return null;
            }
        };

        select_all_fg_ry.setAdapter(mAdapter);
        // Turned off so this list does not take part in nested scrolling with an enclosing scroll
        // container.
        select_all_fg_ry.setNestedScrollingEnabled(false);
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

}
