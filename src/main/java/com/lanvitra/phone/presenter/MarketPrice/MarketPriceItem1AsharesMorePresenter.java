/*
 * Fetches A-share data for its view: a paged outlook commentary list, the outlook summary and a
 * spotlight list. Each method builds a request through retrofitUtil with the app's access key and
 * language, applies RxSchedulersHelper.io_main, passes the Disposable to addSubscrebe and hands
 * the response to mvpView. The view given to the constructor goes to attachView before any method
 * can run. Only the two commentary list methods report failure to the view, through showErr; the
 * outlook fetch drops errors and the spotlight fetch logs them.
 */
package com.lanvitra.phone.presenter.MarketPrice;

import android.util.Log;

import com.lanvitra.models.OutlookCommentaryListModel;
import com.lanvitra.models.OutlookInfo;
import com.lanvitra.models.ViewSpotlightModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MarketPriceItem1MoreContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class MarketPriceItem1AsharesMorePresenter extends BasePresenter<MarketPriceItem1MoreContract.AsharesView> implements
        MarketPriceItem1MoreContract.AsharesPresenter {
    public MarketPriceItem1AsharesMorePresenter(MarketPriceItem1MoreContract.AsharesView view) {
        attachView(view);
    }

    /**
     * 获取a股的评论列表
     *
     * @param index
     * @param size
     */
    @Override
    public void getAsharesOutlookCommentaryList(int index, int size) {
        // The market code is fixed to ASHARES; index and size pass through unchanged.
        retrofitUtil.getOutlookCommentaryList("ASHARES", mApp.getmAccessKey(), mApp.getLang(), index, size)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<OutlookCommentaryListModel>() {
                    @Override
                    public void _onError(String m) {
                        mvpView.showErr();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(OutlookCommentaryListModel outlookCommentaryListModel) {
                        // The rows and the endOfData flag go to the view together in one call.
                        mvpView.showAsharesOutlookCommentaryList(outlookCommentaryListModel.data, outlookCommentaryListModel.endOfData);
                    }
                });
    }

    /**
     * 获取a股的outlook
     */
    @Override
    public void getAsharesOutlookInfo() {
        // Same market code as the list request; errors here are swallowed, so the view gets no
        // call when this fetch fails.
        retrofitUtil.getOutlookInfo("ASHARES", mApp.getmAccessKey(), mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<OutlookInfo>() {
                    @Override
                    public void _onError(String m) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(OutlookInfo outlookInfo) {
                        // A response without data is ignored, like a failure.
                        OutlookInfo.DataDTO data = outlookInfo.getData();
                        if (data == null) {
                            return;
                        }
                        // The outlook id and both description fields are passed as separate
                        // arguments.
                        mvpView.showAsharesOutlookInfo(data.getOutlookId(), data.getOutlookDesc(), data.getOutlookDesc1());
                    }
                });
    }

    /**
     * 获取a股的深度分析列表
     */
    @Override
    public void getAsharesViewSpotlightList(int offSet, int limit) {
        // Unlike the other two requests, this one sends only the access key and language, with no
        // market code.
        retrofitUtil.getViewSpotlightList(mApp.getmAccessKey(), mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<ViewSpotlightModel>() {
                    @Override
                    public void _onError(String m) {
                        // A failure is only logged under the burning tag; the view is not told.
                        Log.d("burning", "_onError: "+m);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(ViewSpotlightModel viewSpotlightModel) {
                        // The whole model goes to the view without being unpacked.
                        mvpView.showAsharesViewSpotlightList(viewSpotlightModel);
                    }
                });
    }

    /**
     * Works like getAsharesOutlookCommentaryList but takes the market from the caller; results
     * still go to showAsharesOutlookCommentaryList and failures to showErr.
     */
    @Override
    public void getOutlookCommentaryList(String market,int index, int size) {
        retrofitUtil.getOutlookCommentaryList(market, mApp.getmAccessKey(), mApp.getLang(), index, size)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<OutlookCommentaryListModel>() {
                    @Override
                    public void _onError(String m) {
                        mvpView.showErr();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(OutlookCommentaryListModel outlookCommentaryListModel) {
                        mvpView.showAsharesOutlookCommentaryList(outlookCommentaryListModel.data, outlookCommentaryListModel.endOfData);
                    }
                });
    }
}
