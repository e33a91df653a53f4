/*
 * Backs the invitation screen by loading the invitation and reward records with their reward
 * totals, and by reading and updating the bank account details. Failures of the invitation load
 * and of the update go to showInvitationError, while a failed bank account read is dropped. A
 * non-200 response to either read reaches no callback. The update passes its result to the view
 * without a status check.
 */
package com.lanvitra.phone.presenter.MyInfo;

import com.lanvitra.models.BankAccountModel;
import com.lanvitra.models.CommonModel;
import com.lanvitra.models.InvitationModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MyInfoContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class MyInfoInvitePresenter extends BasePresenter<MyInfoContract.MyInfoInviteView> implements MyInfoContract.MyInfoInvitePresenter {

    public MyInfoInvitePresenter(MyInfoContract.MyInfoInviteView mView) {
        attachView(mView);
    }

    @Override
    public void getInvitations(String token) {
        retrofitUtil.getInvitations(token)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<InvitationModel>() {
                    @Override
                    public void _onError(String error) {
                        mvpView.showInvitationError(error);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(InvitationModel data) {
                        if (200 == data.getSys_status()) {
                            // Both lists are built with the same GetTable call, one from the
                            // invitations and one from the rewards. The second list, held in
                            // bankAccountList, comes from the rewards data.
                            List<Map<String, String>> invitationList = data.GetTable(data.getInvitations());
                            List<Map<String, String>> bankAccountList = data.GetTable(data.getRewards());
                            // The not-received total is passed before the received total, followed
                            // by the two lists; a change to the view signature must keep this
                            // order.
                            mvpView.showInvitationInfo(data.getTotalRewardFeeNotReceived(),
                                    data.getTotalRewardFeeReceived(),
                                    invitationList, bankAccountList);
                        }
                    }
                });
    }

    @Override
    public void modifyBankAccountInfo(String accessKey, String accountName, String accountHolderName, final String contactInfo, String accountType) {
        // All five values go to the server in the order given, and the accessKey comes from the
        // caller rather than from mApp.
        retrofitUtil.modifyBankAccountInfo(accessKey, accountName, accountHolderName, contactInfo, accountType)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<CommonModel>() {
                    @Override
                    public void _onError(String error) {
                        mvpView.showInvitationError(error);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(CommonModel data) {
                        // The CommonModel is forwarded without checking sys_status, so the view
                        // decides whether the update worked.
                        mvpView.showModifyBankAccountInfo(data);
                    }
                });
    }

    @Override
    public void getBankAccountInfo(String token) {
        retrofitUtil.getBankAccountInfo(token)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<BankAccountModel>() {
                    // A failure here is ignored and the view gets no callback.
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(BankAccountModel data) {
                        if (200 == data.getSys_status()) {
                            mvpView.showBankAccountInfo(data);
                        }
                    }
                });
    }
}
