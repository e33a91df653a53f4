/*
 * Backs the tutorial course screen by loading a course catalogue, playing single videos, and
 * running a two-step purchase. The purchase first creates a payment and then confirms a Google
 * purchase. The course request merges per-video access types into the catalogue rows before
 * handing them to the view, and uses the error callback when no rows remain. The asynchronous
 * calls go through RxOberverver and register with addSubscrebe. getVideoPlayExecute fetches the
 * same play data synchronously and returns it to its caller. The payment calls read the access key
 * from mApp instead of taking it from the caller.
 */
package com.lanvitra.phone.presenter.MyInfo;

import android.util.Log;

import com.lanvitra.models.NewPurchaseModel;
import com.lanvitra.models.PurchaseModel;
import com.lanvitra.models.VideoModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MyInfoEduContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class MyInfoEduContainerPresenter extends BasePresenter<MyInfoEduContract.ContainerView> implements MyInfoEduContract.ContainerPresenter {
    public MyInfoEduContainerPresenter(MyInfoEduContract.ContainerView mView) {
        attachView(mView);
    }

    @Override
    public void getTutorialCourse(String accessKey, String lang, String tutorialId) {
        retrofitUtil.getTutorialCourse(accessKey, lang, tutorialId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<VideoModel>() {
                    @Override
                    public void _onError(String error) {
                        mvpView.showTutorialCourseErrorInfo(error);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(VideoModel data) {
                        // A response with any other sys_status reaches neither the course callback
                        // nor the error callback.
                        if (data.sys_status == 200) {
                            // The rows come from the catalogue table, one map of strings per
                            // entry.
                            List<Map<String, String>> maps = data.GetTable(data.catalogue);
                            if (data.videoAccessById != null) {
                                // Each row's "VideoId" is looked up in videoAccessById, and a
                                // match is written into the row's "Access" key, replacing any
                                // earlier value. For example, a row with VideoId "a" and a map
                                // holding "a" to "x" ends with Access "x"; rows without a match
                                // keep what they had.
                                for (Map<String, String> map : maps) {
                                    String accType = data.videoAccessById.get(map.get("VideoId"));
                                    if (accType != null) {
                                        map.put("Access", accType);
                                    }
                                }
                            }
                            // An empty catalogue goes to the error callback with the text "no
                            // video" instead of showing an empty list.
                            if (maps.size() > 0) {
                                ((MyInfoEduContract.ContainerView) mvpView).showTutorialCourseInfo(data, maps);
                            } else {
                                mvpView.showTutorialCourseErrorInfo("no video");
                            }
                        }
                    }
                });
    }

    @Override
    public void getPaymentCreate(String productId, String paymentType, String internalPaymentId) {
        // Creating the payment is the first purchase step; the view receives the NewPurchaseModel
        // unchecked and decides what to do next.
        retrofitUtil.getPaymentCreate(mApp.getmAccessKey(), productId, paymentType, internalPaymentId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<NewPurchaseModel>() {
                    @Override
                    public void _onError(String error) {
                        // A failure is only logged, so the view gets no callback if payment
                        // creation fails.
                        Log.d("burning", "_onError: " + error);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(NewPurchaseModel data) {
                        mvpView.showPaymentCreate(data);
                    }
                });
    }

    @Override
    public void getGooglePaymentDone(String purchaseId, String purchaseToken, String purchaseTime, String orderId, String appId, String paymentId) {
        // The purchase state "0" and the "PROD" literal are sent with every purchase confirmation.
        retrofitUtil.getGooglePaymentDone(mApp.getmAccessKey(), purchaseId, purchaseToken, "0", purchaseTime, orderId, "PROD", appId, paymentId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<PurchaseModel>() {
                    // Errors from the confirmation are dropped, and the view gets no callback for
                    // them.
                    @Override
                    public void _onError(String error) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(PurchaseModel data) {
                        // The success flag and the reward fields go to the view as they arrived,
                        // without a status check.
                        mvpView.showGooglePay(data.success, data.rewardFee, data.rewardCurrency, data.productType);
                    }
                });
    }

    @Override
    public void getVideoPlay(String accessKey, String lang, String videoId) {
        retrofitUtil.getVideoPlay(accessKey, lang, videoId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<VideoModel>() {
                    @Override
                    public void _onError(String error) {
                        mvpView.showErrorInfo(error);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(VideoModel data) {
                        if (data.sys_status == 200) {
                            mvpView.showVideoPlayInfo(data);
                        }
                    }
                });
    }

    /**
     * Returns the body of an already completed Response, so the caller waits for the network round
     * trip on its own thread instead of going through the Rx chain.
     */
    @Override
    public VideoModel getVideoPlayExecute(String accessKey, String lang, String videoId) {
        final Response<VideoModel> execute;
        try {
            execute = retrofitUtil.getVideoPlayExecute(accessKey, lang, videoId);
            if (execute.isSuccessful()) {
                return execute.body();
            } else {
                Log.d("yds100", "isSuccessful: ");
                // Null is returned both for a non-2xx status and for an IOException; only the log
                // tells the two cases apart.
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("yds100", "run: " + e.getLocalizedMessage());
            return null;
        }
    }
}
