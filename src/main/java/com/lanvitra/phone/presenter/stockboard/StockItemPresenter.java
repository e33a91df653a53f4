/*
 * Loads the disclosure and news lists for one stock and hands each list to the item view. Both
 * methods follow the same pattern: a retrofitUtil request composed with
 * RxSchedulersHelper.io_main(), an RxOberverver whose Disposable goes to addSubscrebe, and an
 * _onNext that passes the reply's data field straight to the view. Errors are ignored, so the view
 * is only called after a successful reply.
 */
package com.lanvitra.phone.presenter.stockboard;

import com.lanvitra.models.StockDisclosureListModel;
import com.lanvitra.models.StockNewsModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class StockItemPresenter extends BasePresenter<StockBoardContract.ItemView> implements StockBoardContract.ItemPresenter {

    /**
     * The view is attached here, before any request method can run.
     */
    public StockItemPresenter(StockBoardContract.ItemView view) {
        attachView(view);
    }

    @Override
    public void getDisclosureList(String marketId, String securityId) {
        // Passes "1" and "30" to the disclosure list request; marketId is not sent.
        retrofitUtil.getDisclosureList(securityId, "1", "30", mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockDisclosureListModel>() {


                    @Override
                    public void _onNext(StockDisclosureListModel stockDisclosureListModel) {
                        mvpView.showDisclosureList(stockDisclosureListModel.data);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onError(String msg) {

                    }

                });
    }

    @Override
    public void getNews(String securityId) {
        // News is requested with "1" and "200", a larger second value than the "30" used for
        // disclosures.
        retrofitUtil.getNews(securityId, "1", "200", mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockNewsModel>() {
                    @Override
                    public void _onNext(StockNewsModel stockNewsModel) {
                        mvpView.showNews(stockNewsModel.data);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }
}
