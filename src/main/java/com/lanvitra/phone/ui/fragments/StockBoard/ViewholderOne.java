/*
 * Row holder that finds its name TextView once, when it is constructed, so later code reads the
 * field instead of searching the row view again.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;

import hk.lanvitra.androidapp.R;

class ViewholderOne extends ViewHolder {
    public TextView select_name;

    public ViewholderOne(Context context, View convertView) {
        super(context, convertView);
        // Stays null if the inflated row has no view with this id.
        select_name = convertView.findViewById(R.id.select_all_item_name);
    }
}
