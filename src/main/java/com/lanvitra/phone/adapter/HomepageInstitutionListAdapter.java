/*
 * Drives a fixed two-row list: row 0 shows the institution holder for the stock model stored by
 * setData, and row 1 is a text footer. onBindViewHolder binds by holder class and wires the
 * holder's order tap to the adapter's viewHolderClickListener, adding the row position as an extra
 * argument.
 */
package com.lanvitra.phone.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.MSApplication;
import com.lanvitra.models.SmartListStockModel;
import com.lanvitra.phone.adapter.viewHolders.HomepageInstitutionListViewHolder;
import com.lanvitra.phone.adapter.viewHolders.ItemTextFooterViewHolder;

import hk.lanvitra.androidapp.R;

import app.binding.HomepageInstitutionItemBinding;
import app.binding.TextFooterBinding;

public class HomepageInstitutionListAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and read by onCreateViewHolder.
     */
    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;

    /**
     * Null until setData runs; row 0 is bound with whatever this holds.
     */
    private SmartListStockModel stockModel;

    public ViewHolderClickListener viewHolderClickListener;

    @Override
    public int getItemCount() {
        // Always two rows independent of the model, so the footer shows even before any data is
        // set.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is the item; every other position, only 1 here, is the footer.
        if (position == 0) {
            return TYPE_ITEM;
        }
        return TYPE_FOOTER;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HomepageInstitutionListViewHolder) {
            HomepageInstitutionListViewHolder s_holder = (HomepageInstitutionListViewHolder) holder;
            s_holder.update(stockModel);
            // Assigned anew on each bind so a recycled holder does not keep a listener from an
            // earlier bind.
            s_holder.viewHolderClickListener = new HomepageInstitutionListViewHolder.ViewHolderClickListener() {
                @Override
                public void orderStockButtonDidTap(SmartListStockModel.HomeOrderStockType type, int index, SmartListStockModel data) {
                    // With no host listener the tap is dropped silently.
                    if (viewHolderClickListener != null) {
                        // The bind-time position becomes the row argument; for this holder it is
                        // always 0.
                        viewHolderClickListener.orderStockButtonDidTap(type, index, position, data);
                    }
                }
            };

        } else {
            // The cast holds because onCreateViewHolder builds a footer holder for every type
            // other than TYPE_ITEM.
            ItemTextFooterViewHolder footerViewHolder = (ItemTextFooterViewHolder) holder;
            footerViewHolder.update(MSApplication.getContext().getString(R.string.bottom_none));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            HomepageInstitutionItemBinding s_binding = HomepageInstitutionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new HomepageInstitutionListViewHolder(s_binding);
        } else {
            TextFooterBinding footerBinding = TextFooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ItemTextFooterViewHolder(footerBinding);
        }
        return holder;
    }

    public void setData(SmartListStockModel stockModel) {
        this.stockModel = stockModel;
        // Redraws both rows, the footer included.
        notifyDataSetChanged();
    }

    public interface ViewHolderClickListener {
        /**
         * row is the adapter position of the tapped row.
         */
        void orderStockButtonDidTap(SmartListStockModel.HomeOrderStockType type, int index, int row, SmartListStockModel data);
    }
}
