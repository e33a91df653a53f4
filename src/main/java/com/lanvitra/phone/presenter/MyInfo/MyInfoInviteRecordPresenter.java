/*
 * Loads the invitation and reward records for the invitation record screen, using the same request
 * and the same handling as getInvitations in MyInfoInvitePresenter.
 */
package com.lanvitra.phone.presenter.MyInfo;

import com.lanvitra.models.InvitationModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MyInfoContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class MyInfoInviteRecordPresenter extends BasePresenter<MyInfoContract.MyInfoInviteRecordView> implements MyInfoContract.MyInfoInviteRecordPresenter {
    public MyInfoInviteRecordPresenter(MyInfoContract.MyInfoInviteRecordView mView) {
        attachView(mView);
    }

    @Override
    public void getInvitations(String token) {
        // The token is sent exactly as the caller gives it.
        retrofitUtil.getInvitations(token)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<InvitationModel>() {
                    @Override
                    public void _onError(String error) {
                        mvpView.showInvitationError(error);
                    }

                    // The disposable is not registered with addSubscrebe here.
                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(InvitationModel data) {
                        // Only a sys_status of 200 updates the view; other statuses are dropped
                        // without a callback, while request failures go to showInvitationError.
                        if (200 == data.getSys_status()) {
                            List<Map<String, String>> invitationList = data.GetTable(data.getInvitations());
                            List<Map<String, String>> bankAccountList = data.GetTable(data.getRewards());
                            // Passes the not-received total, then the received total, then the
                            // invitation rows and the reward rows.
                            mvpView.showInvitationInfo(data.getTotalRewardFeeNotReceived(),
                                    data.getTotalRewardFeeReceived(),
                                    invitationList, bankAccountList);
                        }
                    }
                });
    }
}
