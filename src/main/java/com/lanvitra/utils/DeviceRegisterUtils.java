/*
 * Registers this device with the server and then refreshes the user's purchase permissions,
 * reporting the outcome to an optional callback. registerDevice gathers device and app details,
 * encodes most of them with AES256Utils under one shared IV, and sends them through ApiFactory on
 * the io/main schedulers. Only when registration emits a result does control pass to
 * refreshUserPermissions, which clears the PurchaseUtil subscription flags and the focus-list
 * permission, then sets those that match each purchase's CategoryCode. A failed registration ends
 * in onFail; a failed permission lookup still ends in onSuccess, with the flags left as they were.
 */
package com.lanvitra.utils;

import com.lanvitra.MSApplication;
import com.lanvitra.models.PurchaseModel;
import com.lanvitra.models.WonApiModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Map;

public class DeviceRegisterUtils {

    public interface DeviceRegisterCallback {
        void onSuccess();

        void onFail();
    }

    /**
     * Calls onSuccess only when a callback was given, so every caller may pass null.
     */
    private static void notifySuccess(final DeviceRegisterCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Uses the current access key and language; both the error path and the data path end in
     * onSuccess, so registration counts as successful even when this lookup fails.
     */
    private static void refreshUserPermissions(final DeviceRegisterCallback callback) {
        ApiFactory.getInstance().getUserPurchases(MSApplication.getInstance().getmAccessKey(), MSApplication.getInstance().getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<PurchaseModel>() {
                    @Override
                    public void _onError(String code) {
                        notifySuccess(callback);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void _onNext(PurchaseModel purchaseModels) {
                        // Every flag is cleared first so that a category missing from this
                        // response does not stay enabled from an earlier refresh; the loop then
                        // turns on only the ones present. Example: purchases with codes ASHARES
                        // and CNPREMIUM_INST leave A-shares and the focus list on, HK and US off.
                        PurchaseUtil purchaseUtil = PurchaseUtil.getInstance();
                        purchaseUtil.setIsSubscriberAshares(false);
                        purchaseUtil.setIsSubscriberHKshares(false);
                        purchaseUtil.setIsSubscriberUSshares(false);
                        // US visibility is copied from the USAccess field, not derived from the
                        // category list.
                        purchaseUtil.setUsVisible(purchaseModels.USAccess);
                        SharedPreferenceUtil.setFocusListPermission(false);
                        // A map without a CategoryCode key gives null, which matches no branch;
                        // unknown codes are ignored and a repeated code only sets the same flag
                        // again.
                        for (Map<String, String> permissions : purchaseModels.getPurpases()) {
                            String categoryCode = permissions.get("CategoryCode");
                            if ("ASHARES".equals(categoryCode)) {
                                purchaseUtil.setIsSubscriberAshares(true);
                            } else if ("HKSHARES".equals(categoryCode)) {
                                purchaseUtil.setIsSubscriberHKshares(true);
                            } else if ("USSHARES".equals(categoryCode)) {
                                purchaseUtil.setIsSubscriberUSshares(true);
                            } else if ("CNPREMIUM_INST".equals(categoryCode)) {
                                SharedPreferenceUtil.setFocusListPermission(true);
                            }
                        }
                        notifySuccess(callback);
                    }
                });
    }

    /**
     * Entry point; the callback may be null, and onSuccess or onFail fires on the main thread
     * through io_main.
     */
    public static void registerDevice(final DeviceRegisterCallback callback) {
        String deviceUUID;
        deviceUUID = MSApplication.getInstance().deviceUUID;
        // One IV is made per call and reused for every encode below, so all encrypted fields of a
        // request share it.
        byte[] iv = AES256Utils.makeIv();
        String manufacturer = AES256Utils.encode(DeviceUtils.getManufacturer(), iv);
        // The OS version and the device model, in the argument order deviceRegister takes them.
        String osVersion = AES256Utils.encode(DeviceUtils.getOsVersionName(), iv);
        String deviceModel = AES256Utils.encode(DeviceUtils.getModel(), iv);
        // Pixel sizes are turned into strings before encoding.
        String width = AES256Utils.encode("" + ScreenUtils.getScreenWidth(MSApplication.getContext()), iv);
        String height = AES256Utils.encode("" + ScreenUtils.getScreenHeight(MSApplication.getContext()), iv);
        // Epoch milliseconds as a string; the same value goes into the sign and is sent as the
        // timeStamp argument, so both must come from this one read.
        String timeStamp = String.valueOf(Calendar.getInstance().getTime().getTime());
        // The sign hashes the package name followed directly by the timestamp, e.g. package "a.b"
        // and time "123" hash "a.b123".
        String sign = com.lanvitra.utils.AES256Utils.md5(AppUtils.getAppPackageName(MSApplication.getContext()) + timeStamp);
        // The version name and the fixed "1" go through toHex on their UTF-8 bytes instead of
        // being encrypted with the IV.
        String versionCode = AES256Utils.toHex(AppUtils.getAppVersionName(MSApplication.getContext()).getBytes(StandardCharsets.UTF_8));
        String userInterfaceIdiom = AES256Utils.toHex("1".getBytes(StandardCharsets.UTF_8));
        String language = AES256Utils.encode(SharedPreferenceUtil.getLanguage(), iv);
        String region = AES256Utils.encode("CN", iv);

        ApiFactory.getInstance().deviceRegister("3", deviceUUID, manufacturer, osVersion, deviceModel, width, height, sign, versionCode,
                userInterfaceIdiom, language, timeStamp, region)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<WonApiModel>() {
                    @Override
                    public void _onError(String code) {
                        if(callback != null){
                            callback.onFail();
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void _onNext(WonApiModel wonApiModel) {
                        // The registration response itself is not inspected; any emitted result
                        // moves on to the permission refresh.
                        refreshUserPermissions( callback);
                    }
                });
    }

}
