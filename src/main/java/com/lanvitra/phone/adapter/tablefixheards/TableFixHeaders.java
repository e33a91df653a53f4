/*
 * Lays out a whole table of adapter-supplied views and scrolls it by touch, with the header row
 * and first column pinned. fillCells makes one child per cell, in the order body, first column,
 * header row, corner. It records each child's row, column and view type in cells, which measuring,
 * layout and recycling read by child index. Touch moves change offsetX and offsetY within the
 * table's overflow, and onLayout subtracts them only on the axes where a cell is not pinned. Every
 * cell stays a child at all times; none is removed when it is off screen.
 */
package com.lanvitra.phone.adapter.tablefixheards;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvitra.phone.adapter.tablefixheards.adapters.TableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 表头固定的表格：行 -1 是表头行，列 -1 是首列，单元格由 TableAdapter 按行列给出。
 * 拖动时表体两个方向都滚动，表头行只横向滚动，首列只纵向滚动，左上角不动。
 */
public class TableFixHeaders extends ViewGroup {
    private TableAdapter adapter;
    private Recycler recycler;
    // 每个子 View 的行、列和类型，与子 View 的顺序一致
    private final List<int[]> cells = new ArrayList<>();
    /**
     * Body scroll in pixels, kept by clamp between 0 and the table size minus the view size (0
     * when the table fits).
     */
    private int offsetX, offsetY;
    /**
     * Pointer position from the previous event; each move scrolls by the difference from it.
     */
    private float lastX, lastY;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any data change rebuilds every cell. The offsets are kept and are not clamped again
            // until the next move.
            fillCells();
        }
    };

    public TableFixHeaders(Context context) {
        super(context);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TableAdapter adapter) {
        // Detaching the old observer keeps its data changes from rebuilding cells against the new
        // adapter.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        // The adapter must be non-null, since it is registered without a check. The new Recycler
        // is sized by its view type count, and the children are cleared right after, so no view
        // from the old adapter is reused.
        recycler = new Recycler(adapter.getViewTypeCount());
        removeAllViews();
        cells.clear();
        offsetX = 0;
        offsetY = 0;
        fillCells();
    }

    /**
     * 旧的单元格放回 Recycler 后重新取一遍。先加表体，再加首列、表头行和左上角，固定的部分画在上面。
     */
    private void fillCells() {
        for (int i = 0; i < getChildCount(); i++) {
            // cells and the children are added and cleared together, so index i in both is the
            // same cell and its stored type files the view under the right type.
            recycler.addRecycledView(getChildAt(i), cells.get(i)[2]);
        }
        removeAllViews();
        cells.clear();
        int rows = adapter.getRowCount();
        int columns = adapter.getColumnCount();
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                addCell(row, column);
            }
        }
        for (int row = 0; row < rows; row++) {
            addCell(row, -1);
        }
        for (int column = 0; column < columns; column++) {
            addCell(-1, column);
        }
        addCell(-1, -1);
        requestLayout();
    }

    private void addCell(int row, int column) {
        int type = adapter.getItemViewType(row, column);
        View view = adapter.getView(row, column, recycler.getRecycledView(type), this);
        cells.add(new int[]{row, column, type});
        addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            int[] cell = cells.get(i);
            // Each cell is measured to exactly its column width and row height from the adapter,
            // with index -1 for the pinned row and column.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(adapter.getWidth(cell[1]), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(adapter.getHeight(cell[0]), MeasureSpec.EXACTLY));
        }
        // The wanted size is the full table, which resolveSize then limits by the parent's spec.
        setMeasuredDimension(resolveSize(total(true), widthMeasureSpec), resolveSize(total(false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int[] cell = cells.get(i);
            // Example: with widths 100 for column -1 and 80 for columns 0 and 1, a body cell in
            // column 2 starts at 260 and, with offsetX 50, is placed at 210; a first-column cell
            // stays at 0.
            int left = start(cell[1], true) - (cell[1] == -1 ? 0 : offsetX);
            int top = start(cell[0], false) - (cell[0] == -1 ? 0 : offsetY);
            View child = getChildAt(i);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A finger moving left makes lastX - x positive and raises offsetX. Example: a
            // 600-pixel-wide table in a 400-pixel view scrolls between 0 and 200.
            offsetX = clamp(offsetX + Math.round(lastX - event.getX()), total(true) - getWidth());
            offsetY = clamp(offsetY + Math.round(lastY - event.getY()), total(false) - getHeight());
            requestLayout();
        }
        // Stored on every event, touch-down included, so the first move is measured from where the
        // finger went down; returning true keeps the gesture here.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private static int clamp(int offset, int max) {
        return Math.max(0, Math.min(offset, max));
    }

    /** 第 index 列（或行）左（上）边的位置，不计滚动；-1 在最前。 */
    private int start(int index, boolean column) {
        int position = 0;
        // The sum starts at -1, so the pinned row or column is counted before index 0, and
        // start(-1) is 0.
        for (int i = -1; i < index; i++) {
            position += column ? adapter.getWidth(i) : adapter.getHeight(i);
        }
        return position;
    }

    private int total(boolean column) {
        // start(count) adds every size through the last index, which gives the whole table width
        // or height, pinned part included.
        return adapter == null ? 0 : start(column ? adapter.getColumnCount() : adapter.getRowCount(), column);
    }
}
