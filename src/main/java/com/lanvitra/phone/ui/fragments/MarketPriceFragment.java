package com.lanvitra.phone.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.lanvitra.MSApplication;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketPriceItem2Fragment;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketPriceItem3Fragment;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketPriceItem4Fragment;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketPriceItem5Fragment;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketPriceItem6Fragment;
import com.lanvitra.utils.LazyFragmentStatePagerAdapter;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.TitleFragmentPagerAdapter;
import com.lanvitra.view.CustomViewPager;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The market tab. Its pages depend on the app version string and on whether US stocks are visible.
 */
public class MarketPriceFragment extends BaseFragment {
    @BindView(R.id.tab)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    CustomViewPager viewpager;
    private List<Fragment> fragments;
    private String[] titles;

    /**
     * Each call builds new lists, titles and a new adapter. It runs on every resume and every time
     * the fragment is shown again.
     */
    private void initView() {
        fragments = new ArrayList<>();

        // The "com.lanvitra.zfxf" version gets only two pages, created up front.
        if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            fragments.add(MarketPriceItem2Fragment.newInstance("ASHARES"));
            fragments.add(MarketPriceItem4Fragment.newInstance());

            titles = new String[]{
                    _mActivity.getResources().getString(R.string.hu_shen),
                    _mActivity.getResources().getString(R.string.HHk_Connect)
            };
            TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(),fragments,titles);
            viewpager.setAdapter(adapter);
            viewpager.setOffscreenPageLimit(0);
            mTabLayout.setupWithViewPager(viewpager);
        } else {

            // 页面以类的形式交给适配器，按需创建
            List fragmentList = new ArrayList<>();
            List<String> titlesList = new ArrayList<>();
            fragmentList.add(MarketPriceItem2Fragment.class);
            fragmentList.add(MarketPriceItem3Fragment.class);
            fragmentList.add(MarketPriceItem4Fragment.class);
            fragmentList.add(MarketPriceItem5Fragment.class);

            titlesList.add(_mActivity.getResources().getString(R.string.hu_shen));
            titlesList.add(_mActivity.getResources().getString(R.string.HK_stock));
            titlesList.add(_mActivity.getResources().getString(R.string.HHk_Connect));
            titlesList.add(_mActivity.getResources().getString(R.string.SHk_Connect));

            // The US page and its title are inserted at index 0 of both lists together so they
            // stay aligned. With US visible there are 5 tabs, US first; otherwise there are 4,
            // starting with hu_shen.
            if (isUSVisible()){
                fragmentList.add(0,MarketPriceItem6Fragment.class);
                titlesList.add(0,_mActivity.getResources().getString(R.string.US_stock));
            }

            // The pages built already stay while the same pages are asked for: new ones would each
            // ask for entitlement again as they show.
            if (viewpager.getAdapter() != null && viewpager.getAdapter().getCount() == fragmentList.size()) {
                return;
            }

            // Built after the optional insert, so the titles array includes the US title.
            titles = titlesList.toArray(new String[titlesList.size()]);

            LazyFragmentStatePagerAdapter adapter = new LazyFragmentStatePagerAdapter(getChildFragmentManager(),fragmentList,titles);
            viewpager.setAdapter(adapter);
            viewpager.setOffscreenPageLimit(0);
            mTabLayout.setupWithViewPager(viewpager);


        }


    }

    private boolean isUSVisible() {
        return PurchaseUtil.getInstance().getUsVisible();
    }

    public static MarketPriceFragment newInstance() {
        Bundle args = new Bundle();
        MarketPriceFragment fragment = new MarketPriceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_price, container, false);
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Rebuilds only when shown. Hiding leaves the pager unchanged.
        if (hidden == false) {
            initView();

        }


    }

     @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

    }



    @Override
    public void onResume() {
        super.onResume();
        initView();
    }
}
