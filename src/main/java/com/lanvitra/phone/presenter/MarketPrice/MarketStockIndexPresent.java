/*
 * Requests version-two price data for one security and passes its data field to an index view
 * nested in MarketPriceItem2Contract. The single method calls getPriceV2 with the access key, the
 * security id and the language, in that order, and composes it with io_main. It shows the result
 * only when mvpView is not null.
 */
package com.lanvitra.phone.presenter.MarketPrice;

import com.lanvitra.models.MarketPriceModelV2;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.MarketPriceItem2Contract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class MarketStockIndexPresent extends BasePresenter<MarketPriceItem2Contract.IndexView> implements
        MarketPriceItem2Contract.IndexPresenter {

    /**
     * The index view is attached once, at construction, before getPriceIndex can be called.
     */
    public MarketStockIndexPresent(MarketPriceItem2Contract.IndexView view){
        attachView(view);
    }

    @Override
    public void getPriceIndex(String securityId) {
        // securityId is sent between the access key and the language.
        retrofitUtil.getPriceV2(mApp.getmAccessKey(), securityId,
                mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<MarketPriceModelV2>() {
                    @Override
                    public void _onError(String err) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }

                    @Override
                    public void _onNext(MarketPriceModelV2 data) {
                        // A response that arrives while mvpView is null is dropped, and the view
                        // gets nothing.
                        if (null != mvpView){
                            mvpView.showPriceIndex(data.data);
                        }
                    }
                });
    }
}
