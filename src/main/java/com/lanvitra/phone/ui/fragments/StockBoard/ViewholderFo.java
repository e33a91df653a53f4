/*
 * Row holder for a list item; it exposes the item's name TextView, found once by id when the
 * holder is built.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;

import hk.lanvitra.androidapp.R;

class ViewholderFo extends ViewHolder {
  public TextView select_name;

  public ViewholderFo(Context context, View itemView) {
    super(context, itemView);
    select_name=(TextView) itemView.findViewById(R.id.select_all_item_vg_name);
  }

}
