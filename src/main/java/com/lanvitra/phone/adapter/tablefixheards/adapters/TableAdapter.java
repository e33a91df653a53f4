/*
 * Contract for a table adapter that supplies cell views by row and column, per-column widths,
 * per-row heights, view-type recycling information, table dimensions and data-change observer
 * registration.
 */
package com.lanvitra.phone.adapter.tablefixheards.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface TableAdapter {

    int IGNORE_ITEM_VIEW_TYPE = -1;

    View getView(int row, int column, View convertView, ViewGroup parent);

    int getWidth(int column);

    int getHeight(int row);

    int getItemViewType(int row, int column);

    int getViewTypeCount();

    int getRowCount();

    int getColumnCount();

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
