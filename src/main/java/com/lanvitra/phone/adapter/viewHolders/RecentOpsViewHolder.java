/*
 * Shows one portfolio commentary entry as title, subtitle and post date, keeping the bound model
 * in a field.
 */
package com.lanvitra.phone.adapter.viewHolders;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.models.PortfolioCommentaryModel;

import app.binding.ItemRecentOpsBinding;

public class RecentOpsViewHolder extends RecyclerView.ViewHolder {

    public ItemRecentOpsBinding binding;
    private PortfolioCommentaryModel.PortfolioCommentaryItemModel model;

    public RecentOpsViewHolder(ItemRecentOpsBinding b) {
        super(b.getRoot());
        binding = b;
    }

    /**
     * The model must be non-null, since its fields are read directly. The three strings are shown
     * as given, with no formatting.
     */
    public void configure(PortfolioCommentaryModel.PortfolioCommentaryItemModel model) {
        this.model = model;
        binding.titleTextView.setText(model.Title);
        binding.subtitleTextView.setText(model.SubTitle);
        binding.dateTextView.setText(model.PostDate);
    }

}
