/*
 * Drives a screener-backed stock list. getScreenerSettings reads the saved screener setting for
 * the current list, sets the fragment's filter flag and chains into getScreenerStock, which loads
 * one page of rows, attaches raw JSON maps and reports whether more pages remain. The public
 * listType must be set before setupKey, which routes the key into listId or id, and both values
 * are sent with every screener request. Results and errors go straight to the fragment field, and
 * custom list add, create and delete calls report through toasts.
 */
package com.lanvitra.phone.ui.viewModels;

import androidx.lifecycle.ViewModel;

import com.lanvitra.MSApplication;
import com.lanvitra.models.CustomListStockInListModel;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.ui.fragments.StockBoard.BaseSmartListFragment;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

public class BaseSmartListViewModel extends ViewModel {
    public String listType;
    public String listId;
    public String id;
    public MSApplication mApp = MSApplication.getInstance();
    public ApiFactory retrofitUtil = ApiFactory.getInstance();
    /**
     * Called from callbacks without a null check, so it must be assigned before any request
     * returns.
     */
    public BaseSmartListFragment fragment;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCleared() {
        // dispose cancels the tracked screener requests still in flight, and any disposable added
        // afterwards is disposed at once, so none of them can reach the fragment later.
        mDisposables.dispose();
        super.onCleared();
    }


    /**
     * Adds a stock to a custom list, toasting a fixed message on success and the server message on
     * failure.
     */
    public void postCustomListAddStock(String listId, String securityId) {
        String userKey = mApp.getmAccessKey();

        retrofitUtil.postCustomListAddStock(userKey, listId, securityId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>(){
                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        ToastUtils.showShortToastSafe(R.string.Added);
                    }

                    @Override
                    public void _onError(String message) {
                        ToastUtils.showShortToastSafe(message);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * On success, reloads which lists hold currentStock so the fragment receives the newly created
     * list as well.
     */
    public void postCustomListCreate(String newListTitle, SmartStockModel.SmartStockModelData currentStock) {
        String userKey = mApp.getmAccessKey();

        retrofitUtil.postCustomListCreate(userKey, newListTitle)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        ToastUtils.showShortToastSafe(R.string.New_Portfolio_Successful);
                        getCustomListStockInList(currentStock);
                    }

                    @Override
                    public void _onError(String message) {
                        ToastUtils.showShortToastSafe(message);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Removes a stock from a custom list with the same toasts as adding.
     */
    public void postCustomListDelStock(String listId, String securityId) {
        String userKey = mApp.getmAccessKey();

        retrofitUtil.postCustomListDelStock(userKey, listId, securityId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onNext(UserPrefs userPrefs) {
                        ToastUtils.showShortToastSafe(R.string.Deleted);
                    }

                    @Override
                    public void _onError(String message) {
                        ToastUtils.showShortToastSafe(message);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * ASHARES maps to 1, HKSHARES to 2 and anything else to 3; a null market throws.
     */
    private int convertMarketId(String market) {
        int iMarketId = 3;
        if (market.equals("ASHARES")) {
            iMarketId = 1;
        } else if (market.equals("HKSHARES")) {
            iMarketId = 2;
        }
        return iMarketId;
    }

    public void getScreenerSettings(String  priceActionKey, String market, int offset, int limit) {
        // The market id is sent as a string, so for example HKSHARES becomes "2".
        String marketType = ""+ convertMarketId(market);
        retrofitUtil.getScreenerSettings(this.mApp.getmAccessKey(), this.mApp.getLang(), listId, id, null, marketType)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<ScreenerSettingsModel>() {
                    @Override
                    public void _onNext(ScreenerSettingsModel screenerSettingsModel) {
                        // Only a setting with a non-empty id leads to a stock request; otherwise
                        // nothing further happens and the fragment gets no callback.
                        if (screenerSettingsModel.setting != null) {
                            if (!screenerSettingsModel.setting.id.isEmpty()) {
                                if (screenerSettingsModel.setting.query != null) {
                                    // Filtering counts as on only when the setting is enabled and
                                    // its query is non-empty; a null query leaves the flag as it
                                    // was.
                                    fragment.isFilterEnabled = screenerSettingsModel.setting.enable && !screenerSettingsModel.setting.query.isEmpty();
                                }
                                // The market for the stock request comes from the setting rather
                                // than from the market argument, and the settings model is passed
                                // along so the fragment receives it with the rows.
                                getScreenerStock(screenerSettingsModel.setting.market, screenerSettingsModel.setting.id, null, offset, limit, screenerSettingsModel);
                            }
                        }

                    }

                    @Override
                    public void _onError(String message) {
                        fragment.showErr();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }
                });
    }

    public void getScreenerStock(String market, String settingId, String rankType, int offset, int limit, ScreenerSettingsModel screenerSettingsModel) {
        // market must be a decimal string, or Integer.valueOf throws NumberFormatException.
        int iMarketId = Integer.valueOf(market).intValue();
        retrofitUtil.getScreenerStock(this.mApp.getmAccessKey(), iMarketId, this.id, this.listId, offset, limit, this.mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<SmartStockModel>() {
                    @Override
                    public void _onNext(SmartStockModel smartStockModel) throws IllegalAccessException {
                        // Jackson converts the model to plain maps, and each row then gets the map
                        // at the same index, so dataJson must hold at least as many entries as
                        // data.
                        Map<String, Object> map = (Map<String, Object>) new ObjectMapper().convertValue(smartStockModel, Map.class);
                        smartStockModel.headerJson = (Map) map.get("header");
                        List<Map<String, Object>> dataJson = (List<Map<String, Object>>) map.get("data");

                        if (dataJson != null) {
                            for (int i = 0; i < smartStockModel.data.size(); i++) {
                                smartStockModel.data.get(i).jsonData = dataJson.get(i);
                            }
                            // For example, offset 0, limit 20 and total 45 give 20 < 45, so more
                            // pages remain; offset 40 gives 60 >= 45, the last page.
                            boolean isEndOfData = (offset + limit) >= smartStockModel.total;
                            smartStockModel.setCols(smartStockModel.cols, smartStockModel.headerJson);
                            fragment.showScreenerStockList(smartStockModel, iMarketId, isEndOfData, screenerSettingsModel);
                        }
                        else {
                            // A response without row data is reported as the end of the list.
                            boolean isEndOfData = true;
                            fragment.showScreenerStockList(smartStockModel, iMarketId, isEndOfData, screenerSettingsModel);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        fragment.showErr();
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }
                });
    }

    /**
     * Fetches the custom lists that contain the stock and passes them, with the stock, to the
     * fragment; failures show the server message.
     */
    public void getCustomListStockInList(SmartStockModel.SmartStockModelData stockData) {
        String userKey = mApp.getmAccessKey();
        String securityId = String.valueOf(stockData.securityId);

        retrofitUtil.getCustomListStockInListV2(userKey, securityId, mApp.getLang())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<CustomListStockInListModel>() {
                    @Override
                    public void _onNext(CustomListStockInListModel customListStockInListModel) throws IllegalAccessException {
                        fragment.showCustomListStockInList(customListStockInListModel, stockData);
                    }

                    @Override
                    public void _onError(String message) {
                        ToastUtils.showShortToastSafe(message);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        
                    }
                });
    }

    /**
     * listType must be set first or equals throws; IdeaList and PortfolioList keys go to listId,
     * and every other type's key goes to id.
     */
    public void setupKey(String id) {
        if (this.listType.equals("IdeaList")) this.listId = id;
        else if (this.listType.equals("PortfolioList")) this.listId = id;
        else this.id = id;
    }
}
