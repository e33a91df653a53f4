/*
 * Row holder that finds its name TextView once at construction, using the same id as
 * ViewholderOne.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;

import hk.lanvitra.androidapp.R;

class ViewholderTwo extends ViewHolder {
    public TextView select_name;

    public ViewholderTwo(Context context, View convertView) {
        super(context, convertView);
        // Stays null if the inflated row has no view with this id.
        select_name = convertView.findViewById(R.id.select_all_item_name);
    }
}
