/*
 * Shows a list of two chart-colour options in a RecyclerView, with back and confirm buttons that
 * both return to the previous screen. onCreateView fills mDatas from string resources before it
 * builds the adapter, so the adapter starts with both entries. Each row shows its label, and the
 * second row also has its image set to the green-up picture. Tapping a row only asks the adapter
 * to redraw all rows.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.base.MvpFragment;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

public class MyInfoChangeChartColor extends MvpFragment {

    @BindView(R.id.my_info_stock_color_review)
    RecyclerView my_info_stock_color_review;

    private CommonAdapter<String> mAdapter;
    /**
     * Backing list for mAdapter. initData() appends to it without clearing, and its order decides
     * which label sits at position 1.
     */
    private List<String> mDatas = new ArrayList<>();


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public static MyInfoChangeChartColor newInstance() {
        Bundle args = new Bundle();
        MyInfoChangeChartColor fragment = new MyInfoChangeChartColor();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_chart_color, container, false);
        ButterKnife.bind(this, view);
        // initData must run before initView, because the adapter is handed mDatas when it is
        // built. The order puts Red_up at row 0 and ONeil_Color at row 1.
        initData();
        initView();
        return view;
    }

    @OnClick(R.id.my_info_setting_back)
    public void back(){
        _mActivity.onBackPressed();
    }

    /**
     * Confirm only pops back, the same as back(); no value is written here.
     */
    @OnClick(R.id.my_info_stock_color_ok)
    public void saveLanguage(){
        _mActivity.onBackPressed();
    }

    private void initData() {
        mDatas.add(getResources().getString(R.string.Red_up));
        mDatas.add(getResources().getString(R.string.ONeil_Color));
    }

    private void initView() {
        my_info_stock_color_review.setLayoutManager(new LinearLayoutManager(_mActivity));
        // OVER_SCROLL_NEVER removes the edge overscroll effect. Disabling nested scrolling below
        // stops the list from sending nested-scroll events to a scrolling parent.
        my_info_stock_color_review.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mAdapter = new CommonAdapter<String>(_mActivity, R.layout.module_setting_stock_color_item, mDatas) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.select_tv, item);
                // Only position 1, the ONeil_Color row, gets green_up; row 0 keeps the image from
                // the item layout.
                if (position == 1) {
                    holder.setImageResource(R.id.select_color_iv, R.mipmap.green_up);
                }
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

            }
        };
        my_info_stock_color_review.setAdapter(mAdapter);
        my_info_stock_color_review.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Redraws every row through convert(); the clicked position is not used.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }
}
