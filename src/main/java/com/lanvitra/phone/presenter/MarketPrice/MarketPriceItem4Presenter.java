/*
 * Loads intraday stock lists for the four channel codes SGT, HGT, GGTH and GGTS, plus a
 * getRemaining request, and pushes each result to its own show method on the attached view. The
 * four channel methods call the same getStocksIntraday endpoint. Each sends the caller's page and
 * pageSize, the fixed order value D:CHANGERATIO and its channel code as the last argument.
 * getStocksIntradayRemain calls getRemaining with only the access key and language. Every
 * subscription hands its Disposable to addSubscrebe, and every successful response is converted
 * with GetTable on its data field before reaching mvpView.
 */
package com.lanvitra.phone.presenter.MarketPrice;

import com.lanvitra.models.MarketPriceModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MarketPriceItem4Contract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class MarketPriceItem4Presenter extends BasePresenter<MarketPriceItem4Contract.MarketPriceItem4View> implements MarketPriceItem4Contract.MarketPriceItem4Presenter {
    /**
     * The view must be attached here, since each _onNext below calls mvpView without checking it
     * for null.
     */
    public MarketPriceItem4Presenter(MarketPriceItem4Contract.MarketPriceItem4View view) {
        attachView(view);
    }

    @Override
    public void getStocksIntradaySGT(int page, int pageSize) {
        // The order value and the channel code are both plain strings in the last two positions,
        // so the compiler would not catch them swapped. The order value comes first, then the
        // channel code, here SGT.
        retrofitUtil.getStocksIntraday(mApp.getmAccessKey(),
                mApp.getLang(),
                page, pageSize,
                "D:CHANGERATIO", "SGT")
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
                        mvpView.showStocksIntradaySGT(data.GetTable(data.data));
                    }
                });

    }
    @Override
    public void getStocksIntradayHGT(int page, int pageSize) {
        // page and pageSize are forwarded as given. Zero or negative values are not checked here.
        retrofitUtil.getStocksIntraday(mApp.getmAccessKey(),
                mApp.getLang(),
                page, pageSize,
                "D:CHANGERATIO", "HGT")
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
                        mvpView.showStocksIntradayHGT(data.GetTable(data.data));
                    }
                });
    }

    @Override
    public void getStocksIntradayGGTH(int page, int pageSize) {
        // Same request as the SGT and HGT lists, with the channel code GGTH.
        retrofitUtil.getStocksIntraday(mApp.getmAccessKey(),
                mApp.getLang(),
                page, pageSize,
                "D:CHANGERATIO", "GGTH")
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
                        mvpView.showStocksIntradayGGTH(data.GetTable(data.data));
                    }
                });
    }

    @Override
    public void getStocksIntradayGGTS(int page, int pageSize) {
        // Same request again, with the channel code GGTS.
        retrofitUtil.getStocksIntraday(mApp.getmAccessKey(),
                mApp.getLang(), page, pageSize,
                "D:CHANGERATIO", "GGTS")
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
                        mvpView.showStocksIntradayGGTS(data.GetTable(data.data));
                    }
                });
    }

    @Override
    public void getStocksIntradayRemain() {
        // This request has no paging, order or channel. getRemaining takes only the access key and
        // language.
        retrofitUtil.getRemaining(
                mApp.getmAccessKey(),
                mApp.getLang())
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
                        // The same GetTable conversion as the channel lists is applied, so the
                        // view gets its result in the same table form.
                        mvpView.showStocksIntradayRemain(data.GetTable(data.data));
                    }
                });
    }
}
