/*
 * Row holder for RecyclerView lists that takes a generated binding and offers an update call
 * taking a title string and a content string.
 */
package com.lanvitra.phone.adapter.viewHolders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.StockListDescriptionContentBinding;

public class StockListDescriptionContentViewHolder extends RecyclerView.ViewHolder {

  private StockListDescriptionContentBinding binding;

  public StockListDescriptionContentViewHolder(StockListDescriptionContentBinding binding) {
    super(null);

    throw null;
  }

  public void update(String title, String content) {
    throw null;
  }
}
