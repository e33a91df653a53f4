/*
 * Binds ProtfolioNameDetailFragment's WebView, title, back control and loading overlay to the
 * inflated layout and sends back clicks to toBack. The constructor finds and casts each view;
 * unbind clears the fragment's fields and the back listener, and may run only once.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class ProtfolioNameDetailFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which the guard in unbind checks.
     */
    private ProtfolioNameDetailFragment target;

    /**
     * Held only so unbind can detach its click listener.
     */
    private View webviewBackView;

    @UiThread
    public ProtfolioNameDetailFragment_ViewBinding(final ProtfolioNameDetailFragment target, View source) {
        this.target = target;

        View view;
        // Fails at bind time with the quoted field name if the layout has no such view of that
        // type.
        target.webview_url = Utils.findRequiredViewAsType(source, R.id.webview_url, "field 'webview_url'", WebView.class);
        target.webview_title = Utils.findRequiredViewAsType(source, R.id.webview_title, "field 'webview_title'", TextView.class);
        // This view is both a field and a click target, so it is found once, cast, and kept.
        view = Utils.findRequiredView(source, R.id.webview_back, "field 'webview_back' and method 'toBack'");
        target.webview_back = Utils.castView(view, R.id.webview_back, "field 'webview_back'", RelativeLayout.class);
        webviewBackView = view;
        // The debouncing listener filters rapid repeat taps before calling toBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toBack();
            }
        });
        // The overlay and spinner must be bound before onCreateView uses them to start the
        // animation.
        target.relativeLayout_load = Utils.findRequiredViewAsType(source, R.id.relat_load, "field 'relativeLayout_load'", RelativeLayout.class);
        target.image_load = Utils.findRequiredViewAsType(source, R.id.image_load, "field 'image_load'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProtfolioNameDetailFragment target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding is marked spent even if a later step fails.
        this.target = null;

        target.webview_url = null;
        target.webview_title = null;
        target.webview_back = null;
        target.relativeLayout_load = null;
        target.image_load = null;

        // Detaching the listener drops the anonymous class's reference to the fragment.
        webviewBackView.setOnClickListener(null);
        webviewBackView = null;
    }
}
