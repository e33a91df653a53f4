/*
 * Fetches several smart lists at once for the home page, plus a re-sorted copy of one list and the
 * portfolio list settings, and delivers each result to requestCallBackListener when one is set.
 * getSmartListStock sends one request per id in parallel, adds each response to a local list as it
 * arrives, and hands that list over when the merged stream completes. Every row of every list gets
 * a new hint model before delivery. Subscriptions are kept in compositeDisposable and disposed
 * when the ViewModel is cleared.
 */
package com.lanvitra.phone.ui.viewModels;

import androidx.lifecycle.ViewModel;

import com.lanvitra.MSApplication;
import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.models.SmartListStockModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeSmartListViewModel extends ViewModel {

    public MSApplication mApp = MSApplication.getInstance();
    public ApiFactory retrofitUtil = ApiFactory.getInstance();

    public HomeSmartListViewModel.RequestCallBackListener requestCallBackListener = null;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCleared() {
        super.onCleared();
        compositeDisposable.clear();
    }

    /**
     * Unknown market types map to 1, the same id as ASHARES. marketType must not be null.
     */
    private int getMarketId(String marketType) {
        int marketId = 1;
        if (marketType.equals("ASHARES")) {
            marketId = 1;
        } else if (marketType.equals("HKSHARES")) {
            marketId = 2;
        } else if (marketType.equals("USSHARES")) {
            marketId = 3;
        }

        return marketId;
    }

    /**
     * Smart list ids go in the fourth argument and the third is left null. Responses are not
     * tagged with the id they were requested for, so each model carries only the list key the
     * server returned.
     */
    public void getSmartListStock(List<String> smartListIds, String marketType) {
        List<Observable<SmartListStockModel>> observables = new ArrayList<>();
        List<SmartListStockModel> models = new ArrayList<>();//一個記錄全部stock的數組

        for (String id : smartListIds) {
            Observable<SmartListStockModel> observable = retrofitUtil.getSmartListStock(
                    mApp.getmAccessKey(),
                    getMarketId(marketType),
                    null,
                    id,
                    0,
                    mApp.getLang(),
                    null
            );
            // Replacing a failure with an empty stream lets the merge still complete, which is
            // what allows onComplete to deliver the lists that did arrive.
            observables.add(observable.onErrorResumeNext(Observable.<SmartListStockModel>empty()));
        }

        // merge subscribes to all requests at once, so they run together and results are collected
        // in the order they arrive, not in the order of smartListIds.
        Observable.merge(observables)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<SmartListStockModel>() {

                    @Override
                    public void _onError(String msg) {

                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onComplete() {
                        // An empty id list gives no models and no callback. A failed request is
                        // skipped, so only the lists that arrived are passed on.
                        if (!models.isEmpty()) {
                            if (requestCallBackListener != null) {
                                requestCallBackListener.showStockModels(models);
                            }
                        }
                    }

                    @Override
                    public void _onNext(SmartListStockModel smartListStockModel) throws IllegalAccessException {
                        // Each row's hint is replaced with a new, empty StockHintModel before the
                        // list is stored.
                        for (SmartListStockModel.SmartListStockModelData model : smartListStockModel.data) {
                            model.hintData = new SmartListStockModel.StockHintModel();
                        }
                        models.add(smartListStockModel);
                    }
                });
    }

    /**
     * Sorted refetch of one smart list. The sort spec has a single entry; for example, orderKey 3
     * gives [{id=3, order=D}]. clickedPosition is echoed back unchanged.
     */
    public void getOrderedStock(String smartListId, String marketType, int orderKey, int clickedPosition) {

        Map<String, Object> param = new HashMap<>();
        param.put("id", orderKey);
        param.put("order", "D");
        List<HashMap<String, Object>> sortings = new ArrayList<>();
        sortings.add((HashMap<String, Object>) param);
        retrofitUtil.getSmartListStock(
                mApp.getmAccessKey(),
                getMarketId(marketType),
                null,
                smartListId,
                0,
                mApp.getLang(),
                sortings
        )
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<SmartListStockModel>() {
                    @Override
                    public void _onError(String msg) {

                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void _onNext(SmartListStockModel smartListStockModel) throws IllegalAccessException {
                        for (SmartListStockModel.SmartListStockModelData model : smartListStockModel.data) {
                            model.hintData = new SmartListStockModel.StockHintModel();
                        }
                        if (requestCallBackListener != null) {
                            // The listener gets the list key from the response, not the
                            // smartListId that was passed in.
                            requestCallBackListener.orderedStockFetched(smartListStockModel.listKey, orderKey, clickedPosition, smartListStockModel);
                        }
                    }
                });
    }

    /**
     * Reads the market type from preferences rather than taking it as an argument.
     */
    public void getPortfolioListSettings() {
        retrofitUtil.getPortfolioListSettings(mApp.getLang(), getMarketId(SharedPreferenceUtil.getMarketType()))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<HomepageEditModel>() {
                               @Override
                               public void _onError(String msg) {

                               }

                               @Override
                               public void _onSubscribe(Disposable disposable) {
                                   compositeDisposable.add(disposable);
                               }

                               @Override
                               public void _onNext(HomepageEditModel homepageEditModel) throws IllegalAccessException {
                                   if (requestCallBackListener != null) {
                                       requestCallBackListener.refreshHomeStockModels(homepageEditModel);
                                   }
                               }
                           }

                );
    }

    /**
     * Implemented by the screen. Every call to it in this class is guarded by a null check.
     */
    public interface RequestCallBackListener {

        public void showStockModels(List<SmartListStockModel> smartListStockModels);

        public void orderedStockFetched(String listKey, int orderedKey, int clickPosition, SmartListStockModel model);

        public void refreshHomeStockModels(HomepageEditModel homepageEditModel);
    }

}
