/*
 * Connects CommentaryEditor to its layout. Each required view is found by id and assigned to the
 * matching field, failing with an error that names the field when the view is absent or of another
 * type, and clicks on the back view call toBack; unbind undoes the bindings once.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class CommentaryEditor_ViewBinding implements Unbinder {
    private CommentaryEditor target;

    /**
     * Held so unbind can detach its click listener.
     */
    private View backView;

    public CommentaryEditor_ViewBinding(final CommentaryEditor target, View source) {
        this.target = target;

        View view;
        target.commentary_details_wv = Utils.findRequiredViewAsType(source, R.id.commentary_editor_wv, "field 'commentary_details_wv'", WebView.class);
        target.relativeLayout_load = Utils.findRequiredViewAsType(source, R.id.relat_editor_load, "field 'relativeLayout_load'", RelativeLayout.class);
        target.image_load = Utils.findRequiredViewAsType(source, R.id.image_editor_load, "field 'image_load'", ImageView.class);
        target.editor_title = Utils.findRequiredViewAsType(source, R.id.editor_title, "field 'editor_title'", TextView.class);

        view=Utils.findRequiredView(source, R.id.commentary_editor_back, "method 'toBack'");
        backView = view;
        // Debouncing ignores a further click that arrives in the same frame as the first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toBack();
            }
        });
    }

    @Override
    public void unbind() {
        CommentaryEditor target = this.target;
        // unbind works only once; calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views.
        target.commentary_details_wv = null;
        target.relativeLayout_load = null;
        target.image_load = null;
        target.editor_title = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
