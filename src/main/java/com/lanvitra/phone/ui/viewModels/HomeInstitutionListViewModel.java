/*
 * Fetches smart-list stocks for a list key and market, either as a plain list or sorted descending
 * by a caller-chosen sort id, and hands each result to requestCallBackListener. Before the
 * callback, the hint data of every row in a response is replaced with a fresh StockHintModel. All
 * subscriptions are tracked in a CompositeDisposable that is cleared when the ViewModel is
 * cleared, and results are dropped when no listener is set.
 */
package com.lanvitra.phone.ui.viewModels;

import androidx.lifecycle.ViewModel;

import com.lanvitra.MSApplication;
import com.lanvitra.models.SmartListStockModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeInstitutionListViewModel extends ViewModel {
    /**
     * Optional; when it is null, fetched data is discarded silently.
     */
    public HomeInvestmentListViewModel.RequestCallBackListener requestCallBackListener;
    public MSApplication mApp = MSApplication.getInstance();
    public ApiFactory retrofitUtil = ApiFactory.getInstance();

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCleared() {
        super.onCleared();
        compositeDisposable.clear();
    }

    /**
     * Builds a one-entry sort list such as [{id: sortId, order: "D"}] for the request; sortId and
     * index are echoed back in the callback so the caller can tell responses apart.
     */
    public void getOrderedStock(String key, String market, int sortId, int index) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", sortId);
        map.put("order", "D");

        List<HashMap<String, Object>> list = new ArrayList<>();
        // The cast holds because map was created as a HashMap.
        list.add((HashMap<String, Object>) map);

        retrofitUtil.getSmartListStock(this.mApp.getmAccessKey(), getMarketId(market), null, key, 0, this.mApp.getLang(), list)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<SmartListStockModel>() {
                    @Override
                    public void _onNext(SmartListStockModel smartListStockModel) throws IllegalAccessException {
                        // Each row gets a newly constructed StockHintModel, replacing any hint
                        // data that came in the response.
                        Iterator localIterator = smartListStockModel.data.iterator();
                        while (localIterator.hasNext()) {
                            SmartListStockModel.SmartListStockModelData localStockData = (SmartListStockModel.SmartListStockModelData)localIterator.next();
                            localStockData.hintData = new SmartListStockModel.StockHintModel();
                        }
                        if (requestCallBackListener != null) {
                            requestCallBackListener.orderedStockDidFetch(smartListStockModel.listKey, sortId, index, smartListStockModel);
                        }
                    }

                    @Override
                    public void _onError(String message) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }
                });
    }

    public void getStockList(String key, String market) {
        // Unlike getOrderedStock, this passes no sort list and a different numeric argument, and
        // reports through stockListModelDidFetch.
        retrofitUtil.getSmartListStock(this.mApp.getmAccessKey(), getMarketId(market), null, key, 4, this.mApp.getLang(), null)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<SmartListStockModel>() {
                    @Override
                    public void _onNext(SmartListStockModel smartListStockModel) throws IllegalAccessException {
                        Iterator localIterator = smartListStockModel.data.iterator();
                        while (localIterator.hasNext()) {
                            SmartListStockModel.SmartListStockModelData localStockData = (SmartListStockModel.SmartListStockModelData)localIterator.next();
                            localStockData.hintData = new SmartListStockModel.StockHintModel();
                        }
                        if (requestCallBackListener != null) requestCallBackListener.stockListModelDidFetch(smartListStockModel);
                    }

                    @Override
                    public void _onError(String message) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }
                });
    }

    /**
     * Maps ASHARES to 1, HKSHARES to 2, USSHARES to 3 and any other string to 1, unlike
     * convertMarketId in the list view models, which falls back to 3; a null string throws.
     */
    private int getMarketId(String str) {
        int n = 1;
        if (str.equals("ASHARES"))
            n = 1;
        else if (str.equals("HKSHARES"))
            n = 2;
        else if (str.equals("USSHARES"))
            n = 3;
        return n;
    }
}
