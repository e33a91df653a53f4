/*
 * Shows a flat, mixed list of category rows and screener rows in a RecyclerView. Each item gets
 * one of three row layouts, and taps, drags and reorders go to one ViewHolderEventListener.
 * setData supplies the list and an editing flag. Binding runs from onBindViewHolder to
 * ViewHolder.update, which sets titles, description hints, edit-button visibility, the
 * selected-row highlight and each screener row's height. A screener belongs to the category whose
 * categoryId equals its parentCategoryId, and collapsed screeners stay in the list at zero height,
 * so expanding a category only flips isExpanded and rebinds. onItemMove rearranges the same list
 * in place and sends a rebuilt id structure to the listener.
 */
package com.lanvitra.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.MSApplication;
import com.lanvitra.models.CategoryGroupModel;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.utils.recycleyViewItemTouchHelp.ItemTouchHelperAdapter;
import com.lanvitra.view.DrawableTextView;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MyTacticsListRecyclerAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {
    private Context context;

    /**
     * Holds CategoryGroupModel.CategoryModel and ScreenerSettingsModel.ScreenerSettings rows, kept
     * by reference from setData. It starts null, so setData must run before the RecyclerView asks
     * for getItemCount. update reads the first element as a CategoryModel.
     */
    private List<Object> list;
    /**
     * Editing flag from setData. While it is true, update hides the edit option container on every
     * row.
     */
    private boolean change;

    public MyTacticsListRecyclerAdapter(Context context){
        this.context = context;
    }

    // Event listener defines
    public ViewHolderEventListener viewHolderEventsListener;

    /**
     * Row actions are forwarded here. dragDidStart's return value becomes the drag button's
     * touch-listener result, so returning true consumes the touch.
     */
    public interface ViewHolderEventListener {
        boolean dragDidStart(MyTacticsListRecyclerAdapter.ViewHolder viewHolder, MotionEvent motionEvent);

        void categoryEditButtonDidTap(CategoryGroupModel.CategoryModel categoryModel);
        void categoryDeleteButtonDidTap(CategoryGroupModel.CategoryModel categoryModel);

        void priorityScreenerEditButtonDidTap(CategoryGroupModel.CategoryModel categoryModel);
        void priorityScreenerDeleteButtonDidTap(CategoryGroupModel.CategoryModel categoryModel);
        void priorityScreenerCopyButtonDidTap(CategoryGroupModel.CategoryModel categoryModel);

        void screenerEditButtonDidTap(ScreenerSettingsModel.ScreenerSettings screenerSettings);
        void screenerDeleteButtonDidTap(ScreenerSettingsModel.ScreenerSettings screenerSettings);
        void screenerCopyButtonDidTap(ScreenerSettingsModel.ScreenerSettings screenerSettings);
        void screenerDidSelect(ScreenerSettingsModel.ScreenerSettings screenerSettings);

        void descriptionButtonDidTap(String title, String description);
        /**
         * Receives the structure built in onItemMove: category id strings in row order, plus
         * one-key maps from a categoryId to screener ids.
         */
        void reorderedScreener(List<Object> rearrangedList);
    }

    /**
     * View type codes that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder switch on.
     */
    public final int CATEGORY_LAYOUT = 0;
    public final int PRIORITY_SCREENER_LAYOUT = 1;
    public final int SCREENER_LAYOUT = 2;

    /**
     * One row's child views for all three layouts. The stored type decides whether update touches
     * arrowImageView or contentView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout titleContainer;
        public DrawableTextView titleTextView;
        public ImageView arrowImageView;
        private int type;

        public LinearLayout editOptionContainer;
        public ImageView editButton;
        public ImageView deleteButton;
        public ImageView copyButton;
        public ImageView dragButton;

        public RelativeLayout contentView;

        public ViewHolder(View itemView, int itemViewType) {
            super(itemView);

            itemView.setFocusableInTouchMode(false);
            itemView.setFocusable(false);

            // Find the child views.
            titleContainer = (LinearLayout) itemView.findViewById(R.id.title_container);
            arrowImageView = (ImageView) itemView.findViewById(R.id.arrow_image_view);
            titleTextView = (DrawableTextView) itemView.findViewById(R.id.title_text_view);
            editOptionContainer = (LinearLayout) itemView.findViewById(R.id.edit_option_container);
            editButton = (ImageView) itemView.findViewById(R.id.edit_button);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete_button);
            dragButton = (ImageView) itemView.findViewById(R.id.drag_button);
            copyButton = (ImageView) itemView.findViewById(R.id.copy_button);

            // Priority and screener rows get contentView for the selected-row highlight, while
            // category rows use arrowImageView for the expand arrow instead.
            type = itemViewType;
            if (itemViewType == CATEGORY_LAYOUT) {
                arrowImageView = (ImageView) itemView.findViewById(R.id.arrow_image_view);
            } else {
                contentView = (RelativeLayout) itemView.findViewById(R.id.content_view);
            }
        }

        /**
         * Binds the row at position using the whole list, because a screener row needs the first
         * row and every category to decide its buttons and height. Category and priority rows take
         * the first branch; any other item is cast to ScreenerSettings.
         */
        public void update(List<Object> list, int position) {
            // Gathers every CategoryModel so the screener branch can find the row's parent
            // category and check whether it is expanded.
            List<CategoryGroupModel.CategoryModel> categories = new ArrayList<>();
            ScreenerSettingsModel.ScreenerSettings currentScreener = SharedPreferenceUtil.getCurrentScreener();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof CategoryGroupModel.CategoryModel) {
                    categories.add((CategoryGroupModel.CategoryModel) list.get(i));
                }
            }
            if (list.get(position) instanceof CategoryGroupModel.CategoryModel) {
                CategoryGroupModel.CategoryModel categoryItem = (CategoryGroupModel.CategoryModel) list.get(position);
                titleTextView.setText(categoryItem.name);
                // The right-hand hint drawable appears only when a description exists. Tapping
                // that drawable is what fires descriptionButtonDidTap in onBindViewHolder.
                if (categoryItem.description == null || categoryItem.description.isEmpty()) {
                    titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.text_right_hint, 0);
                }
                // The first row never shows edit options, and no category row shows them while the
                // editing flag is set.
                if (position == 0 || MyTacticsListRecyclerAdapter.this.change) {
                    editOptionContainer.setVisibility(View.GONE);
                } else {
                    editOptionContainer.setVisibility(View.VISIBLE);
                }
                if (type == CATEGORY_LAYOUT) {
                    if (categoryItem.isExpanded) {
                        arrowImageView.setImageResource(R.mipmap.arrow_drop_down);
                    } else {
                        arrowImageView.setImageResource(R.mipmap.arrow_drop_right);
                    }
                } else {
                    // The highlight compares the stored current screener's id with this row's id.
                    // A priority row can match because selecting it saves a screener carrying the
                    // same id.
                    if (currentScreener != null && currentScreener.id.equals(categoryItem.id)) {
                        contentView.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.stock_list_background_selected_color));
                    } else {
                        contentView.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.transparent));
                    }
                }
            } else {
                ScreenerSettingsModel.ScreenerSettings screenerItem = (ScreenerSettingsModel.ScreenerSettings) list.get(position);
                titleTextView.setText(screenerItem.name);
                if (screenerItem.description == null || screenerItem.description.isEmpty()) {
                    titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.text_right_hint, 0);
                }
                // The first row is taken to be the priority CategoryModel; a screener in that slot
                // would throw ClassCastException here.
                CategoryGroupModel.CategoryModel priorityScreener = (CategoryGroupModel.CategoryModel) list.get(0);
                if (change) {
                    editOptionContainer.setVisibility(View.GONE);
                } else {
                    editOptionContainer.setVisibility(View.VISIBLE);
                    // A screener whose parentCategoryId equals the first row's categoryId loses
                    // drag, edit and delete, and its container narrows from 144dp to 40dp. For
                    // example, with first-row categoryId "0", parent "0" gives 40dp and parent "7"
                    // gives 144dp. copyButton is not touched here, so it keeps its current
                    // visibility.
                    dragButton.setVisibility(priorityScreener != null && priorityScreener.categoryId != null && priorityScreener.categoryId.equals(screenerItem.parentCategoryId) ? View.GONE : View.VISIBLE);
                    editButton.setVisibility(priorityScreener != null && priorityScreener.categoryId != null && priorityScreener.categoryId.equals(screenerItem.parentCategoryId) ? View.GONE : View.VISIBLE);
                    deleteButton.setVisibility(priorityScreener != null && priorityScreener.categoryId != null && priorityScreener.categoryId.equals(screenerItem.parentCategoryId) ? View.GONE : View.VISIBLE);
                    ViewGroup.LayoutParams params = editOptionContainer.getLayoutParams();
                    params.width = priorityScreener != null && priorityScreener.categoryId != null && priorityScreener.categoryId.equals(screenerItem.parentCategoryId) ? SystemUtil.dp2px(40) : SystemUtil.dp2px(144);
                    editOptionContainer.setLayoutParams(params);
                }
                if (currentScreener != null && currentScreener.id.equals(screenerItem.id)) {
                    contentView.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.stock_list_background_selected_color));
                } else {
                    contentView.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.transparent));
                }
                // The row gets full height only when a category with the same categoryId is
                // expanded, and returning skips the zero-height branch below. Both branches set
                // layout params, so a recycled holder never keeps the previous row's height.
                for (CategoryGroupModel.CategoryModel categoryItem : categories) {
                    if (categoryItem.categoryId != null && categoryItem.categoryId.equals(screenerItem.parentCategoryId) && categoryItem.isExpanded) {
                        LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        itemView.setLayoutParams(childLayoutParams);
                        return;
                    }
                }
                // Collapse screeners whose category is not expanded
                ViewGroup.LayoutParams childLayoutParams = itemView.getLayoutParams();
                // Height 0 hides the row but keeps it in the list, so adapter positions still
                // match list indices for binding and dragging.
                childLayoutParams.height = 0;
                childLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setLayoutParams(childLayoutParams);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A category with a null or "0" categoryId is the priority row, other categories use
        // CATEGORY_LAYOUT, and every non-category item is a screener. For example, categoryId "0"
        // gives 1 and "7" gives 0.
        if (list.get(position) instanceof CategoryGroupModel.CategoryModel) {
            CategoryGroupModel.CategoryModel categoryItem = (CategoryGroupModel.CategoryModel) list.get(position);
            if (categoryItem.categoryId == null || "0".equals(categoryItem.categoryId)) {
                return PRIORITY_SCREENER_LAYOUT;
            }
            return CATEGORY_LAYOUT;
        }
        return SCREENER_LAYOUT;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts and delegates. The cast's static type selects the ViewHolder overload below at
        // compile time, so this method does not call itself.
        ViewHolder vh = (ViewHolder) holder;
        onBindViewHolder(vh, position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Only screener rows carry a drag button, so the dragged item is cast straight to
        // ScreenerSettings.
        ScreenerSettingsModel.ScreenerSettings fromScreenerItem = (ScreenerSettingsModel.ScreenerSettings) list.get(fromPosition);
        ScreenerSettingsModel.ScreenerSettings nextScreenerItem = list.get(toPosition) instanceof ScreenerSettingsModel.ScreenerSettings ? (ScreenerSettingsModel.ScreenerSettings) list.get(toPosition) : null;
        // Refuses a move onto a category row or onto a screener under another parent, which keeps
        // each screener inside its own category. The category test runs first, so
        // nextScreenerItem, which is null for category targets, is only read when the target is a
        // screener.
        if (list.get(toPosition) instanceof CategoryGroupModel.CategoryModel
                || toPosition > list.size() - 1
                || !fromScreenerItem.parentCategoryId.equals(nextScreenerItem.parentCategoryId)
                ) {
            return false;
        }
        // Change the list item position
        list.add(toPosition, list.remove(fromPosition));
        // After the remove at fromPosition and insert at toPosition, the item sits at toPosition.
        // A drag from 5 to 4 swaps those two rows, and notifyItemMoved animates that without a
        // full rebind.
        notifyItemMoved(fromPosition, toPosition);

        // Rebuilds the order as category id strings and one-key maps from categoryId to screener
        // ids. For rows P(id p, categoryId 0), C(id c1, categoryId 7), S(id s1, parent 7) and S(id
        // s2, parent 7), the result is [p, c1, {7: [s1, s2]}].
        List<Object> rearranged = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof CategoryGroupModel.CategoryModel) {
                CategoryGroupModel.CategoryModel categoryModel = (CategoryGroupModel.CategoryModel) list.get(i);
                // A category with a null or empty id adds no id string but still goes through the
                // checks below.
                if (categoryModel.id != null && !categoryModel.id.isEmpty()) {
                    rearranged.add(categoryModel.id);
                }
                // The priority row gets no map. A screener whose parent is "0" is therefore left
                // out of the result unless a map keyed "0" already exists.
                if (categoryModel.categoryId == null || categoryModel.categoryId.equals("0")) {
                    continue;
                }
                List<String> screenerIds = new ArrayList<>();
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(i) instanceof ScreenerSettingsModel.ScreenerSettings) {
                        screenerIds.add(((ScreenerSettingsModel.ScreenerSettings)list.get(i)).id);
                    }
                }
                if (!screenerIds.isEmpty()) {
                    continue;
                }
                // Each other category adds a map keyed by its categoryId right after its id
                // string, and the screener rows that follow fill that map.
                HashMap<String, List<String>> arrangeMap = new HashMap<>();
                arrangeMap.put(categoryModel.categoryId, screenerIds);
                rearranged.add(arrangeMap);
            } else {
                // Appends the screener id to the first map that holds its parentCategoryId.
                // parentCategoryMap is reset to null after each non-matching map, so it ends
                // non-null only on a match.
                ScreenerSettingsModel.ScreenerSettings screenerModel = (ScreenerSettingsModel.ScreenerSettings) list.get(i);
                String screenerId = screenerModel.id;
                HashMap<String, List<String>> parentCategoryMap = null;
                for (int j = 0; j < rearranged.size(); j++) {
                    if (rearranged.get(j) instanceof HashMap) {
                        parentCategoryMap = (HashMap<String, List<String>>) rearranged.get(j);
                    } else {
                        continue;
                    }
                    if (parentCategoryMap.get(screenerModel.parentCategoryId) != null) {
                        List<String> arrangeItem = parentCategoryMap.get(screenerModel.parentCategoryId);
                        arrangeItem.add(screenerModel.id);
                        break;
                    }
                    parentCategoryMap = null;
                }
                // When no map matched and the parent is not "0", a new single-entry map is
                // appended for that parent, and later screeners with the same parent join it.
                if (parentCategoryMap == null && !screenerModel.parentCategoryId.equals("0")) {
                    HashMap<String, List<String>> arrangeMap = new HashMap<>();
                    List<String> screenerIds = new ArrayList<>();
                    screenerIds.add(screenerId);
                    arrangeMap.put(screenerModel.parentCategoryId, screenerIds);
                    rearranged.add(arrangeMap);
                }
            }
        }
        // The rebuilt structure is sent on each accepted move.
        viewHolderEventsListener.reorderedScreener(rearranged);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Replaces the list reference and the editing flag, then rebinds all rows. The adapter keeps
     * the caller's list and rearranges it in place in onItemMove, so the caller sees the new order
     * too.
     */
    public void setData(List<Object> rearrangedList, boolean editting) {
        this.list = rearrangedList;
        this.change = editting;
        this.notifyDataSetChanged();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(MyTacticsListRecyclerAdapter.ViewHolder holder, int position) {
        // update runs first for every type. The switch then sets the click and touch listeners
        // again, because a recycled holder still carries lambdas that capture its previous item.
        int viewType = getItemViewType(position);
        holder.update(list, position);

        switch (viewType) {
            case CATEGORY_LAYOUT: {
                CategoryGroupModel.CategoryModel categoryItem = (CategoryGroupModel.CategoryModel) list.get(position);
                holder.editButton.setOnClickListener(view -> {
                    if (viewHolderEventsListener != null) {
                        viewHolderEventsListener.categoryEditButtonDidTap(categoryItem);
                    }
                });
                holder.deleteButton.setOnClickListener(view -> {
                    if (viewHolderEventsListener != null) {
                        viewHolderEventsListener.categoryDeleteButtonDidTap(categoryItem);
                    }
                });
                holder.titleTextView.setDrawableRightClickListener(view -> {
                    if (viewHolderEventsListener != null) {
                        viewHolderEventsListener.descriptionButtonDidTap(categoryItem.name, categoryItem.description);
                    }
                });
                // Tapping a category flips isExpanded and rebinds every row, which is how update
                // moves its screeners between zero and full height.
                holder.itemView.setOnClickListener(view -> {
                    categoryItem.isExpanded = !categoryItem.isExpanded;
                    notifyDataSetChanged();
                });
            } break;
            case PRIORITY_SCREENER_LAYOUT: {
                CategoryGroupModel.CategoryModel priorityScreener = (CategoryGroupModel.CategoryModel) list.get(position);
                holder.editButton.setOnClickListener(view -> {
                    if (viewHolderEventsListener != null) {
                        viewHolderEventsListener.priorityScreenerEditButtonDidTap(priorityScreener);
                    }
                });
                holder.deleteButton.setOnClickListener(view -> {
                    if (viewHolderEventsListener != null) {
                        viewHolderEventsListener.priorityScreenerDeleteButtonDidTap(priorityScreener);
                    }
                });
                holder.copyButton.setOnClickListener(view -> {
                    if (viewHolderEventsListener != null) {
                        viewHolderEventsListener.priorityScreenerCopyButtonDidTap(priorityScreener);
                    }
                });
                holder.titleTextView.setDrawableRightClickListener(view -> {
                    if (viewHolderEventsListener != null) {
                        viewHolderEventsListener.descriptionButtonDidTap(priorityScreener.name, priorityScreener.description);
                    }
                });
                holder.itemView.setOnClickListener(view -> {
                    // Selecting the priority row copies its id, name, description, listId and
                    // createDate into a new ScreenerSettings. It saves that as the current
                    // screener, which update compares against to highlight the row, and then
                    // notifies the listener.
                    ScreenerSettingsModel.ScreenerSettings selectedScreenerItem = new ScreenerSettingsModel.ScreenerSettings();
                    selectedScreenerItem.id = priorityScreener.id;
                    selectedScreenerItem.name = priorityScreener.name;
                    selectedScreenerItem.description = priorityScreener.description;
                    selectedScreenerItem.listId = priorityScreener.listId;
                    selectedScreenerItem.createDate = priorityScreener.createDate;
                    SharedPreferenceUtil.setCurrentScreener(selectedScreenerItem);
                    if (viewHolderEventsListener != null) {
                        viewHolderEventsListener.screenerDidSelect(selectedScreenerItem);
                    }
                });
            } break;
            case SCREENER_LAYOUT: {
                ScreenerSettingsModel.ScreenerSettings screenerItem = (ScreenerSettingsModel.ScreenerSettings) list.get(position);

                holder.editButton.setOnClickListener(view -> {
                    if (viewHolderEventsListener != null) {
                        viewHolderEventsListener.screenerEditButtonDidTap(screenerItem);
                    }
                });
                holder.deleteButton.setOnClickListener(view -> {
                    if (viewHolderEventsListener != null) {
                        viewHolderEventsListener.screenerDeleteButtonDidTap(screenerItem);
                    }
                });
                holder.titleTextView.setDrawableRightClickListener(view -> {
                    if (viewHolderEventsListener != null) {
                        viewHolderEventsListener.descriptionButtonDidTap(screenerItem.name, screenerItem.description);
                    }
                });
                // The drag button's touch result comes from dragDidStart. With no listener set it
                // returns false, so the touch is not consumed.
                holder.dragButton.setOnTouchListener((view, motionEvent) -> {
                    if (viewHolderEventsListener != null) {
                        return viewHolderEventsListener.dragDidStart(holder, motionEvent);
                    }
                    return false;
                });
                holder.copyButton.setOnClickListener(view -> {
                    if (viewHolderEventsListener != null) {
                        viewHolderEventsListener.screenerCopyButtonDidTap(screenerItem);
                    }
                });
                // Tapping a screener row only notifies the listener; unlike the priority row, it
                // saves no current screener here.
                holder.itemView.setOnClickListener(view -> {
                    if (viewHolderEventsListener != null) {
                        viewHolderEventsListener.screenerDidSelect(screenerItem);
                    }
                });
            } break;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its own layout without attaching it to parent, since
        // RecyclerView attaches rows itself. An unknown type returns null.
        View view = null;
        switch (viewType) {
            case CATEGORY_LAYOUT: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_manage_category, parent, false);
            } break;
            case PRIORITY_SCREENER_LAYOUT: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_priority_screener, parent, false);
            } break;
            case SCREENER_LAYOUT: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_manage_screener, parent, false);
            } break;
            default: {
                return null;
            }
        };
        return new ViewHolder(view, viewType);
    }
}
