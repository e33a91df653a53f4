/*
 * Lets the user pick between two market types, "ASHARES" and "HKSHARES", and stores the choice in
 * shared preferences. onCreateView reads the stored value and calls changeCN() or changeTW() to
 * show the matching check image and set type. Later taps on either row call the same methods. The
 * confirm button writes type only if it differs from the stored value, then leaves the screen
 * either way.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.utils.SharedPreferenceUtil;

import hk.lanvitra.androidapp.R;

public class MyInfoChangMarketType extends MvpFragment{

    @BindView(R.id.my_info_language_ok)
    TextView my_info_language_ok;
    @BindView(R.id.market_ashare)
    ImageView language_cn;

    @BindView(R.id.market_hk)
    ImageView language_tw;
    /**
     * Pending choice, "ASHARES" or "HKSHARES". Only changeCN() or changeTW() set it, and
     * saveLanguage() reads it.
     */
    String type;



    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public static MyInfoChangMarketType newInstance() {
        Bundle args = new Bundle();
        MyInfoChangMarketType fragment = new MyInfoChangMarketType();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_change_markettype, container, false);
        ButterKnife.bind(this, view);

        String markettype = SharedPreferenceUtil.getMarketType();
        // A stored value matching neither case leaves both images as the layout defines them, and
        // type stays unset until a row is tapped.
        switch (markettype) {
            case "HKSHARES":
                changeTW();
                break;
            case "ASHARES":
                changeCN();
                break;
        }
        return  view;
    }

    @OnClick(R.id.my_info_setting_back)
    public void back(){
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.my_info_language_ok)
    public void saveLanguage(){
        // Comparing against the stored value skips the write when nothing changed; both branches
        // then go back.
        if (type.equals(SharedPreferenceUtil.getMarketType())) {
            _mActivity.onBackPressed();
            return;
        }else{
            SharedPreferenceUtil.setMarketType(type);
            _mActivity.onBackPressed();
            return;
        }
    }

    @OnClick(R.id.setting_change_cn)
    public void changeCN(){
        // language_cn holds the market_ashare image and language_tw holds market_hk, so this shows
        // the A-share check and hides the HK one.
        language_cn.setVisibility(View.VISIBLE);
        language_tw.setVisibility(View.GONE);
        type = "ASHARES";
    }

    @OnClick(R.id.setting_change_tw)
    public void changeTW(){
        language_tw.setVisibility(View.VISIBLE);
        language_cn.setVisibility(View.GONE);
        type = "HKSHARES";

    }
}
