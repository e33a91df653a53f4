/*
 * MainActivity is the host screen. On creation it registers for EventBus events, opens the
 * websocket, starts a maintenance check, loads the user's saved language from the server and loads
 * MainFragment into the container. On first launch it asks for a primary market before checking
 * for updates; otherwise it checks for updates at once. Notification payloads arriving through the
 * launch intent or onNewIntent are turned into fragment-opening StartBrotherEvents. The update
 * path runs from shouldUpdateAppVersion through getAppNewVersionSize and updateAppVersion to
 * downloadServerApk and installApk, and a forced update keeps the user from skipping it.
 */
package com.lanvitra.phone.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitra.MSApplication;
import com.lanvitra.RuntimeBuildConfig;
import com.lanvitra.models.ServerAppVersionInfo;
import com.lanvitra.models.StockSelectionModel;
import com.lanvitra.net.WebsocketUtil;
import com.lanvitra.phone.base.BaseActivity;
import com.lanvitra.phone.event.ChangeCookieEvent;
import com.lanvitra.phone.event.ChangeMartketType;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.event.UpdateVersionEvent;
import com.lanvitra.phone.ui.fragments.MainFragment;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketPriceItem1AstockMoreDetailFragment;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketStockindexFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoBreakUpSymbolFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.phone.ui.fragments.StockBoard.WebViewUrlFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.OperationSwipeFragment;
import com.lanvitra.utils.AppUtils;
import com.lanvitra.utils.DeviceRegisterUtils;
import com.lanvitra.utils.DownloadUtil;
import com.lanvitra.utils.MaintenanceChecker;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.Utils;
import com.lanvitra.utils.WatchListDictionary;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;
import com.lanvitra.view.chartview.ChartPreferenceUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import hk.lanvitra.androidapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.Map;

import lifecycle.LifecycleHelper;

import cache.CustomListCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tracking.TrackingHelper;

public class MainActivity extends BaseActivity implements MaintenanceChecker.MaintenanceListener {

    public MSApplication mApp = MSApplication.getInstance();
    /**
     * Assigned in onCreate and onResume and cleared in onPause, so getInstance returns null while
     * the activity is paused.
     */
    private static MainActivity sInstance;
    /**
     * Kept in step with sInstance and read through getActivity, so it has the same null window
     * after onPause.
     */
    private static MainActivity mainActivity;
    /**
     * Holds the application context, assigned near the end of onCreate; installApk passes it to
     * FileProvider.
     */
    public static Context mContext;
    public PurchaseUtil mPurchaseUtil = PurchaseUtil.getInstance();
    /**
     * Connected in onCreate, re-authorized on each ChangeCookieEvent and closed in onDestroy.
     */
    public WebsocketUtil websocketUtil = new WebsocketUtil();
    /**
     * Full-screen overlay that the maintenance callbacks show or hide.
     */
    private ImageView maintenanceImageView;

    public static MainActivity getInstance() {
        return sInstance;
    }

