/*
 * Shows a list of index rows in a RecyclerView, and each row is a string map passed to
 * MarketIndexDetailRecylerViewHolder.update. The list stays empty until setIndexData supplies
 * data, which replaces the whole list and redraws every row.
 */
package com.lanvitra.phone.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.models.OutlookInfo;
import com.lanvitra.phone.adapter.viewHolders.MarketIndexDetailRecylerViewHolder;

import java.util.List;
import java.util.Map;

import app.binding.MarketPriceMarketIndexDetailRecyclerBinding;

public class MarketReviewListAdapter extends RecyclerView.Adapter {

    private static final int Market_OverView=0;
    private static final int Index_Info=1;

    private List<Map<String,String>> indexDatas;
    private OutlookInfo outlookInfo;

    @Override
    public int getItemCount() {
        return indexDatas!=null?indexDatas.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the index-row type, so onCreateViewHolder and onBindViewHolder only
        // ever handle that one layout.
        return Index_Info;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case Market_OverView:
            case Index_Info:
                // The cast holds because onCreateViewHolder builds this holder type for every view
                // type.
                MarketIndexDetailRecylerViewHolder indexDetailPagerViewHolder=(MarketIndexDetailRecylerViewHolder)holder;
                // A position beyond the current list is skipped, and the row keeps whatever it
                // showed before.
                if((this.indexDatas!=null)&&(position<this.indexDatas.size())){
                    indexDetailPagerViewHolder.update(this.indexDatas.get(position));
                }
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case Index_Info:
            default:
                MarketPriceMarketIndexDetailRecyclerBinding binding=MarketPriceMarketIndexDetailRecyclerBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
                return new MarketIndexDetailRecylerViewHolder(binding);
        }

    }

    public void setIndexData(List<Map<String, String>> maps) {
        this.indexDatas=maps;
        // A full refresh is used because the new list may differ from the old one in both size and
        // content.
        this.notifyDataSetChanged();
    }

}
