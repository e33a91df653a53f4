/*
 * Binds one homepage smart-list row from two sources: a local item model for the title, icon name,
 * description and key, and optional edit data for the category and average change. `update` resets
 * placeholders, formats the change, picks a market-prefixed icon, and shows a lock unless the row
 * is subscribed or keyed "VOLUMEUP". It gives the card rounded corners and a top margin when there
 * is no category. The row has no click handling of its own.
 */
package com.lanvitra.phone.adapter.viewHolders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.MSApplication;
import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.models.HomepageSmartJSONCToModle;
import com.lanvitra.models.SmartListStockModel;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.SystemUtil;

import hk.lanvitra.androidapp.R;

import app.binding.HomepageSmartItemBinding;

public class HomepageSmartListViewHolder extends RecyclerView.ViewHolder {


    public HomepageSmartItemBinding binding;


    private HomepageSmartJSONCToModle.LocalSmartItemModel localSmartItemModel;
    private HomepageEditModel.EditDataItemModel editDataItemModel;
    private Context context;


    public HomepageSmartListViewHolder(HomepageSmartItemBinding b) {
        super(b.getRoot());
        MSApplication.getInstance();
        this.context = MSApplication.getContext();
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


    /**
     * Placeholders are set before the null check, so a null local model leaves "--" in the title
     * and change fields.
     */
    public void update(HomepageSmartJSONCToModle.LocalSmartItemModel localSmartItemModel, HomepageEditModel.EditDataItemModel editDataItemModel, boolean isLastItem) {
        showEmpty();
        if (localSmartItemModel == null) {
            return;
        }
        this.localSmartItemModel = localSmartItemModel;
        this.editDataItemModel = editDataItemModel;

        // Without edit data, a freshly constructed model stands in, so the `avgChg` check below
        // reads that object's default value.
        SmartListStockModel model = new SmartListStockModel();
        if (editDataItemModel != null){
            model = editDataItemModel.stockModel;

        }
        binding.titleTextView.setText(localSmartItemModel.getTitle());


        // For example, "2.25" gives "+2.25%" and "-1" gives "-1.0%". An empty value keeps "--".
        String todayUpValue = "--";
        if (!model.avgChg.isEmpty()) {
            float changeRatio = Float.valueOf(model.avgChg).floatValue();
            if (changeRatio > 0) {
                todayUpValue = "+" + changeRatio + "%";
            } else {
                todayUpValue = changeRatio + "%";
            }
        }

        String cateName;
        // Any non-null category is shown, even an empty one. The corner-background check further
        // down treats an empty category like a missing one.
        if (editDataItemModel != null && editDataItemModel.cateName != null) {
            cateName = editDataItemModel.cateName;
            binding.smartItemCateNameText.setText(cateName);
            binding.smartItemCateNameText.setVisibility(View.VISIBLE);
        } else {
            binding.smartItemCateNameText.setVisibility(View.GONE);
        }


        binding.averageChangeValueTextView.setText(todayUpValue);
        binding.averageChangeValueTextView.setTextColor(StockUtils.getChangeColor(todayUpValue));

        String marketType = SharedPreferenceUtil.getMarketType();
        String mPreString = "";
        // Same prefix rule as the screener row: "h_" for HK, "us_" for US, and "a_" for any other
        // market type.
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
        // There is no fallback name here. If the mipmap is missing, `getIdentifier` returns 0 and
        // the icon is left as it was.
        int resId = context.getResources().getIdentifier(mPreString + localSmartItemModel.getImg(), "mipmap", context.getPackageName());
        if (resId != 0) {
            binding.titleIconImageView.setImageResource(resId);
        }
        binding.descEditText.setText(localSmartItemModel.getDescription());

        ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) binding.titleTextView.getLayoutParams();
        //未订阅且不是VOLUMEUP时显示锁
        if (!isSubscribed() && !localSmartItemModel.getKey().equals("VOLUMEUP")) {
            binding.permissionLockImageView.setVisibility(View.VISIBLE);
        } else {
            binding.permissionLockImageView.setVisibility(View.GONE);
        }
        /*
        没有cateName,设置圆角背景和顶部间距
         */
        if (this.editDataItemModel == null || this.editDataItemModel.cateName == null || this.editDataItemModel.cateName.isEmpty()) {
            // `dp2px(12)` converts a 12dp top margin to pixels for the current screen density.
            Drawable drawable = ContextCompat.getDrawable(MSApplication.getContext(), R.drawable.shape_all_rounded_corners_8);
            binding.cornerContainer.setBackground(drawable);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) binding.cornerContainer.getLayoutParams();
            layoutParams1.topMargin = SystemUtil.dp2px(12);
            binding.cornerContainer.setLayoutParams(layoutParams1);
        } else {
            // This branch writes the current layout params back unchanged, so the background and
            // margin stay as they already are on this view.
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) binding.cornerContainer.getLayoutParams();
            binding.cornerContainer.setLayoutParams(layoutParams1);
        }

    }


}
