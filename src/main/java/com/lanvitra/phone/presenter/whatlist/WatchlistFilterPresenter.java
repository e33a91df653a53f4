/*
 * Loads the portfolio filter options for the filter screen and hands them to the view in a single
 * call. The view gets four section names (two query frames, market, board), one table for each of
 * those four structures, and a query frame object built for each of the two frame structures.
 * getCustomCount has no body, so it sends no request.
 */
package com.lanvitra.phone.presenter.whatlist;

import com.lanvitra.models.StockSelectionModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.WatchListContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class WatchlistFilterPresenter extends BasePresenter<WatchListContract.WatchListView> implements WatchListContract.WatchListPresenter {
    /**
     * Attaching here lets the callback reach the view through mvpView.
     */
    public WatchlistFilterPresenter(WatchListContract.WatchListView view) {
        attachView(view);
    }

    @Override
    public void getCustomPortfolioFilterOptions() {
        retrofitUtil.getCustomPortfolioFilterOptions(mApp.getmAccessKey(),mApp.getLang()).compose(RxSchedulersHelper.io_main()).subscribe(
                new RxOberverver<StockSelectionModel>() {
                    // Errors are dropped, and the filter screen gets no callback on failure.
                    @Override
                    public void _onError(String error) {

                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(StockSelectionModel stockSelectionModel) {
                        // Argument order has to match the view method: the four names, then the
                        // tables in the same frame1, frame2, market, board order, then the query
                        // frames for frame1 and frame2.
                        mvpView.showScreenerFilterSettings(
                                stockSelectionModel.queryFrame1_Name,
                                stockSelectionModel.queryFrame2_Name,
                                stockSelectionModel.queryFrameMarket_Name,
                                stockSelectionModel.queryFrameBoard_Name,
                                stockSelectionModel.GetTable(stockSelectionModel.queryFrame1_Structure),
                                stockSelectionModel.GetTable(stockSelectionModel.queryFrame2_Structure),
                                stockSelectionModel.GetTable(stockSelectionModel.queryMarket),
                                stockSelectionModel.GetTable(stockSelectionModel.queryBoard),
                                stockSelectionModel.getQueryFrame(stockSelectionModel.queryFrame1_Structure),
                                stockSelectionModel.getQueryFrame(stockSelectionModel.queryFrame2_Structure)
                        );
                    }
                }
        );
    }

    /**
     * Has no body, so calling it sends no request and the view gets no count.
     */
    @Override
    public void getCustomCount(String id, String name, String code) {

    }
}
