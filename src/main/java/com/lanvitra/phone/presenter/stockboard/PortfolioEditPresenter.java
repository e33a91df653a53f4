/*
 * Loads and saves a security's entry in a custom portfolio list, sending each request through
 * retrofitUtil and reporting the results to the attached PortfolioEditView. Every request
 * registers its Disposable through addSubscrebe and handles its result in callbacks on an
 * anonymous RxOberverver. getPrice and postCustomListStockInfo share
 * showPostCustomListStockInfoError for failures, so the view has one error path for both the price
 * lookup and the save. getSecurityInCustomList and the save take the access key from mApp, while
 * getPrice takes it, with the trade date, from its caller.
 */
package com.lanvitra.phone.presenter.stockboard;

import com.lanvitra.models.CustomListModel;
import com.lanvitra.models.CustomPortfolioModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class PortfolioEditPresenter extends BasePresenter<StockBoardContract.PortfolioEditView>
        implements StockBoardContract.PortfolioEditPresenter {

    public PortfolioEditPresenter(StockBoardContract.PortfolioEditView view) {
        attachView(view);
    }

    @Override
    public void getPrice(String accessKey, String securityId, String tradeDate) {
        retrofitUtil.getCustomListSymbolPrice(accessKey, securityId, tradeDate)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<CustomPortfolioModel>() {
                    @Override
                    public void _onError(String error) {
                        mvpView.showPostCustomListStockInfoError(error);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(CustomPortfolioModel customPortfolioModel) {
                        // A response whose getSys_status() is anything other than 200, for example
                        // 404, reaches neither showPrcie nor the error callback, so the view is
                        // left unchanged.
                        if (customPortfolioModel.getSys_status() == 200) {
                            mvpView.showPrcie(customPortfolioModel);
                        }
                    }
                });
    }

    @Override
    public void getSecurityInCustomList(String securityId) {
        retrofitUtil.getCustomListStockInfo(mApp.getmAccessKey(), securityId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<CustomListModel>() {
                    @Override
                    public void _onError(String error) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(CustomListModel model) {
                        // Only a data list with two or more rows is converted by GetTable and
                        // shown; an empty or one-row result updates nothing and raises no error.
                        if (model.getData().size() > 1) {
                            List<Map<String, String>> securityInCustomList = model.GetTable(model.getData());
                            mvpView.showSecurityInCustomList(securityInCustomList);
                        }
                    }
                });
    }

    @Override
    public void postCustomListStockInfo(String securityId, int listId, String dateAdded, float price) {
        retrofitUtil.postCustomListStockInfo(mApp.getmAccessKey(), securityId, listId, dateAdded, price)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<CustomPortfolioModel>() {
                    @Override
                    public void _onError(String error) {
                        mvpView.showPostCustomListStockInfoError(error);
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(CustomPortfolioModel customPortfolioModel) {
                        // The view receives getErrorCode() for every delivered response, with no
                        // status check in this callback, so deciding whether the save succeeded is
                        // left to showPostCustomListStockInfoSuccess.
                        mvpView.showPostCustomListStockInfoSuccess(customPortfolioModel.getErrorCode());
                    }
                });
    }
}
