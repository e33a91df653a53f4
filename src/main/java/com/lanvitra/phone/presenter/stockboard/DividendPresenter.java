/*
 * Fetches dividend data for one security and hands its header and rows to the attached dividend
 * view. The constructor attaches the view, and getInterests sends the request with the market id,
 * the app's access key, the security id and the language. The request runs through
 * RxSchedulersHelper.io_main(), and the result is delivered in _onNext.
 */
package com.lanvitra.phone.presenter.stockboard;

import com.lanvitra.models.StockInterests;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.Collections;

public class DividendPresenter extends BasePresenter<StockBoardContract.StockBoardDividendView>
        implements StockBoardContract.StockBoardDividendPrensenter{

    public DividendPresenter(StockBoardContract.StockBoardDividendView view) {
        attachView(view);
    }

    @Override
    public void getInterests(String marketId,String securityId) {
        // Argument order is market, access key, security, language, which differs from the order
        // of this method's own parameters.
        retrofitUtil.getInterests(marketId,mApp.getmAccessKey(),securityId,mApp.getLang())
                .compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<StockInterests>() {
                    // Errors are dropped, so the view keeps whatever it last showed.
                    @Override
                    public void _onError(String error) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        // Hands the subscription to the base presenter's addSubscrebe so it is
                        // tracked with the presenter's other requests.
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(StockInterests result) {
                        // A null response or null payload still reaches the view, as a null header
                        // and an empty row list, so the view always gets a call on success.
                        if(result!=null && result.getData()!=null)
                            mvpView.showInterests(result.getData().getHeader(), result.getData().getData());
                        else
                            mvpView.showInterests(null, Collections.EMPTY_LIST);
                    }
                });
    }
}
