/*
 * Connects WebViewUrlFragment's annotated fields to the views in its layout. The constructor looks
 * up every view by id and fails if one is missing or has the wrong type. It also gives the back
 * layout a debounced click listener that calls toBack. unbind reverses all of this and may run
 * only once.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class WebViewUrlFragment_ViewBinding implements Unbinder {
    private WebViewUrlFragment target;

    private View webviewBackView;

    public WebViewUrlFragment_ViewBinding(final WebViewUrlFragment target, View source) {
        this.target = target;

        target.webview_url = Utils.findRequiredViewAsType(source, R.id.webview_url, "field 'webview_url'", WebView.class);
        target.webview_title = Utils.findRequiredViewAsType(source, R.id.webview_title, "field 'webview_title'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.webview_back, "field 'webview_back' and method 'toBack'");
        target.webview_back = Utils.castView(view, R.id.webview_back, "field 'webview_back'", RelativeLayout.class);
        // Kept so unbind can remove the listener; the target's field is cleared first.
        webviewBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toBack();
            }
        });
        target.relativeLayout_load = Utils.findRequiredViewAsType(source, R.id.relat_load, "field 'relativeLayout_load'", RelativeLayout.class);
        target.image_load = Utils.findRequiredViewAsType(source, R.id.image_load, "field 'image_load'", ImageView.class);
    }

    @Override
    public void unbind() {
        WebViewUrlFragment target = this.target;
        // A second unbind throws, because target is set to null on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview_url = null;
        target.webview_title = null;
        target.webview_back = null;
        target.relativeLayout_load = null;
        target.image_load = null;

        // Removing the listener drops the anonymous class's reference to the fragment held by the
        // view.
        webviewBackView.setOnClickListener(null);
        webviewBackView = null;
    }
}
