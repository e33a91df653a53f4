/*
 * Lets the user choose the mini chart period, "Daily", "Weekly" or "Monthly", and stores it in
 * shared preferences. Each of the three click handlers shows one check image, hides the other two
 * and sets miniChartPeriod. onCreateView calls the handler that matches the stored value. The
 * confirm button writes miniChartPeriod only when it differs from what is stored, then goes back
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

public class MyInfoChangeChartThumbnail extends MvpFragment{

    @BindView(R.id.my_info_language_ok)
    TextView my_info_language_ok;
    @BindView(R.id.language_cn)
    ImageView language_cn;
    @BindView(R.id.language_tw)
    ImageView language_tw;
    @BindView(R.id.language_en)
    ImageView language_en;

    /**
     * Pending selection, held only in memory until saveLanguage() writes it.
     */
    String miniChartPeriod;



    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public static MyInfoChangeChartThumbnail newInstance() {
        Bundle args = new Bundle();
        MyInfoChangeChartThumbnail fragment = new MyInfoChangeChartThumbnail();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_change_minichat, container, false);
        ButterKnife.bind(this, view);

        // Highlights the stored period and seeds miniChartPeriod, so saveLanguage() has a value to
        // compare.
        String miniChat = SharedPreferenceUtil.getMinichat();
        // Example: a stored "Weekly" runs changeTW(), which shows language_tw and hides the other
        // two. Any other value leaves the layout's visibilities and miniChartPeriod untouched.
        switch (miniChat) {
            case "Daily":
                changeCN();
                break;
            case "Weekly":
                changeTW();
                break;
            case "Monthly":
                changeEN();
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
        // Example: the stored value is "Daily" and the user taps the Monthly row, so
        // miniChartPeriod is "Monthly" and setMiniChat("Monthly") runs before going back. Tapping
        // confirm without a change skips the write.
        if (miniChartPeriod.equals(SharedPreferenceUtil.getMinichat())) {
            _mActivity.onBackPressed();
            return;
        }else{
            SharedPreferenceUtil.setMiniChat(miniChartPeriod);
            _mActivity.onBackPressed();
            return;
        }
    }

    @OnClick(R.id.setting_change_cn)
    public void changeCN(){
        language_cn.setVisibility(View.VISIBLE);
        language_tw.setVisibility(View.GONE);
        language_en.setVisibility(View.GONE);
        miniChartPeriod = "Daily";
    }

    @OnClick(R.id.setting_change_tw)
    public void changeTW(){
        language_tw.setVisibility(View.VISIBLE);
        language_cn.setVisibility(View.GONE);
        language_en.setVisibility(View.GONE);
        miniChartPeriod = "Weekly";
    }

    @OnClick(R.id.setting_change_en)
    public void changeEN(){
        language_en.setVisibility(View.VISIBLE);
        language_tw.setVisibility(View.GONE);
        language_cn.setVisibility(View.GONE);
        miniChartPeriod = "Monthly";
    }
}
