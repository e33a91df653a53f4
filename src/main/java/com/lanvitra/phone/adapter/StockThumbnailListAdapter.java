/*
 * Shows the non-chart entries of a smart stock model, followed by one footer row that says no more
 * data is available. setData filters model.data into itemList and keeps model.thumbnail alongside
 * it. Each item row is drawn by StockThumbnailInfoViewHolder from the whole list, the thumbnails
 * and its position. Row taps and favourite taps go to the public listener, and are ignored while
 * it is null.
 */
package com.lanvitra.phone.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.StockThumbnailInfoBinding;
import app.binding.TextFooterBinding;

import com.lanvitra.MSApplication;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.phone.adapter.viewHolders.ItemTextFooterViewHolder;
import com.lanvitra.phone.adapter.viewHolders.StockThumbnailInfoViewHolder;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

public class StockThumbnailListAdapter extends RecyclerView.Adapter {

    public ViewHolderEventsLisetner viewHolderEventsLisetner;
    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;
    private List<SmartStockModel.SmartStockModelData> itemList;
    private List<SmartStockModel.Thumbnail> thumbnails;

    public StockThumbnailListAdapter() {
    }

    @Override
    public int getItemCount() {
        // With no items there is no footer either. Otherwise one footer row is added: 5 items give
        // 6 rows, with the footer at position 5.
        if (itemList == null || itemList.isEmpty()) {
            return 0;
        } else {
            return itemList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row is a footer, so item positions match itemList indexes directly.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StockThumbnailInfoViewHolder) {
            StockThumbnailInfoViewHolder stockThumbnailInfoViewHolder = (StockThumbnailInfoViewHolder) holder;
            // The third argument is false only for the last real item, at getItemCount() − 2. With
            // 5 items, that is position 4.
            stockThumbnailInfoViewHolder.update(itemList, thumbnails, position != getItemCount() - 2, position);
            stockThumbnailInfoViewHolder.itemView.setOnClickListener(v -> {
                if (viewHolderEventsLisetner != null) {
                    viewHolderEventsLisetner.onItemClick(stockThumbnailInfoViewHolder, position);
                }
            });
            // The favourite callback is reassigned on every bind, so a recycled holder forwards
            // taps for the data it now shows.
            stockThumbnailInfoViewHolder.eventsListener = data -> {
                if (viewHolderEventsLisetner != null) {
                    viewHolderEventsLisetner.favoriteButtonDidTap(data);
                }
            };

        } else {
            ItemTextFooterViewHolder itemTextFooterViewHolder = (ItemTextFooterViewHolder) holder;
            // The footer text comes from the application context, because this adapter keeps no
            // context of its own.
            itemTextFooterViewHolder.update(MSApplication.getContext().getString(R.string.no_more_data_available));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            StockThumbnailInfoBinding binding = StockThumbnailInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new StockThumbnailInfoViewHolder(binding);
        } else {
            TextFooterBinding binding = TextFooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ItemTextFooterViewHolder(binding);
        }
    }

    /**
     * model itself must be non-null. A null model.data yields an empty list and therefore zero
     * rows, with no footer.
     */
    public void setData(SmartStockModel model) {
        // scan model data, add non-chart SmartStockModelData to item list
        List<SmartStockModel.SmartStockModelData> itemList = new ArrayList<>();
        if (model.data != null) {
            for (SmartStockModel.SmartStockModelData smartStockModelData : model.data) {
                if (!smartStockModelData.isChartView) {
                    itemList.add(smartStockModelData);
                }
            }
        }
        this.itemList = itemList;
        // The thumbnail list is stored unfiltered, even though itemList skips chart entries.
        this.thumbnails = model.thumbnail;
        notifyDataSetChanged();
    }

    public void updateItem(int position, SmartStockModel.SmartStockModelData smartStockModelData) {
        if (itemList == null) {
            return;
        }

        // Positions outside itemList are ignored, including the footer position.
        if (position >= 0 && position < itemList.size()) {
            // 更新指定位置的数据
            itemList.set(position, smartStockModelData);
            // 通知适配器指定位置的项已更改
            notifyItemChanged(position);
        }
    }

    /**
     * Both callbacks are delivered through the public viewHolderEventsLisetner field. onItemClick
     * receives the holder and its bind-time position.
     */
    public interface ViewHolderEventsLisetner {
        void favoriteButtonDidTap(SmartStockModel.SmartStockModelData product);
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }
}
