/*
 * Keeps app settings, session flags and JSON caches in one private SharedPreferences file, reached
 * through static getters and setters. The constructor stores the file and one editor in two static
 * fields, so it must run before any static method; constructing again with another name points
 * every method at that new file. Plain values are written directly, while model objects are turned
 * into JSON with Gson when saved and parsed back when read. Most cache readers delete a key whose
 * JSON no longer parses. The login flag is guarded by a remote-invalidation flag that
 * clearAuthenticatedSession sets and setLoginSucceeded clears.
 */
package com.lanvitra.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

import com.google.gson.reflect.TypeToken;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.OutlookInfo;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.cacheModels.HomeInstitutionListCacheModel;
import com.lanvitra.models.cacheModels.HomeInvestmentListCacheModel;
import com.lanvitra.models.cacheModels.HomeScreenListCacheModel;
import com.lanvitra.models.cacheModels.HomeSmartListCacheModel;
import com.lanvitra.models.cacheModels.RoboAdvisorCacheModel;
import com.lanvitra.view.videoPlay.utils.EduDownloadOwner;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class SharedPreferenceUtil {

    /**
     * Null until the constructor runs, so any static call made before then throws
     * NullPointerException.
     */
    private static SharedPreferences sp;
    /**
     * One editor shared by every setter that uses it. Those setters flush at once with apply or
     * commit, and a flush writes every change pending on this editor, not only the caller's own
     * put.
     */
    private static SharedPreferences.Editor editor;

    /**
     * Each construction replaces both static fields, so the most recent name decides which
     * preferences file every static method reads and writes.
     */
    public SharedPreferenceUtil(String name) {
        sp = Utils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        //noinspection CommitPrefEdits
        editor = sp.edit();
        // No changes have been put on the new editor yet, so this apply writes no values.
        editor.apply();
    }

    /**
     * Logs the user out locally. It drops the cookies, permission flags, screener choices and
     * every homepage and robo-advisor cache key, and forces is_login to false. The market overview
     * caches (market_*) and settings such as language are not removed, so they survive a logout.
     * When insufficientCredentialAccount is true, the stored login phone is also cleared and the
     * session is marked remotely invalidated with a notice pending. Otherwise both of those flags
     * are removed.
     */
    public static void clearAuthenticatedSession(boolean insufficientCredentialAccount) {
        // Uses a fresh editor rather than the shared one, so the removals and the branch below are
        // built as one batch and written by a single commit.
        SharedPreferences.Editor editor = sp.edit()
                .putBoolean("is_login", false)
                .remove("server_response_app_cookies")
                .remove("has_focus_list_permission")
                .remove("is_institution_user")
                .remove("current_screener")
                .remove("current_screener_for_master")
                .remove("last_screener_for_master_a")
                .remove("last_screener_for_master_hk")
                .remove("last_screener_for_master_us")
                .remove("home_robo_advisor_cache_model")
                .remove("c")
                .remove("home_hk_smart_list_cache_model")
                .remove("home_US_smart_list_cache_model")
                .remove("home_a_screen_list_cache_model")
                .remove("home_hk_screen_list_cache_model")
                .remove("home_us_screen_list_cache_model")
                .remove("home_a_investment_list_cache_model")
                .remove("home_hk_investment_list_cache_model")
                .remove("home_us_investment_list_cache_model")
                .remove("home_a_institution_list_cache_model")
                .remove("home_hk_institution_list_cache_model")
                .remove("home_us_institution_list_cache_model");
        // Setting remote_session_invalidated makes setIsLogin(true) a no-op until
        // setLoginSucceeded runs. The pending-notice flag is read once through
        // consumeRemoteSessionNotice.
        if (insufficientCredentialAccount) {
            editor.remove("pref_key_login_phone")//退出登录 置空登录账号
                    .putBoolean("remote_session_invalidated", true)
                    .putBoolean("remote_session_notice_pending", true);
        } else {
            // A normal logout clears any earlier invalidation, so a later setIsLogin(true) is
            // accepted again.
            editor.remove("remote_session_invalidated")
                    .remove("remote_session_notice_pending");
        }
        // commit writes synchronously, so the cleared state is on disk before the analytics user
        // is reset and before this method returns.
        editor.commit();
        EduAnalytics.setUser(null);
    }

    /**
     * Wipes every key in the file, including session flags, caches and user settings, and commits
     * synchronously.
     */
    public static void clearData() {
        sp.edit().clear().commit();
    }

    /**
     * 保存上次登录成功后，服务器返回的cookies
     */
    public static void saveServerResponseCookies(String cookies) {
        editor.putString("server_response_app_cookies", cookies).apply();
    }

    /**
     * 获取上次登录成功后，服务器返回的cookies
     */
    public static String getServerResponseCookies() {
        return sp.getString("server_response_app_cookies", "");
    }

    /**
     * 清除上次登录成功后，服务器返回的cookies
     */
    public static void clearServerResponseCookies() {
        // Stores an empty string instead of removing the key, and the getter's default is also "",
        // so callers see the same value either way.
        editor.putString("server_response_app_cookies", "").apply();
    }

    public static boolean getChangeType() {
        return sp.getBoolean("change_type", false);
    }

    public static void setChangeType(boolean b) {
        editor.putBoolean("change_type", b).apply();
    }

    public static boolean getChangeLang() {
        return sp.getBoolean("change_language", false);
    }

    public static void setChangeLang(boolean b) {
        editor.putBoolean("change_language", b).apply();
    }

    public static int getStockPos() {
        return sp.getInt("pref_key_stockpos", 0);
    }

    public static void setStockPos(Integer stockPos) {
        // The Integer is unboxed for putInt, so passing null throws NullPointerException.
        editor.putInt("pref_key_stockpos", stockPos).apply();
    }

    /**
     * The key is supplied by the caller and unset keys read as true. getShowShape reads the same
     * kind of key but defaults to false, so the two differ only in their default.
     */
    public static Boolean getQuan(String key) {
        return sp.getBoolean(key, true);
    }

    public static void setQuan(String key, Boolean quan) {
        // The Boolean is unboxed by putBoolean, so a null quan throws NullPointerException.
        editor.putBoolean(key, quan).apply();
    }

    public static Boolean getShowShape(String key) {
        return sp.getBoolean(key, false);
    }

    public static void setShowShape(String key, Boolean show) {
        editor.putBoolean(key, show).apply();
    }

    /**
     * This overload reads an int under a fixed key, separate from the per-key booleans of
     * getQuan(String).
     */
    public static int getQuan() {
        return sp.getInt("quan_stock_current", 0);
    }

    public static void setQuan(int quan) {
        editor.putInt("quan_stock_current", quan).apply();
    }

    public static int getWatch() {
        return sp.getInt("watch_stock_current", 0);
    }

    public static void setWatch(int watch) {
        editor.putInt("watch_stock_current", watch).apply();
    }

    public static void setwatchList(boolean flag) {
        editor.putBoolean("watchlist_first", flag).apply();
    }

    public static boolean getwatchList() {
        return sp.getBoolean("watchlist_first", true);
    }

    public static void setevaluation(boolean flag) {
        editor.putBoolean("evaluation_first", flag).apply();
    }

    public static boolean getevaluation() {
        return sp.getBoolean("evaluation_first", true);
    }

    public static void setselection(boolean flag) {
        editor.putBoolean("selection_first", flag).apply();
    }

    public static boolean getselection() {
        return sp.getBoolean("selection_first", false);
    }

    public static String getLanguage() {
        // When no language has been stored, the default "zh_CN" is returned.
        return sp.getString("lange", "zh_CN");
    }

    public static void setLanguage(String language) {
        editor.putString("lange", language).apply();
    }

    public static String getWxPayId() {
        return sp.getString("wxpay_appid", "");
    }

    public static void setWxPayId(String appId) {
        editor.putString("wxpay_appid", appId).apply();
    }

    /**
     * 市场概述缓存数据，保存A股指数
     */
    public static List<Map<String, String>> getMarketAIndexCacheModel() {
        // Parsing an empty string with Gson gives null, so a missing key returns null without
        // throwing.
        Gson jsonSerializer = new Gson();
        String json = sp.getString("market_a_index_cache_model", "");
        try {
            // The anonymous TypeToken subclass keeps the generic List<Map<String, String>> type,
            // which a plain class literal cannot carry, so Gson builds maps of strings rather than
            // untyped objects.
            Type type = new TypeToken<List<Map<String, String>>>() {
            }.getType();
            return jsonSerializer.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            // Removes the unreadable entry so later reads start from a missing key and return null
            // instead of failing again. The exception is not rethrown.
            editor.remove("market_a_index_cache_model").apply();
            return null;
        }
    }

    public static void setMarketAIndexCacheModel(List<Map<String, String>> marketA) {
        Gson jsonSerializer = new Gson();
        // Gson writes a null list as the text "null", which the getter parses back to null.
        editor.putString("market_a_index_cache_model", jsonSerializer.toJson(marketA)).apply();
    }

    /**
     * 市场概述缓存数据，A股展望
     */
    public static OutlookInfo getMarketAOutlookCacheModel() {
        Gson jsonSerializer = new Gson();
        String json = sp.getString("market_a_outlook_cache_model", "");
        try {
            // A TypeToken for a non-generic class gives the same Type as OutlookInfo.class.
            Type type = new TypeToken<OutlookInfo>() {
            }.getType();
            return jsonSerializer.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            editor.remove("market_a_outlook_cache_model").apply();
            return null;
        }
    }

    public static void setMarketAOutlookCacheModel(OutlookInfo outlookInfo) {
        Gson jsonSerializer = new Gson();
        editor.putString("market_a_outlook_cache_model", jsonSerializer.toJson(outlookInfo)).apply();
    }

    /**
     * 市场概述缓存数据，保存HK股指数
     */
    public static List<Map<String, String>> getMarketHKIndexCacheModel() {
        Gson jsonSerializer = new Gson();
        // The HK index cache uses the key prefix market_h_, while the US one uses market_us_.
        String json = sp.getString("market_h_index_cache_model", "");
        try {
            Type type = new TypeToken<List<Map<String, String>>>() {
            }.getType();
            return jsonSerializer.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            editor.remove("market_h_index_cache_model").apply();
            return null;
        }
    }

    public static void setMarketHKIndexCacheModel(List<Map<String, String>> marketHK) {
        Gson jsonSerializer = new Gson();
        editor.putString("market_h_index_cache_model", jsonSerializer.toJson(marketHK)).apply();
    }

    /**
     * 市场概述缓存数据，HK股展望
     */
    public static OutlookInfo getMarketHKOutlookCacheModel() {
        Gson jsonSerializer = new Gson();
        String json = sp.getString("market_h_outlook_cache_model", "");
        try {
            Type type = new TypeToken<OutlookInfo>() {
            }.getType();
            return jsonSerializer.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            editor.remove("market_h_outlook_cache_model").apply();
            return null;
        }
    }

    public static void setMarketHKOutlookCacheModel(OutlookInfo outlookInfo) {
        Gson jsonSerializer = new Gson();
        editor.putString("market_h_outlook_cache_model", jsonSerializer.toJson(outlookInfo)).apply();
    }

    /**
     * 市场概述缓存数据，保存US股指数
     */
    public static List<Map<String, String>> getMarketUSIndexCacheModel() {
        Gson jsonSerializer = new Gson();
        String json = sp.getString("market_us_index_cache_model", "");
        try {
            Type type = new TypeToken<List<Map<String, String>>>() {
            }.getType();
            return jsonSerializer.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            editor.remove("market_us_index_cache_model").apply();
            return null;
        }
    }

    public static void setMarketUSIndexCacheModel(List<Map<String, String>> marketUS) {
        Gson jsonSerializer = new Gson();
        editor.putString("market_us_index_cache_model", jsonSerializer.toJson(marketUS)).apply();
    }

    /**
     * 市场概述缓存数据，US股展望
     */
    public static OutlookInfo getMarketUSOutlookCacheModel() {
        Gson jsonSerializer = new Gson();
        String json = sp.getString("market_us_outlook_cache_model", "");
        try {
            Type type = new TypeToken<OutlookInfo>() {
            }.getType();
            return jsonSerializer.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            editor.remove("market_us_outlook_cache_model").apply();
            return null;
        }
    }

    public static void setMarketUSOutlookCacheModel(OutlookInfo outlookInfo) {
        Gson jsonSerializer = new Gson();
        editor.putString("market_us_outlook_cache_model", jsonSerializer.toJson(outlookInfo)).apply();
    }

    /**
     * 主页缓存数据，保存A股智能列表数据
     */
    public static HomeSmartListCacheModel getHomeASmartListCacheModel() {
        Gson jsonSerializer = new Gson();
        // The A-share smart list lives under the one-letter key "c", unlike the descriptive keys
        // of its HK and US siblings. clearAuthenticatedSession removes that same key.
        String json = sp.getString("c", "");
        try {

            return jsonSerializer.fromJson(json, HomeSmartListCacheModel.class);
        } catch (JsonSyntaxException e) {
            editor.remove("c").apply();
            return null;
        }
    }

    /**
     * Unlike the plain setters, the homepage cache setters put on the shared editor and then
     * commit synchronously.
     */
    public static void setHomeASmartListCacheModel(HomeSmartListCacheModel model) {
        Gson jsonSerializer = new Gson();
        // A null model becomes the JSON text "null", which removeHomepageCacheModel relies on to
        // empty the cache.
        String jsonStr = jsonSerializer.toJson(model);
        editor.putString("c", jsonStr);
        editor.commit();
    }

    /**
     * 主页缓存数据，保存HK股智能列表数据
     */
    public static HomeSmartListCacheModel getHomeHKSmartListCacheModel() {
        Gson jsonSerializer = new Gson();
        String json = sp.getString("home_hk_smart_list_cache_model", "");
        try {
            return jsonSerializer.fromJson(json, HomeSmartListCacheModel.class);
        } catch (JsonSyntaxException e) {
            editor.remove("home_hk_smart_list_cache_model").apply();
            return null;
        }
    }

    public static void setHomeHKSmartListCacheModel(HomeSmartListCacheModel model) {
        Gson jsonSerializer = new Gson();
        String jsonStr = jsonSerializer.toJson(model);
        editor.putString("home_hk_smart_list_cache_model", jsonStr);
        editor.commit();
    }

    /**
     * 主页缓存数据，保存US股智能列表数据
     */
    public static HomeSmartListCacheModel getHomeUSSmartListCacheModel() {
        Gson jsonSerializer = new Gson();
        // The US smart list key keeps an upper-case "US" segment, unlike the lower-case "us" of
        // the other US cache keys, so a key written by hand must match exactly.
        String json = sp.getString("home_US_smart_list_cache_model", "");
        try {
            return jsonSerializer.fromJson(json, HomeSmartListCacheModel.class);
        } catch (JsonSyntaxException e) {
            editor.remove("home_US_smart_list_cache_model").apply();
            return null;
        }
    }

    public static void setHomeUSSmartListCacheModel(HomeSmartListCacheModel model) {
        Gson jsonSerializer = new Gson();
        String jsonStr = jsonSerializer.toJson(model);
        editor.putString("home_US_smart_list_cache_model", jsonStr);
        editor.commit();
    }

    /**
     * 主页缓存数据，保存A股筛选列表数据
     */
    public static HomeScreenListCacheModel getHomeAScreenListCacheModel() {
        Gson jsonSerializer = new Gson();
        String json = sp.getString("home_a_screen_list_cache_model", "");
        try {
            return jsonSerializer.fromJson(json, HomeScreenListCacheModel.class);
        } catch (JsonSyntaxException e) {
            editor.remove("home_a_screen_list_cache_model").apply();
            return null;
        }
    }

    public static void setHomeAScreenListCacheModel(HomeScreenListCacheModel model) {
        Gson jsonSerializer = new Gson();
        String jsonStr = jsonSerializer.toJson(model);
        editor.putString("home_a_screen_list_cache_model", jsonStr);
        editor.commit();
    }

    /**
     * 主页缓存数据，保存HK股筛选列表数据
     */
    public static HomeScreenListCacheModel getHomeHKScreenListCacheModel() {
        Gson jsonSerializer = new Gson();
        String json = sp.getString("home_hk_screen_list_cache_model", "");
        try {
            return jsonSerializer.fromJson(json, HomeScreenListCacheModel.class);
        } catch (JsonSyntaxException e) {
            editor.remove("home_hk_screen_list_cache_model").apply();
            return null;
        }
    }

    public static void setHomeHKScreenListCacheModel(HomeScreenListCacheModel model) {
        Gson jsonSerializer = new Gson();
        String jsonStr = jsonSerializer.toJson(model);
        editor.putString("home_hk_screen_list_cache_model", jsonStr);
        editor.commit();
    }

    /**
     * 主页缓存数据，保存US股筛选列表数据
     */
    public static HomeScreenListCacheModel getHomeUSScreenListCacheModel() {
        Gson jsonSerializer = new Gson();
        String json = sp.getString("home_us_screen_list_cache_model", "");
        try {
            return jsonSerializer.fromJson(json, HomeScreenListCacheModel.class);
        } catch (JsonSyntaxException e) {
            editor.remove("home_us_screen_list_cache_model").apply();
            return null;
        }
    }

    public static void setHomeUSScreenListCacheModel(HomeScreenListCacheModel model) {
        Gson jsonSerializer = new Gson();
        String jsonStr = jsonSerializer.toJson(model);
        editor.putString("home_us_screen_list_cache_model", jsonStr);
        editor.commit();
    }

    /**
     * 主页缓存数据，保存A股投研列表数据
     */
    public static HomeInvestmentListCacheModel getHomeAInvestmentListCacheModel() {
        Gson jsonSerializer = new Gson();
        String json = sp.getString("home_a_investment_list_cache_model", "");
        try {
            return jsonSerializer.fromJson(json, HomeInvestmentListCacheModel.class);
        } catch (JsonSyntaxException e) {
            editor.remove("home_a_investment_list_cache_model").apply();
            return null;
        }
    }

    public static void setHomeAInvestmentListCacheModel(HomeInvestmentListCacheModel model) {
        Gson jsonSerializer = new Gson();
        String jsonStr = jsonSerializer.toJson(model);
        editor.putString("home_a_investment_list_cache_model", jsonStr);
        editor.commit();
    }


    /**
     * 主页缓存数据，保存HK股投研列表数据
     */
    public static HomeInvestmentListCacheModel getHomeHKInvestmentListCacheModel() {
        Gson jsonSerializer = new Gson();
        String json = sp.getString("home_hk_investment_list_cache_model", "");
        try {
            return jsonSerializer.fromJson(json, HomeInvestmentListCacheModel.class);
        } catch (JsonSyntaxException e) {
            editor.remove("home_hk_investment_list_cache_model").apply();
            return null;
        }
    }

    public static void setHomeHKInvestmentListCacheModel(HomeInvestmentListCacheModel model) {
        Gson jsonSerializer = new Gson();
        String jsonStr = jsonSerializer.toJson(model);
        editor.putString("home_hk_investment_list_cache_model", jsonStr);
        editor.commit();
    }

    /**
     * 主页缓存数据，保存US股投研列表数据
     */
    public static HomeInvestmentListCacheModel getHomeUSInvestmentListCacheModel() {
        Gson jsonSerializer = new Gson();
        String json = sp.getString("home_us_investment_list_cache_model", "");
        try {
            return jsonSerializer.fromJson(json, HomeInvestmentListCacheModel.class);
        } catch (JsonSyntaxException e) {
            editor.remove("home_us_investment_list_cache_model").apply();
            return null;
        }
    }

    public static void setHomeUSInvestmentListCacheModel(HomeInvestmentListCacheModel model) {
        Gson jsonSerializer = new Gson();
        String jsonStr = jsonSerializer.toJson(model);
        editor.putString("home_us_investment_list_cache_model", jsonStr);
        editor.commit();
    }

    /**
     * 主页缓存数据，保存A股机构列表数据
     */
    public static HomeInstitutionListCacheModel getHomeAInstitutionListCacheModel() {
        Gson jsonSerializer = new Gson();
        String json = sp.getString("home_a_institution_list_cache_model", "");
        try {
            return jsonSerializer.fromJson(json, HomeInstitutionListCacheModel.class);
        } catch (JsonSyntaxException e) {
            editor.remove("home_a_institution_list_cache_model").apply();
            return null;
        }
    }

    public static void setHomeAInstitutionListCacheModel(HomeInstitutionListCacheModel model) {
        Gson jsonSerializer = new Gson();
        String jsonStr = jsonSerializer.toJson(model);
        editor.putString("home_a_institution_list_cache_model", jsonStr);
        editor.commit();
    }

    /**
     * 主页缓存数据，保存HK股机构列表数据
     */
    public static HomeInstitutionListCacheModel getHomeHKInstitutionListCacheModel() {
        Gson jsonSerializer = new Gson();
        String json = sp.getString("home_hk_institution_list_cache_model", "");
        try {
            return jsonSerializer.fromJson(json, HomeInstitutionListCacheModel.class);
        } catch (JsonSyntaxException e) {
            editor.remove("home_hk_institution_list_cache_model").apply();
            return null;
        }
    }

    public static void setHomeHKInstitutionListCacheModel(HomeInstitutionListCacheModel model) {
        Gson jsonSerializer = new Gson();
        String jsonStr = jsonSerializer.toJson(model);
        editor.putString("home_hk_institution_list_cache_model", jsonStr);
        editor.commit();
    }

    /**
     * 主页缓存数据，保存US股机构列表数据
     */
    public static HomeInstitutionListCacheModel getHomeUSInstitutionListCacheModel() {
        Gson jsonSerializer = new Gson();
        String json = sp.getString("home_us_institution_list_cache_model", "");
        try {
            return jsonSerializer.fromJson(json, HomeInstitutionListCacheModel.class);
        } catch (JsonSyntaxException e) {
            editor.remove("home_us_institution_list_cache_model").apply();
            return null;
        }
    }

    public static void setHomeUSInstitutionListCacheModel(HomeInstitutionListCacheModel model) {
        Gson jsonSerializer = new Gson();
        String jsonStr = jsonSerializer.toJson(model);
        editor.putString("home_us_institution_list_cache_model", jsonStr);
        editor.commit();
    }

    /**
     * 清空首页各列表的缓存数据
     */
    public static void removeHomepageCacheModel() {
        setHomeASmartListCacheModel(null);
        setHomeHKSmartListCacheModel(null);
        setHomeUSSmartListCacheModel(null);
        setHomeAScreenListCacheModel(null);
        setHomeHKScreenListCacheModel(null);
        setHomeUSScreenListCacheModel(null);
        setHomeAInvestmentListCacheModel(null);
        setHomeHKInvestmentListCacheModel(null);
        setHomeUSInvestmentListCacheModel(null);
        setHomeAInstitutionListCacheModel(null);
        setHomeHKInstitutionListCacheModel(null);
        setHomeUSInstitutionListCacheModel(null);
    }


    /**
     * The four market watchlist switches all default to true, so each market counts as enabled
     * until it is turned off.
     */
    public static boolean getWatchListHS() {
        return sp.getBoolean("watchlist_hs_enable", true);
    }

    public static void setWatchListHS(boolean enabled) {
        editor.putBoolean("watchlist_hs_enable", enabled).apply();
    }

    public static boolean getWatchListSC() {
        return sp.getBoolean("watchlist_sc_enable", true);
    }

    public static void setWatchListSC(boolean selected) {
        editor.putBoolean("watchlist_sc_enable", selected).apply();
    }

    public static boolean getWatchListSZ() {
        return sp.getBoolean("watchlist_sz_enable", true);
    }

    public static void setWatchListSZ(boolean selected) {
        editor.putBoolean("watchlist_sz_enable", selected).apply();
    }

    public static boolean getWatchListUS() {
        return sp.getBoolean("watchlist_us_enable", true);
    }

    public static void setWatchListUS(boolean selected) {
        editor.putBoolean("watchlist_us_enable", selected).apply();
    }

    public static boolean getWatchListSortEnable() {
        return sp.getBoolean("watchlist_sort_enable", false);
    }

    public static void setWatchListSortEnable(boolean enable) {
        editor.putBoolean("watchlist_sort_enable", enable).apply();
    }

    public static boolean getWatchListFilterEnable() {
        return sp.getBoolean("watchlist_filter_enable", false);
    }

    public static void setWatchListFilterEnable(boolean enable) {
        editor.putBoolean("watchlist_filter_enable", enable).apply();
    }

    public static String getWatchListSort() {
        // The same default sort string is returned by getWatchListSort, getSort and
        // getPortfolioSort when nothing has been saved.
        return sp.getString("watchlist_sort", "D:DGRATING");
    }

    public static void setWatchListSort(String sort) {
        editor.putString("watchlist_sort", sort).apply();
    }

    public static String getWatchListFilter() {
        return sp.getString("watchlist_filter", "");
    }

    public static void setWatchListFilter(String filter) {
        editor.putString("watchlist_filter", filter).apply();
    }

    public static String getWatchListMarket() {
        return sp.getString("watchlist_market", "");
    }

    public static void setWatchListMarket(String market) {
        editor.putString("watchlist_market", market).apply();
    }

    public static String getmarke() {
        // The key names used here and by getSort ("quan_stock_soet") are spelled as they stand,
        // and renaming them would lose values already stored under them.
        return sp.getString("quan_stock_market", "ASHARES");
    }

    public static void setmarke(String market) {
        editor.putString("quan_stock_market", market).apply();
    }

    public static String getSort() {
        return sp.getString("quan_stock_soet", "D:DGRATING");
    }

    public static void setSort(String sort) {
        editor.putString("quan_stock_soet", sort).apply();
    }

    public static String getFileter() {
        return sp.getString("quan_stock_filter", "");
    }

    public static void setFileter(String selection) {
        editor.putString("quan_stock_filter", selection).apply();
    }

    public static String getMinichat() {
        return sp.getString("type_chat", "Daily");
    }

    public static void setMiniChat(String frequency) {
        editor.putString("type_chat", frequency).apply();
    }

    /**
     * One key per index, formed by appending mainIndex to the prefix. For example, mainIndex 2
     * uses "first_et_2", and the tb and sc families below follow the same pattern.
     */
    public static void setFirstAverageDayEtLine(int mainIndex, String value) {
        editor.putString("first_et_" + mainIndex, value).apply();
    }

    public static String getFirstAverageDayEtLine(int mainIndex, String defaultValue) {
        // The caller supplies the default, and it is returned as given when the indexed key has
        // never been written.
        return sp.getString("first_et_" + mainIndex, defaultValue);
    }

    public static void setFirstAverageDayTbLine(int mainIndex, Boolean value) {
        editor.putBoolean("first_tb_" + mainIndex, value).apply();
    }

    /**
     * defaultValue is unboxed to a primitive default, so a null defaultValue throws
     * NullPointerException. A null Boolean passed to the setters above throws the same way.
     */
    public static Boolean getFirstAverageDayTbLine(int mainIndex, Boolean defaultValue) {
        return sp.getBoolean("first_tb_" + mainIndex, defaultValue);
    }

    public static void setFirstAverageDayScLine(int mainIndex, Boolean value) {
        editor.putBoolean("first_sc_" + mainIndex, value).apply();
    }

    public static Boolean getFirstAverageDayScLine(int mainIndex, Boolean defaultValue) {
        // As with the tb getter above, a null defaultValue is unboxed and throws
        // NullPointerException.
        return sp.getBoolean("first_sc_" + mainIndex, defaultValue);
    }

    /**
     * A true value is dropped while the session is marked remotely invalidated, so only
     * setLoginSucceeded can switch login back on in that state. A false value is always written.
     */
    public static void setIsLogin(boolean isLogin) {
        if (isLogin && isRemoteSessionInvalidated()) {
            return;
        }
        editor.putBoolean("is_login", isLogin).apply();
    }

    public static boolean getIsLogin() {
        return sp.getBoolean("is_login", false);
    }

    public static void setFocusListPermission(boolean hasFocusListPermission) {
        editor.putBoolean("has_focus_list_permission", hasFocusListPermission).apply();
    }

    public static boolean hasFocusListPermission() {
        return sp.getBoolean("has_focus_list_permission", false);
    }

    public static void setIsInstitutionUser(boolean isInstitution) {
        editor.putBoolean("is_institution_user", isInstitution).apply();
    }

    public static boolean isInstitutionUser() {
        return sp.getBoolean("is_institution_user", false);
    }

    public static void setLoginPhone(String phone) {
        // The previous phone is read before the put below overwrites it, so onLogin receives the
        // new phone and the old one. Swapping these two lines would pass the new phone twice.
        EduDownloadOwner.onLogin(phone, getLoginPhone());
        editor.putString("pref_key_login_phone", phone).apply();
    }

    public static String getLoginPhone() {
        return sp.getString("pref_key_login_phone", "");
    }

    public static void setLoginType(String t) {
        editor.putString("pref_key_login_type", t).apply();
    }

    public static String getLoginType() {
        return sp.getString("pref_key_login_type", "");
    }

    public static void setMarketType(String t) {
        editor.putString("pref_key_markettype", t).apply();
    }

    public static String getMarketType() {
        // When no market type has been saved, "HKSHARES" is returned, while getmarke uses a
        // different default for its own key.
        return sp.getString("pref_key_markettype", "HKSHARES");
    }

    public static void setWatchManageable(boolean manageable) {
        editor.putBoolean("watch_key_manageable", manageable).apply();
    }

    public static boolean getWatchManageable() {
        return sp.getBoolean("watch_key_manageable", true);
    }

    public static void setForgetPasswordHistoryLang(String lang) {
        editor.putString("PasswordHistoryLang", lang).apply();
    }

    public static String getForgetPasswordHistoryLang() {
        return sp.getString("PasswordHistoryLang", "");
    }

    public static void setIsfirst(boolean isfirst) {
        editor.putBoolean("is_first", isfirst).apply();
    }

    public static boolean getIsfirst() {
        return sp.getBoolean("is_first", true);
    }

    public static void setPortfolioSort(String sort) {
        // The keys for the portfolio and custom evaluation values come from MSConstans, so their
        // names are defined there and not in this class.
        editor.putString(MSConstans.PORTFOLIO_SORT, sort).apply();
    }

    public static String getPortfolioSort() {
        return sp.getString(MSConstans.PORTFOLIO_SORT, "D:DGRATING");
    }

    public static void setPortfolioFileter(String s) {
        editor.putString(MSConstans.PORTFOLIO_FILTER, s).apply();
    }

    public static String getPortfolioFileter() {
        return sp.getString(MSConstans.PORTFOLIO_FILTER, "");
    }

    public static void setCustomEvaluation(String s) {
        editor.putString(MSConstans.CUSTOM_EVALUATION_FILTER, s).apply();
    }

    public static String getCustomEvaluation() {
        return sp.getString(MSConstans.CUSTOM_EVALUATION_FILTER, "");
    }

    public static void setCurrentTop(int position) {
        editor.putInt(MSConstans.CURRENT_TOP33, position).apply();
    }

    public static int getCurrentTop() {
        return sp.getInt(MSConstans.CURRENT_TOP33, 0);
    }

    public static void setOrientation(int orientation) {
        editor.putInt("PHONE_ORIENTATION", orientation).apply();
    }

    public static int getOrientation() {
        // When nothing has been saved, the portrait constant from ActivityInfo is returned.
        return sp.getInt("PHONE_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setServerAppVersionInfo(String info) {
        editor.putString("server_app_version_info", info).apply();
    }

    public static String getServerAppVersionInfo() {
        return sp.getString("server_app_version_info", "");
    }

    public static void setCurrentScreener(ScreenerSettingsModel.ScreenerSettings currentTemp) {
        Gson jsonSerializer = new Gson();
        String jsonStr = jsonSerializer.toJson(currentTemp);
        editor.putString("current_screener", jsonStr);
        editor.commit();
    }

    /**
     * There is no try/catch here, unlike the cache readers. Malformed JSON throws
     * JsonSyntaxException to the caller, and an absent key returns null.
     */
    public static ScreenerSettingsModel.ScreenerSettings getCurrentScreener() {
        Gson jsonSerializer = new Gson();
        String json = sp.getString("current_screener", "");
        return jsonSerializer.fromJson(json, ScreenerSettingsModel.ScreenerSettings.class);
    }

    /**
     * One saved screener per market (A, HK, US), each committed synchronously.
     * clearAuthenticatedSession removes all three together with current_screener.
     */
    public static void setLastScreenerForMasterA(ScreenerSettingsModel.ScreenerSettings lastTemp) {
        Gson jsonSerializer = new Gson();
        String jsonStr = jsonSerializer.toJson(lastTemp);
        editor.putString("last_screener_for_master_a", jsonStr);
        editor.commit();
    }

    public static ScreenerSettingsModel.ScreenerSettings getLastScreenerForMasterA() {
        Gson jsonSerializer = new Gson();
        String json = sp.getString("last_screener_for_master_a", "");
        return jsonSerializer.fromJson(json, ScreenerSettingsModel.ScreenerSettings.class);
    }

    public static void setLastScreenerForMasterHK(ScreenerSettingsModel.ScreenerSettings lastTemp) {
        Gson jsonSerializer = new Gson();
        String jsonStr = jsonSerializer.toJson(lastTemp);
        editor.putString("last_screener_for_master_hk", jsonStr);
        editor.commit();
    }

    public static ScreenerSettingsModel.ScreenerSettings getLastScreenerForMasterHK() {
        Gson jsonSerializer = new Gson();
        String json = sp.getString("last_screener_for_master_hk", "");
        return jsonSerializer.fromJson(json, ScreenerSettingsModel.ScreenerSettings.class);
    }

    public static void setLastScreenerForMasterUS(ScreenerSettingsModel.ScreenerSettings lastTemp) {
        Gson jsonSerializer = new Gson();
        String jsonStr = jsonSerializer.toJson(lastTemp);
        editor.putString("last_screener_for_master_us", jsonStr);
        editor.commit();
    }

    public static ScreenerSettingsModel.ScreenerSettings getLastScreenerForMasterUS() {
        Gson jsonSerializer = new Gson();
        String json = sp.getString("last_screener_for_master_us", "");
        return jsonSerializer.fromJson(json, ScreenerSettingsModel.ScreenerSettings.class);
    }

    /**
     * 机器人顾问缓存数据
     */
    public static RoboAdvisorCacheModel getRoboAdvisorCacheModel() {
        Gson jsonSerializer = new Gson();
        String json = sp.getString("home_robo_advisor_cache_model", "");
        try {
            return jsonSerializer.fromJson(json, RoboAdvisorCacheModel.class);
        } catch (JsonSyntaxException e) {
            editor.remove("home_robo_advisor_cache_model").apply();
            return null;
        }
    }

    public static void setRoboAdvisorCacheModel(RoboAdvisorCacheModel model) {
        Gson jsonSerializer = new Gson();
        String jsonStr = jsonSerializer.toJson(model);
        editor.putString("home_robo_advisor_cache_model", jsonStr);
        editor.commit();
    }

    /**
     * An unset key is read as "" and unknown text both map to thumbnail through toMyLayout, so
     * this never returns null.
     */
    public static StockListSelectedLayout getSelectedStockListLayout() {
        String layoutStr = sp.getString("stock_list_selected_layout", "");
        return StockListSelectedLayout.toMyLayout(layoutStr);
    }

    public static void setSelectedStockListLayout(StockListSelectedLayout layout) {
        // The enum's name is stored, and valueOf reads it back. A null layout throws
        // NullPointerException here, before anything is written.
        editor.putString("stock_list_selected_layout", layout.toString());
        editor.commit();
    }

    /**
     * Called after a successful login. It clears both remote-session flags and sets is_login in
     * one synchronous commit, and it bypasses the guard in setIsLogin that would otherwise reject
     * true.
     */
    public static void setLoginSucceeded() {
        sp.edit()
                .remove("remote_session_invalidated")
                .remove("remote_session_notice_pending")
                .putBoolean("is_login", true)
                .commit();
    }

    public static boolean isRemoteSessionInvalidated() {
        return sp.getBoolean("remote_session_invalidated", false);
    }

    public static boolean hasRemoteSessionNotice() {
        return sp.getBoolean("remote_session_notice_pending", false);
    }

    /**
     * Returns true at most once per pending notice. The flag is removed and committed before
     * returning, so the next call returns false until clearAuthenticatedSession sets it again.
     * remote_session_invalidated is left unchanged.
     */
    public static boolean consumeRemoteSessionNotice() {
        if (!hasRemoteSessionNotice()) {
            return false;
        }
        sp.edit().remove("remote_session_notice_pending").commit();
        return true;
    }

    public enum StockListSelectedLayout {
        thumbnail,
        list;

        /**
         * valueOf throws IllegalArgumentException for an empty or unknown name and
         * NullPointerException for null. Both are caught, so any of those inputs gives thumbnail,
         * while "list" gives list.
         */
        public static StockListSelectedLayout toMyLayout(String layoutStr) {
            try {
                return StockListSelectedLayout.valueOf(layoutStr);
            } catch (Exception e) {
                return thumbnail;
            }
        }
    }
}
