/*
 * Shows the edit-model items given to setData, one row each, followed by a text footer as the last
 * row. setData keeps only HomepageEditModel.EditDataItemModel entries in a new list, so bind can
 * cast each non-footer entry to that type. Row taps and title taps are forwarded with the bound
 * item to viewHolderClickListener, each to its own callback.
 */
package com.lanvitra.phone.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.MSApplication;
import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.phone.adapter.viewHolders.HomepageScreenListViewHolder;
import com.lanvitra.phone.adapter.viewHolders.ItemTextFooterViewHolder;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

import app.binding.ItemHomepageScreenListBinding;
import app.binding.TextFooterBinding;

public class HomepageScreenListAdapter extends RecyclerView.Adapter {

    /**
     * Holds only EditDataItemModel entries after setData; setData must run before the list is
     * asked for its count, since getItemCount reads this list's size.
     */
    public List<Object> stockModels;

    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;


    public ViewHolderClickListener viewHolderClickListener;

    @Override
    public int getItemCount() {
        // One extra row for the footer: 4 items give 5 rows, positions 0 to 3 for items and 4 for
        // the footer; an empty list shows only the footer.
        return stockModels.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position, so items keep their list indexes as positions.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof HomepageScreenListViewHolder) {
            HomepageScreenListViewHolder s_holder = (HomepageScreenListViewHolder) holder;

            HomepageEditModel.EditDataItemModel editDataItemModel = (HomepageEditModel.EditDataItemModel) this.stockModels.get(position);
            // Expanded state comes from the item itself; the third argument is false on every
            // bind.
            s_holder.update(editDataItemModel,editDataItemModel.isExpanded,false);

            // The lambdas capture this bind's item, so a recycled holder acts on its new item.
            s_holder.itemView.setOnClickListener(v -> {
                if (viewHolderClickListener != null) {
                    viewHolderClickListener.stockDidSelect(editDataItemModel);
                }
            });

            // The title view has its own listener, so a tap on the title goes to
            // titleQuestionMarkDidSelect rather than to the row's stockDidSelect.
            s_holder.binding.titleTextView.setOnClickListener(v -> {
                if (viewHolderClickListener != null) {
                    viewHolderClickListener.titleQuestionMarkDidSelect(editDataItemModel);
                }
            });

        } else {
            ItemTextFooterViewHolder footerViewHolder = (ItemTextFooterViewHolder) holder;
            footerViewHolder.update(MSApplication.getContext().getString(R.string.bottom_none));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            ItemHomepageScreenListBinding s_binding = ItemHomepageScreenListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new HomepageScreenListViewHolder(s_binding);
        } else {
            TextFooterBinding footerBinding = TextFooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ItemTextFooterViewHolder(footerBinding);
        }
        return holder;
    }

    public void setData(List<Object> stockArray) {
        // Filters into a new list, so the caller's list is left unchanged and entries of any other
        // type are dropped before display.
        List<Object> smartListModel = new ArrayList<>();
        for (int i = 0; i < stockArray.size(); i++) {
            if (stockArray.get(i) instanceof HomepageEditModel.EditDataItemModel) {
                smartListModel.add(stockArray.get(i));
            }
        }

        this.stockModels = smartListModel;
        notifyDataSetChanged();
    }


    public interface ViewHolderClickListener {
        void titleQuestionMarkDidSelect(HomepageEditModel.EditDataItemModel data);

        void stockDidSelect(HomepageEditModel.EditDataItemModel data);

        void stockModelUpdate(List<Object> stockArray);
    }
}
