/*
 * Backs a home investment list screen. It fetches a smart stock list, a re-sorted copy of that
 * list, portfolio commentary and the custom lists that hold a given stock, and it can add a stock
 * to, remove it from, or create a custom list. Each fetch calls retrofitUtil with the app's access
 * key and language, registers its subscription in compositeDisposable, and passes the parsed model
 * to requestCallBackListener if one is set. Failed fetches never reach the listener, while the add
 * and delete calls report both outcomes as toasts.
 */
package com.lanvitra.phone.ui.viewModels;

import androidx.lifecycle.ViewModel;

import com.lanvitra.MSApplication;
import com.lanvitra.models.CustomListStockInListModel;
import com.lanvitra.models.PortfolioCommentaryModel;
import com.lanvitra.models.SmartListStockModel;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

public class HomeInvestmentListViewModel extends ViewModel {

    public MSApplication mApp = MSApplication.getInstance();
    public ApiFactory retrofitUtil = ApiFactory.getInstance();

    /**
     * Set by the owning screen. Every callback site checks it for null, so results are dropped
     * when no listener is set.
     */
    public HomeInvestmentListViewModel.RequestCallBackListener requestCallBackListener = null;

    /**
     * Holds the subscriptions of the fetch calls so that onCleared can dispose any that are still
     * running. The add, delete and create calls do not register here.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes every held subscription but leaves the container usable, so late
        // responses are not delivered to a screen that has gone.
        compositeDisposable.clear();
    }

    /**
     * Refetches one list sorted by a single column. clickedPosition is not sent to the server; it
     * is passed back unchanged so the listener knows which column was tapped.
     */
    public void getOrderedStock(String listKey, String marketType, int orderKey, int clickedPosition) {

        // Builds a sort spec with one entry. For example, orderKey 5 gives [{id=5, order=D}], and
        // order is D on every call.
        Map<String, Object> param = new HashMap<>();
        param.put("id", orderKey);
        param.put("order", "D");
        List<HashMap<String, Object>> sortings = new ArrayList<>();
        // The cast holds because param was created as a HashMap.
        sortings.add((HashMap<String, Object>) param);
        // The list key goes in the fourth argument and the third is left null, the same slots
        // getStockList uses.
        retrofitUtil.getSmartListStock(
                mApp.getmAccessKey(),
                getMarketId(marketType),
                null,
                listKey,
                0,
                mApp.getLang(),
                sortings
        )
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<SmartListStockModel>() {
                    // On failure the listener is not called, so the screen keeps whatever it
                    // showed before.
                    @Override
                    public void _onError(String msg) {

                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        // Registered so that onCleared can dispose this request if it is still
                        // running.
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void _onNext(SmartListStockModel smartListStockModel) throws IllegalAccessException {
                        for (SmartListStockModel.SmartListStockModelData model : smartListStockModel.data) {
                            // Each row gets a new, empty StockHintModel before the model is handed
                            // on, replacing any hint the response carried.
                            model.hintData = new SmartListStockModel.StockHintModel();
                        }
                        if (requestCallBackListener != null) {
                            // The list key passed on comes from the response, not from the listKey
                            // argument.
                            requestCallBackListener.orderedStockDidFetch(smartListStockModel.listKey, orderKey, clickedPosition, smartListStockModel);
                        }
                    }
                });
    }

