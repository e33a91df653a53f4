/*
 * Backs a RecyclerView list that mixes CategoryModel and ScreenerSettings entries and lets the
 * user pick one screener. getItemViewType sorts each entry into one of three row kinds.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder has the ViewHolder draw
 * the row before attaching the click action for that kind. The chosen screener is saved to and
 * read from SharedPreferenceUtil in a slot picked by the first character of secId, so check marks
 * follow the stored choice on each bind. Category rows toggle their own isExpanded flag, and
 * screener rows read that flag to show themselves or collapse to zero height.
 */
package com.lanvitra.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.models.CategoryGroupModel;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.utils.SharedPreferenceUtil;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

public class SwitchScreenerListAdapter extends RecyclerView.Adapter<SwitchScreenerListAdapter.ViewHolder> {
/**
 * The caller's list as passed to setData, null until then; any entry that is not a CategoryModel
 * is cast to ScreenerSettings on bind.
 */
private List<Object> list;
private Context context;
/**
 * Its first character picks the stored last-screener slot for reads and writes: "1" the MasterA
 * slot, "2" the MasterHK slot, any other character the MasterUS slot.
 */
private String secId;
public final int CATEGORY_LAYOUT = 0;
public final int PRIORITY_SCREENER_LAYOUT = 1;
public final int SCREENER_LAYOUT = 2;
public SwitchScreenerListAdapter(Context context,String secId){
        this.context = context;
        this.secId = secId;
        }
@Override
public int getItemCount(){
        // Returning 0 while list is null or empty means no row is bound before setData supplies
        // entries.
        if(list == null || list.isEmpty()){
        return 0;
        }else{
        return list.size();
        }
        }

@Override
public int getItemViewType(int position){

        // A CategoryModel with a non-null categoryId other than "0" is an expandable category
        // header; with a null or "0" categoryId it is a directly selectable row; any other entry
        // is a screener listed under a category.
        if(list.get(position) instanceof CategoryGroupModel.CategoryModel){
        String categoryId = ((CategoryGroupModel.CategoryModel)list.get(position)).categoryId;
        if(categoryId != null && !"0".equals(categoryId)){
        return CATEGORY_LAYOUT;
        }
        return PRIORITY_SCREENER_LAYOUT;
        }else{
        return SCREENER_LAYOUT;
        }

        }
public void setData(List<Object> list){
        this.list = list;
        notifyDataSetChanged();
        }

@Override
public void onBindViewHolder(@NonNull ViewHolder holder,int position){
        // update draws the row first; the click listener is then replaced on every bind, so a
        // recycled view never keeps the action of its previous position.
        int viewType = getItemViewType(position);
        holder.update(list,position);
        switch(viewType){
        case CATEGORY_LAYOUT:
        CategoryGroupModel.CategoryModel categoryModel = (CategoryGroupModel.CategoryModel)list.get(position);
        holder.itemView.setOnClickListener(v->{
        // The flag lives on the shared model, so toggling it and refreshing every row lets each
        // child screener's update see the new state; refreshing only this row would leave its
        // children as they were.
        categoryModel.isExpanded = !categoryModel.isExpanded;
        notifyDataSetChanged();
        });
        break;
        case PRIORITY_SCREENER_LAYOUT:
        CategoryGroupModel.CategoryModel categoryModel1 = (CategoryGroupModel.CategoryModel)list.get(position);
        holder.itemView.setOnClickListener(v->{
        // The category's fields are copied into a new ScreenerSettings so it can be stored and
        // reported like any other screener.
        ScreenerSettingsModel.ScreenerSettings selectedScreener = new ScreenerSettingsModel.ScreenerSettings();
        selectedScreener.id = categoryModel1.id;
        selectedScreener.name = categoryModel1.name;
        selectedScreener.description = categoryModel1.description;
        selectedScreener.listId = categoryModel1.listId;
        selectedScreener.createDate = categoryModel1.createDate;
        // Same slot choice as in update, so the check mark drawn there matches what is saved here.
        String char1 = String.valueOf(secId.charAt(0));
        if(char1 != null && !char1.isEmpty()){
        if (char1.equals("1")){
        SharedPreferenceUtil.setLastScreenerForMasterA(selectedScreener);
        }else if (char1.equals("2")){
        SharedPreferenceUtil.setLastScreenerForMasterHK(selectedScreener);
        }else{
        SharedPreferenceUtil.setLastScreenerForMasterUS(selectedScreener);
        }
        }

        if (viewHolderEventsListener != null){
        viewHolderEventsListener.screenerDidSelect(selectedScreener);
        }
        });
        break;
        case SCREENER_LAYOUT:
        ScreenerSettingsModel.ScreenerSettings screener = (ScreenerSettingsModel.ScreenerSettings)list.get(position);
        holder.itemView.setOnClickListener(v->{
        // Unlike the selectable category row, this path saves nothing itself and only hands the
        // model to the listener.
        if (viewHolderEventsListener != null){
        viewHolderEventsListener.screenerDidSelect(screener);
        }
        });
        break;
default:
        break;
        }
        }

@NonNull
@Override
public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType){
        View view;
        switch(viewType){
        case CATEGORY_LAYOUT:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_category,parent,false);
        return new ViewHolder(view,viewType);
        case PRIORITY_SCREENER_LAYOUT:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_outside_screener,parent,false);
        return new ViewHolder(view,viewType);

        case SCREENER_LAYOUT:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_screener,parent,false);
        return new ViewHolder(view,viewType);

