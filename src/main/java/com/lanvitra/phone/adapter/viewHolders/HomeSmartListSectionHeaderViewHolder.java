/*
 * Holds the binding for a smart-list section header. Calling update only records the given
 * SectionHeaderModel, and setupEvents attaches no listeners.
 */
package com.lanvitra.phone.adapter.viewHolders;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.HomeSmartListSectionHeaderBinding;

import com.lanvitra.models.HomepageEditModel;

public class HomeSmartListSectionHeaderViewHolder extends RecyclerView.ViewHolder{
    private HomeSmartListSectionHeaderBinding binding;
    private HomepageEditModel.SectionHeaderModel model;
    /**
     * Callback for a tap on the header; it receives the header's model.
     */
    public interface  SectionHeaderClickListener{
        void sectionHeaderDidTap(HomepageEditModel.SectionHeaderModel model);
    }
    public  HomeSmartListSectionHeaderViewHolder.SectionHeaderClickListener sectionHeaderClickListener;
    public HomeSmartListSectionHeaderViewHolder(@NonNull HomeSmartListSectionHeaderBinding binding) {
        // The holder's item view is taken from the binding's getRootView() rather than getRoot().
        super(binding.getRootView());
        this.binding = binding;
    }

    public void setupEvents() {
    }
    public void update(HomepageEditModel.SectionHeaderModel model) {
    this.model=model;
    }
}