    /**
     * Differs from getOrderedStock in passing 1 instead of 0 and sending no sortings. It also
     * attaches raw JSON maps to the header and to each row.
     */
    public void getStockList(String listKey,  String marketType) {

        retrofitUtil.getSmartListStock(
                mApp.getmAccessKey(),
                getMarketId(marketType),
                null,
                listKey,
                1,
                mApp.getLang(),
                null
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
                        // Converts the parsed model back into plain maps, so the header and each
                        // row can also be read as generic key/value data.
                        ObjectMapper objectMapper = new ObjectMapper();
                        Map<String, Object> result = (Map<String, Object>) objectMapper.convertValue(smartListStockModel, Map.class);
                        smartListStockModel.headerJson = (Map) result.get("header");
                        List<Map<String, Object>> tmpData = (List<Map<String, Object>>) result.get("data");

                        // Rows are paired with maps by index, which depends on convertValue
                        // writing the data list in the model's own order. When the data entry is
                        // absent, neither jsonData nor setCols is applied.
                        if (tmpData != null) {
                            for (int i = 0; i < smartListStockModel.data.size(); i++) {
                                smartListStockModel.data.get(i).jsonData = tmpData.get(i);
                            }
                            // setCols reads the header map, so it has to run after headerJson is
                            // assigned above.
                            smartListStockModel.setCols(smartListStockModel.cols, smartListStockModel.headerJson);
                        }

                        // Hints are reset after the JSON maps are attached, so every row is
                        // delivered with a new, empty StockHintModel.
                        for (SmartListStockModel.SmartListStockModelData model : smartListStockModel.data) {
                            model.hintData = new SmartListStockModel.StockHintModel();
                        }

                        if (requestCallBackListener != null) {
                            requestCallBackListener.stockListModelDidFetch(smartListStockModel);
                        }
                    }
                });
    }

    /**
     * Maps the market type string to the server's market id: ASHARES gives 1, HKSHARES 2, USSHARES
     * 3, and any other value 1. marketType must not be null, since equals is called on it.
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
     * Sends the fixed values 1 and 5 together with the stored market type string. That string is
     * sent as it is, not mapped to a numeric id as the stock calls do.
     */
    public void getPortfolioCommentaryList() {

        retrofitUtil.getPortfolioCommentaryList(
                mApp.getLang(),
                1,
                5,
                SharedPreferenceUtil.getMarketType()
        )
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<PortfolioCommentaryModel>() {

                    @Override
                    public void _onError(String msg) {

                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void _onNext(PortfolioCommentaryModel portfolioCommentaryModel) throws IllegalAccessException {
                        if (requestCallBackListener != null) {
                            requestCallBackListener.portfolioCommentaryListDidFetch(portfolioCommentaryModel);
                        }
                    }
                });
    }

    /**
     * Asks which custom lists contain the given stock and sends its securityId as a string.
     * currentStock is handed back with the result so the listener knows which stock the answer
     * belongs to.
     */
    public void getCustomListStockInList(SmartListStockModel.SmartListStockModelData currentStock) {
        retrofitUtil.getCustomListStockInListV2(
                mApp.getmAccessKey(),
                String.valueOf(currentStock.securityId),
                mApp.getLang()
        )
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<CustomListStockInListModel>() {
                    @Override
                    public void _onError(String msg) {

                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void _onNext(CustomListStockInListModel customListStockInListModel) throws IllegalAccessException {
                        if (requestCallBackListener != null) {
                            requestCallBackListener.fetchedCustomListStockInList(customListStockInListModel, currentStock);
                        }
                    }
                });
    }

    /**
     * Removes a stock from a custom list. Success shows the Deleted toast and failure shows the
     * server message. Neither outcome calls the listener, so the screen has to refresh itself.
     */
    public void postCustomListDelStock(String listId, String stockId) {
        retrofitUtil.postCustomListDelStock(
                mApp.getmAccessKey(),
                listId,
                stockId
        )
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                               @Override
                               public void _onError(String msg) {
                                   ToastUtils.showShortToastSafe(msg);
                               }

                               @Override
                               public void _onSubscribe(Disposable disposable) {

                               }

                               @Override
                               public void _onNext(UserPrefs userPrefsLocalData) {
                                   ToastUtils.showShortToastSafe(R.string.Deleted);
                               }
                           }
                );
    }

    /**
     * Works like postCustomListDelStock but adds the stock, and shows the Added toast on success.
     */
    public void postCustomListAddStock(String listId, String stockId) {
        retrofitUtil.postCustomListAddStock(
                mApp.getmAccessKey(),
                listId,
                stockId
        )
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                               @Override
                               public void _onError(String msg) {
                                   ToastUtils.showShortToastSafe(msg);
                               }

                               @Override
                               public void _onSubscribe(Disposable disposable) {

                               }

                               @Override
                               public void _onNext(UserPrefs userPrefsLocalData) {
                                   ToastUtils.showShortToastSafe(R.string.Added);
                               }
                           }

                );
    }

    /**
     * Creates a custom list named listName. On success it refetches which lists hold currentStock,
     * so the listener gets new membership data through fetchedCustomListStockInList. A failure
     * shows nothing.
     */
    public void postCustomListCreate(String listName, SmartListStockModel.SmartListStockModelData currentStock) {
        retrofitUtil.postCustomListCreate(
                mApp.getmAccessKey(),
                listName
        )
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                               @Override
                               public void _onError(String msg) {

                               }

                               @Override
                               public void _onSubscribe(Disposable disposable) {

                               }

                               @Override
                               public void _onNext(UserPrefs userPrefsLocalData) {
                                   ToastUtils.showShortToastSafe(R.string.New_Portfolio_Successful);
                                   // Chained after the success toast, so the refetch only starts
                                   // once the server has confirmed the new list.
                                   getCustomListStockInList(currentStock);
                               }
                           }

                );
    }

    /**
     * Implemented by the screen. Each method is called once for each successful response to its
     * matching request.
     */
    public interface RequestCallBackListener {
        public void orderedStockDidFetch(String listKey, int orderedKey, int clickPosition, SmartListStockModel model);

        public void stockListModelDidFetch(SmartListStockModel smartListStockModel);

        public void portfolioCommentaryListDidFetch(PortfolioCommentaryModel portfolioCommentaryModel);

        public void fetchedCustomListStockInList(CustomListStockInListModel customListStockInListModel, SmartListStockModel.SmartListStockModelData currentStock);
    }
}
