/*
 * Draws the inner list of a nested row: section headers, each followed by the item models of its
 * section. A header finds its items by scanning forward from its own position while the items
 * share its cateName, and passes them to its holder. Tapping the header flips the expanded flag of
 * the model its holder passes and copies it to those items. Item rows show their model with its
 * expanded flag, use a medium font for a fixed set of keys, and flip the model's choice when the
 * checkmark is tapped. Each checkmark change rebinds this list and calls adapterEventListener,
 * which HomeEditListAdapter uses to rebind the outer list.
 */
package com.lanvitra.phone.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.phone.adapter.viewHolders.HomeEditScreenerSectionHeaderViewHolder;
import com.lanvitra.phone.adapter.viewHolders.HomeEditSecondaryScreenerViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.binding.SecondaryEditCategoryBinding;
import app.binding.SecondaryEditScreenerBinding;

public class HomeEditScreenerRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Called after a checkmark change; it may be null, and every call site checks for that.
     */
    public interface AdapterEventListener {
        public void setNeedRefresh();
    }

    /**
     * Should hold only SectionHeaderModel and EditDataItemModel entries, because every non-header
     * entry is cast to an item model when bound.
     */
    private List<Object> stockModels;
    private final int TYPE_SECTION;
    private final int TYPE_ITEM;
    public AdapterEventListener adapterEventListener;

    public HomeEditScreenerRecyclerAdapter() {
        TYPE_SECTION = 0;
        TYPE_ITEM = 1;
    }

    @Override
    public int getItemCount() {
        return stockModels != null && !stockModels.isEmpty() ? stockModels.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (stockModels.get(position) instanceof HomepageEditModel.SectionHeaderModel) {
            return TYPE_SECTION;
        } else {
            return TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_SECTION) {
            final SecondaryEditCategoryBinding binding = SecondaryEditCategoryBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new HomeEditScreenerSectionHeaderViewHolder(binding);
        } else {
            final SecondaryEditScreenerBinding binding = SecondaryEditScreenerBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new HomeEditSecondaryScreenerViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The branch is chosen by holder class, which matches the view type set in
        // onCreateViewHolder.
        if (holder instanceof HomeEditScreenerSectionHeaderViewHolder) {
            HomeEditScreenerSectionHeaderViewHolder viewHolder = (HomeEditScreenerSectionHeaderViewHolder) holder;
            final HomepageEditModel.SectionHeaderModel sectionHeaderModel = (HomepageEditModel.SectionHeaderModel)stockModels.get(position);
            List<HomepageEditModel.EditDataItemModel>sectionItemModels = new ArrayList<>();
            // Collects the run of item models after the header whose cateName equals the header's,
            // and stops at the first item with a different or null cateName. Entries that are not
            // items are skipped: for [H(a), I(a), I(a), H(b), I(b)], the first header gets two
            // items, because H(b) is skipped and I(b) ends the run.
            for (int index = position + 1; index < stockModels.size(); index++) {
                if (stockModels.get(index) instanceof HomepageEditModel.EditDataItemModel) {
                    HomepageEditModel.EditDataItemModel model = (HomepageEditModel.EditDataItemModel)stockModels.get(index);
                    if (model.cateName != null && model.cateName.equals(sectionHeaderModel.cateName)) {
                        sectionItemModels.add(model);
                    } else { break;}
                }
            }

            viewHolder.update(sectionItemModels);
            // A new listener is set on each bind and replaces the one left from the holder's
            // previous row.
            viewHolder.sectionHeaderClickListener = new HomeEditScreenerSectionHeaderViewHolder.SectionHeaderClickListener() {
                @Override
                public void sectionHeaderDidTap(@NonNull HomepageEditModel.EditDataItemModel secondaryScreenerModel) {
                    // Uses the same run rule as above, starting from the position captured when
                    // the row was bound.
                    secondaryScreenerModel.isExpanded = !secondaryScreenerModel.isExpanded;
                    for (int index = position + 1; index < stockModels.size(); index++) {
                        if (stockModels.get(index) instanceof HomepageEditModel.EditDataItemModel) {
                            HomepageEditModel.EditDataItemModel model = (HomepageEditModel.EditDataItemModel)stockModels.get(index);
                            if (model.cateName != null && model.cateName.equals(secondaryScreenerModel.cateName)) {
                                model.isExpanded = secondaryScreenerModel.isExpanded;
                            } else { break;}
                        }
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void sectionHeaderCheckmarkDidTap(@NonNull HomepageEditModel.EditDataItemModel secondaryScreenerModel) {
                    // Only rebinds this list and notifies the owner; the change itself is not made
                    // here.
                    notifyDataSetChanged();
                    if (adapterEventListener != null) {
                        adapterEventListener.setNeedRefresh();
                    }
                }
            };
        } else {
            HomeEditSecondaryScreenerViewHolder viewHolder = (HomeEditSecondaryScreenerViewHolder) holder;
            final HomepageEditModel.EditDataItemModel model = (HomepageEditModel.EditDataItemModel)stockModels.get(position);
            viewHolder.update(model, model.isExpanded);

            // Items with these keys get a medium-weight title, and all others are set back to the
            // default font because holders are reused.
            String[] VIP_ITEMS = {"TOP33", "BUYPOINT", "VOLUMEUP", "INCOMESTOCKS"};
            if (Arrays.asList(VIP_ITEMS).contains(model.key)) {
                Typeface fontweight = Typeface.create("sans-serif-medium", Typeface.NORMAL);
                viewHolder.binding.titleTextView.setTypeface(fontweight);
            } else {
                viewHolder.binding.titleTextView.setTypeface(Typeface.DEFAULT);
            }
            // Flips this item's choice, then rebinds so its section header and the outer category
            // checkmark update.
            viewHolder.binding.checkmarkIcon.setOnClickListener(view -> {
                model.choice = !model.choice;
                notifyDataSetChanged();
                if (adapterEventListener != null) {
                    adapterEventListener.setNeedRefresh();
                }
            });
        }
    }

    /**
     * Keeps the given list itself, so changes the caller makes to it show after the next rebind.
     */
    public void setData(List<Object> models) {
        stockModels = models;
        notifyDataSetChanged();
    }
}
