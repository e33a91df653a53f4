/*
 * Restores purchases by asking the server to recheck Stripe payments, sending only the access key.
 * A reply whose Data reports success ends in showRestorePurchaseSuccess. A reply without success,
 * or a failed request, ends in showRestorePurchaseFail.
 */
package com.lanvitra.phone.presenter.MyInfo;

import com.lanvitra.models.PurchaseResult;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.PurchaseRestoreContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class PurchaseRestorePresenter extends BasePresenter<PurchaseRestoreContract.View> implements PurchaseRestoreContract.Presenter {
    public PurchaseRestorePresenter(PurchaseRestoreContract.View view) {
        attachView(view);
    }

    @Override
    public void restorePurchase() {

        retrofitUtil.getStripePaymentRecheck(mApp.getmAccessKey())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<PurchaseResult>() {
                    @Override
                    public void _onError(String errorMessage) {
                        // For a request failure the code argument is null and the message is
                        // filled, the reverse of the unsuccessful-reply case below.
                        mvpView.showRestorePurchaseFail(null,errorMessage);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(PurchaseResult model) {
                        if(model.getData().isSuccess()){
                            mvpView.showRestorePurchaseSuccess();
                        }else{
                            // The server's error code is passed and the message is null, so the
                            // view can tell a refused restore from a failed request.
                            mvpView.showRestorePurchaseFail(model.getErrorCode(),null);
                        }


                    }
                });

    }
}
