package com.lanvitra;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.lanvitra.billing.BillingClientLifecycle;
import com.lanvitra.constant.Constant;
import com.lanvitra.models.ServerAppVersionInfo;
import com.lanvitra.utils.SessionMonitor;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.Utils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.UUID;

/**
 * The application: the process-wide state of the user's session (language, access key, sign-up
 * and password-reset steps, device id) and the set-up every screen relies on.
 */
public class MSApplication extends Application {

    // This build has no MiPush account; the push client only records the registration.
    private static final String MIPUSH_APP_ID = "";
    private static final String MIPUSH_APP_KEY = "";

    private static MSApplication instance;
    private static Activity mainActivity;

    public String deviceUUID;
    private String lang;
    private String registerNumber;
    private String verifyId;
    private BillingClientLifecycle billingClientLifecycle;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Every SharedPreferenceUtil call needs these two, and the splash screen uses them first.
        Utils.init(this);
        new SharedPreferenceUtil(Constant.PREF_APP_SETTINGS);
        lang = SharedPreferenceUtil.getLanguage();
        SessionMonitor.initialize(this);
        MiPushClient.registerPush(this, MIPUSH_APP_ID, MIPUSH_APP_KEY);
    }

    public static MSApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static void setMainActivity(Activity activity) {
        mainActivity = activity;
    }

    /**
     * "en", "zh_CN" or "zh_HK".
     */
    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getLanguage() {
        return lang;
    }

    /**
     * The session key of the logged-in user (the server's "s" session cookie), "" when logged out.
     */
    public String getmAccessKey() {
        if (!SharedPreferenceUtil.getIsLogin()) {
            return "";
        }
        for (String cookie : SharedPreferenceUtil.getServerResponseCookies().split(";")) {
            String[] parts = cookie.trim().split("=", 2);
            if (parts.length == 2 && parts[0].equals("s")) {
                return parts[1];
            }
        }
        return "";
    }

    /**
     * The application id; "com.lanvitra.zfxf" is the variant with its own pages.
     */
    public String getVersions() {
        return getPackageName();
    }

    public String getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }

    public String getVerifyId() {
        return verifyId;
    }

    public void setVerifyId(String verifyId) {
        this.verifyId = verifyId;
    }

    /**
     * uuid if given, else this device's id, made once and kept.
     */
    public String getUUId(String uuid) {
        if (uuid != null && !uuid.isEmpty()) {
            return uuid;
        }
        SharedPreferences sp = getSharedPreferences("device", MODE_PRIVATE);
        String stored = sp.getString("device_uuid", null);
        if (stored == null) {
            stored = UUID.randomUUID().toString();
            sp.edit().putString("device_uuid", stored).apply();
        }
        return stored;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    /**
     * True when the server's app-version info (saved by the splash screen) says this version must
     * be replaced.
     */
    public boolean isForceUpgrade() {
        ServerAppVersionInfo info = getServerAppVersionInfo();
        if (info == null) {
            return false;
        }
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode < info.getForceUpdateCode();
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Where the latest app is downloaded from.
     */
    public String getCurrentAppAddress() {
        return RuntimeBuildConfig.STATIC_HOST + "static/apps/app-latest.apk";
    }

    /**
     * The latest version name the server offers, null before the splash screen fetched it.
     */
    public String getCurrentVersionNumber() {
        ServerAppVersionInfo info = getServerAppVersionInfo();
        return info == null ? null : info.getVersion();
    }

    private ServerAppVersionInfo getServerAppVersionInfo() {
        return new Gson().fromJson(SharedPreferenceUtil.getServerAppVersionInfo(), ServerAppVersionInfo.class);
    }

    /**
     * The longer screen side in dp, the widest a landscape chart gets.
     */
    public int getMaxDisplayWidthInDP() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return (int) (Math.max(dm.widthPixels, dm.heightPixels) / dm.density);
    }

    public BillingClientLifecycle getBillingClientLifecycle() {
        if (billingClientLifecycle == null) {
            billingClientLifecycle = BillingClientLifecycle.getInstance(this);
        }
        return billingClientLifecycle;
    }
}
