/*
 * Shows a full-screen launch page with the app version, asks for runtime permissions and then
 * sends the user to the guide or main screen. onCreate sets up the image and the version label. It
 * then requests phone-state permission, plus storage permission on API 32 and below. When every
 * requested permission is granted, it starts the version-file download, stores a device UUID on
 * the application object and registers the device. Registration success and failure both lead to
 * startNextActivity, while a refusal shows a dialog whose buttons both end this activity.
 */
package com.lanvitra.phone.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanvitra.MSApplication;
import com.lanvitra.RuntimeBuildConfig;
import com.lanvitra.phone.base.BaseActivity;
import com.lanvitra.utils.DeviceRegisterUtils;
import com.lanvitra.utils.DownloadUtil;
import com.lanvitra.utils.FileUtils;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import hk.lanvitra.androidapp.R;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class SplashActivity extends BaseActivity {


    public TextView versioncode;
    public ImageView imageView;
    /**
     * Passed to MSApplication.getUUId once permissions are granted; this class never assigns it,
     * so it holds whatever was set from outside, or null.
     */
    public String deviceUUID = null;
    MSApplication mApp = MSApplication.getInstance();

    /**
     * Downloads app-version.json from the static host into Download/MSCN/, reads the saved file
     * back as a string and caches it through SharedPreferenceUtil. Navigation does not wait for
     * this download, and a failure is only logged, so any earlier cached value stays in place.
     */
    private void getServerAppVersion() {
        DownloadUtil.get().download(RuntimeBuildConfig.STATIC_HOST + "static/apps/app-version.json",
                "Download/MSCN/", new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        Log.d("burning", "onDownloadSuccess: ");
                        String json = FileUtils.readFileSdcardFile(file.getAbsolutePath());
                        SharedPreferenceUtil.setServerAppVersionInfo(json);

                    }

                    @Override
                    public void onDownloading(int progress) {
                        Log.d("burning", "onDownloading: " + progress);

                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        Log.d("burning", "onDownloadFailed: " + e.getLocalizedMessage());
                    }
                });
    }

    /**
     * Both callbacks navigate onward, so a failed registration never keeps the user on the splash
     * screen.
     */
    private void registerDevice() {
        DeviceRegisterUtils.registerDevice(new DeviceRegisterUtils.DeviceRegisterCallback() {
            @Override
            public void onSuccess() {
                startNextActivity();
            }

            @Override
            public void onFail() {
                startNextActivity();
            }
        });
    }

    /**
     * Cancel closes the splash, while Set opens this app's system settings page and then closes
     * the splash, so the user has to relaunch after granting.
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);
        builder.setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setPositiveButton(R.string.Set, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
                finish();
            }
        });
        builder.show();

    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // The package: URI selects this app's own details page, where permissions can be granted
        // by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Opens GuideActivity when SharedPreferenceUtil reports a first run, otherwise MainActivity,
     * and forwards the serializable "maps" extra. The finish() call removes the splash from the
     * back stack so Back does not return here.
     */
    private void startNextActivity() {
        if (SharedPreferenceUtil.getIsfirst()) {
            Intent intent = new Intent(this, GuideActivity.class);
            if (getIntent() != null) {
                intent.putExtra("maps", getIntent().getSerializableExtra("maps"));
            }
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("maps", getIntent().getSerializableExtra("maps"));
            startActivity(intent);

        }
        finish();
    }


    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title and fullscreen settings come before super.onCreate and setContentView, because
        // window features must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        imageView = findViewById(R.id.splash_iv);
        versioncode = findViewById(R.id.welcome_version);

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            // For example, a versionName of 2.5.0 shows as "V 2.5.0"; if the package lookup fails,
            // the label keeps its layout text.
            String version = "V " + packageInfo.versionName;//版本名
            versioncode.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The "com.lanvitra.zfxf" variant uses its own image and hides the version label; every
        // other value shows the default page with the version.
        if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            imageView.setImageResource(R.mipmap.zfxf_guide);
            versioncode.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(R.mipmap.welcome_page);
            versioncode.setVisibility(View.VISIBLE);

        }
        RxPermissions rxPermissions = new RxPermissions(this);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {// 判断 Android 版本，如果Android 版本是大于12的，就不需要申请 存储权限
            // S_V2 is API level 32, so this branch also asks for WRITE_EXTERNAL_STORAGE.
            // RxPermissions emits true only when every requested permission is granted, so a
            // single refusal leads to the dialog.
            rxPermissions
                    .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean aBoolean) throws Exception {//申请权限回调
                            if (aBoolean) {
                                getServerAppVersion();
                                mApp.setDeviceUUID(mApp.getUUId(deviceUUID));
                                registerDevice();
                            } else {
                                showMissingPermissionDialog();
                            }
                        }
                    });
        } else {

            // From API 33 on, only READ_PHONE_STATE is requested; the granted and refused paths
            // match the branch above.
            rxPermissions
                    .request(Manifest.permission.READ_PHONE_STATE)
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean aBoolean) throws Exception {//申请权限回调
                            if (aBoolean) {
                                getServerAppVersion();
                                mApp.setDeviceUUID(mApp.getUUId(deviceUUID));
                                registerDevice();
                            } else {
                                showMissingPermissionDialog();
                            }
                        }
                    });
        }


    }
}
