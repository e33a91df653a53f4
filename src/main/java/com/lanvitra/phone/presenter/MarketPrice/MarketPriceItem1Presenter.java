/*
 * Fetches spotlight and market outlook data for the view attached at construction, and hands the
 * results to it. Each public method builds one retrofitUtil request from mApp's access key and
 * language and composes it with RxSchedulersHelper.io_main(). It then subscribes an RxOberverver
 * whose _onSubscribe registers the Disposable with the base presenter through addSubscrebe.
 * Results reach mvpView from _onNext. The two outlook methods differ only in their fixed market
 * code and in whether mvpView is checked for null before use.
 */
package com.lanvitra.phone.presenter.MarketPrice;

import android.util.Log;

import com.lanvitra.models.OutlookInfo;
import com.lanvitra.models.ViewSpotlightModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MarketPriceItem1Contract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class MarketPriceItem1Presenter extends BasePresenter<MarketPriceItem1Contract.View> implements MarketPriceItem1Contract.Presenter {

    /**
     * The view is attached before any request can start, since every _onNext callback below
     * reaches the screen through mvpView.
     */
    public MarketPriceItem1Presenter(MarketPriceItem1Contract.View view){

        attachView(view);
    }

    @Override
    public void getAsharesViewSpotlightFirst() {
        // The whole ViewSpotlightModel goes to the view without being unpacked. A failure is only
        // written to the log under the devlog tag, and the view gets no call.
        retrofitUtil.getViewSpotlightList(
                mApp.getmAccessKey(),mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<ViewSpotlightModel>() {

                    @Override
                    public void _onError(String err) {
                        Log.d("devlog","_onError: " + err);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(ViewSpotlightModel viewSpotlightModel) {
                        mvpView.showAsharesViewSpotlightList(viewSpotlightModel);
                    }
                });
    }

    @Override
    public void getAsharesOutlookInfo() {
        // The market code is fixed to ASHARES. On success the response's data part is split into
        // four values for the view: outlook id, two descriptions and digest notes.
        retrofitUtil.getOutlookInfo("ASHARES",
                mApp.getmAccessKey(),mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<OutlookInfo>() {

                    @Override
                    public void _onError(String err) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(OutlookInfo data) {
                        OutlookInfo.DataDTO outlookInfoData = data.getData();
                        // When getData() returns null, the view gets no call at all for this
                        // response.
                        if (null != outlookInfoData) {
                            mvpView.showAsharesOutlookInfo(outlookInfoData.getOutlookId(),
                                    outlookInfoData.getOutlookDesc(),
                                    outlookInfoData.getOutlookDesc1(),
                                    outlookInfoData.getDigestNotes());
                        }
                    }
                });
    }

    @Override
    public void getHKsharesOutlookInfo() {
        // Same request as getAsharesOutlookInfo, with the fixed market code HKSHARES in place of
        // ASHARES.
        retrofitUtil.getOutlookInfo("HKSHARES",
                mApp.getmAccessKey(),mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<OutlookInfo>() {

                    @Override
                    public void _onError(String err) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(OutlookInfo data) {
                        OutlookInfo.DataDTO outlookInfoData = data.getData();
                        if (null != outlookInfoData) {
                            // Unlike the A-shares variant, this one also drops the result when
                            // mvpView is null, so the callback never dereferences a missing view.
                            if (null != mvpView){
                                mvpView.showHKsharesOutlookInfo(outlookInfoData.getOutlookId(),
                                        outlookInfoData.getOutlookDesc(),
                                        outlookInfoData.getOutlookDesc1(),
                                        outlookInfoData.getDigestNotes());
                            }
                        }
                    }
                });
    }
}
