/*
 * Binds one homepage screener row from an edit-data item and its stock model. It shows the title,
 * the average change with a colour, and a market-specific icon looked up by resource name. It also
 * shows a lock when there is no subscription, an optional category label and a description. The
 * `ViewHolderClickListener` interface and `setupEvents` are empty, so the row has no click
 * handling of its own.
 */
package com.lanvitra.phone.adapter.viewHolders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.MSApplication;
import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.models.SmartListStockModel;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StockUtils;

import java.util.Arrays;

import app.binding.ItemHomepageScreenListBinding;

public class HomepageScreenListViewHolder extends RecyclerView.ViewHolder {

    public interface ViewHolderClickListener {
    }

    public ItemHomepageScreenListBinding binding;

    public ViewHolderClickListener viewHolderClickListener;

    private HomepageEditModel.EditDataItemModel editDataItemModel;
    private Context context;

    /**
     * Takes its context from the application, so resource lookups below use the application
     * package name.
     */
    public HomepageScreenListViewHolder(ItemHomepageScreenListBinding b) {
        super(b.getRoot());
        MSApplication.getInstance();
        context = MSApplication.getContext();
        binding = b;
        setupEvents();
    }

    private boolean isSubscribed() {
        return PurchaseUtil.getInstance().getIsSubscriber(SharedPreferenceUtil.getMarketType());
    }

    private void setupEvents() {

    }

    private void showEmpty() {
        binding.titleTextView.setText("--");
        binding.averageChangeValueTextView.setText("--");
    }

    public void update(HomepageEditModel.EditDataItemModel editDataItemModel, boolean isLastItem, boolean fromOneil) {
        // A null item returns without touching any view, so a recycled row keeps its previous
        // content.
        if (editDataItemModel != null) {
            showEmpty();
            this.editDataItemModel = editDataItemModel;
            SmartListStockModel model = editDataItemModel.stockModel;
            // A null stock model keeps the "--" placeholders and leaves the icon, lock, category
            // and description unchanged.
            if (model != null) {
                binding.titleTextView.setText(editDataItemModel.name);

                // Unlike the investment row, an empty `avgChg` shows "--" here. A numeric value is
                // formatted as "+1.5%" when positive, and as "-0.3%" or "0.0%" otherwise.
                String todayUpValue = "--";
                if (!model.avgChg.isEmpty()) {
                    float changeRatio = Float.valueOf(model.avgChg).floatValue();
                    if (changeRatio > 0) {
                        todayUpValue = "+" + changeRatio + "%";
                    } else {
                        todayUpValue = changeRatio + "%";
                    }
                }

                binding.averageChangeValueTextView.setText(todayUpValue);
                binding.averageChangeValueTextView.setTextColor(StockUtils.getChangeColor(todayUpValue));

                // Maps the stored market type to an icon prefix: "HKSHARES" gives "h_", "USSHARES"
                // gives "us_", and any other value gives "a_".
                String marketType = SharedPreferenceUtil.getMarketType();
                String mPreString = "";
                switch (marketType) {
                    case "HKSHARES":
                        mPreString = "h_";
                        break;
                    case "USSHARES":
                        mPreString = "us_";
                        break;
                    default:
                        mPreString = "a_";
                        break;
                }

                // `getIdentifier` returns 0 when no mipmap has that name. For example, HK market
                // with list key "TOP33" looks up "h_top33", then falls back to "h_screener". If
                // both are missing, the previous icon stays.
                int resId = context.getResources().getIdentifier(mPreString + model.listKey.toLowerCase(), "mipmap", context.getPackageName());
                if (resId != 0) {
                    binding.titleIconImageView.setImageResource(resId);
                } else {
                    resId = context.getResources().getIdentifier(mPreString + "screener", "mipmap", context.getPackageName());
                    if (resId != 0) {
                        binding.titleIconImageView.setImageResource(resId);
                    }
                }

                if (!isSubscribed()) {
                    binding.permissionLockImageView.setVisibility(View.VISIBLE);
                } else {
                    binding.permissionLockImageView.setVisibility(View.GONE);
                }
                // The check compares the item's `key`, not `cateName`, against these four values.
                // A non-null category is hidden for those keys and shown for all others.
                String[] hideCateNameVisibilityArrays = {"ONEIL", "BUFFETT", "LYNCH", "MARK_M"};
                if (editDataItemModel.cateName != null && !Arrays.asList(hideCateNameVisibilityArrays).contains(editDataItemModel.key)) {
                    binding.smartItemCateNameText.setText(editDataItemModel.cateName);
                    binding.smartItemCateNameText.setVisibility(View.VISIBLE);
                } else {
                    binding.smartItemCateNameText.setVisibility(View.GONE);
                }

                // A null description leaves whatever text the view already had.
                String desc = editDataItemModel.description;
                if (desc != null) {
                    binding.descEditText.setText(desc);
                }
            }
        }
    }
}
