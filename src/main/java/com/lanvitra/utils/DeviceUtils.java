/*
 * Reads device identity values from Android Settings and Build fields, such as the manufacturer,
 * model and OS version that DeviceRegisterUtils encrypts and sends.
 */
package com.lanvitra.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtils {

    /**
     * 获取设备AndroidID
     *
     * @return AndroidID
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        return Settings.Secure.getString(Utils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取设备厂商
     *
     * @return 设备厂商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取设备型号（去除空白字符）
     *
     * @return 设备型号
     */
    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            // The pattern strips every whitespace character, inner ones too, so "Pixel 7 Pro"
            // becomes "Pixel7Pro"; a null model becomes an empty string, so callers never get
            // null.
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    /**
     * 设备版本
     *
     * @return android6.0
     */
    public static String getOsVersionName() {
        // No separator is inserted, so release "14" gives "android14".
        return "android" + Build.VERSION.RELEASE;
    }

    /**
     * 获取当前SDK版本
     *
     * @return 当前SDK版本
     */
    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
