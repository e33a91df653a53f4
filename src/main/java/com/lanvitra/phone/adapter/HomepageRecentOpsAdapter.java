/*
 * Lists commentary items one row each, from the list given to setData or assigned to the public
 * list field. Each row is configured through RecentOpsViewHolder, hides its separator on the last
 * row, and turns a tap into the item's post and commentary ids for itemClickListener.
 */
package com.lanvitra.phone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.models.PortfolioCommentaryModel;
import com.lanvitra.phone.adapter.viewHolders.RecentOpsViewHolder;

import java.util.List;

import app.binding.ItemRecentOpsBinding;

public class HomepageRecentOpsAdapter extends RecyclerView.Adapter {

    /**
     * Public and read directly by bind and click code; null means zero rows.
     */
    public List<PortfolioCommentaryModel.PortfolioCommentaryItemModel> list;

    public ItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        RecentOpsViewHolder recentOpsViewHolder = (RecentOpsViewHolder) holder;

        recentOpsViewHolder.configure(list.get(position));
        // The separator shows under every row but the last: with 3 items, rows 0 and 1 show it and
        // row 2 hides it while keeping its space.
        recentOpsViewHolder.binding.separatorLine.setVisibility(position < list.size() -1 ? View.VISIBLE : View.INVISIBLE);

        recentOpsViewHolder.itemView.setOnClickListener(v -> {
            // The item is fetched again at tap time by the captured position, so it reflects the
            // list held then, not the one at bind.
            PortfolioCommentaryModel.PortfolioCommentaryItemModel itemModel = list.get(position);
            if (itemClickListener != null) {
                itemClickListener.itemDidClick(itemModel.postId, itemModel.CommentaryId);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRecentOpsBinding recentOpsBinding = ItemRecentOpsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RecentOpsViewHolder(recentOpsBinding);

    }

    public void setData(List<PortfolioCommentaryModel.PortfolioCommentaryItemModel> list) {
        this.list = list;
        // Redraws every row so separators move to the new last row.
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void itemDidClick(String postID, String commentaryID);
    }
}
