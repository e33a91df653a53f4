/*
 * Binds OperationSwipeFragment's fields to views found in the inflated layout and routes the back
 * and feedback clicks to toBack and toFeedbackPage. The constructor does all the lookup and
 * wiring; unbind reverses it by clearing the fragment's fields and detaching both listeners, and
 * may run only once.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.view.MainViewPager;

import hk.lanvitra.androidapp.R;

public class OperationSwipeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private OperationSwipeFragment target;

    /**
     * Kept so unbind can detach the click listener; the field on the fragment is nulled first.
     */
    private View commentaryDetailBackView;

    private View feedbackButtonView;

    @UiThread
    public OperationSwipeFragment_ViewBinding(final OperationSwipeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description if the layout lacks this id, so a
        // renamed id fails at bind time rather than later with a null.
        view = Utils.findRequiredView(source, R.id.commentary_detail_back, "field 'commentaryDetailBack' and method 'toBack'");
        target.commentaryDetailBack = Utils.castView(view, R.id.commentary_detail_back, "field 'commentaryDetailBack'", RelativeLayout.class);
        commentaryDetailBackView = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks, so one tap triggers
        // toBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toBack();
            }
        });
        // Views with no click handler are looked up and cast in one step.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.operationTab = Utils.findRequiredViewAsType(source, R.id.operation_tab, "field 'operationTab'", SlidingTabLayout.class);
        target.operationVp = Utils.findRequiredViewAsType(source, R.id.operation_vp, "field 'operationVp'", MainViewPager.class);
        view = Utils.findRequiredView(source, R.id.feedback_button, "field 'feedbackButton' and method 'toFeedbackPage'");
        target.feedbackButton = Utils.castView(view, R.id.feedback_button, "field 'feedbackButton'", TextView.class);
        feedbackButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toFeedbackPage();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OperationSwipeFragment target = this.target;
        // A second unbind throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentaryDetailBack = null;
        target.toolbar = null;
        target.operationTab = null;
        target.operationVp = null;
        target.feedbackButton = null;

        // Removing the listeners stops the views from keeping a reference to the fragment through
        // the anonymous listener classes.
        commentaryDetailBackView.setOnClickListener(null);
        commentaryDetailBackView = null;
        feedbackButtonView.setOnClickListener(null);
        feedbackButtonView = null;
    }
}
