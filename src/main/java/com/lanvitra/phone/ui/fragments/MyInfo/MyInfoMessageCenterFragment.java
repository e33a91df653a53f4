/*
 * Hosts a two-tab message center that confirms and posts a "clear all" request, then refreshes
 * every list page. onCreate builds the two localized tab titles. onCreateView binds the views, and
 * initView then builds one MyInfoMessageItemFragment per title and gives them to a pager linked to
 * the sliding tab strip. The clear button asks for confirmation in a dialog before calling the
 * presenter. When the presenter reports success through showClearSuccess, each item page held by
 * the child fragment manager reloads itself. tabs must be filled in onCreate before initView reads
 * tabs[0] and tabs[1].
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.models.Notification;
import com.lanvitra.phone.adapter.MySection;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.MyInfo.MyInfoBuyPointPresenter;
import com.lanvitra.phone.presenter.contract.MyInfoContract;
import com.lanvitra.utils.TitleFragmentPagerAdapter;
import com.lanvitra.view.MainViewPager;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

public class MyInfoMessageCenterFragment extends MvpFragment<MyInfoBuyPointPresenter> implements MyInfoContract.MyInfoBuyPointView {


    /**
     * Bound in onCreateView by ButterKnife.bind, which must run before initView touches this field
     * or mTabLayout.
     */
    @BindView(R.id.select_viewpage)
    MainViewPager viewPager;
    @BindView(R.id.select_tab)
    SlidingTabLayout mTabLayout;
    /**
     * Localized tab titles; each item page receives its title and compares it against R.string.all
     * to choose the "ALL" or "BREAKOUT" filter.
     */
    String[] tabs;
    private TitleFragmentPagerAdapter mAdapter;

    @Override
    protected MyInfoBuyPointPresenter createPresenter() {
        // In this fragment the presenter is used only to post the clear request, and it answers
        // through showClearSuccess or showErr.
        return new MyInfoBuyPointPresenter(this, _mActivity);
    }

    private void initView() {
        // Page i gets title tabs[i], and the adapter receives the same array, so each tab label
        // matches its page.
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(MyInfoMessageItemFragment.newInstance(tabs[0]));
        fragments.add(MyInfoMessageItemFragment.newInstance(tabs[1]));
        mAdapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments, tabs);

        viewPager.setAdapter(mAdapter);
        viewPager.setNoScroll(true);
        // With just two pages, a limit of 2 keeps both item fragments alive in the child fragment
        // manager, so showClearSuccess can reach both.
        viewPager.setOffscreenPageLimit(2);
        mTabLayout.setTabSpaceEqual(true);
        // Called after setAdapter because the tab strip reads its titles and page count from the
        // pager's adapter.
        mTabLayout.setViewPager(viewPager);
    }

    /**
     * The bundle is empty; this fragment reads no arguments.
     */
    public static MyInfoMessageCenterFragment newInstance() {
        Bundle args = new Bundle();
        MyInfoMessageCenterFragment fragment = new MyInfoMessageCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @OnClick(R.id.my_info_buy_point_back)
    public void back() {
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.my_info_buy_point_clear)
    public void clear() {
        // Only the positive button triggers the clear; cancel just dismisses the dialog.
        new MaterialDialog.Builder(_mActivity).content(getResources().getString(R.string.read_all_messages)).positiveText(_mActivity.getResources().getString(R.string.OK)).positiveColor(_mActivity.getResources().getColor(R.color.orange))
                .negativeText(_mActivity.getResources().getString(R.string.action_cancel)).negativeColor(_mActivity.getResources().getColor(R.color.orange)).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                mvpPresenter.postNotificationClear();
            }
        }).show();


    }

    /**
     * The center shows no list of its own, so errors and history results need no handling here.
     */
    @Override
    public void showErr() {

    }

    @Override
    public void showNotificationBuyPointHistory(List<MySection> mDatas, boolean mLoadMoreEndGone, List<Notification.DataItem> mNotificationDates) {

    }

    @Override
    public void showClearSuccess() {
        // Every live tab page is a MyInfoMessageItemFragment held by the child fragment manager.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            // The instanceof filter skips any child fragment that is not a message page.
            if (fragment instanceof MyInfoMessageItemFragment) {
                ((MyInfoMessageItemFragment) fragment).markAllRead();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString needs an attached context, so the titles are built here rather than in a field
        // initializer.
        tabs = new String[]{getString(R.string.all), getString(R.string.breaking_out_today)};
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initView runs, because initView uses viewPager and mTabLayout.
        View view = inflater.inflate(R.layout.fragment_my_info_message_center_, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

}
