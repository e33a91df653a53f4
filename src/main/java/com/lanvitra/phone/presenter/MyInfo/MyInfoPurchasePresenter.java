/*
 * Presenter behind the purchase screens: each method sends one request through retrofitUtil with
 * the app's access key, composes it with RxSchedulersHelper.io_main(), registers the subscription
 * with addSubscrebe and passes the reply to the attached view. Payment runs in two steps. A create
 * call (getPaymentCreate or getStripePaymentCreate) hands a NewPurchaseModel to the view, and a
 * later done call (getGooglePaymentDone or getStripePaymentDone) reports the outcome through
 * showGooglePay in both flows. getUserPurchases also writes shared state into the PurchaseUtil
 * singleton: per-market subscription flags and US visibility. Other code can read that state after
 * this call has returned.
 */
package com.lanvitra.phone.presenter.MyInfo;

import android.util.Log;

import com.lanvitra.models.NewPurchaseModel;
import com.lanvitra.models.PurchaseModel;
import com.lanvitra.models.PurchaseResult;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MyInfoContract;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class MyInfoPurchasePresenter extends BasePresenter<MyInfoContract.MyInfoPurchaseView> implements MyInfoContract.MyInfoPurchasePresenter {
    /**
     * Attaching the view here sets mvpView before any request can call back into it.
     */
    public MyInfoPurchasePresenter(MyInfoContract.MyInfoPurchaseView view) {
        attachView(view);
    }

    @Override
    public void getProductList() {
        // Sends the access key and current language. The reply reaches the view as the list built
        // by model.getPurchaseType(model.data), together with the model's own purchaseType field.
        retrofitUtil.getProductList(mApp.getmAccessKey(),mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<PurchaseModel>() {
                    @Override
                    public void _onError(String errorMessage) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(PurchaseModel model) {
                        mvpView.showProductList(model.getPurchaseType(model.data),model.purchaseType);
                    }
                });
    }

    @Override
    public void getUserPurchases(boolean isfirst) {
        retrofitUtil.getUserPurchases(mApp.getmAccessKey(),mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<PurchaseModel>() {
                    @Override
                    public void _onError(String errorMessage) {
                        mvpView.showErr(isfirst);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(PurchaseModel model) {
                        // The view gets the purchase list before the PurchaseUtil flags below are
                        // updated. The second argument is always null here.
                        mvpView.showUserPurchases(model.getPurpases(),null,isfirst);
                        // A null purchase list skips the flag loop, but the USAccess step below
                        // still runs.
                        if(model.getPurpases()!=null) {
                            for (Map<String, String> map : model.getPurpases()) {
                                // Calling equals on the literal lets a map with no CategoryCode
                                // match nothing. Flags are only ever set to true here. For
                                // example, a list holding one map with CategoryCode "HKSHARES"
                                // sets only the HK flag, and the A-share and US flags keep
                                // whatever values they had before.
                                if ("ASHARES".equals(map.get("CategoryCode"))) {
                                    PurchaseUtil.getInstance().setIsSubscriberAshares(true);
                                } else if ("HKSHARES".equals(map.get("CategoryCode"))) {
                                    PurchaseUtil.getInstance().setIsSubscriberHKshares(true);
                                } else if ("USSHARES".equals(map.get("CategoryCode"))) {
                                    PurchaseUtil.getInstance().setIsSubscriberUSshares(true);
                                }
                            }
                        }
                        // Unlike the category flags, US visibility is written on every successful
                        // reply, to true or false.
                        if(model.USAccess) {
                            PurchaseUtil.getInstance().setUsVisible(true);
                        }else{
                            PurchaseUtil.getInstance().setUsVisible(false);
                        }

                    }
                });
    }

    @Override
    public void getPaymentCreate(String productId, String paymentType, String internalPaymentId) {
        retrofitUtil.getPaymentCreate(mApp.getmAccessKey(),productId,paymentType,internalPaymentId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<NewPurchaseModel>() {

                    @Override
                    public void _onError(String errorMessage) {
                        Log.d("===========", "_onError: "+errorMessage);

                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(NewPurchaseModel model) {
                        mvpView.showPaymentCreate(model);
                    }
                });
    }

    @Override
    public void getStripePaymentCreate(String productId, String paymentType, String internalPaymentId,Boolean clientSecret) {
        retrofitUtil.getStripePaymentCreate(mApp.getmAccessKey(),productId,paymentType,internalPaymentId,clientSecret)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<NewPurchaseModel>() {

                    @Override
                    public void _onError(String errorMessage) {
                        Log.d("===========", "_onError: "+errorMessage);

                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(NewPurchaseModel model) {
                        mvpView.showStripePaymentCreate(model);
                    }
                });
    }

    @Override
    public void getStripePaymentDone(String purchaseId, String transactionId, String environment, String appId, String paymentId) {
        retrofitUtil.getStripePaymentDone(mApp.getmAccessKey(), purchaseId,transactionId,environment,appId,paymentId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<com.lanvitra.models.PurchaseResult>() {
                    @Override
                    public void _onError(String errorMessage) {
                        mvpView.showErrorInfo(errorMessage);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(com.lanvitra.models.PurchaseResult model) {
                        com.lanvitra.models.PurchaseResult.Data data = model.getData();
                        // Success flag, reward fee, currency and product type are read from Data
                        // and sent to the same showGooglePay callback the Google flow uses.
                        mvpView.showGooglePay(data.isSuccess(),data.getRewardFee(),data.getCurrency(),data.getProductType());
                    }
                });
    }

    @Override
    public void getGooglePaymentDone(String purchaseId,  String purchaseToken, String purchaseTime, String orderId, String appId, String paymentId) {

        // The fixed "0" goes between purchaseToken and purchaseTime, and the fixed "PROD" goes
        // between orderId and appId. Only the other arguments come from the caller.
        retrofitUtil.getGooglePaymentDone(mApp.getmAccessKey(), purchaseId, purchaseToken,"0",purchaseTime,orderId, "PROD", appId,paymentId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<PurchaseModel>() {
                    @Override
                    public void _onError(String errorMessage) {
                        mvpView.showErrorInfo(errorMessage);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(PurchaseModel model) {
                        // Unlike the Stripe flow, this reply is a PurchaseModel with flat fields,
                        // including rewardCurrency rather than a currency getter.
                        mvpView.showGooglePay(model.success,model.rewardFee,model.rewardCurrency,model.productType);
                    }
                });

    }

    /**
     * Rechecks a Google purchase without calling the view. The only visible result is a long toast
     * when the server returns error code "0". Any other code, or a failed request, shows nothing.
     */
    public void getGooglePaymentRecheck(String purchaseToken,  String purchaseTime, String orderId, String appId, String productId) {

        // Here "0" is the purchase state, sent between purchaseToken and purchaseTime as in
        // getGooglePaymentDone.
        retrofitUtil.getGooglePaymentRecheck(mApp.getmAccessKey(), purchaseToken,"0", purchaseTime,orderId, "PROD",appId, productId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<com.lanvitra.models.PurchaseResult>() {
                    @Override
                    public void _onError(String errorMessage) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(com.lanvitra.models.PurchaseResult model) {
                        if("0".equals(model.getErrorCode())) {
                            ToastUtils.showLongToastSafe(R.string.restore_order_success);
                        }
                    }
                });

    }

}
