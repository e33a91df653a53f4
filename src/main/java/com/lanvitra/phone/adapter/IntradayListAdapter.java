package com.lanvitra.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitra.MSApplication;
import com.lanvitra.models.chartmodels.PeriodicityType;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down adapter listing intraday periodicities. Tapping a row highlights it and reports its
 * position to the listener.
 */
public class IntradayListAdapter extends BaseAdapter {
    private List<PeriodicityType> mIntradayList;
    private Context mContext;
    private OnItemClickListener mListener;

    public IntradayListAdapter(Context context) {
        mContext = context;
        mIntradayList = new ArrayList<>();
        MSApplication.getInstance().getLanguage();
        // Starts at index 3, so the first three PeriodicityType constants are never listed, and
        // the rest follow enum declaration order. Reported positions index this list, not the
        // enum: position 0 is values()[3].
        for (int i = 3; i < PeriodicityType.values().length; i++) {
            mIntradayList.add(PeriodicityType.values()[i]);
        }
    }

    @Override
    public int getCount() {
        return mIntradayList == null ? 0 : mIntradayList.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(final int position) {
        return mIntradayList.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listitem_intraday_drop_down, null);

            holder.mTvText = (TextView) convertView.findViewById(R.id.tv_intraday_drop_down);

            // The holder is kept as the tag so that recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvText.setText(mIntradayList.get(position).getName());
        // Colours are reset on every bind because rows are recycled. Without this, a row left blue
        // by an earlier click would stay blue when reused.
        convertView.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.white));
        holder.mTvText.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.grayfont));

        final View finalConvertView = convertView;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalConvertView.setBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.white));
                holder.mTvText.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.business_blue));
                // setListener must have been called before any row is clicked.
                mListener.onItemClick(position);
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    class ViewHolder {
        TextView mTvText;
    }
}
