/*
 * Shows a pull-to-refresh list of DataItem rows, each with a name and a ratio coloured by
 * StockUtils. When the lazy init runs it turns on the spinner and calls onRefresh, which asks
 * MyInfoPortfolioPresenter for data; the result comes back through showCustomAll, which replaces
 * the list and stops the spinner. The adapter and the fragment share the mDatas list.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.models.DataItem;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.MyInfo.MyInfoPortfolioPresenter;
import com.lanvitra.phone.presenter.contract.MyInfoContract;
import com.lanvitra.utils.StockUtils;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

public class MyInfoPortfolioFragment extends MvpFragment<MyInfoPortfolioPresenter> implements MyInfoContract.MyInfoPortfolioView , SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.my_info_portfolio_more_srl)
    SwipeRefreshLayout my_info_portfolio_more_srl ;
    @BindView(R.id.my_info_portfolio_point_rv)
    RecyclerView my_info_portfolio_point_rv ;
    /**
     * The adapter keeps this same list, so it must be changed in place with clear and addAll;
     * assigning a new list would leave the adapter showing the old one.
     */
    List<DataItem> mDatas =new ArrayList<>();
    CommonAdapter Adapter ;
    /**
     * The arguments bundle is empty; nothing is read from it.
     */
    public static MyInfoPortfolioFragment newInstance() {
        Bundle args = new Bundle();
        MyInfoPortfolioFragment fragment = new MyInfoPortfolioFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected MyInfoPortfolioPresenter createPresenter() {
        return new MyInfoPortfolioPresenter(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_info_portfolio, container, false);
        ButterKnife.bind(this, view);
        my_info_portfolio_more_srl.setColorSchemeResources(R.color.orange);
        // A user swipe calls onRefresh on this fragment.
        my_info_portfolio_more_srl.setOnRefreshListener(this);
        initRecycle();
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The spinner is turned on by hand because calling onRefresh directly does not start it
        // the way a swipe does.
        my_info_portfolio_more_srl.setRefreshing(true);
        onRefresh();
    }
    private void initRecycle() {
        my_info_portfolio_point_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // convert fills each row from the DataItem at that position in mDatas.
        Adapter = new CommonAdapter<DataItem>(getActivity() , R.layout.module_my_info_portfolio_item ,mDatas) {
            @Override
            protected void convert(ViewHolder holder, DataItem dataItem, int position) {
                holder.setText(R.id.my_info_portfolio_item_name ,dataItem.getName());
                // The ratio is turned into text for getChangeColor, which picks the text colour.
                holder.setText(R.id.my_info_portfolio_item_yield ,dataItem.getRatio());
                ( (TextView)holder.getView(R.id.my_info_portfolio_item_yield)).setTextColor(StockUtils.getChangeColor(""+dataItem.getRatio()));
            }
        };
        my_info_portfolio_point_rv.setAdapter(Adapter);
        // Row clicks do nothing, and long clicks return false so they are not consumed.
        Adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @OnClick(R.id.my_info_setting_back)
    public void back() {
        // Hands the back button to the activity's own back handling.
        _mActivity.onBackPressed();
    }
    @Override
    public void onRefresh() {
        // The result arrives later through showCustomAll.
        mvpPresenter.getCustomAll();
    }

    @Override
    public void showCustomAll(List<DataItem> datas) {
        // The spinner stops first; datas must not be null, since addAll would throw on it.
        my_info_portfolio_more_srl.setRefreshing(false);
        mDatas.clear();
        mDatas.addAll(datas);
        Adapter.notifyDataSetChanged();
    }
}
