/*
 * Shows one data row of a SmartStockModel as text cells, one per column. setData picks the model
 * and the row index (section). Each cell looks up that row's jsonData by the column's name. price0
 * and pchg0pct are coloured by the row's pchg0pct, and all other cells are black. Cells are sized
 * from the column's nameValue through ColumnWidthCalculator, so a column has the same width in
 * every row. A tap on any cell calls an optional handler with no column index.
 */
package com.lanvitra.view.adapter.stickyHeaderRecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.models.SmartStockModel;
import com.lanvitra.utils.StockUtils;

import hk.lanvitra.androidapp.R;

import io.reactivex.annotations.NonNull;

public class RightScrollAdapter extends RecyclerView.Adapter<RightScrollAdapter.ScrollViewHolder> {
    private Context context;
    private SmartStockModel stockModel;
    private OnListItemClickHandler onListItemClickHandler;
    /**
     * The row index into stockModel.data. ContentAdapter passes -1 until its first setData.
     */
    private int section;

    @Override
    public int getItemCount() {
        // One cell per column, whatever the section. No cells exist until setData provides a
        // model.
        return stockModel == null ? 0 : stockModel.cols.size();
    }

    public int getSection() {
        return section;
    }

    public void setData(SmartStockModel stockModel, int section) {
        this.stockModel = stockModel;
        this.section = section;
        notifyDataSetChanged();
    }

    public interface OnListItemClickHandler {
        void itemOnClick();
    }

    public void setOnListItemClickHandler(OnListItemClickHandler onListItemClickHandler) {
        this.onListItemClickHandler = onListItemClickHandler;
    }

    @Override
    public void onBindViewHolder(ScrollViewHolder viewHolder, final int position) {
        SmartStockModel.SmartStockCols stockCols = stockModel.cols.get(position);
        String content = "-";

        // When section is past the end of data, the cell is not updated and keeps whatever it
        // showed before.
        if (stockModel.data.size() > section) {
            Object obj = stockModel.data.get(section).jsonData.get(stockCols.name);
            content = obj == null ? "-" : stockModel.data.get(section).jsonData.get(stockCols.name).toString();
            // The literal strings <null> and <nil> are treated as missing and shown as "-".
            content = content != null && (content.equals("<null>") || content.equals("<nil>")) ? "-" : content;
            if ((stockCols.name.equals("price0")) || (stockCols.name.equals("pchg0pct"))) { // "實時" 顯示與 pchg0pct 同色
                // A missing pchg0pct counts as "0" when choosing the colour.
                String changePct = stockModel.data.get(section).jsonData.get("pchg0pct") == null ? "0" : stockModel.data.get(section).jsonData.get("pchg0pct").toString();
                viewHolder.mTvScrollItem.setTextColor(StockUtils.getChangeColor(changePct));
            } else {
                viewHolder.mTvScrollItem.setTextColor(context.getResources().getColor(R.color.blackfont)); // 其他則黑字
            }
            viewHolder.mTvScrollItem.setText(content);
            // The width comes from the header title, not from the value, so cells line up under
            // headers sized the same way. It takes effect at the next layout.
            viewHolder.mTvScrollItem.getLayoutParams().width = ColumnWidthCalculator.calculate(context, stockCols.nameValue);

            // The listener is set on every bind and reports only that a cell was tapped.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onListItemClickHandler != null) {
                        onListItemClickHandler.itemOnClick();
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public ScrollViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScrollViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_scroll, parent, false));
    }

    public RightScrollAdapter(Context context, int section) {
        this.context = context;
        this.section = section;
    }

    class ScrollViewHolder extends RecyclerView.ViewHolder {
        TextView mTvScrollItem;

        public ScrollViewHolder(@NonNull View itemView) {
            super(itemView);
            // The lookup is done once per holder, so binding avoids searching the layout again.
            mTvScrollItem = (TextView) itemView.findViewById(R.id.tv_right_scroll);
        }
    }
}
