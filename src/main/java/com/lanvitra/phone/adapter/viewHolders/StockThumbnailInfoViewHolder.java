/*
 * Binds one row of a stock list from a SmartStockModelData item and a list of thumbnail
 * descriptors. Each descriptor supplies a key into the item's jsonData map and a display label.
 * update fills four or five label/value slots depending on how many descriptors arrive. It also
 * sets name, price, change and symbol text, colours those values, and loads a mini chart image
 * with Glide. updateRealtimePrice can later overwrite the price texts alone. Taps on the favourite
 * icon go to an optional EventsListener.
 */
package com.lanvitra.phone.adapter.viewHolders;

import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lanvitra.models.RealTimePricesResModel;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.StringUtils;

import hk.lanvitra.androidapp.R;

import java.util.List;
import java.util.Map;

import app.binding.StockThumbnailInfoBinding;

public class StockThumbnailInfoViewHolder extends RecyclerView.ViewHolder {

  /**
   * Set by the owner; it is read at tap time, so it may be assigned after update has run.
   */
  public EventsListener eventsListener;
  private StockThumbnailInfoBinding binding;
  private List<SmartStockModel.SmartStockModelData> items;

  public StockThumbnailInfoViewHolder(StockThumbnailInfoBinding binding) {
    super(binding.getRoot());

    this.binding = binding;
  }

