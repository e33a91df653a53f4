/*
 * Requests the price data for one security and shows it on the attached evaluation view. The
 * request uses the app's access key and language and runs through RxSchedulersHelper.io_main().
 * Its subscription is registered with addSubscrebe.
 */
package com.lanvitra.phone.presenter.stockboard;

import com.lanvitra.models.FundamentalModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class EvaluationPresenter extends BasePresenter<StockBoardContract.EvaluationView>
        implements StockBoardContract.EvaluationPresenter {
    public EvaluationPresenter(StockBoardContract.EvaluationView view) {
        attachView(view);
    }

    @Override
    public void getPrice(String secId) {
        retrofitUtil.getPrice(mApp.getmAccessKey(),secId,mApp.getLang()).compose(RxSchedulersHelper.io_main()).subscribe(
                new RxOberverver<FundamentalModel>() {
                    // Errors are dropped, so the view keeps its previous price.
                    @Override
                    public void _onError(String error) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onNext(FundamentalModel result) {
                        // Checks for an attached view, since the response can arrive after the
                        // view is gone.
                        if(mvpView!=null)
                            mvpView.showPrice(result);

                    }
                });
    }
}
