/*
 * Row holder that finds its name TextView once at construction, by R.id.select_all_item_vg_name,
 * an id the other two holders do not use.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;

import hk.lanvitra.androidapp.R;

class ViewholderTh extends ViewHolder {
    public TextView select_name;

    public ViewholderTh(Context context, View convertView) {
        super(context, convertView);
        // Stays null if the inflated row has no view with this id.
        select_name = convertView.findViewById(R.id.select_all_item_vg_name);
    }
}