default:
        return null;
        }
        }

public class ViewHolder extends RecyclerView.ViewHolder{

    public LinearLayout titleContainer;
    public TextView titleTextView;
    public ImageView checkIcon;
    public ImageView arrowImageView;
    public RelativeLayout contentView;
    private int type;

    public ViewHolder(View itemView,int type){
        super(itemView);
        itemView.setFocusableInTouchMode(false);
        itemView.setFocusable(false);
        titleContainer=itemView.findViewById(R.id.title_container);
        titleTextView =itemView.findViewById(R.id.title_text_view);
        checkIcon=itemView.findViewById(R.id.check_icon);
        this.type=type;
        // The arrow is looked up only for category layouts, so arrowImageView stays null in other
        // holders and update touches it only when type is CATEGORY_LAYOUT; contentView is left
        // null in category holders.
        if(type==CATEGORY_LAYOUT){
            arrowImageView =itemView.findViewById(R.id.arrow_image_view);
        }else{
            contentView=itemView.findViewById(R.id.content_view);
        }
    }

    /**
     * Reads the stored last screener for the secId slot, gathers every category in the list, then
     * sets the title, the arrow or check icon, and for screener rows the height. Each call rereads
     * the stored choice and scans the whole list.
     */
    public void update(List<Object> list, int position){

        ScreenerSettingsModel.ScreenerSettings  lastScreener = null;
        List<CategoryGroupModel.CategoryModel> categoryAll = new ArrayList<>();
        String char1 = String.valueOf(secId.charAt(0));
        if(char1 != null && !char1.isEmpty()){
        if (char1.equals("1")){
        lastScreener = SharedPreferenceUtil.getLastScreenerForMasterA();
        }else if (char1.equals("2")){
        lastScreener = SharedPreferenceUtil.getLastScreenerForMasterHK();
        }else{
        lastScreener = SharedPreferenceUtil.getLastScreenerForMasterUS();
        }
        }


        for (int i = 0;i<list.size();i++){
        if (list.get(i) instanceof CategoryGroupModel.CategoryModel){
        categoryAll.add(((CategoryGroupModel.CategoryModel) list.get(i)));
        }

        }

        if(list.get(position) instanceof CategoryGroupModel.CategoryModel){
            CategoryGroupModel.CategoryModel categoryModel = (CategoryGroupModel.CategoryModel)list.get(position);
            titleTextView.setText(categoryModel.name);
            if(type==CATEGORY_LAYOUT){
                //Update arrowImageView
                if(categoryModel.isExpanded){
                    arrowImageView.setImageResource(R.mipmap.arrow_drop_down);
                }else{
                    arrowImageView.setImageResource(R.mipmap.arrow_drop_right);
                }
            }
            else{
                if (lastScreener!=null &&categoryModel.id != null && lastScreener.id.equals(categoryModel.id)){
                checkIcon.setImageResource(R.mipmap.checked_orange);
                }else{
                checkIcon.setImageResource(R.mipmap.uncheck_orange);
                }

            }


        }else{
        ScreenerSettingsModel.ScreenerSettings screenerSetting = (ScreenerSettingsModel.ScreenerSettings)list.get(position);
        titleTextView.setText(screenerSetting.name);
        //Mark the last selected screener as checked
            if (lastScreener!=null && screenerSetting.id != null && lastScreener.id.equals(screenerSetting.id)) {
            checkIcon.setImageResource(R.mipmap.checked_orange);
            } else {
            checkIcon.setImageResource(R.mipmap.uncheck_orange);
            }

        //Show the screener only when its parent category is expanded
        boolean b = false;
        // The row is shown if any category whose non-null categoryId equals parentCategoryId is
        // expanded. Example: with category "5" expanded, a screener with parentCategoryId "5"
        // shows; collapse "5" and it gets height 0. A null parentCategoryId never matches, so that
        // screener stays hidden.
        for (CategoryGroupModel.CategoryModel categoryModel : categoryAll) {
                if (categoryModel.categoryId != null) {
                    if (categoryModel.categoryId.equals(screenerSetting.parentCategoryId) && categoryModel.isExpanded) {
                        b = true;
                        break;
                    }
                }
            }
            if (b) {
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                // A hidden row keeps its entry and adapter position but takes no vertical space,
                // which is how collapsing works without removing anything from the list.
                android.view.ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.height = 0;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setLayoutParams(layoutParams);
            }
        }

    }
}
/**
 * Optional receiver of selections, assigned directly by the owner; both click paths skip it when
 * null.
 */
public ViewHolderEventListener viewHolderEventsListener;

public interface ViewHolderEventListener{
        void screenerDidSelect(ScreenerSettingsModel.ScreenerSettings screener);

        }
        }
