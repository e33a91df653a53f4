/*
 * Connects a CommentaryListFragment to its inflated layout. The constructor finds each required
 * view under source, stores it in the fragment's fields, and gives two views debounced click
 * listeners that call setNumber and back on the fragment. unbind undoes this by clearing the
 * fields and detaching both listeners. The constructor must have run before unbind, which uses the
 * two saved views. unbind works once per binding: a second call finds target null and throws.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class CommentaryListFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. unbind sets it to null, and that is how a repeated unbind is detected.
     */
    private CommentaryListFragment target;

    /**
     * Kept only so unbind can remove the click listener it attached.
     */
    private View commentaryTitleView;
    private View stockBackView;

    public CommentaryListFragment_ViewBinding(final CommentaryListFragment target, View source) {
        this.target = target;

        View view;
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_title, "field 'titleTV'", TextView.class);
        target.symbolTV = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_symbol, "field 'symbolTV'", TextView.class);
        // This view is both stored in a field and given a click handler, so it is fetched untyped
        // first and then cast separately.
        view = Utils.findRequiredView(source, R.id.commentary_title, "field 'commentary_title' and method 'setNumber'");
        target.commentary_title = Utils.castView(view, R.id.commentary_title, "field 'commentary_title'", TextView.class);
        commentaryTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setNumber();
            }
        });
        target.commentary_date = Utils.findRequiredViewAsType(source, R.id.commentary_date, "field 'commentary_date'", TextView.class);
        target.commentary_chg = Utils.findRequiredViewAsType(source, R.id.commentary_chg, "field 'commentary_chg'", TextView.class);
        target.chg_name = Utils.findRequiredViewAsType(source, R.id.chg_name, "field 'chg_name'", TextView.class);
        target.commentary_ry = Utils.findRequiredViewAsType(source, R.id.commentary_ry, "field 'commentary_ry'", RecyclerView.class);
        // stock_back has no field on the fragment. Only its click listener is bound, so only
        // stockBackView remembers it.
        view = Utils.findRequiredView(source, R.id.stock_back, "method 'back'");
        stockBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        CommentaryListFragment target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.symbolTV = null;
        target.commentary_title = null;
        target.commentary_date = null;
        target.commentary_chg = null;
        target.chg_name = null;
        target.commentary_ry = null;

        // Detaching the listener releases the anonymous handler, which holds the fragment.
        commentaryTitleView.setOnClickListener(null);
        commentaryTitleView = null;

        stockBackView.setOnClickListener(null);
        stockBackView = null;
    }
}
