package com.lanvitra.phone.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvitra.models.Notification;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.RemoteSessionInvalidatedEvent;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.activities.MyinfoChangeLanguageActivity;
import com.lanvitra.phone.ui.activities.MyinfoChangeMarketActivity;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoLoginFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.RoboAdvisorFragment;
import com.lanvitra.phone.ui.fragments.watchlist.WatchListNewFragment;
import com.lanvitra.utils.SessionMonitor;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import com.afollestad.materialdialogs.MaterialDialog;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.Disposable;

import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;
import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

/**
 * Hosts the four bottom tabs. The child fragments in mFragments follow the same order as the tab
 * items, index 0 to 3.
 */
public class MainFragment extends BaseFragment {
    /**
     * Static, so it outlives this fragment. It is reassigned every time initView runs.
     */
    public static NavigationController navigationController;
    @BindView(R.id.bottomBar)
    PageBottomTabLayout mBottomBar;
    public ApiFactory retrofitUtil = ApiFactory.getInstance();
    /**
     * Indexed by tab position in onSelected. Slot order must match the order of the items added in
     * initView.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];
    private static final int REQ_MSG = 10;

    /**
     * Registers on every view creation. This must stay paired with the unregister in
     * onDestroyView, or a rebuilt view would register twice.
     */
    private void initView(View view) {
        EventBus.getDefault().register(this);
        // The order of the items here fixes the tab indices: 0 robo select, 1 market, 2 portfolio,
        // 3 my info.
        navigationController = mBottomBar.custom()
                .addItem(newItem(R.mipmap.ic_stockselection_unselect, R.mipmap.ic_stockselection_select, _mActivity.getResources().getString(R.string.Robo_Select)))
                .addItem(newItem(R.mipmap.ic_marketprice_unselect, R.mipmap.ic_marketprice_select, _mActivity.getResources().getString(R.string.Market)))
                .addItem(newItem(R.mipmap.ic_watchlist_unselect, R.mipmap.ic_watchlist_select, _mActivity.getResources().getString(R.string.Portfolio)))
                .addItem(newItem(R.mipmap.ic_myinfo_unselect, R.mipmap.ic_myinfo_select, _mActivity.getResources().getString(R.string.My_info)))
                .build();
        // Tab 0 matches the child that loadMultipleRootFragment shows first.
        navigationController.setSelect(0);
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                // Both indices come from the bar, so each must be within 0 to 3 for the array
                // access.
                showHideFragment(mFragments[index], mFragments[old]);
            }

