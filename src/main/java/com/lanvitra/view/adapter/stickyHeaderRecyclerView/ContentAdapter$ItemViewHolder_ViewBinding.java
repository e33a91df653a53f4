/*
 * Looks up the six views of a stock list row in its item view: title container, expand icon, pr
 * image, title, subtitle and horizontal column list. It stores them in the matching ItemViewHolder
 * fields. unbind() detaches the holder and sets every field back to null.
 */
package com.lanvitra.view.adapter.stickyHeaderRecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class ContentAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private ContentAdapter.ItemViewHolder target;

    /**
     * Each lookup needs its id to be present in source with the stated type. The quoted text names
     * the field in any error.
     */
    public ContentAdapter$ItemViewHolder_ViewBinding(ContentAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", LinearLayout.class);
        target.expandIcon = Utils.findRequiredViewAsType(source, R.id.expand_icon, "field 'expandIcon'", ImageView.class);
        target.prImageView = Utils.findRequiredViewAsType(source, R.id.pr_image_view, "field 'prImageView'", ImageView.class);
        target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
        target.tvLeftSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_left_subtitle, "field 'tvLeftSubtitle'", TextView.class);
        target.rvItemRight = Utils.findRequiredViewAsType(source, R.id.rv_item_right, "field 'rvItemRight'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ContentAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are, so a repeated unbind stops at the null check
        // above.
        this.target = null;

        // Nulling every field drops the holder's references to the inflated row, so the views can
        // be collected once nothing else holds them.
        target.titleContainer = null;
        target.expandIcon = null;
        target.prImageView = null;
        target.tvLeftTitle = null;
        target.tvLeftSubtitle = null;
        target.rvItemRight = null;
    }
}
