/*
 * Loads the home screen's stock lists, a sorted copy of one list, the screener categories and the
 * portfolio list settings, and passes each result to requestCallBackListener. getScreenListStock
 * sends one request per list key in parallel and collects the results in a local list, which it
 * delivers once all requests have finished. Market ids come from a market type string that is
 * either passed in or read from SharedPreferenceUtil. Subscriptions are held in
 * compositeDisposable and disposed in onCleared, and failed requests never reach the listener.
 */
package com.lanvitra.phone.ui.viewModels;

import androidx.lifecycle.ViewModel;

import com.lanvitra.MSApplication;
import com.lanvitra.models.CategoryGroupModel;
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

public class HomeScreenListViewModel extends ViewModel {

    public MSApplication mApp = MSApplication.getInstance();
    public ApiFactory retrofitUtil = ApiFactory.getInstance();

    public HomeScreenListViewModel.RequestCallBackListener requestCallBackListener = null;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * ASHARES, HKSHARES and USSHARES map to 1, 2 and 3. Any other value falls back to 1, and a
     * null marketType throws.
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
     * In this class the list key is sent in the third argument and the fourth is left null, unlike
     * the investment and smart list view models.
     */
    public void getScreenListStock(List<String> listKeys, String marketType) {
        List<Observable<SmartListStockModel>> observables = new ArrayList<>();
        List<SmartListStockModel> models = new ArrayList<>();//一个记录全部stock的数组

        for (String listKey : listKeys) {
            Observable<SmartListStockModel> observable = retrofitUtil.getSmartListStock(
                    mApp.getmAccessKey(),
                    getMarketId(marketType),
                    listKey,
                    null,
                    0,
                    mApp.getLang(),
                    null
            ).map(smartListStockModel -> {
                // A response without a list key is tagged with the key it was requested for, so
                // the listener can tell the lists apart even though they arrive in arbitrary
                // order.
                if (smartListStockModel.listKey == null || smartListStockModel.listKey.isEmpty()) {
                    smartListStockModel.listKey = listKey;
                }
                return smartListStockModel;
            });
            // A failed request becomes an empty stream. It then adds nothing to the merge and does
            // not stop the other requests.
            observables.add(observable.onErrorResumeNext(Observable.<SmartListStockModel>empty()));
        }

        // merge emits each list as its request completes, so models ends up in arrival order, not
        // listKeys order. A failed request is skipped, so only the lists that arrived are shown.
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
                        // An empty listKeys completes at once with no models, so nothing is
                        // delivered. The listener is not null-checked at this point, so it must be
                        // set before this fetch starts.
                        if (models.isEmpty() || observables == null) return;
                        requestCallBackListener.showStockModels(models);
                    }

                    @Override
                    public void _onNext(SmartListStockModel smartListStockModel) throws IllegalAccessException {
                        // Each list's rows get new, empty hint models as the list arrives, before
                        // it is stored.
                        for (SmartListStockModel.SmartListStockModelData model : smartListStockModel.data) {
                            model.hintData = new SmartListStockModel.StockHintModel();
                        }
                        models.add(smartListStockModel);

                    }
                });
    }

    /**
     * Sorted refetch of one list. It uses a one-entry sort spec such as [{id=orderKey, order=D}]
     * and puts the list key in the third argument, as getScreenListStock does. clickedPosition is
     * only echoed back to the listener.
     */
    public void getOrderedStock(String listKey, String marketType, int orderKey, int clickedPosition) {

        Map<String, Object> param = new HashMap<>();
        param.put("id", orderKey);
        param.put("order", "D");
        List<HashMap<String, Object>> sortings = new ArrayList<>();
        sortings.add((HashMap<String, Object>) param);
        retrofitUtil.getSmartListStock(
                mApp.getmAccessKey(),
                getMarketId(marketType),
                listKey,
                null,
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
                            requestCallBackListener.orderedStockFetched(smartListStockModel.listKey, orderKey, clickedPosition, smartListStockModel);
                        }
                    }
                });
    }

    /**
     * Requests all screener categories for the stored market type. Only the data list of the
     * result is passed on.
     */
    public void getScreenerGetAll() {

        retrofitUtil.getScreenerGetAllV2(
                mApp.getmAccessKey(),
                mApp.getLang(),
                getMarketId(SharedPreferenceUtil.getMarketType())
        )
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<CategoryGroupModel>() {

                    @Override
                    public void _onError(String msg) {

                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void _onNext(CategoryGroupModel categoryGroupModel) throws IllegalAccessException {

                        if (requestCallBackListener != null) {
                            // showScreeners receives the inner data list, not the whole
                            // CategoryGroupModel.
                            requestCallBackListener.showScreeners(categoryGroupModel.data);
                        }

                    }

                });
    }

    /**
     * Uses the market type stored in preferences and hands the whole model to
     * refreshHomeStockModels.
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

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes any request still running, including the merged list fetch, once the ViewModel
        // is cleared.
        compositeDisposable.clear();
    }

    /**
     * Callbacks for the four fetches. showStockModels receives the lists in the order they
     * arrived.
     */
    public interface RequestCallBackListener {

        public void showStockModels(List<SmartListStockModel> smartListStockModels);

        public void orderedStockFetched(String listKey, int orderedKey, int clickPosition, SmartListStockModel model);

        public void showScreeners(List<CategoryGroupModel.CategoryModel> categoryModels);

        public void refreshHomeStockModels(HomepageEditModel homepageEditModel);
    }
}
