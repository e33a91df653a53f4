/*
 * Connects the fragment's annotated fields to the views in its layout and wires two click
 * handlers. The constructor looks up each required view by id, assigns it to the fragment, and
 * attaches debouncing listeners: the error view calls retry and the back view calls navigateBack.
 * unbind reverses this by nulling the fields and detaching the listeners, and it may run only
 * once.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoHandbookWebFragment_ViewBinding implements Unbinder {
    private MyInfoHandbookWebFragment target;

    /**
     * Kept only so unbind can detach the retry listener.
     */
    private View errorClickView;

    /**
     * Kept only so unbind can detach the navigateBack listener.
     */
    private View backClickView;

    public MyInfoHandbookWebFragment_ViewBinding(final MyInfoHandbookWebFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type fails here, and the description string names the field
        // in the error.
        target.webView = Utils.findRequiredViewAsType(source, R.id.handbook_web, "field 'webView'", WebView.class);
        target.loading = Utils.findRequiredView(source, R.id.handbook_web_loading, "field 'loading'");
        // One view backs both the errorView field and the retry click, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.handbook_web_error, "field 'errorView' and method 'retry'");
        target.errorView = Utils.castView(view, R.id.handbook_web_error, "field 'errorView'", TextView.class);
        errorClickView = view;
        // A debouncing listener ignores further taps that follow too quickly, so retry is not
        // started twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retry();
            }
        });
        target.titleView = Utils.findRequiredViewAsType(source, R.id.handbook_web_title, "field 'titleView'", TextView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.handbook_web_progress, "field 'progressView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.handbook_web_back, "field 'backView' and method 'navigateBack'");
        target.backView = view;
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.navigateBack();
            }
        });
        target.toolbarView = Utils.findRequiredView(source, R.id.handbook_web_toolbar, "field 'toolbarView'");
    }

    @Override
    public void unbind() {
        MyInfoHandbookWebFragment target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the fragment holds no views after its view is gone.
        target.webView = null;
        target.loading = null;
        target.errorView = null;
        target.titleView = null;
        target.progressView = null;
        target.backView = null;
        target.toolbarView = null;

        errorClickView.setOnClickListener(null);
        errorClickView = null;
        backClickView.setOnClickListener(null);
        backClickView = null;
    }
}
