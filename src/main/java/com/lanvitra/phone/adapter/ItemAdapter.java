/*
 * Passes the context, the int argument and the data list straight to CommonAdapter's constructor;
 * String in this class header is a type parameter that hides java.lang.String inside the class.
 */
package com.lanvitra.phone.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ItemAdapter<String> extends CommonAdapter {

    public ItemAdapter(Context context, int i, List datas) {
        super(context, i, datas);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    protected void convert(com.lanvitra.phone.adapter.recyclerview.base.ViewHolder holder, Object o, int position) {

    }
}
