/*
 * Hosts a nested vertical list of recent portfolio commentary items inside one homepage row. Each
 * `configure` call re-attaches the layout manager and the holder's single adapter, loads the new
 * items, and routes item clicks to `recentOpsClickListener`.
 */
package com.lanvitra.phone.adapter.viewHolders;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.models.PortfolioCommentaryModel;
import com.lanvitra.phone.adapter.HomepageRecentOpsAdapter;

import java.util.List;

import app.binding.ItemHomepageRecentOpsBinding;

public class HomepageRecentOpsViewHolder extends RecyclerView.ViewHolder {

    private HomepageRecentOpsAdapter adapter;
    public ItemHomepageRecentOpsBinding binding;
    public HomepageRecentOpsAdapter.ItemClickListener recentOpsClickListener;

    private List<PortfolioCommentaryModel.PortfolioCommentaryItemModel> models;

    public HomepageRecentOpsViewHolder(ItemHomepageRecentOpsBinding b) {
        super(b.getRoot());
        binding = b;
        // One adapter per holder, reused across binds; only its data changes.
        adapter = new HomepageRecentOpsAdapter();
    }

    /**
     * Runs on every `configure`, so the layout manager is replaced each time the row is bound.
     */
    private void setupRecyclerView() {

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        binding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.recyclerView.setAdapter(adapter);

        adapter.setData(models);

        // The outer listener is read at click time, so it may be assigned after `configure`.
        adapter.itemClickListener = (postId, commentaryId) -> {
            if (recentOpsClickListener != null) {
                recentOpsClickListener.itemDidClick(postId, commentaryId);
            }
        };
    }

    public void configure(List<PortfolioCommentaryModel.PortfolioCommentaryItemModel> models) {
        this.models = models;
        setupRecyclerView();
    }

}
