/*
 * Shows a list of sublist names, each with an orange checked or unchecked mark, using an inflated
 * view binding per row. setData swaps in a new list and redraws every row. A tap on a row reports
 * its position to titleSelectEventsListener when one is set, and the adapter itself does not
 * change the selection.
 */
package com.lanvitra.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.models.HomepageEditModel;

import hk.lanvitra.androidapp.R;

import java.util.List;

import app.binding.ItemTitleSelectBinding;

public class SmartListSubtypeSelectAdapter extends RecyclerView.Adapter<SmartListSubtypeSelectAdapter.TitleSelectViewHolder> {

    private List<HomepageEditModel.SublistModel> sublistModels;

    private Context context;
    public TitleSelectEventsListener titleSelectEventsListener;

    public SmartListSubtypeSelectAdapter(Context mContext) {
        this.context = mContext;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so onBindViewHolder is not reached
        // without data.
        if (sublistModels != null && !sublistModels.isEmpty()) {
            return sublistModels.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(TitleSelectViewHolder holder, int position) {
        holder.update(sublistModels.get(position));
        // The listener may be null, in which case taps are ignored.
        holder.itemView.setOnClickListener((view) -> {
            if (titleSelectEventsListener != null) {
                titleSelectEventsListener.itemDidSelect(position);
            }
        });
    }

    @Override
    public TitleSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because RecyclerView attaches the row itself.
        ItemTitleSelectBinding binding = ItemTitleSelectBinding.inflate(inflater, parent, false);
        return new TitleSelectViewHolder(binding);
    }

    public class TitleSelectViewHolder extends RecyclerView.ViewHolder {
        private ItemTitleSelectBinding binding;

        public TitleSelectViewHolder(ItemTitleSelectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
        public void update(HomepageEditModel.SublistModel model){
            binding.titleTextView.setText(model.name);
            // isSelected is a Boolean, so null counts as unchecked, as does false.
            binding.selectImageView.setImageResource(model.isSelected != null && model.isSelected ? R.mipmap.checked_orange : R.mipmap.uncheck_orange);

        }

    }
    public void setData(List<HomepageEditModel.SublistModel> sublistModels) {
        this.sublistModels = sublistModels;
        // Rebinds all rows, since the adapter cannot tell which entries changed.
        notifyDataSetChanged();

    }

    public interface TitleSelectEventsListener{
        void itemDidSelect(int position);
    }
}