  /**
   * row indexes items, and thumbnails must hold at least four entries, or at least five unless it
   * holds exactly four; otherwise get throws.
   */
  public void update(List<SmartStockModel.SmartStockModelData> items, List<SmartStockModel.Thumbnail> thumbnails, boolean last,  int row) {
    this.items = items;

    Map<String, Object> jsonData = this.items.get(row).jsonData;
    SmartStockModel.SmartStockModelData data = this.items.get(row);
    // Each value becomes "--" when jsonData has no entry or a null entry for the descriptor's
    // name; otherwise it is the entry's toString. Each label likewise becomes "--" when
    // displayName is null.
    String portfolioMasterScoreValue = jsonData.get(thumbnails.get(0).name) != null ? jsonData.get(thumbnails.get(0).name).toString(): "--";
    String portfolioMasterScoreName = thumbnails.get(0).displayName != null ? thumbnails.get(0).displayName: "--";

    String portfolioOneilScoreValue = jsonData.get(thumbnails.get(1).name) != null ? jsonData.get(thumbnails.get(1).name).toString(): "--";
    String portfolioOneilScoreName = thumbnails.get(1).displayName != null ? thumbnails.get(1).displayName: "--";

    String portfolioEpsScoreValue = jsonData.get(thumbnails.get(2).name) != null ? jsonData.get(thumbnails.get(2).name).toString(): "--";
    String portfolioEpsScoreName = thumbnails.get(2).displayName != null ? thumbnails.get(2).displayName: "--";

    String portfolioRsScoreValue = jsonData.get(thumbnails.get(3).name) != null ? jsonData.get(thumbnails.get(3).name).toString(): "--";
    String portfolioRsScoreName = thumbnails.get(3).displayName != null ? thumbnails.get(3).displayName: "--";

    binding.portfolioName.setText(data.name);
    binding.portfolioPrice.setText(data.price0);
    binding.portfolioChangeRatio.setText(data.pchg0pct);

    // With exactly four descriptors, the first two views are hidden and the four pairs shift into
    // the remaining four label/value slots. For example, descriptor 0 lands in
    // epsRating/portfolioEpsRating instead of oneilScore/portfolioMasterScore.
    if (thumbnails.size() == 4) {
      binding.portfolioMasterScore.setVisibility(View.GONE);
      binding.oneilScore.setVisibility(View.GONE);

      binding.epsRating.setText(portfolioMasterScoreName);
      binding.portfolioEpsRating.setText(portfolioMasterScoreValue);

      binding.groupStrength.setText(portfolioOneilScoreName);
      binding.portfolioRsRating.setText(portfolioOneilScoreValue);

      binding.buyDemand.setText(portfolioEpsScoreName);
      binding.portfolioAccdis.setText(portfolioEpsScoreValue);

      binding.priceStrength.setText(portfolioRsScoreName);
      binding.portfolioGroupRank.setText(portfolioRsScoreValue);
    } else {

      binding.portfolioMasterScore.setText(portfolioMasterScoreValue);
      binding.oneilScore.setText(portfolioMasterScoreName);

      binding.epsRating.setText(portfolioOneilScoreName);
      binding.portfolioEpsRating.setText(portfolioOneilScoreValue);

      binding.groupStrength.setText(portfolioEpsScoreName);
      binding.portfolioRsRating.setText(portfolioEpsScoreValue);

      binding.buyDemand.setText(portfolioRsScoreName);
      binding.portfolioAccdis.setText(portfolioRsScoreValue);

      // Descriptor 4 is read only on this branch, so a four-entry list never touches index 4.
      String portfolioGroupRankScoreValue = jsonData.get(thumbnails.get(4).name) != null ? jsonData.get(thumbnails.get(4).name).toString(): "--";
      String portfolioGroupRankScoreName = thumbnails.get(4).displayName != null ? thumbnails.get(4).displayName: "--";

      binding.priceStrength.setText(portfolioGroupRankScoreName);
      binding.portfolioGroupRank.setText(portfolioGroupRankScoreValue);

      // Made visible again because a recycled holder may last have been bound with four
      // descriptors, which hid these views.
      binding.portfolioMasterScore.setVisibility(View.VISIBLE);

      binding.oneilScore.setVisibility(View.VISIBLE);
    }

    binding.portfolioSymbolTv.setText(data.symbol);
    binding.portfolioChangeRatio1Tv.setText(data.getChartPrice());
    // Colours are derived from the same strings shown as text, through StockUtils.getChangeColor.
    binding.portfolioPrice.setTextColor(StockUtils.getChangeColor(data.price0));
    binding.portfolioChangeRatio.setTextColor(StockUtils.getChangeColor(data.pchg0pct));
    binding.portfolioChangeRatio1Tv.setTextColor(StockUtils.getChangeColor(data.getChartPrice()));

    binding.chartShowPattern.setVisibility(data.show_pr ? View.VISIBLE : View.GONE);
    binding.stockMyselect.setImageResource(data.inCusList ? R.mipmap.heart_selected : R.mipmap.ic_add_myselect);

    // The placeholder shows while loading, and the error image replaces it if the request fails.
    RequestOptions ro = new RequestOptions();
    ro.placeholder(R.mipmap.minichat_null);
    ro.error(R.mipmap.minichat_error);

    Glide.with(this.itemView.getContext()).load(StringUtils.getMiniChatUrl(data.securityId, ""))
        .apply(ro).listener(new RequestListener() {

          @Override
          public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {

            if (e != null) {
              Log.d("image error", e.toString());
              e.printStackTrace();
            }

            return false;
          }

          @Override
          public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            // Returning false lets Glide set the loaded image into the ImageView itself.
            return false;
          }

        })
        .into(binding.stockMarketItemMiniChart);
    // Only the row flagged last shows the separator.
    this.binding.separatorLine.setVisibility(last ? View.VISIBLE : View.GONE);

    // The click listener is replaced on every bind and captures this row's data, so a reused
    // holder reports the item it currently shows.
    binding.stockMyselect.setOnClickListener((View view) -> {
      if (this.eventsListener != null) {
        this.eventsListener.favoriteButtonDidTap(data);
      }
    });
  }

  /**
   * Only the three texts are replaced; their colours stay as the last update set them.
   */
  public void updateRealtimePrice(RealTimePricesResModel.RealTimePricesModel data) {
    this.binding.portfolioPrice.setText(data.last);
    this.binding.portfolioChangeRatio.setText(data.changePct);
    this.binding.portfolioChangeRatio1Tv.setText(data.change);
  }

  public interface EventsListener {
    public void favoriteButtonDidTap(SmartStockModel.SmartStockModelData itemData);
  }
}
