/*
 * Shows products, each a map of string fields, as selectable price rows, with one row selected at
 * a time. The typed onBindViewHolder fills a row through StripeViewHolder.bindTo and writes
 * "isSelected" flags into the maps. A click moves the remembered index and reports the new
 * position to the listener. The list passed to the constructor is stored as is, so the flags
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

import java.util.List;
import java.util.Map;

public class BuyGoogleAdapter extends RecyclerView.Adapter {

    /**
     * Index of the selected product. It starts at 0, so the first row shows as selected before any
     * click, and it falls back to 0 when the list shrinks below it.
     */
    private int lastSelectedPosition = 0;

    private List<Map<String, String>> productList;
    private Context context;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public BuyGoogleAdapter(Context context, List<Map<String, String>> productList) {
        this.context = context;
        this.productList = productList;
    }

    @Override
    public StripeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StripeViewHolder(LayoutInflater.from(context).inflate(R.layout.list_buy_google, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Casts and forwards to the typed overload further down. Every holder comes from
        // onCreateViewHolder, so the cast holds.
        onBindViewHolder((StripeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list rather than failing.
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
        @BindView(hk.lanvitra.androidapp.R.id.free_unit)
        TextView mFreeUnit;
        @BindView(hk.lanvitra.androidapp.R.id.price_free_container)
        ConstraintLayout mPriceFreeContainer;
        @BindView(R.id.price_original)
        TextView priceOriginal;

        public StripeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Picks the badge mode after filling the texts. PaymentType "TRIAL" shows the new badge
         * and hides the crossed-out price. A ProductCode ending in "1" hides both. Anything else
         * shows priceOriginal struck through. Example: a non-trial product with ProductCode "P12"
         * takes the last branch. ProductCode must be non-null for every non-trial product.
         */
        public void bindTo(Map<String, String> product, Context context) {
            mFreeDay.setText(product.get("ProductName"));
            mFreeFee.setText(product.get("StdPrice"));
            // Wraps the currency in parentheses, so "USD" shows as "(USD)". A missing key shows
            // "(null)", because String.format prints null as text.
            mFreeUnit.setText(String.format("(%s)", product.get("StdCurrency")));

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
        // Guards against a stale index after the list shrank. For example, with size 2 and index 3
        // the index falls back to 0.
        if (productList.size() <= lastSelectedPosition) {
            lastSelectedPosition = 0;
        }
        Map<String, String> product = productList.get(position);
        // The order matters: this row's flag is cleared first, then the selected row's flag is
        // set. So when position equals lastSelectedPosition the row ends up "true", and every
        // other row ends up "false".
        product.put("isSelected", "false");
        productList.get(lastSelectedPosition).put("isSelected", "true");
        holder.bindTo(product, context);

        boolean selected = product.get("isSelected").equals("true");
        holder.mPriceFreeContainer.setSelected(selected);
        holder.mFreeFee.setSelected(selected);

        // A click on another row flips both flags and moves the index. The adapter itself does not
        // redraw here, so the highlight changes only when rows are rebound. A click on the already
        // selected row does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lastSelectedPosition != holder.getAdapterPosition()) {
                    product.put("isSelected", "true");
                    productList.get(lastSelectedPosition).put("isSelected", "false");

                    // The position is read at click time rather than taken from the bind, so it
                    // follows any moves made after binding.
                    lastSelectedPosition = holder.getAdapterPosition();

                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            }
        });
    }
}
