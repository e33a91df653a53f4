/*
 * Draws a stock header with the symbol, name, price, change and change ratio, plus an arrow
 * showing the direction of the change. The constructor inflates the layout and copies the bound
 * child views into public fields. Callers then pass a FundamentalModel to update whenever new
 * quote data arrives.
 */
package com.lanvitra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvitra.models.FundamentalModel;
import com.lanvitra.utils.StockUtils;

import hk.lanvitra.androidapp.R;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import app.binding.StockBannerBinding;

public class StockBannerHeaderView extends ConstraintLayout {

    /**
     * Public so owners can restyle or read the labels directly. bindViews fills these fields
     * during construction.
     */
    public TextView stockIdLabel;
    public TextView stockNameLabel;
    public TextView stockPriceLabel;
    public ImageView priceArrowImage;
    public TextView changeLabel;
    public TextView changeRatioLabel;

    public StockBannerBinding binding;

    public StockBannerHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public StockBannerHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockBannerHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public StockBannerHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_stock_banner_header, this, true);

        bindViews();
    }

    private void bindViews() {
        this.binding = StockBannerBinding.bind(this);
        this.stockIdLabel = this.binding.stockIdLabel;
        this.stockNameLabel = this.binding.stockNameLabel;
        this.stockPriceLabel = this.binding.stockPriceLabel;
        this.priceArrowImage = this.binding.priceArrowImage;
        this.changeLabel = this.binding.changeLabel;
        this.changeRatioLabel = this.binding.changeRatioLabel;
    }

    /**
     * A null model leaves every label as it was. Null string fields are shown as empty text, so a
     * partly filled model never prints "null".
     */
    public void update(FundamentalModel fundamentalModel) {
        if (fundamentalModel != null) {
            stockIdLabel.setText(fundamentalModel.symbol == null ? "" : fundamentalModel.symbol);
            stockNameLabel.setText(fundamentalModel.name == null ? "" : fundamentalModel.name);
            stockPriceLabel.setText(fundamentalModel.price == null ? "" : fundamentalModel.price);

            changeLabel.setText(fundamentalModel.change == null ? "" : fundamentalModel.change);

            changeRatioLabel.setText(fundamentalModel.changeRatio == null ? "" : fundamentalModel.changeRatio);

            // The price and change take their colour from the change string, while the ratio is
            // coloured from its own string, so the two can differ if the data disagrees.
            stockPriceLabel.setTextColor(StockUtils.getChangeColor(fundamentalModel.change == null ? "" : fundamentalModel.change));
            changeLabel.setTextColor(StockUtils.getChangeColor(fundamentalModel.change == null ? "" : fundamentalModel.change));
            changeRatioLabel.setTextColor(StockUtils.getChangeColor(fundamentalModel.changeRatio == null ? "" : fundamentalModel.changeRatio));
            // The arrow is updated only when change has text. With a null or empty change, it
            // keeps its previous image and visibility.
            if (fundamentalModel.change != null && !fundamentalModel.change.isEmpty()) {
                // Parses the change. For example, "1.25" shows the orange up arrow, "-0.4" the
                // green down arrow, and "0" hides the arrow. A non-numeric string makes
                // Float.valueOf throw NumberFormatException out of update.
                Float x = Float.valueOf(fundamentalModel.change);
                if (x > 0) {
                    priceArrowImage.setVisibility(View.VISIBLE);
                    priceArrowImage.setImageResource(R.mipmap.up_arrow_orange);
                } else if (x < 0) {
                    priceArrowImage.setVisibility(View.VISIBLE);
                    priceArrowImage.setImageResource(R.mipmap.down_arrow_green);
                } else {
                    priceArrowImage.setVisibility(View.GONE);
                }
                // The tint uses the same change colour as the labels and is applied even when the
                // arrow is hidden.
                priceArrowImage.setColorFilter(StockUtils.getChangeColor(fundamentalModel.change));
            }
        }
    }
}
