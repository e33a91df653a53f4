/*
 * Binds PurchaseRestoreFragment's overlay fields and its back and restore buttons to views in the
 * layout, and releases them on unbind. A required lookup fails if its id is missing or the view
 * has another type. Clicks go through debounced listeners to back and restorePurchase.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class PurchaseRestoreFragment_ViewBinding implements Unbinder {
    private PurchaseRestoreFragment target;

    private View view7f0804d9;
    private View view7f0805dc;

    public PurchaseRestoreFragment_ViewBinding(final PurchaseRestoreFragment target, View source) {
        this.target = target;

        View view;
        target.relativeLayout_load = Utils.findRequiredViewAsType(source, R.id.relat_load, "field 'relativeLayout_load'", RelativeLayout.class);
        target.image_load = Utils.findRequiredViewAsType(source, R.id.image_load, "field 'image_load'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.my_info_setting_back, "method 'back'");
        view7f0804d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.restore_stripe_pay, "method 'restorePurchase'");
        view7f0805dc = view;
        // Debouncing drops a click that arrives while one is still pending, so a fast double tap
        // does not send two restore requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.restorePurchase();
            }
        });
    }

    @Override
    public void unbind() {
        PurchaseRestoreFragment target = this.target;
        // Unbinding twice throws. The fields are nulled and both listeners removed, so the views
        // no longer reach the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeLayout_load = null;
        target.image_load = null;

        view7f0804d9.setOnClickListener(null);
        view7f0804d9 = null;
        view7f0805dc.setOnClickListener(null);
        view7f0805dc = null;
    }
}
