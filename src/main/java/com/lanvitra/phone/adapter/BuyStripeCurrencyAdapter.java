/*
 * Shows Currency objects as selectable rows with one remembered index. Selection lives in each
 * Currency's own selected flag rather than in a map entry. A bind sets the remembered row's flag
 * and highlights any row whose flag is true. A click moves the flag and the index and reports the
 * new position to the listener.
 */
package com.lanvitra.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvitra.models.Currency;

import hk.lanvitra.androidapp.R;

import java.util.List;

public class BuyStripeCurrencyAdapter extends RecyclerView.Adapter {

    /**
     * Remembered selected index, starting at 0. Nothing here resets it, so it must stay below the
     * list size.
     */
    private int lastSelectedPosition = 0;

    private List<Currency> productCurrencyList;
    private Context context;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public BuyStripeCurrencyAdapter(Context context, List<Currency> productCurrencyList) {
        this.context = context;
        this.productCurrencyList = productCurrencyList;
    }

    @Override
    public StripeCurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StripeCurrencyViewHolder(LayoutInflater.from(context).inflate(R.layout.list_buy_stripe_currency, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((StripeCurrencyViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        if (productCurrencyList == null) {
            return 0;
        } else {
            return productCurrencyList.size();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class StripeCurrencyViewHolder extends RecyclerView.ViewHolder {

        @BindView(hk.lanvitra.androidapp.R.id.free_day)
        TextView mFreeDay;
        @BindView(hk.lanvitra.androidapp.R.id.free_fee)
        TextView mFreeFee;
        @BindView(hk.lanvitra.androidapp.R.id.price_free_container)
        ConstraintLayout mPriceFreeContainer;

        public StripeCurrencyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Puts the currency name in the first text and its StdCurrency value in the second.
         */
        public void bindTo(Currency currency) {
            mFreeDay.setText(currency.getName());
            mFreeFee.setText(currency.getStdCurrency());

        }
    }

    public void onBindViewHolder(final StripeCurrencyViewHolder holder, int position) {
        // Runs on every bind and sets the remembered row's flag. No flag is cleared here, so a row
        // shows as selected whenever its own flag is true.
        productCurrencyList.get(lastSelectedPosition).setSelected(true);
        Currency currency = productCurrencyList.get(position);
        holder.bindTo(currency);

        boolean selected = currency.isSelected();
        holder.mPriceFreeContainer.setSelected(selected);
        holder.mFreeFee.setSelected(selected);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on another row sets the clicked flag, clears the old row's flag and
                // moves the index. A click on the current row is ignored.
                if (lastSelectedPosition != holder.getAdapterPosition()) {
                    currency.setSelected(true);
                    productCurrencyList.get(lastSelectedPosition).setSelected(false);

                    lastSelectedPosition = holder.getAdapterPosition();

                    // The listener receives the position read at click time. The adapter does not
                    // redraw rows itself.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            }
        });
    }
}
