/*
 * Serves a paged detail list view with stock and industry intraday data from several endpoints,
 * leaving sort and paging values to the caller. Each method passes its arguments, with mApp's
 * access key and language, to one retrofitUtil call and composes it with io_main. It registers the
 * Disposable through addSubscrebe and reports any failure by calling mvpView.showErr. The three
 * paged list methods all feed showStocksIntraday with the converted table and the response's
 * endOfData flag. The two industry methods use their own show methods and pass no such flag.
 */
package com.lanvitra.phone.presenter.MarketPrice;

import com.lanvitra.models.MarketPriceModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MarketPriceItemListMoreDetailContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class MarketPriceItemListMoreDetailPresenter extends BasePresenter<MarketPriceItemListMoreDetailContract.View> implements MarketPriceItemListMoreDetailContract.Presenter {
    public MarketPriceItemListMoreDetailPresenter(MarketPriceItemListMoreDetailContract.View view) {
        attachView(view);
    }
    @Override
    public void getAllStocksIntraday(String marketId, int page, int pageSize, String sort) {
        // marketId, page, pageSize and sort are forwarded unchanged. No defaults or range checks
        // are applied in this class.
        retrofitUtil.getAllStocksIntraday(marketId,
                mApp.getmAccessKey(),
                mApp.getLang(), page, pageSize,
                sort)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<MarketPriceModel>() {

                    @Override
                    public void _onError(String err) {
                        // In this presenter failures do reach the view, through showErr, but the
                        // err text itself is not passed on.
                        mvpView.showErr();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(MarketPriceModel data) {
                        // The table and the endOfData flag come from the same response and reach
                        // the view in one call.
                        mvpView.showStocksIntraday(data.GetTable(data.data), data.endOfData);
                    }
                });
    }

    @Override
    public void getIndustryIntraday(String industry) {
        // industry goes in the first position, where getAllStocksIntraday takes a market id. No
        // paging or order values are sent.
        retrofitUtil.getIndustryIntraday(industry,
                mApp.getmAccessKey(),
                mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<MarketPriceModel>() {

                    @Override
                    public void _onError(String err) {
                        mvpView.showErr();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(MarketPriceModel data) {
                        mvpView.showIndustryIntraday(data.GetTable(data.data));
                    }
                });
    }

    @Override
    public void getIndustryIntradayStocks(String marketId, String industryCode, String... sort) {
        // sort is varargs. Called with no sort values, it arrives as an empty array and is
        // forwarded as is.
        retrofitUtil.getIndustryIntradayStocks(marketId,
                mApp.getmAccessKey(),
                mApp.getLang(),industryCode,sort)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<MarketPriceModel>() {

                    @Override
                    public void _onError(String err) {
                        mvpView.showErr();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(MarketPriceModel data) {
                        // Industry stocks go to their own show method, without an endOfData flag.
                        mvpView.showIndustryIntradayStocks(data.GetTable(data.data));
                    }
                });

    }

    @Override
    public void getZggAllStocksIntraday(int page, int pageSize, String orderBy) {
        // The order value comes from the caller here, while MarketPriceItem5Presenter calls the
        // same endpoint with fixed values such as A:CHANGERATIO.
        retrofitUtil.getZggAllStocksIntraday(
                mApp.getmAccessKey(),
                mApp.getLang(), page, pageSize,
                orderBy)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<MarketPriceModel>() {

                    @Override
                    public void _onError(String err) {
                        mvpView.showErr();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(MarketPriceModel data) {
                        mvpView.showStocksIntraday(data.GetTable(data.data), data.endOfData);
                    }
                });
    }

    @Override
    public void getHSGTstocksIntraday(int page, int pageSize, String sort, String hgtType) {
        // hgtType fills the last slot, the channel code, with sort just before it.
        // MarketPriceItem4Presenter sends codes such as SGT or HGT in this slot, with the sort
        // value D:CHANGERATIO.
        retrofitUtil.getStocksIntraday(
                mApp.getmAccessKey(),
                mApp.getLang(),
                page, pageSize, sort,
                hgtType)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<MarketPriceModel>() {

                    @Override
                    public void _onError(String err) {
                        mvpView.showErr();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(MarketPriceModel data) {
                        // Feeds the same showStocksIntraday method as the two other paged
                        // requests, so the view gets the same table-plus-endOfData call from all
                        // three.
                        mvpView.showStocksIntraday(data.GetTable(data.data), data.endOfData);
                    }
                });
    }
}
