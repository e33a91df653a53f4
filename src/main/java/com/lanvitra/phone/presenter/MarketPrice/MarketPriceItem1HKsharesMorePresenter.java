/*
 * Fetches HK shares data for its view: a paged outlook commentary list and the outlook summary,
 * both requested with the market code HKSHARES. Each request carries the app's access key and
 * language, applies RxSchedulersHelper.io_main, passes its Disposable to addSubscrebe and hands
 * the result to mvpView. Only the commentary list reports failure to the view, through showErr;
 * outlook failures are dropped.
 */
package com.lanvitra.phone.presenter.MarketPrice;

import com.lanvitra.models.OutlookCommentaryListModel;
import com.lanvitra.models.OutlookInfo;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MarketPriceItem1MoreContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class MarketPriceItem1HKsharesMorePresenter extends BasePresenter<MarketPriceItem1MoreContract.HKsharesView> implements
        MarketPriceItem1MoreContract.HKsharesPresenter {
    public MarketPriceItem1HKsharesMorePresenter(MarketPriceItem1MoreContract.HKsharesView view) {
        attachView(view);
    }

    /**
     * 获取港股的评论列表
     *
     * @param index
     * @param size
     */
    @Override
    public void getHKsharesOutlookCommentaryList(int index, int size) {
        // index and size pass through to the request unchanged.
        retrofitUtil.getOutlookCommentaryList("HKSHARES", mApp.getmAccessKey(), mApp.getLang(), index, size)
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
                        // The rows and the endOfData flag reach the view together.
                        mvpView.showHKsharesOutlookCommentaryList(outlookCommentaryListModel.data,outlookCommentaryListModel.endOfData);
                    }
                });
    }

    /**
     * 获取港股的outlook
     */
    @Override
    public void getHKsharesOutlookInfo() {
        // Errors are swallowed here, so the view gets no call when this fetch fails.
        retrofitUtil.getOutlookInfo("HKSHARES", mApp.getmAccessKey(), mApp.getLang())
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
                        mvpView.showHKsharesOutlookInfo(data.getOutlookId(), data.getOutlookDesc(), data.getOutlookDesc1());
                    }
                });
    }


}
