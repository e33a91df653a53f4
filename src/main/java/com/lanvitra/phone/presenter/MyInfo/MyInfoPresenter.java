/*
 * Backs the account-info screen with separate requests for login state, purchases, profile info,
 * version check, unread notification count, logout and purchase restore. Each request runs through
 * retrofitUtil with results delivered on the main thread, and its outcome is passed to the
 * attached view. Purchase results also set subscriber and US-visibility flags on the PurchaseUtil
 * singleton, and profile info updates SharedPreferenceUtil and analytics. getIsLogin compares
 * against SessionManager's generation so that a stale answer is dropped, and postLogout calls it
 * again after clearing the local session.
 */
package com.lanvitra.phone.presenter.MyInfo;

import com.lanvitra.models.Notification;
import com.lanvitra.models.PurchaseModel;
import com.lanvitra.models.PurchaseResult;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MyInfoContract;
import com.lanvitra.utils.EduAnalytics;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SessionManager;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import cache.CustomListCache;

public class MyInfoPresenter extends BasePresenter<MyInfoContract.View> implements MyInfoContract.Presenter {
    public MyInfoPresenter(MyInfoContract.View mView) {
        attachView(mView);
    }

    @Override
    public void getIsLogin() {
        // Capture the session generation before the request; a response
        // arriving after the session changed is not pushed to the view.
        final long requestSessionGeneration = SessionManager.getSessionGeneration();
        retrofitUtil.getLoginState(mApp.getmAccessKey()).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<UserPrefs>() {
            @Override
            public void _onError(String err) {

            }

            @Override
            public void _onSubscribe(Disposable d) {
                addSubscrebe(d);
            }

            @Override
            public void _onNext(UserPrefs userPrefs) {
                if (!SessionManager.isCurrentGeneration(requestSessionGeneration)) {
                    return;
                }
                if (mvpView != null&&userPrefs!=null){
                    mvpView.showIsLogin(userPrefs.isLogin);
                }
            }
        });
    }

    @Override
    public void getUserPurchases() {
        retrofitUtil.getUserPurchases(mApp.getmAccessKey(), mApp.getLang()).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<PurchaseModel>() {
            @Override
            public void _onError(String err) {
                CustomListCache.report(err);
            }

            @Override
            public void _onSubscribe(Disposable d) {
                addSubscrebe(d);
            }

            @Override
            public void _onNext(PurchaseModel m) {
                // Each purchase row is matched on its CategoryCode; ASHARES, HKSHARES and USSHARES
                // each set one subscriber flag and other codes are skipped. These flags are only
                // ever set to true here, never cleared.
                for (Map<String, String> p : m.getPurpases()) {
                     if (p.get("CategoryCode").equals("ASHARES")) {
                        PurchaseUtil.getInstance().setIsSubscriberAshares(true);
                    }
                    else if (p.get("CategoryCode").equals("HKSHARES")) {
                            PurchaseUtil.getInstance().setIsSubscriberHKshares(true);
                    }else if (p.get("CategoryCode").equals("USSHARES")) {
                            PurchaseUtil.getInstance().setIsSubscriberUSshares(true);

                    }
                }
                // US visibility follows USAccess on every response, so a response without access
                // turns an earlier true back to false.
                if (m.USAccess) {
                    PurchaseUtil.getInstance().setUsVisible(true);
                } else {
                    PurchaseUtil.getInstance().setUsVisible(false);
                }
                mvpView.showUserPurchases(m.getPurpases());
            }
        });
    }

    @Override
    public void getInfo() {
        retrofitUtil.getInfo(mApp.getmAccessKey()).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<UserPrefs>() {
            @Override
            public void _onError(String err) {

            }

            @Override
            public void _onSubscribe(Disposable d) {
                addSubscrebe(d);
            }

            @Override
            public void _onNext(UserPrefs u) {
                if (u != null) {
                    // The institution flag and the analytics user are saved even when the view is
                    // no longer attached.
                    SharedPreferenceUtil.setIsInstitutionUser(u.isInstitutionUser);
                    // Tie analytics to the signed-in user.
                    EduAnalytics.setUser(u.id);
                }
                if (mvpView != null && u != null) {
                    // The mobile number takes precedence over the email; when both are null the
                    // view is not updated.
                    if (u.mobileNumber != null) {
                        mvpView.showInfo(u.mobileNumber);
                    } else if (u.email != null) {
                        mvpView.showInfo(u.email);
                    }
                }
            }
        });
    }

    @Override
    public void getVersionCheck() {
                retrofitUtil.getVersionCheck(mApp.getmAccessKey(), mApp.getLang()).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String err) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        // Only the version number, notes url and app address are forwarded;
                        // comparing them with the installed version is left to the view.
                        mvpView.showVersionCheck(userPrefs.currentVersionNumber,userPrefs.notesUrl,userPrefs.currentAppAddress);
                    }
                });

    }

    @Override
    public void getNotificationBPHistoryStats() {
        retrofitUtil.getNotificationBPHistoryStats(mApp.getLang()).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<Notification>() {
            @Override
            public void _onError(String err) {

            }

            @Override
            public void _onSubscribe(Disposable d) {
                addSubscrebe(d);
            }

            @Override
            public void _onNext(Notification n) {
              // The unread total is turned into a string before it reaches the view.
              mvpView.showNotificationBPHistoryStats(String.valueOf(n.getTotalUnread()));
            }
        });
    }

    @Override
    public void postLogout() {
        retrofitUtil.logout().compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<UserPrefs>() {
            @Override
            public void _onError(String err) {

            }

            @Override
            public void _onSubscribe(Disposable d) {

            }

            @Override
            public void _onNext(UserPrefs userPrefs) {
                // Only errorCode 0 clears the session; any other code leaves the user signed in
                // with no feedback.
                if (mvpView != null&&userPrefs.errorCode.equals("0")){
                    // Clear the local session, then re-run getIsLogin so the
                    // view flips to the signed-out state.
                    SessionManager.clearLocalSession();
                    getIsLogin();
                    mvpView.showquit();
                }
            }
        });
    }
    /**
     * Sends a Google Play purchase to the server for revalidation, with the fixed arguments 0 and
     * PROD alongside the purchase details.
     */
    public void  getGooglePaymentRecheck(String purchaseToken,String purchaseTime,String orderId,String appId,String productId) {
            retrofitUtil.getGooglePaymentRecheck(mApp.getmAccessKey(),purchaseToken,"0",purchaseTime,orderId,"PROD",appId,productId).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<PurchaseResult>() {
                @Override
                public void _onError(String err) {

                }

                @Override
                public void _onSubscribe(Disposable d) {
                    addSubscrebe(d);
                }

                @Override
                public void _onNext(PurchaseResult p) {
                    // Putting the literal first means a null error code counts as failure, so only
                    // an exact 0 shows the long toast and the view's restore-success state.
                    if("0".equals(p.getErrorCode())){
                        ToastUtils.showLongToastSafe(R.string.restore_order_success);
                        mvpView.showRestorePurchaseSuccess();
                    }
                }
            });
    }
}
