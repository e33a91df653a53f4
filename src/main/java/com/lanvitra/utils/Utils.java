/*
 * Keeps the application context for later lookups and gathers display-unit conversion,
 * app-language selection and color-to-hex helpers. init must run before getContext or getColorHex,
 * since both read the static context it stores. getSystemLanguage maps the device locale to a
 * stored language tag, and setLocale uses that tag, or the saved one, to switch the app's resource
 * locale.
 */
package com.lanvitra.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.lanvitra.MSApplication;

import java.util.Locale;

public class Utils {

    /**
     * Set only by init; it holds the application context rather than the one passed in, so no
     * activity is kept alive by this static field.
     */
    private static Context context;

    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 初始化工具类
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    /**
     * 获取ApplicationContext
     *
     * @return ApplicationContext
     */
    public static Context getContext() {
        // Fails fast when init has not run, instead of returning null.
        if (context != null) return context;
        throw new NullPointerException("u should init first");
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int getPxFromDp(Context context, float dpValue) {
        // density and dpValue are multiplied before rounding, so density 2.75 with 10.5 dp
        // gives 29 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getDpFromPx(Context context, float pxValue) {
        // The divisor is densityDpi / 160 in float math, so 480 dpi gives 3 and 90 px becomes 30
        // dp.
        final float scale = context.getResources().getDisplayMetrics().densityDpi;
        return (int) (pxValue / (scale / 160f) + 0.5f);
    }

    /**
     * Device language zh with region TW or HK becomes zh_HK, other zh becomes zh_CN, and en
     * becomes en; each tag is written to both preferences and the application, while any other
     * language changes neither. The raw language code, such as "zh", is returned, not the tag.
     */
    public static String getSystemLanguage() {
        Locale languageLocale = MSApplication.getContext().getResources().getConfiguration().locale;
        String language = languageLocale.getLanguage();
        String region = languageLocale.getCountry();
        MSApplication application = MSApplication.getInstance();
        if (language.endsWith("zh")) {
            if (region.endsWith("TW") || region.endsWith("HK")) {
                SharedPreferenceUtil.setLanguage("zh_HK");
                application.setLang("zh_HK");
            } else {
                SharedPreferenceUtil.setLanguage("zh_CN");
                application.setLang("zh_CN");
            }
        } else if (language.endsWith("en")) {
            SharedPreferenceUtil.setLanguage("en");
            application.setLang("en");
        }
        return language;
    }

    public static void setLocale(Context context) {
        String lang;
        // On first run the device language is examined; for zh or en the tag just stored is used,
        // otherwise the raw code, e.g. "fr", matches no case below and the current locale is kept.
        if (SharedPreferenceUtil.getIsfirst()) {
            lang = getSystemLanguage();
            if (lang.endsWith("zh") || lang.endsWith("en")) {
                lang = SharedPreferenceUtil.getLanguage();
            }
        } else {
            lang = SharedPreferenceUtil.getLanguage();
        }
        // 设置应用内语言环境
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        switch (lang) {
            case "zh_CN":// 设置中文简体
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
                SharedPreferenceUtil.setLanguage("zh_CN");
                break;
            case "zh_HK":// 设置中文繁体
                configuration.locale = new Locale("zh", "HK");
                SharedPreferenceUtil.setLanguage("zh_HK");
                break;
            case "en":// 设置英文
                configuration.locale = Locale.ENGLISH;
                SharedPreferenceUtil.setLanguage("en");
                break;
        }
        // Runs even when no case matched, reapplying the unchanged configuration.
        resources.updateConfiguration(configuration, dm);
    }

    public static String getColorHex(int color_id) {
        int color = context.getResources().getColor(color_id);
        // Alpha is dropped and each channel becomes two lowercase hex digits, e.g. red 255, green
        // 128, blue 0 gives "#ff8000".
        return "#" + String.format("%02x", Color.red(color)) + String.format("%02x", Color.green(color)) + String.format("%02x", Color.blue(color));
    }
}
