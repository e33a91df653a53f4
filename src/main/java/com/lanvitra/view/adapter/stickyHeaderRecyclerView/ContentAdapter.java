/*
 * Fills a vertical list whose rows are either a stock entry or a chart row, chosen by each data
 * item's isChartView flag. A stock entry shows symbol, name, expand icon and a horizontal list of
 * column values. Every horizontal list goes through initRecyclerView into one shared set, and that
 * includes the one passed to a constructor. When one of them scrolls, all the others move to the
 * same first position and right-edge offset. That state is saved in firstPos/firstOffset so rows
 * bound later start aligned. Title and column taps go to an optional handler. The last bound chart
 * holder is cached so refreshExpandedChart can reload it without a rebind.
 */
package com.lanvitra.view.adapter.stickyHeaderRecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvitra.models.SmartStockModel;
import com.lanvitra.view.chartview.MobileChartView;

import hk.lanvitra.androidapp.R;

import io.reactivex.annotations.NonNull;

import java.util.HashSet;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter {
    public static final int LIST_ITEM_TYPE = 0, CHART_TYPE = 1;

    private Context context;
    private SmartStockModel stockModel;
    /**
     * Every horizontal list ever passed to initRecyclerView. As a set, a recycled row that is
     * bound again is stored only once. Nothing in this class removes entries.
     */
    private HashSet<RecyclerView> observerList = new HashSet<>();
    /**
     * The last synced first visible position and right-edge offset. -1 means no sync has happened
     * yet, and initRecyclerView restores them only when firstPos >= 0 and firstOffset > 0.
     */
    private int firstPos = -1, firstOffset = -1;
    private Boolean stockIsIndexOrIndustry = false;
    private OnListItemClickHandler onListItemClickHandler;
    /**
     * The most recently bound chart row holder, or null once onViewRecycled has released it.
     */
    private ChartViewHolder expandedChartViewHolder;

    @Override
    public int getItemCount() {
        return (stockModel != null && stockModel.data != null) ? stockModel.data.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Expects stockModel and data to be set. RecyclerView only asks for positions below
        // getItemCount.
        return stockModel.data.get(position).isChartView ? CHART_TYPE : LIST_ITEM_TYPE;
    }

    /**
     * 列的左右滑动
     */
    public void initRecyclerView(final RecyclerView recyclerView) {
        // We enable this setting to improve performance
        recyclerView.setHasFixedSize(true);
        // The manager is cast to LinearLayoutManager; the check below skips the restore when it is
        // null.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // when refresh data ,please correct right list offset
        if ((layoutManager != null) && (firstPos >= 0) && (firstOffset > 0)) {
            // An offset of 40 with firstPos 2 puts item 3's left edge at x = 40. That is where
            // item 2's right edge sat when the state was saved, so the row matches the others.
            layoutManager.scrollToPositionWithOffset(firstPos + 1, firstOffset);
        }

        // isNew is false when this list is already in the set, as when a recycled row is bound
        // again.
        boolean isNew = observerList.add(recyclerView);

        //stop RecyclerView scroll when touch
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Any first or extra finger going down stops inertial scrolling in every
                // registered list, not only the one touched.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        for (final RecyclerView r : observerList) {
                            r.stopScroll();
                        }
                        break;
                }
                // Returning false lets the list handle the touch as usual, including starting its
                // own drag.
                return false;
            }
        });

        // The touch listener is replaced on each call, but the scroll listener is added only once
        // per list. Without this return, every rebind would stack another listener.
        if (!isNew) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // The first attached child stands in for the first visible item. It is null only
                // when nothing is laid out yet.
                View firstVisibleView = layoutManager.getChildAt(0);
                // when first item is null, RecyclerView may be just created
                if (firstVisibleView == null) {
                    return;
                }

                // The right edge includes item decorations. Together with firstVisibleItemPosition
                // it describes the scroll state in a form other lists can apply.
                int offset = layoutManager.getDecoratedRight(firstVisibleView);
                //change all other RecyclerView offset except first start scroll object
                for (RecyclerView otherRv : observerList) {
                    if (rv != otherRv) {
                        LinearLayoutManager lm = (LinearLayoutManager) otherRv.getLayoutManager();
                        if (lm == null) {
                            continue;
                        }

                        // The state is saved inside the loop, so with only one registered list
                        // nothing is recorded.
                        firstPos = firstVisibleItemPosition;
                        firstOffset = offset;
                        // This uses the same firstPos + 1 rule as the restore in initRecyclerView,
                        // so live syncing and later restores line up the same way.
                        lm.scrollToPositionWithOffset(firstPos + 1, offset);
                    }
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case LIST_ITEM_TYPE:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.tvLeftTitle.setText(stockModel.data.get(position).symbol);
                itemViewHolder.tvLeftSubtitle.setText(stockModel.data.get(position).name);

                if (stockModel.data.get(position).show_pr) {
                    itemViewHolder.prImageView.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.prImageView.setVisibility(View.GONE);
                }

                if (stockModel.data.get(position).isExpanded) {
                    itemViewHolder.expandIcon.setImageResource(R.mipmap.reverse_expand_gray);
                } else {
                    itemViewHolder.expandIcon.setImageResource(R.mipmap.expand_gray);
                }

                // A new horizontal manager is set on every bind, replacing the one from the holder
                // constructor. The restore in initRecyclerView acts on this new manager.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                itemViewHolder.rvItemRight.setLayoutManager(layoutManager);
                itemViewHolder.rvItemRight.setHasFixedSize(true);
                // The row's column adapter gets this data index as its section and reads that
                // row's values from the model.
                itemViewHolder.rightScrollAdapter.setData(stockModel, position);
                // On a rebind the list is already registered. This call then only restores the
                // saved offset and resets the touch listener.
                initRecyclerView(itemViewHolder.rvItemRight);

                itemViewHolder.titleContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onListItemClickHandler != null) {
                            // Reports the position captured when this row was bound.
                            onListItemClickHandler.titleOnClick(position);
                        }
                    }
                });
                break;
            case CHART_TYPE:
                ChartViewHolder chartViewHolder = (ChartViewHolder) holder;
                // The holder is cached so refreshExpandedChart can call loadChart on it directly
                // without a full rebind.
                expandedChartViewHolder = chartViewHolder;
                chartViewHolder.chartView.setChartLoadingView(chartViewHolder.chartLoading);
                // Index and industry stocks use the VERTICAL_INDEX chart mode, and all others use
                // VERTICAL.
                int chartViewFlag = stockIsIndexOrIndustry ? MobileChartView.VERTICAL_INDEX : MobileChartView.VERTICAL;
                chartViewHolder.chartView.loadChart(chartViewFlag, stockModel.data.get(position).securityId, "");
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case LIST_ITEM_TYPE:
                View listItemView = LayoutInflater.from(context).inflate(R.layout.layout_item_content, parent, false);
                return new ItemViewHolder(listItemView);
            case CHART_TYPE:
                View chartItemView = LayoutInflater.from(context).inflate(R.layout.layout_item_chart, parent, false);
                return new ChartViewHolder(chartItemView);
            default:
                break;
        }
        // An unknown view type falls back to a stock list row.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_content, parent, false));
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Drops the cache once its holder is recycled, so refreshExpandedChart will not reload a
        // chart in a reused view.
        if (holder == expandedChartViewHolder) {
            expandedChartViewHolder = null;
        }
        super.onViewRecycled(holder);
    }

    /**
     * The holder for a stock row. Its column adapter starts with section -1 and gets its real row
     * index from setData in onBindViewHolder.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_container) LinearLayout titleContainer;
        @BindView(R.id.expand_icon) ImageView expandIcon;
        @BindView(R.id.pr_image_view) ImageView prImageView;
        @BindView(R.id.tv_left_title) TextView tvLeftTitle;
        @BindView(R.id.tv_left_subtitle) TextView tvLeftSubtitle;
        @BindView(R.id.rv_item_right) RecyclerView rvItemRight;

        private RightScrollAdapter rightScrollAdapter; //adapter 右側 list adapter

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvItemRight.setLayoutManager(layoutManager);
            rvItemRight.setHasFixedSize(true);
            rightScrollAdapter = new RightScrollAdapter(context, -1);
            rvItemRight.setAdapter(rightScrollAdapter);

            rightScrollAdapter.setOnListItemClickHandler(new RightScrollAdapter.OnListItemClickHandler() {
                @Override
                public void itemOnClick() {
                    if (onListItemClickHandler != null) {
                        // Reads the section when the tap happens, so the handler gets the row
                        // index set by the latest bind.
                        onListItemClickHandler.itemOnClick(rightScrollAdapter.getSection());
                    }
                }
            });
        }
    }

    class ChartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chart_container) MobileChartView chartView;
        @BindView(R.id.chart_loading) ProgressBar chartLoading;

        public ChartViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void refreshExpandedChart(int position) {
        // A chart row is expected right below its stock row: position 4's chart is at 5.
        int chartPosition = position + 1;
        if (stockModel == null || stockModel.data == null || position < 0) {
            return;
        }
        // Nothing happens unless that next item exists and is marked as a chart row.
        if (chartPosition < stockModel.data.size() && stockModel.data.get(chartPosition).isChartView) {
            if (expandedChartViewHolder != null) {
                // Reloads the cached holder, which is the most recently bound chart row, using
                // chartPosition's securityId.
                int chartViewFlag = stockIsIndexOrIndustry ? MobileChartView.VERTICAL_INDEX : MobileChartView.VERTICAL;
                expandedChartViewHolder.chartView.loadChart(chartViewFlag, stockModel.data.get(chartPosition).securityId, ""); // 使用已 cache 的 ChartViewHolder
            } else {
                notifyItemChanged(chartPosition); // 找不到 ChartViewHolder 的話 .loadChart 會在 .onBindViewHolder 觸發
            }
        }
    }

    public void setDatas(SmartStockModel stockModel) {
        this.stockModel = stockModel;
        // Rebinds every row. Each stock row's column adapter gets the new model through setData.
        notifyDataSetChanged();
    }

    public void setDatasByIndex(SmartStockModel stockModel, List<Integer> needUpdateList) {
        this.stockModel = stockModel;
        // single update
        if (needUpdateList.size() > 0) {
            for (int i = 0; i < needUpdateList.size(); i++) {
                if (!stockModel.data.get(needUpdateList.get(i)).isChartView) {
                    notifyItemChanged(needUpdateList.get(i));
                }
            }
        }
    }

    public interface OnListItemClickHandler {
        void itemOnClick(int section);
        void titleOnClick(int adapterPosition);
    }

    public void setOnListItemClickHandler(OnListItemClickHandler onListItemClickHandler) {
        // Passing null stops title and column taps from being reported.
        this.onListItemClickHandler = onListItemClickHandler;
    }

    public ContentAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        // Registers the given list in the shared scroll group before any row is bound.
        initRecyclerView(recyclerView);
    }

    public ContentAdapter(Context context, RecyclerView recyclerView, Boolean isIndexOrIndustry) {
        this.context = context;
        initRecyclerView(recyclerView);
        // The flag is set after registration; it is read only when a chart loads.
        stockIsIndexOrIndustry = isIndexOrIndustry;
    }
}
