/*
 * Shows a list of stock notes. Each row holds the note content, its local update date, a tag strip
 * led by the stock change ratio, and edit and delete buttons. setData swaps in the caller's list.
 * The typed onBindViewHolder fills a row through ViewHolder.update and wires both buttons to the
 * public listener, and taps are ignored while that listener is null.
 */
package com.lanvitra.phone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.StockNoteBinding;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.lanvitra.models.StockNotesModel;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class StockNoteListRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The list starts empty so getItemCount returns 0 before setData. setData then stores the
     * caller's list reference itself.
     */
    private List<StockNotesModel.NoteModel> list = new ArrayList<>();
    public ViewHolderEventListener viewHolderEventsListener;

    public StockNoteListRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void setData(List<StockNotesModel.NoteModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The binding is kept, but the views are also copied into public fields, which the adapter
         * uses for the click listeners.
         */
        private StockNoteBinding binding;

        public TextView titleLabel;
        public TagContainerLayout tagsContainer;
        public TextView dateLabel;
        public ImageView editButton;
        public ImageView deleteButton;

        public ViewHolder(StockNoteBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            titleLabel = binding.titleLabel;
            tagsContainer = binding.tagsContainer;
            dateLabel = binding.dateLabel;
            editButton = binding.editButton;
            deleteButton = binding.deleteButton;
        }

        /**
         * A null note returns early without clearing anything, so a recycled row would keep the
         * previous note's text and tags.
         */
        public void update(List<StockNotesModel.NoteModel> notes, int position) {
            StockNotesModel.NoteModel note = notes.get(position);
            if (note == null) {
                return;
            }
            titleLabel.setText(note.content);
            dateLabel.setText(note.localZoneUpdated);

            // add note tag
            tagsContainer.removeAllTags();
            // Old tags are removed just before this loop, so a recycled row starts empty.
            // note.tags is iterated directly and must not be null.
            for (StockNotesModel.TagModel tag : note.tags) {
                tagsContainer.addTag(tag.name);
            }
            // add stock change ratio tag
            String changeRatio = note.changeRatio == null ? "" : note.changeRatio;
            // The ratio tag is inserted at index 0, ahead of the note's own tags, which is why
            // getTagView(0) below styles it. A null ratio becomes an empty tag.
            tagsContainer.addTag(changeRatio, 0);

            // style stock tag
            TagView tag = tagsContainer.getTagView(0);
            tag.setTagBackgroundColor(Color.TRANSPARENT);
            tag.setTagBorderColor(Color.TRANSPARENT);
            // dp2px converts 14 dp to pixels before setTextSize receives it.
            tag.setTextSize(SystemUtil.dp2px(14.0F));
            // The ratio's sign picks the text color through StockUtils.getChangeColor.
            tag.setTagTextColor(StockUtils.getChangeColor(changeRatio));
            // With padding zeroed and the background and border transparent, the ratio tag reads
            // as plain coloured text beside the real tags.
            tag.setHorizontalPadding(0);
            tag.setVerticalPadding(0);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StockNoteBinding binding = StockNoteBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);
        return new ViewHolder(binding);
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(list, position);

        // The lambdas capture the bind-time position and look the note up on each tap. They
        // therefore report whatever the list holds at that index at tap time.
        holder.editButton.setOnClickListener(v -> {
            if (viewHolderEventsListener != null) {
                viewHolderEventsListener.editButtonDidTap(list.get(position));
            }
        });
        holder.deleteButton.setOnClickListener(v -> {
            if (viewHolderEventsListener != null) {
                viewHolderEventsListener.deleteButtonDidTap(list.get(position));
            }
        });
    }

    /**
     * Both callbacks receive the note from the row that was tapped. They are delivered through the
     * public viewHolderEventsListener field.
     */
    public interface ViewHolderEventListener {
        void editButtonDidTap(StockNotesModel.NoteModel item);
        void deleteButtonDidTap(StockNotesModel.NoteModel item);
    }
}
