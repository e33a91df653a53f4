/*
 * Binds one market index tile from a string map with the keys Name, PriceCurrent, Change,
 * ChangeRatio and SecurityId. It colours the price and change fields by the change ratio and opens
 * the index detail page on tap. The background is a mipmap chosen by name from the chart colour
 * setting and the sign of Change.
 */
package com.lanvitra.phone.adapter.viewHolders;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.MSApplication;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketStockindexFragment;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.view.chartview.ChartPreferenceUtils;

import hk.lanvitra.androidapp.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.binding.MarketPriceMarketIndexDetailRecyclerBinding;

public class MarketIndexDetailRecylerViewHolder extends RecyclerView.ViewHolder {
    public MarketPriceMarketIndexDetailRecyclerBinding binding;

    public MarketIndexDetailRecylerViewHolder(MarketPriceMarketIndexDetailRecyclerBinding b) {
        super(b.getRoot());
        binding = b;
    }

    public void update(Map<String, String> data) {

        // A single colour, derived from ChangeRatio, is applied to all three numeric fields, so
        // they always match.
        int color = StockUtils.getChangeColor(data.get("ChangeRatio"));

        binding.marketIndexName.setText(data.get("Name"));
        binding.marketIndexPrice.setText(data.get("PriceCurrent"));
        binding.marketIndexPrice.setTextColor(color);
        binding.marketIndexChg.setText((data.get("Change")));
        binding.marketIndexChg.setTextColor(color);
        binding.marketIndexChgPct.setText((data.get("ChangeRatio")));
        binding.marketIndexChgPct.setTextColor(color);

        // Re-set on each bind so the tap uses this bind's SecurityId.
        binding.marketOverviewWrapper.setOnClickListener(v -> {
            EventBus.getDefault().post(new StartBrotherEvent(MarketStockindexFragment.newInstance("" + data.get("SecurityId"))));
        });

        String cl = "";
        // The prefix depends on the chart colour preference: 0, 1, or any other value.
        switch (ChartPreferenceUtils.getChartColor()) {
            case 0:
                cl = "rdgu_";
                break;
            case 1:
                cl = "won_";
                break;
            default:
                cl = "gdru_";
                break;
        }
        // The suffix depends on the sign of Change. For example, setting 1 with "-12.5" gives
        // "won_market_downtrend_bg". Zero clears the name so the fixed fallback below is used. A
        // null, blank or unparsable value leaves just the prefix; a parse error is swallowed.
        try {
            String changeValue = data.get("Change");
            if (changeValue != null && !changeValue.trim().isEmpty()) {
                float num = Float.parseFloat(changeValue);
                if (num > 0) {
                    cl += "market_uptrend_bg";
                }
                if (num < 0) {
                    cl += "market_downtrend_bg";
                }
                if (num == 0) {
                    cl = "";
                }
            }
        } catch (Exception e) {
        }
        if (cl != null && !cl.isEmpty()) {
            // If no mipmap has this name, `getIdentifier` returns 0, and
            // `setBackgroundResource(0)` removes the background.
            int Id = MSApplication.getContext().getResources().getIdentifier(cl, "mipmap", MSApplication.getContext().getPackageName());
            binding.marketOverviewWrapper.setBackgroundResource(Id);
        } else {
            // Reached only when Change is exactly zero; it uses one fixed background whatever the
            // colour setting.
            binding.marketOverviewWrapper.setBackgroundResource(R.mipmap.won_market_uptrend_bg);
        }
    }


}
