/*
 * Runs a two-list settings screen whose rows are built once in onCreate and then rendered and
 * wired to clicks in initView. A click's layout position picks the action, so each switch must
 * follow the exact order of rows in mDatas or mDatas1. The rows may start screens, open dialogs,
 * open the app store or check the subscription before offering account deletion. Login state comes
 * from the presenter through getIsLogin, called in onLazyInitView and again after deletion, and
 * arrives in showIsLogin, which shows or hides the logout and change-password rows. Confirming
 * logout calls postLogout, and showquit then broadcasts, trims the back stack and opens the login
 * screen.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.MSApplication;
import com.lanvitra.models.ServerAppVersionInfo;
import com.lanvitra.models.base.MSBaseModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.RoboRefreshEvent;
import com.lanvitra.phone.presenter.MyInfo.MyInfoPresenter;
import com.lanvitra.phone.presenter.contract.MyInfoContract;
import com.lanvitra.phone.ui.activities.FeedbackWebViewActivity;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.activities.MyinfoChangeLanguageActivity;
import com.lanvitra.phone.ui.activities.MyinfoChangeMarketActivity;
import com.lanvitra.utils.AppUtils;
import com.lanvitra.utils.ErrorCodeUtils;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;
import com.lanvitra.utils.simplecache.ACache;

import hk.lanvitra.androidapp.R;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import com.afollestad.materialdialogs.MaterialDialog;

public class MyInfoSettingFragment extends MvpFragment<MyInfoPresenter> implements MyInfoContract.View {
    @BindView(R.id.my_info_setting_list)
    RecyclerView my_info_setting_list;
    @BindView(R.id.my_info_setting_list1)
    RecyclerView my_info_setting_list1;
    @BindView(R.id.my_info_setting_quite)
    RelativeLayout my_info_setting_quite;
    @BindView(R.id.my_info_setting_dif_button)
    RelativeLayout my_info_setting_dif_button;

    /**
     * Assigned twice in initView: first the upper list's adapter, then the lower one's. Each
     * RecyclerView keeps its own adapter through setAdapter, so after initView this field refers
     * only to the lower list's adapter.
     */
    private CommonAdapter<String> mAdapter;
    /**
     * Set in onCreateView from the host activity and cleared when the user confirms the
     * clear-cache dialog.
     */
    private ACache mCache;
    /**
     * Labels for the upper list. Their order must match the cases of its click switch: four rows
     * for the zfxf build, six for every other build.
     */
    private List<String> mDatas = new ArrayList<>();
    /**
     * Labels for the lower list. Index 3 is the Update row that convert decorates, and index 5
     * (Delete account) exists only if the user was logged in when onCreate ran.
     */
    private List<String> mDatas1 = new ArrayList<>();
    /**
     * Both singletons are fetched in the constructor, so they are ready before any request or
     * click.
     */
    private ApiFactory retrofitUtil;
    private MSApplication mApp;

    /**
     * 判断是否可下载状态
     *
     * @param context 上下文
     * @return ：true，可用；false，不可用
     */
    private static boolean canDownloadState(Context context) {
        try {
            // Reads the enabled setting of the system download provider package. The result is
            // false for any of the three disabled states, true for the default or enabled states,
            // and false if the lookup throws, for instance when the package is not installed.
            int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            return !(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @OnClick(R.id.my_info_setting_back)
    public void back() {
        // Hands the back action to the host activity, so it behaves like the system back key.
        _mActivity.onBackPressed();
    }

    /**
     * Fragments are recreated through this public no-argument constructor, so it only fetches
     * singletons and takes no arguments.
     */
    public MyInfoSettingFragment() {
        retrofitUtil = ApiFactory.getInstance();
        mApp = MSApplication.getInstance();
    }

    /**
     * Asks the server about the account's subscription before offering deletion. A null or "0"
     * errorCode opens the delete dialog. "0083" and "0084" show an alert, and any other code shows
     * a toast. _onError shows the error in a toast, so a failed request still gives feedback.
     */
    private void checkSubscriptionStatusAndShowDeleteDialog() {
        retrofitUtil.checkSubscriptionStatus(mApp.getmAccessKey())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<MSBaseModel>() {
                    @Override
                    public void _onSubscribe(Disposable d) {
                    }

                    @Override
                    public void _onNext(MSBaseModel payload) throws IllegalAccessException {
                        if (!"0".equals(payload.errorCode) && payload.errorCode != null) {
                            if ("0083".equals(payload.errorCode) || "0084".equals(payload.errorCode)) {
                                // _sys_message may be null, in which case showSubscriptionAlert
                                // falls back to the built-in unable-to-delete message.
                                showSubscriptionAlert(payload._sys_message);
                            } else if (payload.errorCode != null) {
                                ToastUtils.showShortToast(ErrorCodeUtils.ErrorMessage(payload.errorCode));
                            }
                        } else {
                            showDeleteAccountDialog();
                        }
                    }

                    @Override
                    public void _onError(String error) {
                        ToastUtils.showShortToast(error);
                    }
                });
    }

    private void showSubscriptionAlert(String alertMessage) {
        // The OK handler is empty because an AlertDialog button dismisses the dialog on its own.
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.unable_to_delete_account_title)
                .setMessage(alertMessage != null ? alertMessage : getResources().getString(R.string.unable_to_delete_account_message))
                .setPositiveButton(R.string.ok_button, (dialog, which) -> {
                })
                .show();
    }

    private void showDeleteAccountDialog() {
        DeleteAccountPopupFragment deleteDialog = DeleteAccountPopupFragment.newInstance();
        // Runs only after the user confirms in the popup. It clears the login flag and all three
        // market subscription flags, then asks the presenter for the login state again, now false.
        // It hides the keyboard before dismissing the popup, then leaves this screen.
        deleteDialog.onDeleteAccountListener = () -> {
            // Handle delete account confirmation
            SharedPreferenceUtil.setIsLogin(false);
            PurchaseUtil.getInstance().setIsSubscriberAshares(false);
            PurchaseUtil.getInstance().setIsSubscriberHKshares(false);
            PurchaseUtil.getInstance().setIsSubscriberUSshares(false);
            mvpPresenter.getIsLogin();
            deleteDialog.hideKeyboard();
            deleteDialog.dismiss();
            _mActivity.onBackPressed();
        };
        // Uses the parent fragment manager, so the popup belongs to the same manager that hosts
        // this fragment.
        deleteDialog.show(getParentFragmentManager(), deleteDialog.getTag());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Rows are added here rather than in onCreateView, so a recreated view reuses the same
        // lists instead of appending the labels a second time.
        super.onCreate(savedInstanceState);
        // The "com.lanvitra.zfxf" build leaves out Language and Market Option, so its first
        // list has four rows (0 to 3) instead of six. onItemClick branches on the same check so
        // that the indices line up.
        if (!MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            mDatas.add(getResources().getString(R.string.Language));
        }
        if (!MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            mDatas.add(getResources().getString(R.string.Market_Option));
        }

        mDatas.add(getResources().getString(R.string.Chart_thumbnail));
        mDatas.add(getResources().getString(R.string.Chart_setting));
        mDatas.add(getResources().getString(R.string.homepage_settings));
        mDatas.add(getResources().getString(R.string.clear_cache_title));
        mDatas1.add(getResources().getString(R.string.About));
        mDatas1.add(getResources().getString(R.string.Help));
        mDatas1.add(getResources().getString(R.string.Feedback));
        mDatas1.add(getResources().getString(R.string.Update));
        mDatas1.add(getResources().getString(R.string.Rate_This_App));
        // Login is read once, here. Logging in or out later does not add or remove the Delete
        // account row until a new fragment instance is created.
        if (SharedPreferenceUtil.getIsLogin()){
            mDatas1.add(getResources().getString(R.string.delete_account));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields through the generated binding class, and
        // initView needs them, so binding must come first.
        View view = inflater.inflate(R.layout.module_myinfo_setting, container, false);
        ButterKnife.bind(this, view);

        mCache = ACache.get(_mActivity);
        initView();
        return view;
    }

    private void initView() {
        // Overscroll is turned off and nested scrolling is disabled, so this list does not run its
        // own nested scroll inside the screen layout.
        my_info_setting_list.setLayoutManager(new LinearLayoutManager(_mActivity));

        my_info_setting_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // convert only writes the row label. The onBindViewHolder override just calls the base
        // implementation.
        mAdapter = new CommonAdapter<String>(_mActivity, R.layout.module_setting_item, mDatas) {
            @Override
            protected void convert(ViewHolder holder, final String s, int position) {
                holder.setText(R.id.my_info_text, s);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);

            }
        };
        my_info_setting_list.setAdapter(mAdapter);
        my_info_setting_list.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Rows are chosen by holder.getLayoutPosition(), not the position argument. For
                // example, Clear cache is position 3 in the zfxf build and position 5 in other
                // builds, because Language and Market Option are missing there.
                if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                    switch (holder.getLayoutPosition()) {
                        //图表缩略图
                        case 0:
                            start(MyInfoChangeChartThumbnail.newInstance());
                            break;
                        //图表设置
                        case 1:
                            start(ChartSettingFragment.newInstance(SharedPreferenceUtil.getMarketType()));
                            break;
                        case 2:
                            start(HomepageSettingsFragment.newInstance());
                            break;
                        case 3:
                            // Asks for confirmation first. OK clears the inherited mAppSetting
                            // cache and the ACache store, then shows a result toast. Cancel only
                            // closes the dialog.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(getResources().getString(R.string.clear_cache_title));
                            builder.setMessage(getResources().getString(R.string.clear_cache_message));
                            builder.setNegativeButton(getResources().getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setPositiveButton(getResources().getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mAppSetting.clearCache();
                                    mCache.clear();
                                    Toast.makeText(getActivity(), getResources().getString(R.string.clear_cache_result), Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                            break;
                    }

                    // Ends the handler after the zfxf switch, so the other build's switch never
                    // runs for the same click.
                    return;
                } else {
                    switch (holder.getLayoutPosition()) {
                        //语言设置
                        case 0:
                            startActivity(new Intent(_mActivity, MyinfoChangeLanguageActivity.class));
                            break;
                        //市場設置
                        case 1:
                            startActivity(new Intent(_mActivity, MyinfoChangeMarketActivity.class));
                            break;
                        //图表缩略图
                        case 2:
                            start(MyInfoChangeChartThumbnail.newInstance());
                            break;
                        //图表设置
                        case 3:
                            start(ChartSettingFragment.newInstance(SharedPreferenceUtil.getMarketType()));
                            break;
                        case 4:
                            start(HomepageSettingsFragment.newInstance());
                            break;
                        case 5:
                            // Same confirmation flow as the zfxf branch, reached from index 5
                            // here.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(getResources().getString(R.string.clear_cache_title));
                            builder.setMessage(getResources().getString(R.string.clear_cache_message));
                            builder.setNegativeButton(getResources().getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setPositiveButton(getResources().getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mAppSetting.clearCache();
                                    mCache.clear();
                                    Toast.makeText(getActivity(), getResources().getString(R.string.clear_cache_result), Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                            break;
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        my_info_setting_list1.setLayoutManager(new LinearLayoutManager(_mActivity));
        my_info_setting_list1.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Reuses mAdapter for the lower list. The upper list stays bound to the adapter it was
        // given at setAdapter.
        mAdapter = new CommonAdapter<String>(_mActivity, R.layout.module_setting_item, mDatas1) {
            @Override
            protected void convert(ViewHolder holder, final String s, int position) {
                holder.setText(R.id.my_info_text, s);
                // Position 3 is the Update row. Example: installed code 41 and server code 42 give
                // "Updates detected" and a visible update point. Installed 42 and server 42 give
                // the up-to-date text and hide the point.
                if (position == 3) {
                    // Version code of the installed "hk.lanvitra.androidapp" package, compared
                    // with the server version stored in preferences.
                    int versionCode = AppUtils.getAppVersionCode(getActivity(), "hk.lanvitra.androidapp");
                    holder.getView(R.id.my_info_version).setVisibility(View.VISIBLE);
                    TextView versionPrompt = (TextView) holder.getView(R.id.my_info_version_prompt);
                    versionPrompt.setVisibility(View.VISIBLE);
                    // Gson returns null for a null JSON string, so a server version that was never
                    // stored falls into the up-to-date branch below.
                    ServerAppVersionInfo serverAppVersionInfo = new Gson().fromJson(SharedPreferenceUtil.getServerAppVersionInfo(), ServerAppVersionInfo.class);
                    if (serverAppVersionInfo != null) {
                        int Version = serverAppVersionInfo.getVersionCode();
                        if (versionCode < Version) {
                            versionPrompt.setText(_mActivity.getResources().getString(R.string.Updates_detected));
                            holder.getView(R.id.update_point).setVisibility(View.VISIBLE);
                        } else {
                            versionPrompt.setText(_mActivity.getResources().getString(R.string.Sofware_date));
                            holder.getView(R.id.update_point).setVisibility(View.GONE);
                        }
                    } else {
                        versionPrompt.setText(_mActivity.getResources().getString(R.string.Sofware_date));
                        holder.getView(R.id.update_point).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
            }
        };
        my_info_setting_list1.setAdapter(mAdapter);
        my_info_setting_list1.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions follow mDatas1 order. Case 5 can only be clicked when the Delete
                // account row was added in onCreate.
                switch (holder.getLayoutPosition()) {
                    //关于
                    case 0:
                        start(MyInfoSettingAboutFragment.newInstance());
                        break;
                    //帮助
                    case 1:
                        start(MyInfoSettingHelpFragment.newInstance());
                        break;
                    //意见反馈
                    case 2:
                        startActivity(new Intent(getContext(), FeedbackWebViewActivity.class));
                        break;
                    //版本更新
                    case 3:
                        // Only a MainActivity host can run the update check. Under any other host
                        // the click does nothing.
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity)getActivity()).shouldUpdateAppVersion();
                        }
                        break;
                    //評分
                    case 4:
                        // Opens the store page for the package name from getVersions. If no app
                        // handles market: links, ActivityNotFoundException sends the user to the
                        // web address from getCurrentAppAddress instead.
                        Uri uri2 = Uri.parse("market://details?id=" + MSApplication.getInstance().getVersions());
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri2);
                        try {
                            startActivity(marketIntent);
                        } catch (ActivityNotFoundException exception) {
                            String address = MSApplication.getInstance().getCurrentAppAddress();
                            Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(address));
                            startActivity(myWebLink);
                        }
                        break;
                        case 5:
                            // Does not open the delete dialog directly. The server is asked first,
                            // and its reply decides between the dialog, an alert or a toast.
                            checkSubscriptionStatusAndShowDeleteDialog();
                    break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


    }

    public static MyInfoSettingFragment newInstance() {
        // The bundle is empty; the fragment reads no arguments.
        Bundle args = new Bundle();
        MyInfoSettingFragment fragment = new MyInfoSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Runs when the fragment is first shown, so the login check waits until the screen is
        // actually seen.
        mvpPresenter.getIsLogin();
    }

    /**
     * These contract callbacks take no action on this screen.
     */
    @Override
    public void showInfo(String info) {

    }

    @Override
    protected MyInfoPresenter createPresenter() {
        return new MyInfoPresenter(this);
    }

    @Override
    public void showIsLogin(boolean success) {
        // true shows the logout and change-password rows and attaches a confirm dialog to logout.
        // Only the positive button calls postLogout; cancel just closes the dialog. false hides
        // both rows.
        if (success) {
            my_info_setting_quite.setVisibility(View.VISIBLE);
            my_info_setting_dif_button.setVisibility(View.VISIBLE);
            my_info_setting_quite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MaterialDialog.Builder(_mActivity)
                            .content(_mActivity.getResources().getString(R.string.sure_exit))
                            .positiveText(_mActivity.getResources().getString(R.string.OK))
                            .positiveColor(_mActivity.getResources().getColor(R.color.orange))
                            .negativeText(_mActivity.getResources().getString(R.string.action_cancel))
                            .negativeColor(_mActivity.getResources().getColor(R.color.orange))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                    mvpPresenter.postLogout();
                                }
                            })
                            .show();
                }
            });

        } else {
            my_info_setting_quite.setVisibility(View.GONE);
            my_info_setting_dif_button.setVisibility(View.GONE);
        }

    }

    @Override
    public void showNotificationBPHistoryStats(String status) {

    }

    @Override
    public void showquit() {
        // Sends the logout action string as a broadcast, so receivers registered for it can react
        // to the logout.
        Intent broadCast = new Intent("com.google.LOGOUT_ACTION");
        _mActivity.sendBroadcast(broadCast);
        ToastUtils.showShortToast(getResources().getString(R.string.Logout_success));
        // Pops until a single back stack entry remains, so the login fragment sits directly on the
        // root. Popping stops while state is saved, because popBackStackImmediate is not
        // allowed then.
        while (_mActivity.getSupportFragmentManager().getBackStackEntryCount() > 1) {
            if (_mActivity.getSupportFragmentManager().isStateSaved()
                    || !_mActivity.getSupportFragmentManager().popBackStackImmediate()) {
                break;
            }
        }
        // Opens the login screen above the trimmed back stack, then posts a refresh event for
        // EventBus subscribers.
        start(MyInfoLoginFragment.newInstance(true, true));
        EventBus.getDefault().post(new RoboRefreshEvent("needToRefreshPage"));
    }

    @Override
    public void showVersionCheck(String versionName, String versionMessage, String downloadAddress) {
    }

    @Override
    public void showUserPurchases(List<Map<String, String>> purchases) {

    }

    @Override
    public void showRestorePurchaseSuccess() {

    }

    /**
     * Same store-then-web fallback as the Rate This App row, but as a public method.
     */
    public void webApp() {
        Uri uri = Uri.parse("market://details?id=" + MSApplication.getInstance().getVersions());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            String address = MSApplication.getInstance().getCurrentAppAddress();
            Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(address));
            startActivity(myWebLink);

        }

    }

    /**
     * Wired through the generated binding's debounced listener on the change-password row.
     */
    @OnClick(R.id.my_info_setting_dif_button)
    public void toChangePwd() {
        start(MyInfoChangePwd.newInstance());
    }


}
