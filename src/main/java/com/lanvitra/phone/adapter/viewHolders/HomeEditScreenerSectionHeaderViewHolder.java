/*
 * Binds a category header row in the edit list. It shows the category title, an expand arrow, and
 * a three-state checkmark summarising the choice flags of the items it was given. Tapping the row
 * reports the first item to the listener. Tapping the checkmark first selects every unselected
 * item, or deselects all of them when none were unselected, and then reports the tap. The click
 * handlers change only the models' choice flags; the icons are redrawn only when update runs
 * again.
 */
package com.lanvitra.phone.adapter.viewHolders;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SecondaryEditCategoryBinding;

import com.lanvitra.models.HomepageEditModel.EditDataItemModel;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

public class HomeEditScreenerSectionHeaderViewHolder extends RecyclerView.ViewHolder {

    private SecondaryEditCategoryBinding binding;
    private EditDataItemModel model;
    public List<EditDataItemModel>models;
    /**
     * Items counted by the checkmark, and the subset whose choice is false; both are rebuilt on
     * every update call.
     */
    private List<EditDataItemModel> list =new ArrayList<>();
    private List<EditDataItemModel> unselectedList =new ArrayList<>();
    /**
     * Callbacks for the two tap targets. Each one receives the first model passed to the last
     * update call.
     */
    public interface SectionHeaderClickListener{
        void sectionHeaderDidTap(EditDataItemModel model);
        void sectionHeaderCheckmarkDidTap(EditDataItemModel model);
    }

    /**
     * Optional listener; both click handlers check it for null before calling it.
     */
    public SectionHeaderClickListener sectionHeaderClickListener;

    public HomeEditScreenerSectionHeaderViewHolder(@NonNull SecondaryEditCategoryBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        setupEvents();
    }

    public void setupEvents() {
        binding.getRoot().setOnClickListener( (view) ->{
            if (this.sectionHeaderClickListener != null) {
                this.sectionHeaderClickListener.sectionHeaderDidTap(this.model);
            }
        });
        // If any item is unselected, only those items are turned on; otherwise every item in list
        // is turned off. So a partly checked header becomes fully checked on the first tap and
        // fully unchecked on the second.
        binding.checkmarkIcon.setOnClickListener((view) ->{
            if (!unselectedList.isEmpty()){
                for (EditDataItemModel item:unselectedList){
                    item.choice=true;
                }
            }else {
                for (EditDataItemModel item:list){
                    item.choice=false;
                }
            }
            if (this.sectionHeaderClickListener != null) {
                this.sectionHeaderClickListener.sectionHeaderCheckmarkDidTap(this.model);
            }
        });
    }

    /**
     * models must be non-empty, because get(0) throws on an empty list. The first element supplies
     * the title, the arrow state and the listener argument.
     */
    public void update(List<EditDataItemModel> models) {
        this.models=models;
        this.model=models.get(0);
        if(this.model!=null){
            this.binding.titleTextView.setText(this.model.cateName);
            this.binding.arrowIcon.setImageResource(this.model.isExpanded ? R.mipmap.arrow_drop_down : R.mipmap.arrow_drop_up);
            list =new ArrayList<>();
            unselectedList=new ArrayList<>();
            for (EditDataItemModel item: models) {
                // The comparison is between an item's cateName and itself, so list ends up holding
                // every item whose cateName is non-null.
                if(item.cateName!=null&&item.cateName.equals(item.cateName)){
                    list.add(item);
                    if(!item.choice){
                        unselectedList.add(item);
                    }
                }
            }
            // With 3 items in list: 0 unselected shows checked, 1 or 2 unselected shows partly
            // checked, and 3 unselected shows unchecked. An empty list also shows checked.
            if(unselectedList.isEmpty()){
                this.binding.checkmarkIcon.setImageResource(R.mipmap.home_checked);
            }else{
                if (unselectedList.size() < list.size()) {
                    this.binding.checkmarkIcon.setImageResource(R.mipmap.home_partly_checked);
                } else {
                    this.binding.checkmarkIcon.setImageResource(R.mipmap.home_unchecked);
                }
            }
            Typeface boldTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            this.binding.titleTextView.setTypeface(boldTypeface);

        }
    }


}
