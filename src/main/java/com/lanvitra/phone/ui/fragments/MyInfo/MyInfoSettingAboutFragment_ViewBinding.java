/*
 * Wires MyInfoSettingAboutFragment's two row fields and five click handlers to views in its
 * inflated layout, and clears them in unbind. The privacy and data-provider rows are both fields
 * and click targets; the back, about and terms rows are click targets only. Each clickable view is
 * kept in a field so its listener can be removed later.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoSettingAboutFragment_ViewBinding implements Unbinder {
    private MyInfoSettingAboutFragment target;

    private View privacyView;
    private View dataprovidersView;
    private View backView;
    private View aboutView;
    private View tosView;

    public MyInfoSettingAboutFragment_ViewBinding(final MyInfoSettingAboutFragment target, View source) {
        this.target = target;

        // One lookup per id serves both the field and its click handler, and castView checks that
        // the found view is a RelativeLayout.
        View view;
        view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'toPrivacy'");
        target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", RelativeLayout.class);
        privacyView = view;
        privacyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toPrivacy();
            }
        });

        view = Utils.findRequiredView(source, R.id.dataproviders, "field 'dataproviders' and method 'toDataproviders'");
        target.dataproviders = Utils.castView(view, R.id.dataproviders, "field 'dataproviders'", RelativeLayout.class);
        dataprovidersView = view;
        dataprovidersView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDataproviders();
            }
        });

        // The back, about and terms rows have no fragment field, so only their listeners are set.
        backView = Utils.findRequiredView(source, R.id.my_info_setting_back, "method 'back'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });

        aboutView = Utils.findRequiredView(source, R.id.about, "method 'toAbout'");
        aboutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAbout();
            }
        });

        tosView = Utils.findRequiredView(source, R.id.tos, "method 'toTos'");
        tosView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toTos();
            }
        });
    }


    @Override
    public void unbind() {
        MyInfoSettingAboutFragment target = this.target;
        // A second call throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.privacy = null;
        target.dataproviders = null;

        // Listeners are detached from every stored view so none keeps a reference to the fragment
        // through its anonymous class.
        privacyView.setOnClickListener(null);
        privacyView = null;
        dataprovidersView.setOnClickListener(null);
        dataprovidersView = null;
        backView.setOnClickListener(null);
        backView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        tosView.setOnClickListener(null);
        tosView = null;
    }
}
