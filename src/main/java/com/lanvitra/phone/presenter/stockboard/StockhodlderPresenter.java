/*
 * Loads shareholder data for one stock and sends it to the holder view. Each method makes one
 * retrofitUtil request composed with RxSchedulersHelper.io_main() and registers the Disposable
 * through addSubscrebe. In _onNext it either passes the reply's data as it is, or first converts
 * header and data through the model's GetTable before calling the view. getStockHolders also
 * chooses between the Hong Kong and the general holder view from the market id it was given.
 * Failed requests are ignored and leave the view unchanged.
 */
package com.lanvitra.phone.presenter.stockboard;

import com.lanvitra.models.FundamentalModel;
import com.lanvitra.models.StockHoldersModel;
import com.lanvitra.models.USStockHoldersModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class StockhodlderPresenter extends BasePresenter<StockBoardContract.HodlderView> implements StockBoardContract.HodlderPresenter {

    public StockhodlderPresenter(StockBoardContract.HodlderView view) {
        attachView(view);
    }

    @Override
    public void getOwnershipSummary(String marketId, String securityId) {
        retrofitUtil.getOwnershipSummary(marketId, mApp.getmAccessKey(), securityId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FundamentalModel>() {


                    @Override
                    public void _onNext(FundamentalModel fundamentalModel) {
                        // Only the data part goes through GetTable here; the header is not passed
                        // to the view.
                        mvpView.showOwnershipSummary(fundamentalModel.GetTable(fundamentalModel.data));
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onError(String msg) {

                    }

                });
    }

    @Override
    public void getStockHolders(String securityId, String marketId) {
        // marketId is not sent with the request; it is only used below to choose how the reply is
        // shown.
        retrofitUtil.getStockHolders(securityId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockHoldersModel>() {

                    @Override
                    public void _onNext(StockHoldersModel stockHoldersModel) {
                        // The match is exact and case-sensitive: "HKSHARES" goes to
                        // showHKStockHolders, while any other value, "hkshares" included, goes to
                        // showStockHolders. A null marketId would throw here, because equals is
                        // called on it.
                        if (marketId.equals("HKSHARES")) {
                            mvpView.showHKStockHolders(stockHoldersModel.data);
                        } else {
                            mvpView.showStockHolders(stockHoldersModel.data);
                        }
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

    @Override
    public void getTopTenFloatingHolders(String marketId, String securityId) {
        // Sends marketId, the access key, securityId, the fixed value "60" and the language;
        // getTopTenHolders sends the same "60".
        retrofitUtil.getTopTenFloatingHolders(marketId, mApp.getmAccessKey(), securityId, "60", mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FundamentalModel>() {


                    @Override
                    public void _onNext(FundamentalModel fundamentalModel) {
                        // Header and data are converted separately with GetTable and given to the
                        // view as a pair, header first.
                        mvpView.showTopTenFoloatingHolders(fundamentalModel.GetTable(fundamentalModel.header), fundamentalModel.GetTable(fundamentalModel.data));
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onError(String msg) {

                    }

                });
    }

    @Override
    public void getTopTenHolders(String marketId, String securityId) {
        // Same request shape and reply handling as getTopTenFloatingHolders, but on the top-ten
        // holders endpoint and view method.
        retrofitUtil.getTopTenHolders(marketId, mApp.getmAccessKey(), securityId, "60", mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<FundamentalModel>() {


                    @Override
                    public void _onNext(FundamentalModel fundamentalModel) {
                        mvpView.showTopTenHolders(fundamentalModel.GetTable(fundamentalModel.header), fundamentalModel.GetTable(fundamentalModel.data));
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onError(String msg) {

                    }

                });
    }

    @Override
    public void getUSStockHolders(String securityId) {
        // US holders come from their own endpoint and model, and only securityId and the language
        // are sent; nothing in this method checks the market.
        retrofitUtil.getUSStockHolders(securityId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<USStockHoldersModel>() {

                    @Override
                    public void _onNext(USStockHoldersModel uSStockHoldersModel) {
                        mvpView.showUSStockHolders(uSStockHoldersModel.data);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void _onError(String msg) {

                    }
                });
    }

}