            @Override
            public void onRepeat(int index) {

            }
        });

        // Only fetched when logged in. Otherwise tab 3 keeps whatever state it has.
        if (SharedPreferenceUtil.getIsLogin()) {
            retrofitUtil.getNotificationBPHistoryStats(mApp.getLang())
                    .compose(this.<Notification>bindToLifecycle())
                    .compose(RxSchedulersHelper.<Notification>io_main())
                    .subscribe(new RxOberverver<Notification>() {
                        // Errors are ignored, so tab 3 keeps its current state.
                        @Override
                        public void _onError(String msg) {

                        }

                        @Override
                        public void _onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void _onNext(Notification notification) {

                            // A zero unread count turns the flag on tab 3 off. Any other count
                            // turns it on.
                            if (notification.getTotalUnread() == 0) {
                                navigationController.setHasMessage(3, false);
                            } else {
                                navigationController.setHasMessage(3, true);
                            }
                        }
                    });
        }


    }


    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        ButterKnife.bind(this, view);
        // After recreation the child fragments are still attached, so they are looked up instead
        // of added again. If RoboAdvisorFragment is present, all four are assumed to be present.
        RoboAdvisorFragment fragment = findChildFragment(RoboAdvisorFragment.class);
        if (fragment == null) {
            mFragments[0] = RoboAdvisorFragment.newInstance();
            mFragments[1] = MarketPriceFragment.newInstance();
            mFragments[2] = WatchListNewFragment.newInstance();
            mFragments[3] = MyInfoFragment.newInstance();
            // Adds all four children at once and shows index 0.
            loadMultipleRootFragment(R.id.fl_tab_container, 0, mFragments[0], mFragments[1], mFragments[2], mFragments[3]);
        } else {
            mFragments[0] = fragment;
            mFragments[1] = findChildFragment(MarketPriceFragment.class);
            mFragments[2] = findChildFragment(WatchListNewFragment.class);
            mFragments[3] = findChildFragment(MyInfoFragment.class);
        }

        initView(view);
        // Runs on every view creation, so the login check repeats whenever this view is rebuilt.
        enforceLoginGate();
        return view;
    }

    /**
     * 入口处守卫：远程会话失效或未登录时，
     * 若登录页尚未打开则推开登录页。
     */
    private void enforceLoginGate() {
        if (SharedPreferenceUtil.isRemoteSessionInvalidated() || !SharedPreferenceUtil.getIsLogin()) {
            // Skips the push when a login page already exists, so rebuilding the view never stacks
            // a second one.
            if (_mActivity.findFragment(MyInfoLoginFragment.class) == null) {
                start(MyInfoLoginFragment.newInstance(true, true));
            }
            // Only reached while logged out or invalidated. The toast appears only when the
            // consume call reports a pending notice.
            if (SharedPreferenceUtil.consumeRemoteSessionNotice()) {
                // 远程下线提示：通知 SessionMonitor 并提示用户
                SessionMonitor.onRemoteNoticeConsumed();
                ToastUtils.showShortToastSafe(R.string.session_invalidated);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared only when the language activity is found and finished. With a null
        // activity the flag stays set for the next resume.
        if (SharedPreferenceUtil.getChangeLang()) {
            if (MyinfoChangeLanguageActivity.activity != null) {
                MyinfoChangeLanguageActivity.activity.finish();
                SharedPreferenceUtil.setChangeLang(false);
            }

        }
        // Same rule as above, applied to the market-change activity and its flag.
        if (SharedPreferenceUtil.getChangeType()) {
            if (MyinfoChangeMarketActivity.activity != null) {
                MyinfoChangeMarketActivity.activity.finish();
                SharedPreferenceUtil.setChangeType(false);
            }


        }


    }


    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }


    /**
     * Delivered on the main thread because every branch starts UI work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startBrother(StartBrotherEvent event) {
        // A target fragment takes priority over lang. Any lang other than "change" or "type" does
        // nothing.
        if (event.targetFragment != null) {
            start(event.targetFragment);

        } else if ("change".equals(event.lang)) {
            Intent intent = new Intent(_mActivity, MainActivity.class);
            intent.putExtra("startLanguageFragment", true);
            // NEW_TASK together with CLEAR_TASK drops the current task, so the new MainActivity
            // starts alone with startLanguageFragment set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if ("type".equals(event.lang)) {
            _mActivity.recreate();
        }
    }


    /**
     * 远程下线（SessionMonitor）：在当前页面上再走一次登录守卫，推开登录页并提示。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteSessionInvalidated(RemoteSessionInvalidatedEvent event) {
        enforceLoginGate();
    }

    /**
     * 点击返回键调用
     */
    @Override
    public boolean onBackPressedSupport() {
        // The app only finishes when OK is pressed. Cancel leaves everything open.
        new MaterialDialog.Builder(_mActivity).content(_mActivity.getResources().getString(R.string.sure_exit))
                .positiveText(_mActivity.getResources().getString(R.string.OK))
                .positiveColor(_mActivity.getResources().getColor(R.color.orange))
                .onPositive((shownDialog, action) -> _mActivity.finish())
                .negativeText(_mActivity.getResources().getString(R.string.action_cancel))
                .negativeColor(_mActivity.getResources().getColor(R.color.orange))
                .show();

        // Always true, so the back press is never passed on.
        return true;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super tears down the view, matching the register in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private BaseTabItem newItem(int normalResId, int selectedResId, String text) {
        // The view is built with MainActivity.mContext, while its colors come from _mActivity.
        NormalItemView item = new NormalItemView(MainActivity.mContext);
        item.initialize(normalResId, selectedResId, text);
        item.setTextDefaultColor(_mActivity.getResources().getColor(R.color.grayfont));
        item.setTextCheckedColor(_mActivity.getResources().getColor(R.color.orange));
        return item;
    }

}
