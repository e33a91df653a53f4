/*
 * Loads the all-stocks intraday list from the getZggAllStocksIntraday endpoint in three orders and
 * hands each result, converted with GetTable, to the matching show method of the view. Its view
 * and presenter types are nested in MarketPriceItem4Contract, next to those used by
 * MarketPriceItem4Presenter. Each request carries mApp's access key and language, the caller's
 * page and pageSize, and a fixed order value: A:CHANGERATIO, D:CHANGERATIO or D:VOLUME. Every
 * subscription registers its Disposable through addSubscrebe.
 */
package com.lanvitra.phone.presenter.MarketPrice;

import com.lanvitra.models.MarketPriceModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MarketPriceItem4Contract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class MarketPriceItem5Presenter extends BasePresenter<MarketPriceItem4Contract.MarketPriceItem5View> implements MarketPriceItem4Contract.MarketPriceItem5Presenter {
    /**
     * The view is attached at construction because the _onNext callbacks below call mvpView
     * without a null check.
     */
    public MarketPriceItem5Presenter(MarketPriceItem4Contract.MarketPriceItem5View view) {
        attachView(view);
    }

    @Override
    public void getZggAllStocksIntradayDropPlace(int page, int pageSize) {
        // No market id is sent, unlike the all-stocks calls in MarketPriceItem2Presenter. The
        // order value is the last argument, after page and pageSize.
        retrofitUtil.getZggAllStocksIntraday(mApp.getmAccessKey(),
                mApp.getLang(),page, pageSize,
                "A:CHANGERATIO")
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<MarketPriceModel>() {

                    @Override
                    public void _onError(String err) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(MarketPriceModel data) {
                        // The model converts its own data field with GetTable, and the view
                        // receives only that table.
                        mvpView.showZggAllStocksIntradayDropPlace(data.GetTable(data.data));
                    }
                });
    }

    @Override
    public void getZggAllStocksIntradayPerformerPlace(int page, int pageSize) {
        // page and pageSize are passed through unchanged, with no range check in this class.
        retrofitUtil.getZggAllStocksIntraday(mApp.getmAccessKey(),
                mApp.getLang(),page, pageSize,
                "D:CHANGERATIO")
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<MarketPriceModel>() {

                    @Override
                    public void _onError(String err) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(MarketPriceModel data) {
                        mvpView.showZggAllStocksIntradayPerformerPlace(data.GetTable(data.data));
                    }
                });
    }

    @Override
    public void getZggAllStocksIntradayVolume(int page, int pageSize) {
        // Ordered by D:VOLUME. In every other respect it is identical to the two requests above.
        retrofitUtil.getZggAllStocksIntraday(mApp.getmAccessKey(),
                mApp.getLang(),page, pageSize,
                "D:VOLUME")
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<MarketPriceModel>() {

                    @Override
                    public void _onError(String err) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(MarketPriceModel data) {
                        mvpView.showZggAllStocksIntradayVolume(data.GetTable(data.data));
                    }
                });
    }


}
