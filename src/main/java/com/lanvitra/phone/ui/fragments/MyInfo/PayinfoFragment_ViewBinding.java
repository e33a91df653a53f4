/*
 * Connects PayinfoFragment's bound fields and click handlers to views in the inflated layout, and
 * undoes that wiring on unbind. The constructor looks up each required view, failing if an id is
 * missing or the view has the wrong type, and attaches debounced listeners that call topay and
 * toBack. The two clicked views are kept in fields only so that unbind can detach their listeners.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class PayinfoFragment_ViewBinding implements Unbinder {
    private PayinfoFragment target;

    private View view7f080837;
    private View view7f080540;

    public PayinfoFragment_ViewBinding(final PayinfoFragment target, View source) {
        this.target = target;

        View view;
        target.webview_url = Utils.findRequiredViewAsType(source, R.id.pay_info_url, "field 'webview_url'", WebView.class);
        target.webview_title = Utils.findRequiredViewAsType(source, R.id.pay_info_title, "field 'webview_title'", TextView.class);
        target.relativeLayout_load = Utils.findRequiredViewAsType(source, R.id.relat_load, "field 'relativeLayout_load'", RelativeLayout.class);
        target.image_load = Utils.findRequiredViewAsType(source, R.id.image_load, "field 'image_load'", ImageView.class);
        target.image_pay_load = Utils.findRequiredViewAsType(source, R.id.image_pay_load, "field 'image_pay_load'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.to_pay_bt, "method 'topay'");
        view7f080837 = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap calls topay only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.topay();
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_info_back, "method 'toBack'");
        view7f080540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toBack();
            }
        });
    }

    @Override
    public void unbind() {
        PayinfoFragment target = this.target;
        // Calling unbind a second time throws because target is already null; clearing target
        // first marks the binding as spent before the fields are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview_url = null;
        target.webview_title = null;
        target.relativeLayout_load = null;
        target.image_load = null;
        target.image_pay_load = null;

        view7f080837.setOnClickListener(null);
        view7f080837 = null;
        view7f080540.setOnClickListener(null);
        view7f080540 = null;
    }
}
