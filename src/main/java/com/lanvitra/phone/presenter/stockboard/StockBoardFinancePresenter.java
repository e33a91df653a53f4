/*
 * Fetches financial statements for one security and hands each to the attached
 * StockBoardFinaceView, with one method per statement kind or market. Each method calls its
 * retrofitUtil request and registers the Disposable through addSubscrebe. In _onNext it passes
 * both getFirstPartFinancial() and the whole FinancialCommonModel to the view. Every _onError is
 * empty, so a failed request leaves the view as it was, and this class passes no error on to the
 * user.
 */
package com.lanvitra.phone.presenter.stockboard;

import com.lanvitra.models.FinancialModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class StockBoardFinancePresenter extends BasePresenter<StockBoardContract.StockBoardFinaceView>
        implements StockBoardContract.StockBoardFinancePrensenter {
    public StockBoardFinancePresenter(StockBoardContract.StockBoardFinaceView view) {
        attachView(view);
    }

    @Override
    public void getFinancialBalance(String marketId, String securityId) {
        // The market id goes first, ahead of the access key and language. The cash flow and income
        // requests below use the same argument order.
        retrofitUtil.getFinancialBalance(marketId, mApp.getmAccessKey(), mApp.getLang(), securityId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FinancialModel.FinancialCommonModel>() {
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(FinancialModel.FinancialCommonModel model) {
                        mvpView.showFinancialBalance(model.getFirstPartFinancial(), model);
                    }
                });
    }

    @Override
    public void getFinancialCashflow(String marketId, String securityId) {
        retrofitUtil.getFinancialCashflow(marketId, mApp.getmAccessKey(), mApp.getLang(), securityId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FinancialModel.FinancialCommonModel>() {
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(FinancialModel.FinancialCommonModel model) {
                        mvpView.showFinancialCashflow(model.getFirstPartFinancial(), model);
                    }
                });
    }

    @Override
    public void getFinancialIncome(String marketId, String securityId) {
        retrofitUtil.getfinancialIncome(marketId, mApp.getmAccessKey(), mApp.getLang(), securityId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FinancialModel.FinancialCommonModel>() {
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(FinancialModel.FinancialCommonModel model) {
                        mvpView.showFinancialIncome(model.getFirstPartFinancial(), model);
                    }
                });
    }

    @Override
    public void getFinancialRatio(String marketId, String securityId) {
        // The ratio request is built without mApp.getmAccessKey(); only the market id, the
        // language and the security id are sent.
        retrofitUtil.getFinancialRatio(marketId, mApp.getLang(), securityId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FinancialModel.FinancialCommonModel>() {
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(FinancialModel.FinancialCommonModel model) {
                        mvpView.showFinancialRatio(model.getFirstPartFinancial(), model);
                    }
                });
    }

    @Override
    public void getHKFinancial(String securityId, String category) {
        // HK financials are addressed by security id and category rather than by market id, and no
        // access key is sent with them.
        retrofitUtil.getHKFinancial(mApp.getLang(), securityId, category)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FinancialModel.FinancialCommonModel>() {
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(FinancialModel.FinancialCommonModel model) {
                        // category is captured from the method argument and echoed back with the
                        // fixed tag "HKSHARES", so the view receives both the category each
                        // response was requested for and the market it belongs to.
                        mvpView.showHKFinancial(model.getFirstPartFinancial(), model, category,
                                "HKSHARES");

                    }
                });
    }

    @Override
    public void getUSFinancial(String securityId, String category) {
        retrofitUtil.getUSFinancial(mApp.getLang(), securityId, category)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FinancialModel.FinancialCommonModel>() {
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(FinancialModel.FinancialCommonModel model) {
                        // US results reuse showHKFinancial, and only the tag "USSHARES" separates
                        // them from HK results. A view change that ignores this argument would
                        // treat the two markets alike.
                        mvpView.showHKFinancial(model.getFirstPartFinancial(), model, category,
                                "USSHARES");
                    }
                });
    }
}