    public static MainActivity getActivity() {
        return mainActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy; UpdateVersionEvent and
        // refreshCookie receive events only between the two.
        EventBus.getDefault().register(this);
        // Installs a thread policy that permits every operation, so StrictMode reports nothing on
        // this thread.
        StrictMode.setThreadPolicy(
                new StrictMode.ThreadPolicy.Builder()
                        .permitAll().build());

        setContentView(R.layout.activity_main_new);

        sInstance = this;
        mainActivity = this;
        LifecycleHelper.register(this);
        websocketUtil.connect();

        maintenanceImageView = findViewById(R.id.iv_fullscreen_image);
        // Must run after maintenanceImageView is looked up, because the listener callbacks on this
        // activity toggle that view.
        checkMaintenance();
        ChartPreferenceUtils.getPreference(null);

        // Fetches the user's stored LANGUAGE entry. GetTable turns the rows into name/value maps,
        // and the row named LANGUAGE holds JSON whose "code" goes to changeLanguage. For example,
        // a value of {"code":"en"} applies "en". Errors are ignored, so the local language stays
        // as it was.
        WatchListDictionary.retrofitUtil.getUserDataGet(mApp.getmAccessKey(), "LANGUAGE")
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Observer<StockSelectionModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(StockSelectionModel stockSelectionModel) {
                        List<List<String>> stockselec = stockSelectionModel.data;
                        if (stockselec != null) {
                            List<Map<String, String>> stockselec_list = stockSelectionModel.GetTable(stockSelectionModel.data);
                            if (stockselec_list.size() > 0)
                                for (Map<String, String> m : stockSelectionModel.GetTable(stockSelectionModel.data)) {
                                    // Each matching row calls changeLanguage, so if several rows
                                    // match, the last one processed is what remains stored.
                                    if ("LANGUAGE".equals(m.get("name"))) {
                                        String value = m.get("value");
                                        Map<String, String> saveLang =
                                                new Gson().fromJson(value, new TypeToken<Map<String, String>>() {
                                                }.getType());
                                        String code = saveLang.get("code");
                                        changeLanguage(code);
                                    }
                                }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // The first-run flag decides the path. A first launch shows the market picker, except for
        // the one app version id checked below, where the flag is just cleared and no update check
        // runs. Later launches go straight to the update check.
        if (SharedPreferenceUtil.getIsfirst()) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_market_dialog, null);
            if (!MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle(R.string.Market_Option)
                        .setView(view); //自定义布局应该在这里添加，要在dialog.show()的前面
                AlertDialog dialog = builder.create();
                TextView market_dialog_a = (TextView) view.findViewById(R.id.market_dialog_a);
                TextView market_dialog_hk = (TextView) view.findViewById(R.id.market_dialog_hk);
                TextView market_dialog_us = (TextView) view.findViewById(R.id.market_dialog_us);
                // The US option appears only when PurchaseUtil reports US as visible.
                if (isUSVisible())
                    market_dialog_us.setVisibility(View.VISIBLE);
                else
                    market_dialog_us.setVisibility(View.GONE);

                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // HKSHARES is the default, so a click from any view not listed in the
                        // switch still selects HK.
                        String market = "HKSHARES";
                        switch (v.getId()) {
                            case R.id.market_dialog_hk:
                                market = "HKSHARES";
                                break;
                            case R.id.market_dialog_a:
                                market = "ASHARES";
                                break;
                            case R.id.market_dialog_us:
                                market = "USSHARES";
                                break;
                        }
                        // The first-run flag is cleared before shouldUpdateAppVersion runs. When
                        // no newer version exists, that method therefore stores false through
                        // setselection.
                        SharedPreferenceUtil.setIsfirst(false);
                        SharedPreferenceUtil.setChangeType(true);
                        SharedPreferenceUtil.setMarketType(market);
                        dialog.dismiss();

                        shouldUpdateAppVersion();

                        // Sends the choice as PRIMARY_MARKET, for example {"marketId":"ASHARES"}.
                        // The result and any error are ignored, because the local preferences
                        // already hold the market.
                        WatchListDictionary.retrofitUtil.postUserDataSet("PRIMARY_MARKET", "{\"marketId\":\"" + market + "\"}")
                                .compose(RxSchedulersHelper.io_main())
                                .subscribe(new Observer<StockSelectionModel>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(StockSelectionModel stockSelectionModel) {
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });

                        // Two events announce the new market type: one as ChangeMartketType and
                        // one as StartBrotherEvent with the same tag.
                        EventBus.getDefault().post(new ChangeMartketType("changeMarketType"));
                        EventBus.getDefault().post(new StartBrotherEvent("changeMarketType"));
                    }
                };

                market_dialog_a.setOnClickListener(onClickListener);
                market_dialog_hk.setOnClickListener(onClickListener);
                market_dialog_us.setOnClickListener(onClickListener);

                // The first back press (repeat count 0) is consumed. Together with
                // setCanceledOnTouchOutside(false), this keeps a single back tap or outside touch
                // from closing the picker without a choice.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            return true;
                        }
                        return false;
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                SharedPreferenceUtil.setIsfirst(false);
            }
        } else {
            shouldUpdateAppVersion();
        }
        Utils.init(this);
        ToastUtils.init(false);
        mContext = this.getApplicationContext();
        TrackingHelper.setLogEnabled(false);
        TrackingHelper.setEncryptEnabled(true);
        // Adds MainFragment only when none is attached yet, so a recreated activity whose fragment
        // was restored does not stack a second copy.
        if (findFragment(MainFragment.class) == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }

        MSApplication.setMainActivity(this);
        // Registers the push client with a fixed alias, account and topic. setAcceptTime(7, 0, 23,
        // 0) limits push delivery to the window from 07:00 to 23:00.
        MiPushClient.setAlias(this, "ss", null);
        MiPushClient.setUserAccount(this, "user1", null);
        MiPushClient.subscribe(this, "IT", null);
        MiPushClient.setAcceptTime(this, 7, 0, 23, 0, null);
        SharedPreferenceUtil.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        // Sets the container's bottom padding to the system window's bottom inset; for example, a
        // 48px navigation bar gives 48px padding. The other three paddings stay the same, and the
        // insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(R.id.fl_container), (View view, WindowInsetsCompat insets) -> {
                    int bottomInset = insets.getSystemWindowInsetBottom();
                    view.setPadding(
                            view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                            bottomInset
                    );
                    return insets;
                }
        );
    }

    // 当前登录进来 语言修改
    private void changeLanguage(String code) {
        // Acts only when the server's code differs from the stored one. It then stores the new
        // code, flags the change, applies the locale and mirrors the language into the
        // application. The "change" event is not posted while the first-run flag is still set.
        if (!SharedPreferenceUtil.getLanguage().equals(code)) {
            SharedPreferenceUtil.setChangeLang(true);
            SharedPreferenceUtil.setLanguage(code);
            Utils.setLocale(MainActivity.this);
            mApp.setLang(SharedPreferenceUtil.getLanguage());
            if (!SharedPreferenceUtil.getIsfirst())
                EventBus.getDefault().post(new StartBrotherEvent("change"));
        }
    }

    @Subscribe
    public void UpdateVersionEvent(UpdateVersionEvent event) {
        // Runs only when the application reports a forced upgrade. The dialog cannot be cancelled.
        // OK opens the store page for the id from getVersions, falls back to getCurrentAppAddress
        // when no store app handles it, and then finishes the activity in either case.
        if (MSApplication.getInstance().isForceUpgrade()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle(getResources().getString(R.string.Update_Alert));
            builder.setMessage(getResources().getString(R.string.update_app));
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.action_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Uri uri = Uri.parse("market://details?id=" + MSApplication.getInstance().getVersions());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(MSApplication.getInstance().getCurrentAppAddress())));
                    }
                    MainActivity.this.finish();
                }
            });

            builder.create().show();
        }
    }

    /**
     * This activity is the listener, so results arrive through onMaintenanceStatusReceived or
     * onError.
     */
    public void checkMaintenance() {
        MaintenanceChecker instance = MaintenanceChecker.getInstance(this);
        instance.setListener(this);
        instance.checkMaintenance();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setConfigurationChangedView(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE); //true为横屏
        // Reapplies the saved locale after every configuration change.
        Utils.setLocale(this);
    }

    /**
     * Reads the notification payload stored in the "maps" extra; only the first map's fields drive
     * the routing. The extra is removed before handling. onNewIntent and then onResume both pass
     * the same intent here, and removing the extra stops the target from opening twice.
     */
    public void getMessage(Intent intent) {
        if (intent == null) return;
        List<Map<String, Object>> extras = (List<Map<String, Object>>) intent.getSerializableExtra("maps");
        if (extras != null && extras.size() > 0) {
            intent.removeExtra("maps");
            CustomListCache.log(extras.toString());
            // "type" selects the fragment; for example, type STOCK with SecurityId and MIC opens
            // Evaluationfragment. INDEX and STOCK also receive the whole list. An unknown type
            // opens nothing, but the payload can still be marked read below.
            if (!StringUtils.isEmpty((CharSequence) extras.get(0).get("type"))) {
                switch ((String) extras.get(0).get("type")) {
                    case "BREAKOUT":
                        EventBus.getDefault().post(new StartBrotherEvent(MyInfoBreakUpSymbolFragment.newInstance((String) extras.get(0).get("MarketId"),
                                (String) extras.get(0).get("Date"), (String) extras.get(0).get("NotificationId"), "", "")));
                        break;
                    case "INDEX":
                        EventBus.getDefault().post(new StartBrotherEvent(MarketStockindexFragment.newInstance((String) extras.get(0).get("SecurityId"), (List) extras)));
                        break;
                    case "STOCK":
                        EventBus.getDefault().post(new StartBrotherEvent(Evaluationfragment.newInstance((String) extras.get(0).get("SecurityId"), (String) extras.get(0).get("MIC"), (List) extras)));
                        break;
                    case "OUTLOOK":
                        CustomListCache.log((String) extras.get(0).get("CommentaryId"), extras.get(0).get("MarketId"));
                        EventBus.getDefault().post(new StartBrotherEvent(MarketPriceItem1AstockMoreDetailFragment.newInstance((String) extras.get(0).get("CommentaryId"), (String) extras.get(0).get("MarketId"))));
                        break;
                    case "MODELPORTFOLIO":
                        EventBus.getDefault().post(new StartBrotherEvent(OperationSwipeFragment.newInstance((String) extras.get(0).get("CommentaryId"), null)));
                        break;
                    case "WEB":
                        EventBus.getDefault().post(new StartBrotherEvent(WebViewUrlFragment.newInstance((String) extras.get(0).get("Url"), (String) extras.get(0).get("title"))));
                        break;
                }
            }
            // Any payload carrying a NotificationId is marked read on the server, whether or not a
            // type matched. The result and errors are ignored.
            if (!StringUtils.isEmpty((CharSequence) extras.get(0).get("NotificationId"))) {
                WatchListDictionary.retrofitUtil.postNotificationMarkRead((String) extras.get(0).get("NotificationId"))
                        .compose(RxSchedulersHelper.io_main())
                        .subscribe(result -> { }, throwable -> { });
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("MainActivity", "onNewIntent: intent:" + intent);
        // setIntent makes the later getIntent in onResume see this intent, which getMessage has
        // already stripped of "maps".
        setIntent(intent);
        getMessage(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so the static accessors return null from here on.
        sInstance = null;
        mainActivity = null;
        super.onPause();
        TrackingHelper.onPause(this);
    }

    @Override
    public void onResume() {
        // Handles the launch intent on the first resume and any intent stored by onNewIntent;
        // later resumes find "maps" already removed.
        getMessage(getIntent());
        sInstance = this;
        mainActivity = this;
        super.onResume();
        TrackingHelper.onResume(this);
    }

    /**
     * Lets the layout extend behind the status bar and switches the status bar to dark icons. It
     * is applied only when the maintenance overlay is shown.
     */
    private void setSystemTextColor() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    private boolean isUSVisible() {
        return PurchaseUtil.getInstance().getUsVisible();
    }

    private void setConfigurationChangedView(boolean isLandscape) {

        // Landscape adds FLAG_FULLSCREEN to hide the status bar, and portrait clears it. The bit
        // operations leave all other window flags unchanged.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (isLandscape) { //横屏
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;  //去顶、底部
        } else { //坚屏
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;  //去顶、底部
        }
        getWindow().setAttributes(attrs);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, matching onCreate, and closes the websocket opened there.
        EventBus.getDefault().unregister(this);
        websocketUtil.selfCloseWebsocket();
    }

    private void downloadNewAppVersion(boolean isForce) {
        downloadServerApk(isForce);
    }

    /**
     * 下载服务器APK文件
     */
    private void downloadServerApk(boolean isForce) {
        // Shows a non-cancelable progress dialog with a determinate 0–100 bar. On the first back
        // press the key listener returns isForce, so the key is consumed only for a forced update.
        final MaterialDialog dialog = new MaterialDialog.Builder(MainActivity.this)
                .title(R.string.Downloading)
                .progress(false, 100)
                .widgetColor(getResources().getColor(R.color.orange))
                .cancelable(false)
                .keyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            return isForce;
                        }
                        return false;
                    }
                })
                .build();
        dialog.show();
        // Downloads the latest APK from the static host into Download/MSCN/. Success dismisses the
        // dialog and starts installation, and progress values drive the bar. On failure a forced
        // update re-opens the update prompt with size 0, while an optional update simply closes.
        DownloadUtil.get().download(RuntimeBuildConfig.STATIC_HOST + "static/apps/app-latest.apk", "Download/MSCN/", new DownloadUtil.OnDownloadListener() {

            @Override
            public void onDownloadSuccess(File file) {
                dialog.dismiss();
                installApk(file);
            }

            @Override
            public void onDownloading(int progress) {
                dialog.setProgress(progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                dialog.dismiss();
                if (isForce) {
                    updateAppVersion(true, 0);
                }
            }
        });
    }

    @Override
    public void onMaintenanceStatusReceived(boolean isMaintenance) {
        // A maintenance status shows the overlay over the app with dark status-bar icons; a normal
        // status hides the overlay.
        if (isMaintenance) {
            setSystemTextColor();
            maintenanceImageView.setVisibility(View.VISIBLE);

        } else {
            maintenanceImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError() {
        // A failed check hides the overlay, so the app stays usable when maintenance status cannot
        // be read.
        maintenanceImageView.setVisibility(View.GONE);

    }

    /**
     * 安装新的应用
     */
    private void installApk(File file) {
        //android 7.0以上需要使用FileProvider
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // On Android 7.0 and above the APK is passed as a FileProvider content URI with a read
        // grant. Below that, a file URI is set only when the file exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri fileUri = FileProvider.getUriForFile(mContext, "hk.lanvitra.androidapp.fileprovider", file);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            if (file.exists()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
        }
        startActivity(intent);
    }


    /**
     * The prompt shows the size in whole megabytes, for example "(12MB)". A forced prompt has no
     * cancel button, and a first back press finishes the activity. An optional prompt gets a
     * cancel button that only dismisses the dialog. OK always starts the download.
     */
    private void updateAppVersion(boolean isForce, int totalSize) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(MainActivity.this)
                .title(R.string.Tips)
                .content(getString(R.string.Updates_detected) + ", " + getString(R.string.Sure_update) + " (" + totalSize + "MB)")
                .cancelable(false)
                .positiveText(getString(R.string.action_ok))
                .positiveColor(getResources().getColor(R.color.orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        downloadNewAppVersion(isForce);
                    }
                })
                .keyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            if (isForce) {
                                finish();
                                return true;
                            }
                        }
                        return false;
                    }
                });

        if (!isForce) {
            builder.negativeText(getString(R.string.action_cancel))
                    .negativeColor(getResources().getColor(R.color.orange))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });
        }

        builder.show();
    }

    private void getAppNewVersionSize(int currentVersionCode, int forceUpdateCode) {
        DownloadUtil.get().getDownloadLength(RuntimeBuildConfig.STATIC_HOST + "static/apps/app-latest.apk", new DownloadUtil.OnDownloadLengthListener() {
            @Override
            public void onDownloadFileLength(long contentLength) {
                // Integer division truncates. For example, 15,728,640 bytes / 1,048,576 gives 15,
                // and any file under 1 MiB shows as 0MB. The update is forced when the installed
                // code is below forceUpdateCode; for example, 40 < 42 is forced.
                int totalSize = (int) (contentLength / (1024 * 1024)); // 转换为MB
                updateAppVersion(currentVersionCode < forceUpdateCode, totalSize);
            }

            @Override
            public void onDownloadFileLengthError() {
                // If the size cannot be read, the prompt still appears, showing a size of 0.
                updateAppVersion(currentVersionCode < forceUpdateCode, 0);
            }
        });
    }

    /**
     * Compares the installed version code with the cached server version info. If parsing yields
     * null, the check stops. An update is offered only when the installed code is lower. For
     * example, installed 40 with server 41 and force code 40 gives an optional prompt; a force
     * code of 42 makes it forced. Otherwise the current first-run flag is copied through
     * setselection.
     */
    public void shouldUpdateAppVersion() {
        int currentVersionCode = AppUtils.getAppVersionCode(this, "hk.lanvitra.androidapp");
        String appVersionInfo = SharedPreferenceUtil.getServerAppVersionInfo();
        ServerAppVersionInfo serverAppVersionInfo = new Gson().fromJson(appVersionInfo, ServerAppVersionInfo.class);
        if (serverAppVersionInfo == null) return;
        int versionCode = serverAppVersionInfo.getVersionCode();
        int forceUpdateCode = serverAppVersionInfo.getForceUpdateCode();
        if (currentVersionCode < versionCode) {
            getAppNewVersionSize(currentVersionCode, forceUpdateCode);
        } else {
            SharedPreferenceUtil.setselection(SharedPreferenceUtil.getIsfirst());
        }
    }

    @Subscribe
    public void refreshCookie(ChangeCookieEvent event) {
        // After a cookie change, re-registers the device and re-authorizes the already open
        // websocket.
        DeviceRegisterUtils.registerDevice(null);
        websocketUtil.authorization();
    }


}
