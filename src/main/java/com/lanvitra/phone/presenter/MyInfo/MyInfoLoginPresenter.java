/*
 * Drives the login, registration and email-verification screen: each public method sends one
 * request through retrofitUtil, moves its result to the main thread with
 * RxSchedulersHelper.io_main(), and reports the outcome to the attached view or as a toast. The
 * view is attached in the constructor and is reached through mvpView in the callbacks. Some
 * subscriptions are handed to the base presenter with addSubscrebe. A successful login writes
 * session state through SessionManager and SharedPreferenceUtil before the view is finished, and
 * sendVerifyCode keeps the email and the server-issued verify id on mApp.
 */
package com.lanvitra.phone.presenter.MyInfo;

import com.lanvitra.MSApplication;
import com.lanvitra.models.ConstModel;
import com.lanvitra.models.PurchaseModel;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MyInfoLoginContract;
import com.lanvitra.utils.ErrorCodeUtils;
import com.lanvitra.utils.SessionManager;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.Disposable;

import cache.CustomListCache;

import store.LoginEmailStore;

public class MyInfoLoginPresenter extends BasePresenter<MyInfoLoginContract.View> implements MyInfoLoginContract.Presenter {
    /**
     * Attaching in the constructor means mvpView is set before any request method can be called.
     */
    public MyInfoLoginPresenter(MyInfoLoginContract.View mView) {
        attachView(mView);
    }
    @Override
    public void getPhoneAreaCodes(String registerOrLogin) {
        // Requests the area-code table with the app's access key and language; a failure only
        // shows a toast and leaves the view unchanged.
        retrofitUtil.getPhoneAreaCodes(mApp.getmAccessKey(), mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<ConstModel>() {
                    @Override
                    public void _onError(String err) {
                        ToastUtils.showShortToastSafe(err);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        // Passes the subscription to BasePresenter so it is held together with the
                        // presenter's other subscriptions.
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(ConstModel constModel) {
                        // The registerOrLogin argument is passed through untouched, so the view
                        // receives it alongside the area codes.
                        mvpView.showPhoneAreaCodes(constModel.GetTable(constModel.data), registerOrLogin);
                    }
                });
    }

    @Override
    public void Login(final String mobileNumber, final String email, String password, final String loginAccount) {
        retrofitUtil.login(mobileNumber, email, password)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showShortToastSafe(msg);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        // A response whose errorCode is null is ignored completely, with no toast
                        // and no change to the view.
                        if (userPrefs.errorCode != null) {
                            switch (userPrefs.errorCode) {
                                // On success the session is marked first, then loginAccount and
                                // mobileNumber are stored, then the language upload is started and
                                // the view is closed last.
                                case "0":
                                    ToastUtils.showShortToastSafe(R.string.login_successful);
                                    SessionManager.markLoginSucceeded();
                                    SharedPreferenceUtil.setLoginPhone(loginAccount);
                                    LoginEmailStore.save(mobileNumber);
                                    // Sends the saved language as a JSON body, for example
                                    // {"code":"en"} when getLanguage returns en; both the result
                                    // and any error are discarded, so a failure here cannot undo
                                    // or block the login.
                                    retrofitUtil.postUserDataSet("LANGUAGE", "{\"code\":\""
                                            + SharedPreferenceUtil.getLanguage() + "\"}")
                                            .compose(RxSchedulersHelper.io_main())
                                            .subscribe(result -> { }, throwable -> { });
                                    // mvpView is null-checked because it can be null by the time
                                    // the response arrives.
                                    if (mvpView != null) {
                                        mvpView.finishView();
                                    }
                                    break;
                                default:
                                    // Any code other than 0 is mapped to a user-facing message by
                                    // ErrorCodeUtils, and the view stays open.
                                    ToastUtils.showShortToastSafe(ErrorCodeUtils.ErrorMessage(userPrefs.errorCode));
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    public void getUserPurchases() {
        retrofitUtil.getUserPurchases(mApp.getmAccessKey(), mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<PurchaseModel>() {

                    @Override
                    public void _onError(String err) {
                        CustomListCache.report(err);
                        if (mvpView != null) {
                            mvpView.hideGoogleLoginLoading();
                            mvpView.notifyNeedRefreshPage();
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(PurchaseModel m) {
                        // The whole PurchaseModel goes to the view without being inspected here.
                        mvpView.showUserPurchases(m);
                    }
                });
    }
    @Override
    public void codeVerify(String verifyCode, String verifyId) {
        retrofitUtil.emailIsVerify(verifyCode, verifyId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showShortToastSafe(msg);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        mvpView.showVerifyres(userPrefs.errorCode);
                    }
                });
    }
    @Override
    public void register(String email, String password,  String lang,String userName) {
        // The first argument to register is always null, so this path signs up by email and user
        // name only.
        retrofitUtil.register(null, email, password, lang,userName)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showShortToastSafe(msg);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        // Code 0 shows a success toast and routes the view to the login step.
                        switch (userPrefs.errorCode) {
                            case "0":
                                ToastUtils.showShortToastSafe(MSApplication.getInstance().getResources().getString(R.string.Register_successful));
                                if (mvpView != null) {
                                    mvpView.toLogin();
                                }
                                break;
                            // These three codes end silently, with no toast and no navigation.
                            case "0033":
                            case "0034":
                            case "0041":
                                break;
                            default:
                                ToastUtils.showShortToastSafe(ErrorCodeUtils.ErrorMessage(userPrefs.errorCode));
                                break;
                        }
                    }
                });
    }

    /**
     * Exchanges a Google sign-in token for a session; on success it records the login type as
     * ms_email and stores the email passed in as the login phone value, not a value from the
     * response.
     */
    public void googleLogin(String token, final String email) {
        retrofitUtil.googleLogin(token)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showShortToastSafe(msg);
                        // Both the network-error path and the non-zero code path hide the Google
                        // loading indicator; only a code of 0 finishes the view instead.
                        if (mvpView != null) {
                            mvpView.hideGoogleLoginLoading();
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        if (userPrefs.errorCode.equals("0")) {
                            ToastUtils.showShortToastSafe(R.string.login_successful);
                            SessionManager.markLoginSucceeded();
                            SharedPreferenceUtil.setLoginType("ms_email");
                            SharedPreferenceUtil.setLoginPhone(email);
                            if (mvpView != null) {
                                mvpView.finishView();
                            }
                        } else {
                            ToastUtils.showShortToastSafe(ErrorCodeUtils.ErrorMessage(userPrefs.errorCode));
                            if (mvpView != null) {
                                mvpView.hideGoogleLoginLoading();
                            }
                        }
                    }
                });
    }

    @Override
    public void sendVerifyCode(final String email, String lang) {
        retrofitUtil.getEmailRegister(email, lang)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String msg) {
                        ToastUtils.showShortToastSafe(msg);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        switch (userPrefs.errorCode){
                            case "0":
                                // The email and verifyId are stored on mApp before the view
                                // switches to the code-entry step, so they are already set when
                                // that step is shown.
                                mApp.setRegisterNumber(email);
                                mApp.setVerifyId(userPrefs.verifyId);
                                if (mvpView != null)
                                    mvpView.showVerEmailCode();
                                break;
                            default:
                                // Any other code only shows a toast and leaves mApp unchanged.
                                ToastUtils.showShortToastSafe(ErrorCodeUtils.ErrorMessage(userPrefs.errorCode));
                        }
                    }
                });
    }
}
