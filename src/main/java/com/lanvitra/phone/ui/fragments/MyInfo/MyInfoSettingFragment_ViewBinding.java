/*
 * Connects MyInfoSettingFragment's fields and click methods to views in its inflated layout. The
 * constructor looks up each view, stores it in the fragment's @BindView fields, and attaches
 * debounced listeners that call toChangePwd and back. unbind reverses this: it clears the fields
 * and detaches the listeners, and it may run only once.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoSettingFragment_ViewBinding implements Unbinder {
    private MyInfoSettingFragment target;

    private View difButtonView;
    private View backView;

    @UiThread
    public MyInfoSettingFragment_ViewBinding(final MyInfoSettingFragment target, View source) {
        this.target = target;

        View view;
        // The lookup fails with an exception if the layout lacks the id, so a missing view shows
        // up at bind time.
        target.my_info_setting_list = Utils.findRequiredViewAsType(source, R.id.my_info_setting_list, "field 'my_info_setting_list'", RecyclerView.class);
        target.my_info_setting_list1 = Utils.findRequiredViewAsType(source, R.id.my_info_setting_list1, "field 'my_info_setting_list1'", RecyclerView.class);
        target.my_info_setting_quite = Utils.findRequiredViewAsType(source, R.id.my_info_setting_quite, "field 'my_info_setting_quite'", RelativeLayout.class);
        // One lookup serves both the field and the toChangePwd click. The view is kept so unbind
        // can detach its listener.
        view = Utils.findRequiredView(source, R.id.my_info_setting_dif_button, "field 'my_info_setting_dif_button' and method 'toChangePwd'");
        target.my_info_setting_dif_button = Utils.castView(view, R.id.my_info_setting_dif_button, "field 'my_info_setting_dif_button'", RelativeLayout.class);
        difButtonView = view;
        // The debounced listener ignores a rapid repeat tap, so the change-password screen is not
        // started twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toChangePwd();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_info_setting_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        MyInfoSettingFragment target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.my_info_setting_list = null;
        target.my_info_setting_list1 = null;
        target.my_info_setting_quite = null;
        target.my_info_setting_dif_button = null;

        // Detaching the listeners stops the views from keeping the fragment alive through their
        // callbacks.
        difButtonView.setOnClickListener(null);
        difButtonView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
