/*
 * Shows subscription products, each a map of string fields, as selectable price rows, with one row
 * selected at a time. Selection and click handling match the map-based Google list. bindTo also
 * builds a struck-through original price: it looks up a fixed table chosen by CategoryCode, keyed
 * by currency, months and years. The constructor's list is stored as is, so the "isSelected" flags
 * written here land in the caller's maps.
 */
package com.lanvitra.phone.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hk.lanvitra.androidapp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyStripeAdapter extends RecyclerView.Adapter {

    /**
     * Selected index. It starts at 0 and resets to 0 when the list shrinks below it.
     */
    private int lastSelectedPosition = 0;

    private List<Map<String, String>> productList;
    private Context context;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public BuyStripeAdapter(Context context, List<Map<String, String>> productList) {
        this.context = context;
        this.productList = productList;
    }

    @Override
    public StripeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StripeViewHolder(LayoutInflater.from(context).inflate(R.layout.list_buy_stripe, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Casts and forwards to the typed overload. Holders all come from onCreateViewHolder.
        onBindViewHolder((StripeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (productList == null) {
            return 0;
        } else {
            return productList.size();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class StripeViewHolder extends RecyclerView.ViewHolder {
        @BindView(hk.lanvitra.androidapp.R.id.stripe_new_ic)
        TextView mStripeNewIc;
        @BindView(hk.lanvitra.androidapp.R.id.free_day)
        TextView mFreeDay;
        @BindView(hk.lanvitra.androidapp.R.id.free_fee)
        TextView mFreeFee;
        @BindView(hk.lanvitra.androidapp.R.id.price_free_container)
        ConstraintLayout mPriceFreeContainer;
        @BindView(R.id.price_original)
        TextView priceOriginal;

        public StripeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindTo(Map<String, String> product, Context context) {
            mFreeDay.setText(product.get("ProductName"));
            mFreeFee.setText(product.get("StdPrice"));

            String durationMonths = product.get("DurationMonths");
            String durationYears = product.get("DurationYears");
            String homeCurrency = product.get("StdCurrency");
            String categoryCode = product.get("CategoryCode");

            // Keys have the form "currency-DurationMonths-DurationYears" built from the product's
            // text fields, for example "HKD-6-0" or "USD-0-1". The values are display strings, not
            // numbers.
            Map<String, String> aSharePrice = new HashMap<>();
            {
                aSharePrice.put("USD-6-0", "359.94");
                aSharePrice.put("USD-0-1", "719.88");

                aSharePrice.put("CNY-6-0", "2388");
                aSharePrice.put("CNY-0-1", "4776");

                aSharePrice.put("SGD-6-0", "485.88");
                aSharePrice.put("SGD-0-1", "971.76");

                aSharePrice.put("HKD-6-0", "2808");
                aSharePrice.put("HKD-0-1", "5616");
            }

            // Uses the same keys as aSharePrice with other amounts and serves the "HKSHARES"
            // category.
            Map<String, String> hkSharePrice = new HashMap<>();
            {
                hkSharePrice.put("USD-6-0", "179.94");
                hkSharePrice.put("USD-0-1", "359.88");

                hkSharePrice.put("CNY-6-0", "1218");
                hkSharePrice.put("CNY-0-1", "2436");

                hkSharePrice.put("SGD-6-0", "245.88");
                hkSharePrice.put("SGD-0-1", "491.76");

                hkSharePrice.put("HKD-6-0", "1398");
                hkSharePrice.put("HKD-0-1", "2796");
            }

            // CategoryCode must be non-null. Keys must match the table text exactly, so "06" will
            // not find "6". For any other category, or a key absent from the table, the text is
            // cleared.
            String originalPrice = null;
            if (categoryCode.equals("ASHARES")) {
                // Example: "ASHARES" with StdCurrency "SGD", DurationMonths "6" and DurationYears
                // "0" builds "SGD-6-0", which finds "485.88".
                originalPrice = aSharePrice.get(String.format("%s-%s-%s", homeCurrency, durationMonths, durationYears));
            } else if (categoryCode.equals("HKSHARES")) {
                originalPrice = hkSharePrice.get(String.format("%s-%s-%s", homeCurrency, durationMonths, durationYears));
            }
            // The label string and the amount are joined with no separator between them. The text
            // is set even when the branch below hides the view.
            priceOriginal.setText(originalPrice == null ? "" : context.getString(R.string.original_usd_one_month_price) + originalPrice);

            // "TRIAL" shows the new badge and hides the original price. A ProductCode ending in
            // "1" hides both. Any other product shows the original price struck through.
            // ProductCode must be non-null for non-trial products.
            if ("TRIAL".equals(product.get("PaymentType"))) {
                mStripeNewIc.setVisibility(View.VISIBLE);
                priceOriginal.setVisibility(View.GONE);
            } else if (product.get("ProductCode").endsWith("1")) {
                priceOriginal.setVisibility(View.GONE);
                mStripeNewIc.setVisibility(View.INVISIBLE);
            } else {
                mStripeNewIc.setVisibility(View.INVISIBLE);
                priceOriginal.setVisibility(View.VISIBLE);
                priceOriginal.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
        }
    }

    public void onBindViewHolder(final StripeViewHolder holder, int position) {
        // For example, with size 1 and index 2 the index resets to 0 before it is used to read the
        // list.
        if (productList.size() <= lastSelectedPosition) {
            lastSelectedPosition = 0;
        }
        Map<String, String> product = productList.get(position);
        // This row is cleared first and the selected row is set second, so the row at
        // lastSelectedPosition always ends up "true".
        product.put("isSelected", "false");
        productList.get(lastSelectedPosition).put("isSelected", "true");
        holder.bindTo(product, context);

        boolean selected = product.get("isSelected").equals("true");
        holder.mPriceFreeContainer.setSelected(selected);
        holder.mFreeFee.setSelected(selected);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on a different row moves the flags and the index, then reports the new
                // position. There is no notify call here, so the rows redraw only when they are
                // rebound.
                if (lastSelectedPosition != holder.getAdapterPosition()) {
                    product.put("isSelected", "true");
                    productList.get(lastSelectedPosition).put("isSelected", "false");

                    lastSelectedPosition = holder.getAdapterPosition();

                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            }
        });
    }
}
