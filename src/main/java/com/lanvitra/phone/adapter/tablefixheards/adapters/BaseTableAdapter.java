/*
 * Keeps every observer the table registers in one private DataSetObservable; subclasses implement
 * the rest of TableAdapter.
 */
package com.lanvitra.phone.adapter.tablefixheards.adapters;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * A TableAdapter that keeps the observers of its table (TableFixHeaders).
 */
public abstract class BaseTableAdapter implements TableAdapter {
    /**
     * Android's Observable rejects a null or already registered observer, and unregistering one
     * that was never registered throws IllegalStateException.
     */
    private final DataSetObservable mDataSetObservable = new DataSetObservable();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mDataSetObservable.unregisterObserver(observer);
    }
}
