/*
 * Lists note tags, each row showing the tag name with edit and delete buttons. setData swaps in
 * the caller's list, and the typed onBindViewHolder reads one tag, fills the row and forwards
 * button taps to the public listener when it is set.
 */
package com.lanvitra.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.StockTagBinding;

import com.lanvitra.models.StockNotesModel;

import java.util.ArrayList;
import java.util.List;

public class StockTagManageRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list starts empty so the adapter reports no rows before setData runs.
     */
    private List<StockNotesModel.TagModel> list = new ArrayList<>();
    public TagViewHolderEventListener viewHolderEventListener;

    public StockTagManageRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void setData(List<StockNotesModel.TagModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleLabel;
        public ImageView editButton;
        public ImageView deleteButton;

        public ViewHolder(StockTagBinding binding) {
            super(binding.getRoot());

            titleLabel = binding.titleLabel;
            editButton = binding.editButton;
            deleteButton = binding.deleteButton;
        }

        public void update(StockNotesModel.TagModel tag) {
            // A null tag leaves the previous text in a recycled row.
            if (tag == null) {
                return;
            }
            titleLabel.setText(tag.name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StockTagBinding binding = StockTagBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new ViewHolder(binding);
    }

    /**
     * The tag object is read once and captured by both lambdas. A tap therefore reports the tag
     * that was bound, even if the list changes before the row is rebound.
     */
    public void onBindViewHolder(ViewHolder holder, int position) {
        StockNotesModel.TagModel tag = list.get(position);
        holder.update(tag);

        holder.editButton.setOnClickListener(v -> {
            if (viewHolderEventListener != null) {
                viewHolderEventListener.editButtonDidTap(tag);
            }
        });
        holder.deleteButton.setOnClickListener(v -> {
            if (viewHolderEventListener != null) {
                viewHolderEventListener.deleteButtonDidTap(tag);
            }
        });
    }

    /**
     * Both callbacks receive the tapped tag, and are delivered through the public
     * viewHolderEventListener field.
     */
    public interface TagViewHolderEventListener {
        void editButtonDidTap(StockNotesModel.TagModel tag);
        void deleteButtonDidTap(StockNotesModel.TagModel tag);
    }
}
