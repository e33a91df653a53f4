/*
 * Shows a row of titles taken from the name of each edit model, marking the selected one with a
 * highlight colour and a visible bottom indicator. setData sets the list and the inherited
 * selectedPosition together and redraws. A row tap passes its position to the inherited
 * titleDidSelect.
 */
package com.lanvitra.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.MSApplication;
import com.lanvitra.models.HomepageEditModel;

import hk.lanvitra.androidapp.R;

import java.util.List;

import app.binding.ItemListTitleBinding;

public class ListTitleSelectAdapter extends BaseTitleSelectAdapter {

    private List<HomepageEditModel.EditDataItemModel> list;

    /**
     * Stores the context and list view in inherited fields; the list stays null, so zero rows show
     * until setData runs.
     */
    public ListTitleSelectAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder s_holder = (ViewHolder) holder;
        // Compared with the inherited selectedPosition; a value such as -1 or one past the end
        // marks no row.
        boolean isSelected = position == selectedPosition ? true : false;
        if (list != null && !list.isEmpty()) {
            s_holder.update(list.get(position), isSelected);
            s_holder.itemView.setOnClickListener(v -> titleDidSelect(position));
        }

    }

    /**
     * Selection and data change in one redraw, so the new index is drawn against the new list.
     */
    public void setData(List<HomepageEditModel.EditDataItemModel> list, int selectedPosition) {
        this.list = list;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemListTitleBinding itemBinding = ItemListTitleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(itemBinding);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ItemListTitleBinding binding;

        public ViewHolder(@NonNull ItemListTitleBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public void update(HomepageEditModel.EditDataItemModel itemModel, boolean isSelected) {
            binding.titleTextView.setText(itemModel.name);

            // Colour and indicator are both set on every bind so a recycled row loses an earlier
            // selection; INVISIBLE keeps the indicator's space so titles do not shift when
            // selection moves.
            binding.titleTextView.setTextColor(MSApplication.getInstance().getResources().getColor(isSelected ? R.color.businessblue : R.color.blackfont));
            binding.bottomIndicator.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
