/*
 * Loads the portfolio filter options for the sort screen, builds a table from the sort part,
 * stores its string form in CustomListCache and gives the same table to the view.
 */
package com.lanvitra.phone.presenter.whatlist;

import com.lanvitra.models.StockSelectionModel;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.presenter.contract.WatchListContract;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

import cache.CustomListCache;

public class WatchListSortPresenter extends BasePresenter<WatchListContract.WatchSortView> implements WatchListContract.WatchSortPresenter {
    /**
     * Attaching here lets the callback reach the view through mvpView.
     */
    public WatchListSortPresenter(WatchListContract.WatchSortView view) {
        attachView(view);
    }

    @Override
    public void getCustomPortfolioFilterOptions() {
        retrofitUtil.getCustomPortfolioFilterOptions(mApp.getmAccessKey(),mApp.getLang()).compose(RxSchedulersHelper.io_main()).subscribe(
                new RxOberverver<StockSelectionModel>() {
                    // Errors are dropped, so the sort screen keeps whatever it showed before.
                    @Override
                    public void _onError(String error) {

                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void _onNext(StockSelectionModel stockSelectionModel) {
                        // GetTable is called twice on the same sorts, once for the cached string
                        // and once for the view, so the cache and the view each get a table of
                        // their own from the same input.
                        CustomListCache.put(stockSelectionModel.GetTable(stockSelectionModel.sorts).toString());
                        mvpView.showScreenerFilterSettings(stockSelectionModel.GetTable(stockSelectionModel.sorts));
                    }
                }
        );
    }
}
