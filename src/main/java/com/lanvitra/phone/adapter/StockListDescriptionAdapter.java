/*
 * Renders a fixed four-row description panel for one stock list. Rows 0 to 2 show summary values,
 * and row 3 shows the HTML description. Every row binds through the same web-view holder, and each
 * value is wrapped with String.format(cssPrefix, width, value), so cssPrefix must hold an integer
 * placeholder followed by a string placeholder. setData must run before any row is bound, because
 * every bind reads the model, the list type and cssPrefix, and all three start out null.
 */
package com.lanvitra.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.StockListDescriptionWebViewBinding;

import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.phone.adapter.viewHolders.StockListDescriptionWebViewViewHolder;
import com.lanvitra.utils.ScreenUtils;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.utils.TimeUtils;

import hk.lanvitra.androidapp.R;

public class StockListDescriptionAdapter extends RecyclerView.Adapter {

    /**
     * Both type constants make onCreateViewHolder build the same holder class. The only effect is
     * that positions 0–1 and 2–3 are kept in separate recycle pools.
     */
    private final int TYPE_CONTENT = 0;
    private final int TYPE_WEB_VIEW = 1;
    private Context context;
    private HomepageEditModel.EditDataItemModel model;
    private String listType;
    private String cssPrefix;

    public StockListDescriptionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The count is four whatever the model holds, so this adapter relies on setData having run
        // before the RecyclerView binds any row.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_CONTENT;
        } else if (position == 1) {
            return TYPE_CONTENT;
        }
        return TYPE_WEB_VIEW;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Rows 0 to 2 pass this width of 0 as the first format argument; only the description row
        // computes a real width.
        Integer width = 0;
        String title;
        if (position == 0) {
            StockListDescriptionWebViewViewHolder stockListDescriptionWebViewViewHolder = (StockListDescriptionWebViewViewHolder) holder;

            // categories
            if (listType.equals("IdeaList")) {
                title = context.getString(R.string.categories);
                String value = model.secType;
                stockListDescriptionWebViewViewHolder.update(title, String.format(cssPrefix, width, value), false);

                // list create time
            } else {
                title = context.getString(R.string.created_time);
                String value = "--";
                // A null or empty createTime keeps the "--" placeholder rather than calling the
                // converter.
                if (model.createTime != null && !model.createTime.isEmpty()) {
                    value = TimeUtils.convertDateFormat(model.createTime, "yyyy-MM-dd HH:mm:ss.SSSS", context.getString(R.string.formatted_stock_list_time), null);
                }
                stockListDescriptionWebViewViewHolder.update(title, String.format(cssPrefix, width, value), false);
            }

        } else if (position == 1) {
            StockListDescriptionWebViewViewHolder stockListDescriptionWebViewViewHolder = (StockListDescriptionWebViewViewHolder) holder;
            title = context.getString(R.string.list_avg);
            String value = "--";
            if (model.stockModel != null) {
                // Masking with 0xFFFFFF drops the alpha byte so the colour prints as six hex
                // digits. For example, 0xFFE53935 becomes 0xE53935 and formats as "#E53935".
                int color = StockUtils.getChangeColor(model.stockModel.avgChg) & 0xFFFFFF;
                String hexColor = String.format("#%06X", color);
                value = "<span style='color: " + hexColor + ";'> " + model.stockModel.avgChg + " %</span>";
            }
            stockListDescriptionWebViewViewHolder.update(title, String.format(cssPrefix, width, value), true);

        } else if (position == 2) {
            StockListDescriptionWebViewViewHolder stockListDescriptionWebViewViewHolder = (StockListDescriptionWebViewViewHolder) holder;

            // By default this row shows the update time converted for "CST" with a " CST" suffix.
            // Only the IdeaList branch below replaces it.
            String cst = TimeUtils.convertDateFormat(model.updateTime, "yyyy-MM-dd HH:mm:ss.SSSS", context.getString(R.string.formatted_stock_list_time), "CST");
            cst += " CST";

            String value = cst;
            // Idea List 使用 EST 时间，A股和港股使用本地时间
            if (listType.equals("IdeaList")) {
                if (!SharedPreferenceUtil.getMarketType().equals("ASHARES") &&
                        !SharedPreferenceUtil.getMarketType().equals("HKSHARES")) {
                    value = TimeUtils.convertDateFormat(model.updateTime, "yyyy-MM-dd HH:mm:ss.SSSS", context.getString(R.string.formatted_stock_list_time), "EST");
                    value += " EST";
                } else {
                    // In this branch no zone suffix is appended, unlike the CST and EST branches.
                    value = TimeUtils.convertDateFormat(model.updateTime, "yyyy-MM-dd HH:mm:ss.SSSS", context.getString(R.string.formatted_stock_list_time), null);
                }
            }

            value = String.format(cssPrefix, width, value);

            title = context.getString(R.string.last_updated);

            stockListDescriptionWebViewViewHolder.update(title, value, false);

        } else {
            // onCreateViewHolder only ever returns this holder class, so the check passes for
            // every holder this adapter creates.
            if (holder instanceof StockListDescriptionWebViewViewHolder) {
                StockListDescriptionWebViewViewHolder webHolder = (StockListDescriptionWebViewViewHolder) holder;

                String htmlDescription = model.getHtmlDescription();

                // Convert unordered lists to ordered lists.
                htmlDescription = htmlDescription.replace("ul>", "ol>");

                // The width is the screen width passed through px2dp, minus 32. If px2dp yields
                // 360, the format receives 328. The preceding replace matches both "<ul>" and
                // "</ul>", because each ends in "ul>".
                String html = String.format(cssPrefix, SystemUtil.px2dp(ScreenUtils.getScreenWidth(context)) - 32, htmlDescription);
                webHolder.update(context.getString(R.string.stock_description), html, false);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            StockListDescriptionWebViewBinding binding = StockListDescriptionWebViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new StockListDescriptionWebViewViewHolder(binding);
        }
        StockListDescriptionWebViewBinding binding = StockListDescriptionWebViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StockListDescriptionWebViewViewHolder(binding);
    }

    /**
     * All three inputs are replaced together, and notifyDataSetChanged redraws all four rows with
     * them.
     */
    public void setData(HomepageEditModel.EditDataItemModel editDataModel,String listType,String cssPrefix) {
        this.model = editDataModel;
        this.listType = listType;
        this.cssPrefix = cssPrefix;
        notifyDataSetChanged();
    }
}
