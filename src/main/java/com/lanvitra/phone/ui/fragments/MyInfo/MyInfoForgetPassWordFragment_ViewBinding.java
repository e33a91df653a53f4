/*
 * Connects a MyInfoForgetPassWordFragment to the views of its inflated layout. The constructor
 * looks up each required id under the source view, stores the typed view in a field of the target,
 * and attaches debounced click listeners that call six target methods. The clickable views and the
 * target are kept here so that unbind can later null every bound target field and remove each
 * listener. The constructor runs once per instance, and unbind may be called only once after it.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

/**
 * One instance binds one fragment; target stays non-null from construction until unbind, and
 * unbind uses that as its only already-cleared check.
 */
public class MyInfoForgetPassWordFragment_ViewBinding implements Unbinder {
    private MyInfoForgetPassWordFragment target;
    /**
     * These clickable views are held only so unbind can detach their listeners; each anonymous
     * listener captures the final target parameter, so a listener left attached would keep
     * reaching the fragment.
     */
    private View sendCodeView;
    private View resetPasswordButtonView;
    private View emailSendCodeView;
    private View findTypeView;
    private View backView;
    private View countryCodeView;

    /**
     * Each lookup under source throws if the id is missing from that view tree, and castView
     * throws if the found view is not of the requested class. A layout change that drops or
     * retypes one of these ids therefore fails here at binding time, not later as a null field.
     * The quoted string names the field or method for that error message.
     */
    public MyInfoForgetPassWordFragment_ViewBinding(final MyInfoForgetPassWordFragment target, View source) {
        this.target = target;
        target.findPhoneET = Utils.findRequiredViewAsType(source, R.id.my_info_find_phone, "field 'findPhoneET'", EditText.class);
        // This view is both a field and a click target, so it is found once, cast for the field,
        // and the same reference is reused for the listener and for unbind.
        View viewRequiredView = Utils.findRequiredView(source, R.id.my_info_find_sendcode, "field 'findSendCodeTV' and method 'sendCode'");
        target.findSendCodeTV = Utils.castView(viewRequiredView, R.id.my_info_find_sendcode, "field 'findSendCodeTV'", TextView.class);
        this.sendCodeView = viewRequiredView;
        // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself
        // after the previous one, so a quick double tap calls sendCode once rather than twice.
        viewRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendCode();
            }
        });
        target.findVerifyCode = Utils.findRequiredViewAsType(source, R.id.my_info_find_phone_code, "field 'findVerifyCode'", EditText.class);
        target.findPassword = Utils.findRequiredViewAsType(source, R.id.my_info_find_password, "field 'findPassword'", EditText.class);
        target.my_info_find_email = Utils.findRequiredViewAsType(source, R.id.my_info_find_email, "field 'my_info_find_email'", EditText.class);
        // Same pattern as the send-code view: one lookup serves the Button field, the stored
        // reference and the listener that calls step2OrResetPass.
        View viewRequiredView2 = Utils.findRequiredView(source, R.id.My_info_find_resetpassword_button, "field 'My_info_find_resetpassword_button' and method 'step2OrResetPass'");
        target.My_info_find_resetpassword_button = Utils.castView(viewRequiredView2, R.id.My_info_find_resetpassword_button, "field 'My_info_find_resetpassword_button'", Button.class);
        this.resetPasswordButtonView = viewRequiredView2;
        viewRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.step2OrResetPass();
            }
        });
        target.my_info_forget_conuntry = Utils.findRequiredViewAsType(source, R.id.my_info_forget_conuntry, "field 'my_info_forget_conuntry'", TextView.class);
        target.my_info_forget_verifyRes = Utils.findRequiredViewAsType(source, R.id.my_info_forget_verifyRes, "field 'my_info_forget_verifyRes'", TextView.class);
        View viewRequiredView3 = Utils.findRequiredView(source, R.id.my_info_find_email_sendcode, "field 'my_info_find_email_sendcode' and method 'sendEmailCode'");
        target.my_info_find_email_sendcode = Utils.castView(viewRequiredView3, R.id.my_info_find_email_sendcode, "field 'my_info_find_email_sendcode'", TextView.class);
        this.emailSendCodeView = viewRequiredView3;
        viewRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendEmailCode();
            }
        });
        target.my_info_forget_step1_ll = Utils.findRequiredViewAsType(source, R.id.my_info_forget_step1_ll, "field 'my_info_forget_step1_ll'", LinearLayout.class);
        target.my_info_forget_step2_ll = Utils.findRequiredViewAsType(source, R.id.my_info_forget_step2_ll, "field 'my_info_forget_step2_ll'", LinearLayout.class);
        target.my_info_forget_step_type = Utils.findRequiredViewAsType(source, R.id.my_info_forget_step_type, "field 'my_info_forget_step_type'", ImageView.class);
        View viewRequiredView4 = Utils.findRequiredView(source, R.id.my_info_find_type, "field 'my_info_find_type' and method 'emailType'");
        target.my_info_find_type = Utils.castView(viewRequiredView4, R.id.my_info_find_type, "field 'my_info_find_type'", TextView.class);
        this.findTypeView = viewRequiredView4;
        viewRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.emailType();
            }
        });
        target.my_info_forget_step2_text = Utils.findRequiredViewAsType(source, R.id.my_info_forget_step2_text, "field 'my_info_forget_step2_text'", TextView.class);
        target.my_info_find_show_password = Utils.findRequiredViewAsType(source, R.id.my_info_find_show_password, "field 'my_info_find_show_password'", CheckBox.class);
        target.my_info_find_step1_phone = Utils.findRequiredViewAsType(source, R.id.my_info_find_step1_phone, "field 'my_info_find_step1_phone'", RelativeLayout.class);
        target.my_info_find_step1_email = Utils.findRequiredViewAsType(source, R.id.my_info_find_step1_email, "field 'my_info_find_step1_email'", RelativeLayout.class);
        target.forge_pwd = Utils.findRequiredViewAsType(source, R.id.forge_pwd, "field 'forge_pwd'", TextView.class);
        // The back and country-code views have no field on the target; they are bound only for
        // their clicks, so this class holds the only reference to them.
        View viewFindRequiredView = Utils.findRequiredView(source, R.id.my_info_find_back, "method 'back'");
        this.backView = viewFindRequiredView;
        viewFindRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        View viewFindRequiredView2 = Utils.findRequiredView(source, R.id.my_info_forget_countrycode, "method 'selectCountrycode'");
        this.countryCodeView = viewFindRequiredView2;
        viewFindRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectCountrycode();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before any clearing, so a second
        // unbind call hits the null check and throws instead of clearing again.
        MyInfoForgetPassWordFragment myInfoForgetPassWordFragment = this.target;
        if (myInfoForgetPassWordFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling every bound field means the fragment no longer holds views from the old layout
        // after unbinding.
        myInfoForgetPassWordFragment.findPhoneET = null;
        myInfoForgetPassWordFragment.findSendCodeTV = null;
        myInfoForgetPassWordFragment.findVerifyCode = null;
        myInfoForgetPassWordFragment.findPassword = null;
        myInfoForgetPassWordFragment.my_info_find_email = null;
        myInfoForgetPassWordFragment.My_info_find_resetpassword_button = null;
        myInfoForgetPassWordFragment.my_info_forget_conuntry = null;
        myInfoForgetPassWordFragment.my_info_forget_verifyRes = null;
        myInfoForgetPassWordFragment.my_info_find_email_sendcode = null;
        myInfoForgetPassWordFragment.my_info_forget_step1_ll = null;
        myInfoForgetPassWordFragment.my_info_forget_step2_ll = null;
        myInfoForgetPassWordFragment.my_info_forget_step_type = null;
        myInfoForgetPassWordFragment.my_info_find_type = null;
        myInfoForgetPassWordFragment.my_info_forget_step2_text = null;
        myInfoForgetPassWordFragment.my_info_find_show_password = null;
        myInfoForgetPassWordFragment.my_info_find_step1_phone = null;
        myInfoForgetPassWordFragment.my_info_find_step1_email = null;
        myInfoForgetPassWordFragment.forge_pwd = null;
        // Each listener is removed before its view reference is dropped; otherwise a later click
        // on that view would still call into the target after unbind.
        this.sendCodeView.setOnClickListener(null);
        this.sendCodeView = null;
        this.resetPasswordButtonView.setOnClickListener(null);
        this.resetPasswordButtonView = null;
        this.emailSendCodeView.setOnClickListener(null);
        this.emailSendCodeView = null;
        this.findTypeView.setOnClickListener(null);
        this.findTypeView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.countryCodeView.setOnClickListener(null);
        this.countryCodeView = null;
    }
}
