/*
 * Connects CommentaryDetails to its inflated layout. The constructor finds each required view by
 * id and assigns it to the matching field, failing with an error that names the field when a view
 * is missing or has the wrong type, and routes clicks on the free button to tofree; unbind
 * reverses this and may be called only once.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class CommentaryDetails_ViewBinding implements Unbinder {
    private CommentaryDetails target;

    /**
     * Kept so unbind can remove the click listener.
     */
    private View freeBtView;

    public CommentaryDetails_ViewBinding(final CommentaryDetails target, View source) {
        this.target = target;

        View view;
        target.commentary_details_wv = Utils.findRequiredViewAsType(source, R.id.commentary_details_wv, "field 'commentary_details_wv'", WebView.class);
        target.relativeLayout_load = Utils.findRequiredViewAsType(source, R.id.relat_detail_load, "field 'relativeLayout_load'", RelativeLayout.class);
        target.image_load = Utils.findRequiredViewAsType(source, R.id.image_detail_load, "field 'image_load'", ImageView.class);
        target.freeAnn = Utils.findRequiredViewAsType(source, R.id.free_ann, "field 'freeAnn'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.free_bt, "method 'tofree'");
        freeBtView = view;
        // Debouncing suppresses a second click that arrives in the same frame as the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tofree();

            }
        });
    }

    @Override
    public void unbind() {
        CommentaryDetails target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views.
        target.commentary_details_wv = null;
        target.relativeLayout_load = null;
        target.image_load = null;
        target.freeAnn = null;

        freeBtView.setOnClickListener(null);
        freeBtView = null;
    }
}
