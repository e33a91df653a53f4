package com.lanvitra.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App 相关工具类: package name and version of an installed package.
 */
public class AppUtils {

    private AppUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * @return this app's versionName, or null if the package info cannot be read
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return the versionCode of the given package, or -1 if it is not installed
     */
    public static int getAppVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
