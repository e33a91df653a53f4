/*
 * Issues market-price requests for one view: outlook info by market code, three sorted all-stocks
 * intraday lists, industry intraday, index detail and top indices. Every method follows the same
 * pattern. It makes a retrofitUtil call from its arguments plus mApp's access key and language,
 * applies the io_main transformer, and subscribes an RxOberverver that registers its Disposable
 * through addSubscrebe. Results are handed to mvpView by the outlook, index detail and top indices
 * requests. The three intraday list methods share one endpoint and differ only in the order value
 * they send.
 */
package com.lanvitra.phone.presenter.MarketPrice;

import com.lanvitra.models.IndicesModel;
import com.lanvitra.models.MarketPriceModel;
import com.lanvitra.models.OutlookInfo;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MarketPriceItem2Contract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class MarketPriceItem2Presenter extends BasePresenter<MarketPriceItem2Contract.View> implements MarketPriceItem2Contract.Presenter {
    /**
     * The view is attached at construction because the callbacks below read mvpView when responses
     * arrive.
     */
    public MarketPriceItem2Presenter(MarketPriceItem2Contract.View view) {
        attachView(view);
    }

    @Override
    public void getAsharesOutlookInfo(String marketCode) {
        // Unlike MarketPriceItem1Presenter, where the code is fixed, the market code comes from
        // the caller and goes out unchanged as the first argument.
        retrofitUtil.getOutlookInfo(marketCode,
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
                        data.getData();
                        // The whole OutlookInfo goes to the view, not its data part, so a null
                        // data part is left to the view to handle.
                        mvpView.showAsharesOutlookInfo(data);
                    }
                });
    }

    @Override
    public void getAsharesAllStocksIntradayDropPlace(String marketId, int page, int pageSize) {
        // The sixth argument is the order value. It is "A:CHANGERATIO" here, "D:CHANGERATIO" for
        // performers and "D:VOLUME" for volume. page and pageSize go out as given, with no range
        // check.
        retrofitUtil.getAllStocksIntraday(marketId,
                mApp.getmAccessKey(), mApp.getLang(), page, pageSize, "A:CHANGERATIO")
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

                    }
                });
    }

    @Override
    public void getAsharesAllStocksIntradayPerformerPlace(String marketId, int page, int pageSize) {
        // Same endpoint and arguments as the drop-place request. Only the order value changes, to
        // D:CHANGERATIO.
        retrofitUtil.getAllStocksIntraday(marketId,
                mApp.getmAccessKey(), mApp.getLang(), page, pageSize, "D:CHANGERATIO")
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

                    }
                });
    }


    @Override
    public void getAsharesAllStocksIntradayVolume(String marketId, int page, int pageSize) {
        // Same request once more, this time with the order value D:VOLUME.
        retrofitUtil.getAllStocksIntraday(marketId,
                mApp.getmAccessKey(), mApp.getLang(), page, pageSize, "D:VOLUME")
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

                    }
                });
    }

    @Override
    public void getAsharesIndustryIntraday(String marketId) {
        // Only the market id is passed. No paging or order values apply to this request.
        retrofitUtil.getIndustryIntraday(marketId,
                mApp.getmAccessKey(), mApp.getLang())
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

                    }
                });
    }
    @Override
    public void getIndexDetailInfo(String marketId) {
        // The argument order differs here: the access key and language come before marketId.
        retrofitUtil.getCustomListTopIndices(mApp.getmAccessKey(),
                mApp.getLang(), marketId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<IndicesModel>() {

                    @Override
                    public void _onError(String err) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(IndicesModel data) {
                        // The result is dropped when no view is attached, so this callback never
                        // dereferences a null mvpView.
                        if (null != mvpView){
                            mvpView.showIndexDetailInfo(data);
                        }
                    }
                });
    }

    @Override
    public void getTopIndices(String region) {
        // region is the only request-specific value, and it comes first, ahead of the access key
        // and language.
        retrofitUtil.getTopIndices(region,
                mApp.getmAccessKey(), mApp.getLang())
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
                        // The response is turned into the view's table form by calling GetTable on
                        // the model's own data field before showTopIndices receives it.
                        mvpView.showTopIndices(data.GetTable(data.data));
                    }
                });
    }

}
