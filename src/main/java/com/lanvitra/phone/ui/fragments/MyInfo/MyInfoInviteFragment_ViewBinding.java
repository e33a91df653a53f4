/*
 * Binds MyInfoInviteFragment's layout views to its fields for ButterKnife. The constructor finds
 * each required view in the inflated source by id, casts it to the field type and assigns it. It
 * also attaches debounced click listeners that call back() and onInviteExtract(). unbind reverses
 * all of this and can run only once.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import hk.lanvitra.androidapp.R;

public class MyInfoInviteFragment_ViewBinding implements Unbinder {
    private MyInfoInviteFragment target;

    /**
     * These two views are kept only so that unbind can remove their click listeners.
     */
    private View backView;
    private View extractView;

    public MyInfoInviteFragment_ViewBinding(final MyInfoInviteFragment target, View source) {
        this.target = target;

        View view;
        // The description text goes into the error that ButterKnife raises when the id is missing
        // from the layout or has the wrong view type.
        view = Utils.findRequiredView(source, R.id.my_info_invite_back, "field 'myInfoInviteBack' and method 'back'");
        target.myInfoInviteBack = Utils.castView(view, R.id.my_info_invite_back, "field 'myInfoInviteBack'", RelativeLayout.class);
        backView = view;
        // A debouncing listener suppresses rapid repeat clicks. Setting it also makes the view
        // clickable, which is why the fragment disables the withdraw button after binding.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
        target.myInfoInviteTitleName = Utils.findRequiredViewAsType(source, R.id.my_info_invite_title_name, "field 'myInfoInviteTitleName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.my_info_invite_extract, "field 'myInfoInviteExtract' and method 'onInviteExtract'");
        target.myInfoInviteExtract = Utils.castView(view, R.id.my_info_invite_extract, "field 'myInfoInviteExtract'", TextView.class);
        extractView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onInviteExtract();
            }
        });
        target.myInfoInviteToolbar = Utils.findRequiredViewAsType(source, R.id.my_info_invite_toolbar, "field 'myInfoInviteToolbar'", Toolbar.class);
        target.myInfoInviteMoneyContianer = Utils.findRequiredViewAsType(source, R.id.my_info_invite_money_contianer, "field 'myInfoInviteMoneyContianer'", LinearLayout.class);
        target.myInfoInviteCountContianer = Utils.findRequiredViewAsType(source, R.id.my_info_invite_count_contianer, "field 'myInfoInviteCountContianer'", LinearLayout.class);
        target.myInfoInviteSlidingtablayout = Utils.findRequiredViewAsType(source, R.id.my_info_invite_slidingtablayout, "field 'myInfoInviteSlidingtablayout'", SlidingTabLayout.class);
        target.myInfoInviteViewpager = Utils.findRequiredViewAsType(source, R.id.my_info_invite_viewpager, "field 'myInfoInviteViewpager'", ViewPager.class);
        target.inviteNotReceived = Utils.findRequiredViewAsType(source, R.id.invite_not_received, "field 'inviteNotReceived'", TextView.class);
        target.inviteRecordCount = Utils.findRequiredViewAsType(source, R.id.invite_record_count, "field 'inviteRecordCount'", TextView.class);
        target.inviteReceived = Utils.findRequiredViewAsType(source, R.id.invite_received, "field 'inviteReceived'", TextView.class);
    }

    @Override
    public void unbind() {
        MyInfoInviteFragment target = this.target;
        // A second unbind call fails here, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myInfoInviteBack = null;
        target.myInfoInviteTitleName = null;
        target.myInfoInviteExtract = null;
        target.myInfoInviteToolbar = null;
        target.myInfoInviteMoneyContianer = null;
        target.myInfoInviteCountContianer = null;
        target.myInfoInviteSlidingtablayout = null;
        target.myInfoInviteViewpager = null;
        target.inviteNotReceived = null;
        target.inviteRecordCount = null;
        target.inviteReceived = null;

        // Removing the listeners drops the anonymous classes that hold the fragment, so the views
        // no longer reference it.
        backView.setOnClickListener(null);
        backView = null;
        extractView.setOnClickListener(null);
        extractView = null;

    }
}
