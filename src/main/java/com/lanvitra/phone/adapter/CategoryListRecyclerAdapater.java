/*
 * Shows a list of categories and puts a checked icon on the row whose categoryId equals that of
 * the selected category, with an unchecked icon on the others. A tap on any row is reported
 * through ViewHolderEventListener. setData only stores the list and the selection, so it must run
 * before the RecyclerView asks for the item count, and refreshing rows already on screen is left
 * to the caller.
 */
package com.lanvitra.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.models.CategoryGroupModel.CategoryModel;

import hk.lanvitra.androidapp.R;

import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so the framework calls the untyped bind method, which
 * forwards to the typed overload below.
 */
public class CategoryListRecyclerAdapater extends RecyclerView.Adapter {
    private List<CategoryModel> list;
    private Context context;
    private CategoryModel selectedCategory;
    private CategoryListRecyclerAdapater.ViewHolderEventListener viewHolderEventListener;

    @Override
    public int getItemCount() {
        // Reads the list without a null check, so setData must have run before the first layout
        // pass.
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        onBindViewHolder((CategoryListRecyclerAdapater.ViewHolder) holder, position);
    }

    public CategoryListRecyclerAdapater(Context context) {
        this.context = context;
    }

    public void setData(List<CategoryModel> list, CategoryModel category) {
        this.list = list;
        this.selectedCategory = category;
    }

    public void setViewHolderEventListener(CategoryListRecyclerAdapater.ViewHolderEventListener viewHolderEventListener) {
        this.viewHolderEventListener = viewHolderEventListener;
    }


    public void onBindViewHolder(@NonNull CategoryListRecyclerAdapater.ViewHolder holder, int position) {
        holder.update(list.get(position), selectedCategory);
        // A new listener is set on each bind, so a recycled row never keeps an earlier row's
        // listener. Taps do nothing while no event listener is set.
        holder.itemView.setOnClickListener((View view) -> {
            if (viewHolderEventListener != null) {
                viewHolderEventListener.itemDidClick(list.get(position));
            }
        });
    }

    @NonNull
    @Override
    public CategoryListRecyclerAdapater.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_category, parent, false);
        return new CategoryListRecyclerAdapater.ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;
        public ImageView checkStatusIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.title_text_view);
            checkStatusIcon = itemView.findViewById(R.id.check_status_icon);
        }

        public void update(CategoryModel category, CategoryModel selectedCategory) {
            titleTextView.setText(category.name);
            // Matches by categoryId equality, not by object identity, so an equal-id copy of the
            // selected category still shows as checked. A null selection leaves every row
            // unchecked, and each row's categoryId must be non-null.
            if (selectedCategory != null && category.categoryId.equals(selectedCategory.categoryId)) {
                checkStatusIcon.setImageResource(R.mipmap.checked_orange);
            } else {
                checkStatusIcon.setImageResource(R.mipmap.uncheck_orange);
            }
        }
    }

    /**
     * Callback that receives the CategoryModel of the row that was tapped.
     */
    public interface ViewHolderEventListener {

        void itemDidClick(CategoryModel category);
    }
}
