/*
 * Feeds a table with a fixed header row and a fixed first column. The table calls getView with row
 * -1 for the header row and column -1 for the frozen first column, and getItemViewType maps each
 * row and column pair to one of four builders. Header labels come from headers and cells come from
 * each stock's data array. Sizes are dp values scaled by the screen density. Tapping any body
 * cell, including a first-column cell, posts its row index on the default EventBus.
 */
package com.lanvitra.phone.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitra.MSApplication;
import com.lanvitra.models.stock;
import com.lanvitra.phone.adapter.tablefixheards.adapters.BaseTableAdapter;
import com.lanvitra.phone.event.GetPostionEvent;
import com.lanvitra.utils.StockUtils;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyTableAdapter extends BaseTableAdapter {

    private Activity mActivity;

    public String[] headers;

    private List<stock> list = new ArrayList<>();

    /**
     * Widths in dp, indexed by column + 1, so entry 0 is the first column. getWidth can serve at
     * most 11 columns including the first, so headers may hold at most 11 labels.
     */
    private final int[] widths = {100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100};

    private final float density;

    /**
     * The context is cast to Activity for its layout inflater, so it must be one. This constructor
     * leaves headers null, so headers must be assigned before the table asks for its column count.
     */
    public MyTableAdapter(Context context) {
        mActivity = (Activity) context;
        density = context.getResources().getDisplayMetrics().density;
    }

    private View getBody(final int row, int column, View view, ViewGroup parentView) {
        if (view == null) {
            view = mActivity.getLayoutInflater().inflate(R.layout.module_watchlist_item_table, parentView, false);
        }
        TextView tv = view.findViewById(android.R.id.text1);
        // Body cells skip the two data entries shown in the first column, so column 0 reads
        // data[2] and column 3 reads data[5].
        tv.setText(list.get(row).data[column+2]);
        // The first three columns are coloured by the change value in data[4]. The remaining
        // columns use a fixed dark font colour.
        if(column<3){
            tv.setTextColor(StockUtils.getChangeColor(list.get(row).data[4]));
        }
        else {
            tv.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.blackfont));
        }
        // The listener is set again on every bind because views are reused for other rows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GetPostionEvent(row));
            }
        });

        return view;
    }

    private View getFirstBody(final int row, int column, View view, ViewGroup parentView) {
        if (view == null) {
            view = mActivity.getLayoutInflater().inflate(R.layout.module_watchlist_item_table_first, parentView, false);
        }
        TextView tv = view.findViewById(android.R.id.text1);
        // This is called with column -1, so the cell reads data[0] and data[1].
        tv.setText(list.get(row).data[column+1]);
        TextView tv1 = view.findViewById(R.id.symbol);
        tv1.setText(list.get(row).data[column+2]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GetPostionEvent(row));
            }
        });
        return view;
    }

    private View getFirstHeader(int row, int column, View convertView, ViewGroup parentView) {

        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.module_watchlist_item_heard_first, parentView, false);
        }
        TextView tv = convertView.findViewById(android.R.id.text1);
        tv.setText(headers[0]);
        return convertView;
    }

    private View getFoot(final int row, int column, View convertView, ViewGroup parentView) {
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.module_watchlist_item_foot, parentView, false);
        }
        convertView.findViewById(R.id.watch_list_main_add);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mActivity, "Add stock" + (row + 1), Toast.LENGTH_SHORT).show();

            }
        });
        return convertView;
    }

    private View getHeader(int row, int column, View convertView, ViewGroup parentView) {

        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.module_watchlist_item_heard, parentView, false);
        }
        TextView tv = convertView.findViewById(android.R.id.text1);
        // headers[0] belongs to the corner cell, so column 0 shows headers[1].
        tv.setText(headers[column + 1]);
        return convertView;
    }

    @Override
    public int getColumnCount() {
        // One label is taken by the corner, so five headers give four scrollable columns.
        return headers.length - 1;
    }

    @Override
    public int getHeight(int row) {
        // The header row is 35 dp and body rows are 60 dp, so at density 2.0 they are 70 and 120
        // pixels.
        return Math.round((row == -1 ? 35 : 60) * density);
    }

    @Override
    public int getItemViewType(int row, int column) {
        // Row -1 is the header row and column -1 is the frozen first column. Their crossing is the
        // corner cell, which is type 0.
        if (row == -1 && column == -1) {
            return 0;
        }
        if (row == -1) {
            return 1;
        }
        if (column == -1) {
            return 2;
        }

        return 3;
    }

    @Override
    public int getRowCount() {
        return list.size();
    }

    @Override
    public View getView(final int row, final int column, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(row, column);
        switch (itemViewType) {
            case 0:
                return getFirstHeader(row, column, convertView, parent);
            case 1:
                return getHeader(row, column, convertView, parent);
            case 2:
                return getFirstBody(row, column, convertView, parent);
            case 3:
                return getBody(row, column, convertView, parent);
        }
        throw new RuntimeException("wtf?");
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getWidth(int column) {
        // Column -1 maps to widths[0]. Every entry is 100 dp, so at density 1.5 each column is 150
        // pixels.
        return Math.round(widths[column + 1] * density);
    }

    /**
     * The given list is kept as the row source and is read on each getView call. Each stock's data
     * array needs more entries than headers has labels.
     */
    public MyTableAdapter(Context context, List<stock> stocks, String[] headers) {
        mActivity = (Activity) context;
        density = context.getResources().getDisplayMetrics().density;
        list = stocks;
        this.headers = headers;
    }

}
