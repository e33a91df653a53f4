/*
 * Fetches the user's invitation code and shows it, passing request failures to the view.
 */
package com.lanvitra.phone.presenter.MyInfo;

import com.lanvitra.models.InviteCodeModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MyInfoContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class MyInfoInviteCodePresenter extends BasePresenter<MyInfoContract.MyInfoInviteCodeView>
        implements MyInfoContract.MyInfoInviteCodePresenter {
    public MyInfoInviteCodePresenter(MyInfoContract.MyInfoInviteCodeView mView) {
        attachView(mView);
    }

    @Override
    public void getInvitationCode(String token) {
        // The token is sent exactly as the caller gives it; nothing here reads it from mApp.
        retrofitUtil.getInvitationCode(token)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<InviteCodeModel>() {
                    @Override
                    public void _onError(String error) {
                        mvpView.showGetInviteCodeError(error);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(InviteCodeModel data) {
                        // A response with any sys_status other than 200 is dropped without a
                        // callback, so the view shows neither a code nor an error.
                        if (200 == data.getSys_status()) {
                            mvpView.showInviteCode(data.getCode());
                        }
                    }
                });
    }
}
