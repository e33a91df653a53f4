package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (com.chad.library, 2.x served by
// no registry): a row holder with cached view lookups and chainable setters.
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    BaseQuickAdapter mAdapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        ((TextView) getView(viewId)).setTextColor(textColor);
        return this;
    }

    /** Visible or INVISIBLE (the view keeps its space). */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ((ImageView) getView(viewId)).setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** Clicks on the view go to the adapter's OnItemChildClickListener with this row's position; a row without the view (e.g. a section header) is left alone. */
    @SuppressWarnings("unchecked")
    public BaseViewHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        if (view == null) return this;
        view.setClickable(true);
        view.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (mAdapter != null && mAdapter.mOnItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
                mAdapter.mOnItemChildClickListener.onItemChildClick(mAdapter, v, position);
            }
        });
        return this;
    }
}
