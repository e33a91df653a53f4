/*
 * Binds one selectable item row in the edit list: the item's name, a checked or unchecked icon
 * taken from choice, a height of 40dp when expanded or 0 when collapsed, and a left indent of 84dp
 * for items that belong to a category or 56dp for items that do not.
 */
package com.lanvitra.phone.adapter.viewHolders;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SecondaryEditScreenerBinding;

import com.lanvitra.models.HomepageEditModel.EditDataItemModel;
import com.lanvitra.utils.SystemUtil;

import hk.lanvitra.androidapp.R;

public class HomeEditSecondaryScreenerViewHolder extends RecyclerView.ViewHolder {

    public SecondaryEditScreenerBinding binding;
    private EditDataItemModel model;

    public HomeEditSecondaryScreenerViewHolder(@NonNull SecondaryEditScreenerBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void update(EditDataItemModel model, boolean isExpanded) {
        this.model = model;
        this.binding.titleTextView.setText(this.model.name);
        this.binding.checkmarkIcon.setImageResource(this.model.choice ? R.mipmap.home_checked : R.mipmap.home_unchecked);
        // A height of 0 hides the row while it stays in the adapter, so collapsing a section needs
        // no data removal.
        ViewGroup.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dp2px(isExpanded ? 40 : 0));
        binding.getRoot().setLayoutParams(layoutParams1);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.titleTextView.getLayoutParams();
        // The margin is changed on the title's existing params object, which is modified in place
        // rather than replaced.
        layoutParams.leftMargin = SystemUtil.dp2px(this.model.cateName!=null&&!this.model.cateName.isEmpty() ? 84 : 56);
    }
}
