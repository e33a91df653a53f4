/*
 * Shows a row of titles from setData and draws the one at the inherited selectedPosition in larger
 * bold text. A tap on a row hands its position to titleDidSelect, which, like selectedPosition,
 * context and recyclerView, comes from BaseTitleSelectAdapter.
 */
package com.lanvitra.phone.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hk.lanvitra.androidapp.R;

import java.util.List;

public class HomeTitleSelectAdapter extends BaseTitleSelectAdapter {

    private List<String> titles;

    public HomeTitleSelectListener homeTitleSelectListener;

    /**
     * Only stores the context and list view in inherited fields; titles stay null, so the adapter
     * shows zero rows until setData is called.
     */
    public HomeTitleSelectAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return titles != null ? titles.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder s_holder = (ViewHolder) holder;
        // Only the row whose position equals selectedPosition is drawn as selected; a value
        // outside the list marks no row.
        boolean isSelected = position == selectedPosition ? true : false;
        if (titles != null && titles.size() > 0) {
            s_holder.update(titles.get(position), isSelected);
            // The click listener captures the bind-time position and passes it to the inherited
            // selection handler.
            s_holder.itemView.setOnClickListener(v -> titleDidSelect(position));
        }

    }

    public void setData(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_title_select, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.title_text_view);
        }

        /**
         * Both size and typeface are set on every call so a recycled holder drops its previous
         * row's style: selected titles are 24sp bold, the rest 16sp normal.
         */
        public void update(String title, Boolean isSelected) {
            titleTextView.setText(title);
            if (isSelected) {
                titleTextView.setTextSize(24f);
                titleTextView.setTypeface(null, Typeface.BOLD);
            } else {
                titleTextView.setTextSize(16f);
                titleTextView.setTypeface(null, Typeface.NORMAL);
            }

        }
    }

    public interface HomeTitleSelectListener {
        void itemDidTap(int position);
    }
}
