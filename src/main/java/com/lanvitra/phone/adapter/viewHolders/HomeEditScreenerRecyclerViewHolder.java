/*
 * Shows a nested, sectioned list of editable items inside one outer row. Each call to update takes
 * groups of EditDataItemModel, flattens them into one mixed list of SectionHeaderModel headers and
 * items, and passes that list to the row's own HomeEditScreenerRecyclerAdapter. The same call also
 * expands or collapses the whole row by setting its height. The constructor attaches the inner
 * RecyclerView to the adapter before any data exists, so the first setData call receives null.
 */
package com.lanvitra.phone.adapter.viewHolders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.EditScreenerRecyclerItemBinding;

import com.lanvitra.models.HomepageEditModel.EditDataItemModel;
import com.lanvitra.models.HomepageEditModel.SectionHeaderModel;
import com.lanvitra.phone.adapter.HomeEditScreenerRecyclerAdapter;
import com.lanvitra.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeEditScreenerRecyclerViewHolder extends RecyclerView.ViewHolder {

    private EditScreenerRecyclerItemBinding binding;
    /**
     * Item groups from the last update call; null until update is first called.
     */
    private List<List<EditDataItemModel>>keyModels;
    public HomeEditScreenerRecyclerAdapter adapter = new HomeEditScreenerRecyclerAdapter();

    public   HomeEditScreenerRecyclerViewHolder(@NonNull EditScreenerRecyclerItemBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
        setupDataSource();
        setupRecyclerView();
        setupEvents();
    }

    /**
     * Flattened list given to the adapter. It is null until keyModels is first non-empty, and a
     * null or empty keyModels leaves the previous list in place.
     */
    private List<Object> dataSource;

    /**
     * Walks every group in order and adds a header each time a non-null cateName differs from the
     * previous item's cateName. sectionKey carries across groups, so a group that continues the
     * same category gets no new header. A null cateName resets the key to "", so cateNames A, A,
     * null, A produce a header before the first A and another before the last A.
     */
    private void setupDataSource() {
                if(this.keyModels!=null&&this.keyModels.size()>0){
              List<Object>list=new ArrayList<>();
              String sectionKey="";
              for (List<EditDataItemModel>keymodel: this.keyModels) {
                  for (EditDataItemModel model: keymodel) {
                      if (model.cateName != null&&!model.cateName.equals(sectionKey)) {
                          String sectionHeaderKey = model.cateName;
                          list.add(new SectionHeaderModel(sectionHeaderKey,model.isExpanded));
                      }
                      sectionKey = model.cateName != null ? model.cateName : "";
                      // Items with a null or empty cateName are forced to expanded, so they stay
                      // visible whatever the header state is.
                      model.isExpanded = model.cateName != null && !model.cateName.isEmpty() ? model.isExpanded : true;
                      list.add(model);
                  }
              }
        dataSource=list;


    }
    }

    private void setupEvents() {
    }


    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        binding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.recyclerView.setAdapter(adapter);
        // At construction keyModels is still null, so dataSource is null here; real data first
        // arrives through update.
        adapter.setData(dataSource);

    }



    public void update(List<List<EditDataItemModel>> keyModels, boolean isExpanded){
        this.keyModels=keyModels;
        setupDataSource();
        adapter.setData(dataSource);
        // A height of 0 hides the collapsed row but keeps it in the outer list. The root's
        // existing layout params are replaced by new LinearLayout params.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, isExpanded? LinearLayout.LayoutParams.WRAP_CONTENT : 0);
        binding.getRoot().setLayoutParams(layoutParams);
    }
}
