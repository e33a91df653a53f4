/*
 * Shows one header cell per column of a SmartStockModel in a RecyclerView. Each cell's width comes
 * from ColumnWidthCalculator applied to the column name, and its text is that name. Data arrives
 * only through setDatas, which swaps the model and triggers a full rebind, so the list is empty
 * until then.
 */
package com.lanvitra.view.adapter.stickyHeaderRecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.models.SmartStockModel;

import hk.lanvitra.androidapp.R;

import io.reactivex.annotations.NonNull;

public class TopTabAdpater extends RecyclerView.Adapter<TopTabAdpater.TabViewHolder> {

    private Context context;

    private SmartStockModel stockModel;

    public TopTabAdpater(Context context) {
        this.context = context;
    }

    class TabViewHolder extends RecyclerView.ViewHolder {

        TextView mTabTv;

        public TabViewHolder(@NonNull View viewItem) {
            super(viewItem);
            mTabTv = (TextView) viewItem.findViewById(R.id.tv_right_scroll);
        }
    }

    @Override
    public int getItemCount() {
        // The count is the number of columns, but only once both the model and its data are
        // present; otherwise it is zero, so nothing binds before setDatas.
        return this.stockModel != null && this.stockModel.data != null ? stockModel.cols.size() : 0;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_item_scroll_title, parent, false);
        return new TabViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        SmartStockModel.SmartStockCols smartStockCols = stockModel.cols.get(position);

        // The width is set on every bind, so a recycled cell never keeps the width of the column
        // it showed before.
        holder.mTabTv.getLayoutParams().width = ColumnWidthCalculator.calculate(context, smartStockCols.nameValue);
        holder.mTabTv.setText(smartStockCols.nameValue);
    }

    public void setDatas(SmartStockModel smartStockModel) {
        this.stockModel = smartStockModel;
        // The whole model is replaced, so every cell is rebound rather than tracking individual
        // changes.
        notifyDataSetChanged();
    }
}
