/*
 * Drives a fixed three-row home list: row 0 shows one stock model, row 1 shows a commentary list,
 * and row 2 is a text footer. getItemViewType picks the holder type by position,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder feeds each holder the
 * data stored by setStockModel or setCommentaryList. Taps inside the two data rows are forwarded
 * to the public viewHolderClickListener, and the order tap gains the adapter row position on the
 * way. Each setter replaces only its own field and redraws every row, so the host may call the two
 * setters in either order.
 */
package com.lanvitra.phone.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.MSApplication;
import com.lanvitra.models.PortfolioCommentaryModel;
import com.lanvitra.models.SmartListStockModel;
import com.lanvitra.phone.adapter.viewHolders.HomepageInvestmentListViewHolder;
import com.lanvitra.phone.adapter.viewHolders.HomepageRecentOpsViewHolder;
import com.lanvitra.phone.adapter.viewHolders.ItemTextFooterViewHolder;

import hk.lanvitra.androidapp.R;

import java.util.List;

import app.binding.ItemHomepageInvestmentListBinding;
import app.binding.ItemHomepageRecentOpsBinding;
import app.binding.TextFooterBinding;

public class HomeInvestmentListAdapter extends RecyclerView.Adapter {

    /**
     * View type codes: onCreateViewHolder maps each one to a binding, while onBindViewHolder
     * chooses its branch by holder class instead.
     */
    private final int TYPE_STOCK_MODEL = 0;
    private final int TYPE_COMMENTARY_LIST = 1;
    private final int TYPE_FOOTER = 2;

    /**
     * Null until setStockModel runs; row 0 is bound with whatever this holds, including null
     * before the data arrives.
     */
    private SmartListStockModel stockModel;
    /**
     * Null until setCommentaryList runs; row 1 passes it to configure as it stands.
     */
    private List<PortfolioCommentaryModel.PortfolioCommentaryItemModel> commentaryList;

    /**
     * Set by the host screen; the order, favorite and commentary-item forwards check it for null
     * before calling.
     */
    public ViewHolderClickListener viewHolderClickListener;

    @Override
    public int getItemCount() {
        // Always three rows whatever the data holds, so rows 0 and 1 are bound even while their
        // fields are still null.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {

        // Position alone decides the type: 0 gives the stock row, 1 the commentary row, and any
        // other position (only 2, given getItemCount) the footer.
        if (position == 0) {
            return TYPE_STOCK_MODEL;
        } else if (position == 1) {
            return TYPE_COMMENTARY_LIST;
        }
        return TYPE_FOOTER;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HomepageInvestmentListViewHolder) {
            HomepageInvestmentListViewHolder s_holder = (HomepageInvestmentListViewHolder) holder;
            s_holder.update(stockModel);
            // A fresh listener is assigned on each bind, replacing the one left by an earlier bind
            // of this recycled holder.
            s_holder.viewHolderClickListener = new HomepageInvestmentListViewHolder.ViewHolderClickListener() {
                @Override
                public void orderStockButtonDidTap(SmartListStockModel.HomeOrderStockType type, int index, SmartListStockModel data) {
                    if (viewHolderClickListener != null) {
                        // The bind-time adapter position is inserted as the row argument; for this
                        // holder type it is always 0.
                        viewHolderClickListener.orderStockButtonDidTap(type, index, position, data);
                    }
                }


                @Override
                public void favoriteButtonDidTap(SmartListStockModel.SmartListStockModelData date) {
                    if (viewHolderClickListener != null) {
                        viewHolderClickListener.favoriteButtonDidTap(date);
                    }
                }
            };

        } else if (holder instanceof HomepageRecentOpsViewHolder) {
            HomepageRecentOpsViewHolder homepageRecentOpsViewHolder = (HomepageRecentOpsViewHolder) holder;
            homepageRecentOpsViewHolder.configure(commentaryList);
            ((LinearLayout) homepageRecentOpsViewHolder.itemView.findViewById(R.id.open_commontry_fragment)).setOnClickListener(v -> viewHolderClickListener.openCommentaryFragement());

            // Item taps inside the recent-ops row come back as a post id and a commentary id and
            // are passed through unchanged.
            homepageRecentOpsViewHolder.recentOpsClickListener = (postId, commontaryId) -> {
                if (viewHolderClickListener != null) {
                    viewHolderClickListener.commentaryListDidTap(postId, commontaryId);
                }
            };

        } else {
            // Reached for the footer row; the cast holds because onCreateViewHolder builds a
            // footer holder for every view type other than 0 and 1.
            ItemTextFooterViewHolder  footerViewHolder = (ItemTextFooterViewHolder) holder;
            footerViewHolder.update(MSApplication.getContext().getString(R.string.bottom_none));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_STOCK_MODEL) {
            // Inflated with attachToParent false, because RecyclerView attaches item views itself.
            ItemHomepageInvestmentListBinding s_binding = ItemHomepageInvestmentListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new HomepageInvestmentListViewHolder(s_binding);
        }else if (viewType == TYPE_COMMENTARY_LIST) {
            ItemHomepageRecentOpsBinding homepageRecentOpsBinding = ItemHomepageRecentOpsBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
            holder = new HomepageRecentOpsViewHolder(homepageRecentOpsBinding);
        }
        else {
            TextFooterBinding footerBinding = TextFooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ItemTextFooterViewHolder(footerBinding);
        }
        return holder;
    }

    public void setCommentaryList(List<PortfolioCommentaryModel.PortfolioCommentaryItemModel> commentaryList) {
        this.commentaryList = commentaryList;
        // notifyDataSetChanged redraws all three rows, although only row 1 reads this list.
        notifyDataSetChanged();
    }

    public void setStockModel(SmartListStockModel stockModel) {
        this.stockModel = stockModel;
        // Redraws all three rows, although only row 0 reads the stock model.
        notifyDataSetChanged();
    }

    /**
     * Callbacks for the host screen; row in orderStockButtonDidTap is the adapter position of the
     * row that was tapped.
     */
    public interface ViewHolderClickListener {
        void orderStockButtonDidTap(SmartListStockModel.HomeOrderStockType type, int index, int row, SmartListStockModel data);
        void commentaryListDidTap(String postId,String commontryId);
        void favoriteButtonDidTap(SmartListStockModel.SmartListStockModelData data);
        void openCommentaryFragement();
    }
}
