/*
 * Lists the line items of one financial model in a RecyclerView, showing parent rows larger, in
 * bold and in their own row layout. The model arrives serialized in the arguments, is read back in
 * onCreateView and is passed to initView. initView takes the rows stored under the model's first
 * key and builds an adapter over them. The adapter sorts parent and child rows into separate row
 * types, so each kind gets its own layout and holder class.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvitra.models.FinancialModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.BaseFragment;

import hk.lanvitra.androidapp.R;

import java.util.List;

public class SelectAllfgItemFragment extends BaseFragment {
    @BindView(R.id.select_all_fg_ry)
    RecyclerView select_all_fg_ry;

    private FinancialModel.FinancialCommonModel datas;
    CommonAdapter<FinancialModel.FormatFinancialData> mAdapter;
    /**
     * Bundle key shared by newInstance and onCreateView.
     */
    static String ARG_DATA = "arg_data";

    public static SelectAllfgItemFragment newInstance(FinancialModel.FinancialCommonModel datas) {
        Bundle args = new Bundle();
        // FinancialCommonModel has to be Serializable to be stored in the bundle, and onCreateView
        // reads it back under the same key.
        args.putSerializable(ARG_DATA, datas);
        SelectAllfgItemFragment fragment = new SelectAllfgItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_select_all_fg, container, false);
        ButterKnife.bind(this, contentView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            datas = (FinancialModel.FinancialCommonModel) bundle.getSerializable(ARG_DATA);
        }
        initView(datas);

        return contentView;
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);


    }

    public void initView(FinancialModel.FinancialCommonModel dataList) {
        select_all_fg_ry.setLayoutManager(new LinearLayoutManager(getActivity()));
        // OVER_SCROLL_NEVER removes the edge glow when the list is scrolled past either end.
        select_all_fg_ry.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Only the rows under getFirstKey, fetched with a second argument of 0, are shown; the
        // model's other keys are not shown here.
        final String firstKey = dataList.getFirstKey();
        List<FinancialModel.FormatFinancialData> formatFinancialData = dataList.getFormatFinancialData(firstKey, 0);
        mAdapter = new CommonAdapter<FinancialModel.FormatFinancialData>(getActivity(), R.layout.module_select_all_fgitem, formatFinancialData) {
            @Override
            protected void convert(ViewHolder holder, FinancialModel.FormatFinancialData formatFinancialData, int position1) {

                holder.setText(R.id.select_all_item_name, formatFinancialData.Name);
                // The bold styling is applied but never undone. This works because parent and
                // child rows use separate view types, so a bold holder is only reused for another
                // parent row. setTextSize(16) is measured in sp.
                if (formatFinancialData.isParent) {
                    TextView textView = (TextView) holder.getView(R.id.select_all_item_name);
                    textView.setTextSize(16);
                    textView.getPaint().setFakeBoldText(true);
                }

            }

            @Override
            public int getItemViewType(int position) {
                // Rebuilds the row list on every call and indexes it by position, so
                // getFormatFinancialData must return rows in the same order as the list given to
                // the adapter.
                boolean isParent = dataList.getFormatFinancialData(firstKey, 0).get(position).isParent;
                if (isParent) {
                    return 0;
                } else {
                    return 1;
                }
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item_dash;
                switch (viewType) {
                    case 0:
                        item_dash = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_select_all_fgitem_wire, parent, false);
                        return new ViewholderOne(getActivity(), item_dash);
                    case 1:
                        item_dash = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_select_all_fgitem, parent, false);
                        return new ViewholderTwo(getActivity(), item_dash);

                    default:
                        return null;
                }
            }
        };

        //关闭嵌套滑动
        select_all_fg_ry.setNestedScrollingEnabled(false);
        select_all_fg_ry.setAdapter(mAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }


}
