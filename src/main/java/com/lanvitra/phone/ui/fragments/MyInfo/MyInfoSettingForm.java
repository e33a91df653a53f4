/*
 * Shows the form settings screen with three switches whose availability depends on the user's
 * subscriptions. After binding, onCreateView asks PurchaseUtil whether the user subscribes to
 * "ASHARES" or "HKSHARES". With neither, all three switches are disabled; otherwise only the first
 * is explicitly enabled. initView then attaches a checked-change listener to each switch, and the
 * back button returns through the host activity.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.utils.PurchaseUtil;

import hk.lanvitra.androidapp.R;

public class MyInfoSettingForm extends BaseFragment {


    @BindView(R.id.setting_form_switch1)
    SwitchCompat setting_form_switch1;
    @BindView(R.id.setting_form_switch2)
    SwitchCompat setting_form_switch2;
    @BindView(R.id.setting_form_switch3)
    SwitchCompat setting_form_switch3;
    public static MyInfoSettingForm newInstance() {
        Bundle bundle = new Bundle();

        MyInfoSettingForm fragment = new MyInfoSettingForm();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_setting_form, container, false);

        ButterKnife.bind(this, view);
        // With "HKSHARES" only, the negated second test is false, so the else branch enables
        // switch1 while switches 2 and 3 keep the enabled state set in the layout.
        if(!PurchaseUtil.getInstance().getIsSubscriber("ASHARES") && !PurchaseUtil.getInstance().getIsSubscriber("HKSHARES")){
            setting_form_switch1.setEnabled(false);
            setting_form_switch2.setEnabled(false);
            setting_form_switch3.setEnabled(false);
        }else {
            setting_form_switch1.setEnabled(true);
        }
        // Runs after the subscription check, so listeners are attached whether or not the switches
        // were disabled.
        initView();
        return view;
    }
    void initView(){
        setting_form_switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        setting_form_switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        setting_form_switch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }
    /**
     * Hands back navigation to the host activity.
     */
    @OnClick(R.id.my_info_setting_back)
    public void back(){
        _mActivity.onBackPressed();
    }
}
