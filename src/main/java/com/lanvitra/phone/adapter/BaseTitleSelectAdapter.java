/*
 * Base for title-strip adapters that track one selected index. titleDidSelect stores the index,
 * scrolls the attached RecyclerView to it, redraws every row and then tells the listener.
 * Subclasses must supply holders, binding and the item count, because these defaults create null
 * holders and report zero items.
 */
package com.lanvitra.phone.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseTitleSelectAdapter extends RecyclerView.Adapter {

    public Context context;

    public int selectedPosition = 0;

    public RecyclerView recyclerView;

    public TitleSelectListener titleSelectListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return null;
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    };

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * recyclerView must be assigned before this runs, since the scroll dereferences it.
     * notifyDataSetChanged rebinds all rows, so both the old and the new selection redraw.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        recyclerView.scrollToPosition(position);
        notifyDataSetChanged();
    }

    public void titleDidSelect(int position) {
        setSelectedPosition(position);

        if (titleSelectListener != null) {
            titleSelectListener.itemDidTap(position);
        }
    }

    public interface TitleSelectListener {

        void itemDidTap(int position);
    }
}
