/*
 * Connects EvaluationDetailedFragment's annotated fields to the views in its layout. The
 * constructor finds each id under source and assigns it as a RadioGroup, RadioButton or
 * ProgressBar, and unbind sets the same seven fields back to null. Unlike the commentary binding,
 * it attaches no listeners, because the fragment installs its own in initView and setupEvents.
 * unbind works once per binding and throws on a second call, because target is already cleared.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class EvaluationDetailedFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses the null value to reject a repeated call.
     */
    private EvaluationDetailedFragment target;

    public EvaluationDetailedFragment_ViewBinding(EvaluationDetailedFragment target, View source) {
        this.target = target;

        target.stock_evaluation_rg = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_rg, "field 'stock_evaluation_rg'", RadioGroup.class);
        target.stock_evaluation_rt1 = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_rt1, "field 'stock_evaluation_rt1'", RadioButton.class);
        target.stock_evaluation_rt2 = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_rt2, "field 'stock_evaluation_rt2'", RadioButton.class);
        target.stock_evaluation_rt3 = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_rt3, "field 'stock_evaluation_rt3'", RadioButton.class);
        target.stock_evaluation_rt4 = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_rt4, "field 'stock_evaluation_rt4'", RadioButton.class);
        // moreButton is looked up as a RadioButton, matching the type of the fragment's field.
        target.moreButton = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'moreButton'", RadioButton.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.stock_evaluation_loading, "field 'loadingView'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        EvaluationDetailedFragment target = this.target;
        // Throws on a repeated unbind instead of silently clearing the fields again.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stock_evaluation_rg = null;
        target.stock_evaluation_rt1 = null;
        target.stock_evaluation_rt2 = null;
        target.stock_evaluation_rt3 = null;
        target.stock_evaluation_rt4 = null;
        target.moreButton = null;
        target.loadingView = null;
    }
}
