/*
 * Sends user feedback (title, content, email and tag) together with the access key, and passes the
 * server's reply to the attached view. A successful request gives the view only
 * userPrefs.errorCode, so the view decides from that code whether the feedback was accepted.
 */
package com.lanvitra.phone.presenter.MyInfo;

import com.lanvitra.models.UserPrefs;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MyInfoContract;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class MyInfoSettingFeedbackPresenter extends BasePresenter<MyInfoContract.MyInfoFeedbackView> implements MyInfoContract.MyInfoFeedbackPresenter {
    public MyInfoSettingFeedbackPresenter(MyInfoContract.MyInfoFeedbackView view) {
        attachView(view);
    }

    @Override
    public void postFeedback(String title, String content,String email ,String tag) {
        // The four arguments are passed through unchecked, in the order given, after the access
        // key.
        retrofitUtil.postFeedback(mApp.getmAccessKey(),title,content,email,tag)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>(){

                    // A failure is shown as a toast; showFeedback only reads the server's codes.
                    @Override
                    public void _onError(String errorMessage) {
                        ToastUtils.showShortToastSafe(errorMessage);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        // When no view is attached, the reply is dropped.
                        if(mvpView!=null){
                            mvpView.showFeedback(userPrefs.errorCode);
                        }
                    }
                });
    }
}
