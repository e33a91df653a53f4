/*
 * Binds the My Rights fragment's views: the constructor looks up the status bar, toolbar, WebView,
 * loading and error views into the fragment's fields, and wires the error view's click to retry
 * and the back view's click to navigateBack. unbind clears those fields and both click listeners,
 * and may run only once.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoMyRightsWebFragment_ViewBinding implements Unbinder {
    private MyInfoMyRightsWebFragment target;
    private View errorClickView;
    private View backClickView;

    /**
     * Each findRequired lookup throws if the id is missing from source, so the layout must contain
     * all six ids.
     */
    public MyInfoMyRightsWebFragment_ViewBinding(final MyInfoMyRightsWebFragment target, View source) {
        this.target = target;

        target.statusBarView = Utils.findRequiredView(source, R.id.my_rights_status_bar, "field 'statusBarView'");
        target.toolbarView = Utils.findRequiredView(source, R.id.my_rights_toolbar, "field 'toolbarView'");
        target.webView = Utils.findRequiredViewAsType(source, R.id.my_rights_web, "field 'webView'", WebView.class);
        target.loadingView = Utils.findRequiredView(source, R.id.my_rights_loading, "field 'loadingView'");
        // One lookup serves both the errorView field and the retry click target.
        View view = Utils.findRequiredView(source, R.id.my_rights_error, "field 'errorView' and method 'retry'");
        target.errorView = view;
        errorClickView = view;
        // The debouncing listener drops a second click that comes right after the first, so retry
        // is not started twice from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.retry();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_rights_back, "method 'navigateBack'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.navigateBack();
            }
        });
    }

    @Override
    public void unbind() {
        MyInfoMyRightsWebFragment target = this.target;
        // A second unbind throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.toolbarView = null;
        target.webView = null;
        target.loadingView = null;
        target.errorView = null;

        // Clearing the listeners drops the views' references to the fragment through the click
        // callbacks.
        errorClickView.setOnClickListener(null);
        errorClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
