/*
 * Keeps a process-wide cache of chart settings in static fields and keeps it in step with the
 * server preference stored under "CHART.MOBILE". setPreference stores a model locally, uploads its
 * chart part as JSON, and on success re-fetches through getPreference. getPreference fills the
 * cache from the server response or, when the response holds one entry or none, from the bundled
 * defaultChartSetting.json asset. Readers get a deep copy from getChartSettingsModel, so their
 * edits never reach the cache. hasSavedPreference decides whether A-share securities are forced to
 * candlestick bars.
 */
package com.lanvitra.view.chartview;

import android.content.res.AssetManager;
import android.util.Log;

import com.lanvitra.MSApplication;
import com.lanvitra.models.ChartSettingsModel;
import com.lanvitra.models.PreferenceModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ChartPreferenceUtils {

    /**
     * This is the cached settings. It stays null until setPreference or a successful
     * getPreference; until then readers get defaults parsed from the asset.
     */
    @SuppressWarnings("CanBeFinal")
    private static ChartSettingsModel chartSettingsModel;
    /**
     * True once the user's own settings are known, either set locally or returned as more than one
     * server entry; false when defaults are in use.
     */
    private static boolean hasSavedPreference;
    private static final String TAG = ChartPreferenceUtils.class.getSimpleName();
    /**
     * Chart type written into the returned copy for A-shares while no preference is saved.
     */
    private static final int BAR_TYPE_CANDLESTICK = 3;

    /**
     * Mirrors the colour scheme of the cached settings, so getChartColor needs no copy; it is 0
     * until settings are first loaded.
     */
    private static int chartColorScheme;

    /**
     * The asset holds only the chart part, so it is wrapped in a new model together with the
     * current app language; each call re-reads and re-parses the asset.
     */
    private static ChartSettingsModel getDefaultChartSetting() {
        final String defaultJsonString = loadJsonString("defaultChartSetting.json");
        Gson jsonSerializer = new Gson();
        ChartSettingsModel.ChartSetting chartSetting = jsonSerializer.fromJson(defaultJsonString, ChartSettingsModel.ChartSetting.class);
        ChartSettingsModel chartSettingsModel = new ChartSettingsModel();
        chartSettingsModel.setChart(chartSetting);
        chartSettingsModel.setLang(SharedPreferenceUtil.getLanguage());
        return chartSettingsModel;
    }

    public static void setPreference(final ChartSettingsModel model) {
        // Flag and cache change before the upload, so readers see the new settings at once even if
        // the request later fails.
        hasSavedPreference = true;
        chartSettingsModel = model;
        // The colour scheme changes only when the nested chart object exists; otherwise the
        // previous value stays.
        if (model != null && model.getChart() != null && model.getChart().getChart() != null) {
            chartColorScheme = model.getChart().getChart().getColorScheme();
        }

        Gson jsonSerializer = new Gson();
        String toBeSavedJsonStr = jsonSerializer.toJson(model.getChart());
        // On success the settings are re-fetched with no callback, so the cache ends up holding
        // what the server returned; on error only a log line is written and the local model stays
        // cached.
        ApiFactory.getInstance().setPreference("CHART.MOBILE", toBeSavedJsonStr).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<Object>() {
            @Override
            public void _onSubscribe(Disposable d) {
            }

            @Override
            public void _onNext(Object s) {
                Log.d(TAG, "_onNext: " + s);
                getPreference(null);
            }

            @Override
            public void _onError(String errorCode) {
                Log.d(TAG, "_onError: " + errorCode);
            }
        });
    }

    public static ChartSettingsModel getChartSettingsModel() {
        return getChartSettingsModel(null, null);
    }

    /**
     * Treated as an A-share when marketId is "ASHARES", or when the market is neither "HKSHARES"
     * nor "USSHARES" and a non-null securityId starts with neither "2" nor "3". For example,
     * (null, "600000") is true, (null, "200001") is false, and (null, null) is false, so the
     * no-argument getChartSettingsModel never forces candlestick.
     */
    private static boolean isAShare(String marketId, String securityId) {
        if ("ASHARES".equals(marketId)) {
            return true;
        }

        return !"HKSHARES".equals(marketId) &&
                !"USSHARES".equals(marketId) &&
                securityId != null &&
                !securityId.startsWith("2") &&
                !securityId.startsWith("3");
    }

    /**
     * Reads an asset as UTF-8, trimming each line and joining the lines with no separator. On an
     * IOException it prints the trace and returns whatever was read before the failure.
     */
    private static String loadJsonString(String fileName) {
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = MSApplication.getContext().getAssets();
        BufferedReader bf = null;

        try {
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line.trim());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally so the stream is released on the failure path too.
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static int getChartColor() {
        return chartColorScheme;
    }

    /**
     * Returns a copy of the current chart settings. A-shares use candlestick bars
     * until the user has saved a preference.
     */
    public static ChartSettingsModel getChartSettingsModel(String marketId, String securityId) {
        // Defaults built here are not stored in the cache, and hasSavedPreference is left
        // unchanged.
        ChartSettingsModel target = chartSettingsModel != null ? chartSettingsModel : getDefaultChartSetting();
        // The copy is taken before the override below, so the forced candlestick type never
        // reaches the cached model.
        target = copyChartSettings(target);

        if (!hasSavedPreference && isAShare(marketId, securityId)) {
            target.getChart().getChart().setType(BAR_TYPE_CANDLESTICK);
        }

        return target;
    }

    /**
     * A Gson round trip gives a deep copy, but only fields that Gson serializes survive it.
     */
    private static ChartSettingsModel copyChartSettings(ChartSettingsModel o) {
        if (o == null) {
            return null;
        }

        Gson jsonSerializer = new Gson();
        String jsonString = jsonSerializer.toJson(o);
        return jsonSerializer.fromJson(jsonString, ChartSettingsModel.class);
    }

    /**
     * Refreshes the cached settings from the server, for no particular market or security.
     */
    public static void getPreference(final OnPreferenceCallback onPreferenceCallback) {
        getPreference(null, null, onPreferenceCallback);
    }

    public static void getPreference(final String marketId, final String securityId, final OnPreferenceCallback onPreferenceCallback) {
        ApiFactory.getInstance().getPreference("CHART.MOBILE").compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<PreferenceModel>() {
            @Override
            public void _onSubscribe(Disposable d) {
            }

            @Override
            public void _onNext(PreferenceModel model) {
                // Error code "0" with data counts as success. More than one entry is read as a
                // saved user preference, while a list of one or no entries resets the cache to the
                // asset defaults.
                if ("0".equals(model.getErrorCode()) && model.getData() != null) {
                    if (model.getData().size() > 1) {
                        hasSavedPreference = true;
                        chartSettingsModel = model.getChartSettingsModel(model.getData());

                        chartColorScheme = chartSettingsModel.getChart().getChart().getColorScheme();
                        if (onPreferenceCallback != null) {
                            // The callback gets a copy adjusted for the given market and security,
                            // not the cached instance.
                            onPreferenceCallback.onGetPreferenceSuccess(getChartSettingsModel(marketId, securityId));
                        }
                    } else {
                        hasSavedPreference = false;
                        chartSettingsModel = getDefaultChartSetting();

                        chartColorScheme = chartSettingsModel.getChart().getChart().getColorScheme();
                        if (onPreferenceCallback != null) {
                            onPreferenceCallback.onGetPreferenceSuccess(getChartSettingsModel(marketId, securityId));
                        }
                    }
                } else if (onPreferenceCallback != null) {
                    // A non-"0" code or null data reports the server's code as a failure and
                    // leaves the cache unchanged.
                    onPreferenceCallback.onGetPreferenceFail(model.getErrorCode());
                }
            }

            @Override
            public void _onError(String errorCode) {
                Log.d(TAG, "_onError: " + errorCode);

                // Transport-level errors reach the callback with the same failure method as server
                // error codes.
                if (onPreferenceCallback != null) {
                    onPreferenceCallback.onGetPreferenceFail(errorCode);
                }
            }
        });
    }

    public interface OnPreferenceCallback {
        void onGetPreferenceSuccess(ChartSettingsModel model);

        void onGetPreferenceFail(String errorCode);
    }
}
