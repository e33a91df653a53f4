/*
 * Shows a list of stock check results, each row with an indicator name, a pass description, a
 * value and a green pass or light-gray fail icon. setData swaps the list and redraws all rows. The
 * class extends the raw RecyclerView.Adapter, so the framework's bind call casts the holder and
 * forwards to a typed overload that does the work.
 */
package com.lanvitra.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.models.StockCheckListModel;

import hk.lanvitra.androidapp.R;

import java.util.List;

public class StockCheckListAdapter extends RecyclerView.Adapter  {

    private Context context;
    private List<StockCheckListModel.CheckModel> list;
    public  StockCheckListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<StockCheckListModel.CheckModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder class.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder( ViewHolder holder, final int i) {
        // A null or empty list skips the update; getItemCount already returns zero in both cases.
        if (list != null && list.size() > 0) {
            holder.update(list.get(i));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_check_list, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView, subtitleTextView, valueTextView;
        ImageView passIcon;

        public ViewHolder( View itemView) {
            super(itemView);
            // Keeps the row from taking focus, both in touch mode and otherwise.
            itemView.setFocusableInTouchMode(false);
            itemView.setFocusable(false);
            titleTextView = itemView.findViewById(R.id.title_text_view);
            subtitleTextView = itemView.findViewById(R.id.subtitle_text_view);
            valueTextView = itemView.findViewById(R.id.value_text_view);

            passIcon = itemView.findViewById(R.id.pass_icon);
        }

        public void update(StockCheckListModel.CheckModel model) {
            titleTextView.setText(model.indicatorName);
            subtitleTextView.setText(model.passDesc);
            valueTextView.setText(model.value);

            // isPassed picks the icon; the other fields go straight into text views.
            if (model.isPassed) {
                passIcon.setImageResource(R.mipmap.pass_green);
            } else {
                passIcon.setImageResource(R.mipmap.failed_light_gray);
            }
        }

    }
}
