/*
 * Drives password recovery in three steps. sendVerifyCode asks the server to send a code to an
 * email address or phone number, getForgetVerify checks the code the user typed, and resetPassWord
 * sets the new password. The last two steps read the verifyId that the first step stores in mApp,
 * so they depend on an earlier successful sendVerifyCode. getPhoneAreaCodes separately supplies
 * the area code table for phone entry. Error codes other than "0" are turned into toast messages
 * through ErrorCodeUtils.
 */
package com.lanvitra.phone.presenter.MyInfo;

import com.lanvitra.models.ConstModel;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MyInfoForgetPassWordContract;
import com.lanvitra.utils.ErrorCodeUtils;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class MyInfoForgetPasswordPresenter extends BasePresenter<MyInfoForgetPassWordContract.View> implements MyInfoForgetPassWordContract.Presenter {
    public MyInfoForgetPasswordPresenter(MyInfoForgetPassWordContract.View mView) {
        attachView(mView);
    }

    @Override
    public void getForgetVerify(String verifyCode) {
        // Sends the code with the verifyId saved by sendVerifyCode. The errorCode goes to the view
        // unchecked, so the view decides whether verification passed.
        retrofitUtil.forgetVerify(verifyCode, mApp.getVerifyId())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String error) {
                        ToastUtils.showShortToastSafe(error);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(UserPrefs data) {
                        mvpView.showVerifyres(data.errorCode);
                    }
                });
    }

    @Override
    public void getPhoneAreaCodes() {
        retrofitUtil.getPhoneAreaCodes(mApp.getmAccessKey(), mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<ConstModel>() {
                    @Override
                    public void _onError(String error) {
                        ToastUtils.showShortToastSafe(error);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(ConstModel data) {
                        // The rows come from data.data, one string map per area code.
                        List<Map<String, String>> mapList = data.GetTable(data.data);
                        mvpView.showPhoneAreaCodes(mapList);
                    }
                });
    }

    /**
     * isEmail is unboxed, so passing null throws a NullPointerException. True sends value as the
     * email argument and false sends it as the phone argument, with the other argument left null.
     */
    @Override
    public void sendVerifyCode(final String value, final Boolean isEmail) {


        Observable<UserPrefs> observable;
        if (isEmail) {
            observable = retrofitUtil.forget(null, value, mApp.getLang());
        } else {
            observable = retrofitUtil.forget(value, null, mApp.getLang());
        }

        observable
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String error) {
                        ToastUtils.showShortToastSafe(error);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(UserPrefs data) {
                        // errorCode is switched on as a String, so a response with a null
                        // errorCode throws instead of reaching the default branch.
                        switch (data.errorCode) {
                            case "0":
                                // Stores the verifyId and the entered account for the later steps;
                                // the account is saved through setRegisterNumber even when it is
                                // an email address.
                                mApp.setVerifyId(data.verifyId);
                                mApp.setRegisterNumber(value);
                                // isEmail is captured from the call, so the screen that opens
                                // matches the kind of account the code was sent to.
                                if (isEmail) {
                                    mvpView.showVerEmailCode();
                                } else {
                                    mvpView.showVerPhoneCode();
                                }
                                break;

                            default:
                                // Any code other than "0" is mapped to a message and shown as a
                                // toast, and the view is not told.
                                ToastUtils.showShortToastSafe(ErrorCodeUtils.ErrorMessage(data.errorCode));
                                break;
                        }
                    }
                });
    }

    /**
     * isEmial is unboxed too, so it must not be null.
     */
    @Override
    public void resetPassWord(String account, String password, Boolean isEmial) {

        //设置邮箱和手机的不同
        Observable<UserPrefs> observable;
        // The account goes in the second argument for email and the first for phone, with the
        // other null. Both paths send the stored verifyId.
        if (isEmial) {
            observable = retrofitUtil.resetPassword(null, account, password, mApp.getVerifyId());
        } else {
            observable = retrofitUtil.resetPassword(account, null, password, mApp.getVerifyId());
        }

        observable
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onError(String error) {
                        ToastUtils.showShortToastSafe(error);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(UserPrefs data) {
                        switch (data.errorCode) {
                            case "0":
                                // Only a "0" result closes the view; on any other code the screen
                                // stays open and a toast is shown.
                                mvpView.finishView();
                                break;

                            default:
                                ToastUtils.showShortToastSafe(ErrorCodeUtils.ErrorMessage(data.errorCode));
                                break;
                        }
                    }
                });
    }
}
