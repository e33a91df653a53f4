package com.lanvitra.phone.presenter.stockboard;

import com.lanvitra.models.FundamentalModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

/**
 * Issues the financial detail request for a security. marketId, type and securityId are forwarded
 * as given, together with the session access key and language.
 */
public class StockBoardSelectAllPresenter extends BasePresenter<StockBoardContract.StockBoardSelectAllView>
        implements StockBoardContract.StockBoardSelectAllPrensenter {
    public StockBoardSelectAllPresenter(StockBoardContract.StockBoardSelectAllView view) {
        attachView(view);
    }

    @Override
    public void getFinancialDetail(String marketId, String type, String securityId) {
        // marketId and type come before the access key in this request's argument order.
        retrofitUtil.getFinancialDetail(marketId, type, mApp.getmAccessKey(), mApp.getLang(),
                securityId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FundamentalModel>() {
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(FundamentalModel model) {
                    }
                });
    }
}
