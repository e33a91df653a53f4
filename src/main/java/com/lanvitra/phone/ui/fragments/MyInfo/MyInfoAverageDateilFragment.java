/*
 * Inflates a fixed layout, binds it with ButterKnife, and sends the host activity a back press
 * when the back row is clicked.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.phone.base.BaseFragment;

import hk.lanvitra.androidapp.R;

/**
 * Detail page of the moving-average settings, opened from MyInfoSettingAverageFragment; its only
 * control is the back row.
 */
public class MyInfoAverageDateilFragment extends BaseFragment {

    public static MyInfoAverageDateilFragment newInstance() {
        // The arguments are empty but still set, so getArguments is not null for an instance made
        // here.
        Bundle args = new Bundle();
        MyInfoAverageDateilFragment fragment = new MyInfoAverageDateilFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_setting_average_detail, container, false);
        // Binding has to follow inflation because ButterKnife finds the @OnClick view inside the
        // returned view.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.my_info_setting_back)
    public void back() {
        // Goes through the activity's back handling instead of pop(), so whatever the activity
        // does on back applies here too.
        _mActivity.onBackPressed();
    }
}
