/*
 * Shows a payment failure screen with two buttons that move the user back through the activity's
 * fragment back stack. The retry button and the toolbar each pop one entry, returning to the
 * previous screen. The home button pops entries immediately until only one remains. No presenter
 * is used: createPresenter returns null.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.MSApplication;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.base.MvpFragment;

import hk.lanvitra.androidapp.R;

public class MyPurchaseFailFragment extends MvpFragment {

    @BindView(R.id.my_info_purchase_back)
    RelativeLayout myInfoPurchaseBack;
    @BindView(R.id.pay_info_title)
    TextView payInfoTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pay_fail_repay)
    Button payFailRepay;
    @BindView(R.id.pay_fail_back_home)
    Button payFailBackHome;


    public static MyPurchaseFailFragment newInstance() {
        Bundle args = new Bundle();
        MyPurchaseFailFragment fragment = new MyPurchaseFailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_fail, container, false);
        ButterKnife.bind(this, view);
        if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {

        } else {
        }
        // popBackStack only schedules the pop, so this returns at once and the entry is removed
        // when the fragment manager next runs its pending operations.
        payFailRepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.getSupportFragmentManager().popBackStack();
            }
        });
        payFailBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // popBackStackImmediate finishes each pop before returning, so the count drops on
                // every pass: with 4 entries the loop pops 3 times and stops at 1, leaving the
                // bottom screen.
                while (_mActivity.getSupportFragmentManager().getBackStackEntryCount() != 1) {
                    _mActivity.getSupportFragmentManager().popBackStackImmediate();
                }
            }
        });

        return view;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Attached by the binding class rather than by a listener set here, so it works only after
     * ButterKnife.bind.
     */
    @OnClick(R.id.toolbar)
    public void toBack() {
        _mActivity.getSupportFragmentManager().popBackStack();
    }

}
