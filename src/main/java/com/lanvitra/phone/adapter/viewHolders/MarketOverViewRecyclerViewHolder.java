/*
 * Holds the market overview row binding; `update` returns at once when the outlook info or its
 * data is null.
 */
package com.lanvitra.phone.adapter.viewHolders;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.models.OutlookInfo;

import app.binding.MarketOverViewRecyclerBinding;

public class MarketOverViewRecyclerViewHolder extends RecyclerView.ViewHolder {
    public MarketOverViewRecyclerBinding binding;
    public MarketOverViewRecyclerViewHolder(MarketOverViewRecyclerBinding b) {
        super(b.getRoot());
        binding = b;
    }

    public void update(OutlookInfo data){
        if (data==null||data.getData()==null){
            return;
        }
    }

}
